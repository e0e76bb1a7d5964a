/*
 * Background job that loads each picture in the activity's list and queues one VerticalImageAdder
 * per picture on the UI thread, followed by one VerticalLoadFinished. Runnables posted from this
 * single worker run in posting order. So the strip keeps list order, and the loading indicator
 * hides only after the last image.
 */
package tai.longfig.screenshots.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quexin.pickmedialib.ImageUtils;
import com.quexin.pickmedialib.MediaModel;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

final class VerticalLoader implements Function0<Unit> {

    final SplicingActivity activity;

    VerticalLoader(SplicingActivity activity) {
        this.activity = activity;
    }

    public final void loadImages() {
        // The full screen width is the column width that every picture in the strip is scaled to.
        float targetWidth = QMUIDisplayHelper.getScreenWidth(this.activity);

        Iterator<MediaModel> pictures = SplicingActivity.pictureListOf(activity).iterator();

        while (pictures.hasNext()) {

            MediaModel pic = pictures.next();

            Ref.ObjectRef<Bitmap> bitmapRef = new Ref.ObjectRef<>();
            bitmapRef.element = ImageUtils.loadBitmap(pic.getPath());

            // A picture that fails to load gets the error placeholder instead, so the strip's
            // child count still matches the list size.
            if (bitmapRef.element == null) {
                bitmapRef.element = BitmapFactory.decodeResource(activity.getResources(),
                        collection.beautiful.desktop.wallpapers.R.mipmap.ic_picture_error);
            }

            activity.runOnUiThread(new VerticalImageAdder(bitmapRef, this, targetWidth));
        }

        activity.runOnUiThread(new VerticalLoadFinished(this));
    }

    @Override
    public Unit invoke() {
        loadImages();
        return Unit.INSTANCE;
    }

}

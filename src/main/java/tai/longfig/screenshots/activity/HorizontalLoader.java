/*
 * Background job that loads each picture in the activity's list and queues one
 * HorizontalImageAdder per picture on the UI thread, followed by one HorizontalLoadFinished.
 * runOnUiThread calls made from this single worker thread run in the order they were posted. So
 * the strip keeps list order, and the loading indicator hides only after the last image.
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

final class HorizontalLoader implements Function0<Unit> {

    final SplicingActivity activity;

    HorizontalLoader(SplicingActivity activity) {
        this.activity = activity;
    }

    public final void loadImages() {
        // Half the screen height is the row height that every picture in the strip is scaled to.
        float targetHeight = QMUIDisplayHelper.getScreenHeight(this.activity) / 2.0F;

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

            activity.runOnUiThread(new HorizontalImageAdder(bitmapRef, this, targetHeight));
        }

        activity.runOnUiThread(new HorizontalLoadFinished(this));
    }

    @Override
    public Unit invoke() {
        loadImages();
        return Unit.INSTANCE;
    }

}

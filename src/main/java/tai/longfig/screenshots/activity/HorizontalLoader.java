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

/**
 * Background task that decodes every picture and queues one UI-thread add per picture, so images
 * appear in list order.
 */
final class HorizontalLoader implements Function0<Unit> {

    final SplicingActivity activity;

    HorizontalLoader(SplicingActivity activity) {
        this.activity = activity;
    }

    public final void loadImages() {
        // Each preview is shown at half the screen height.
        float maxHeight = (float) QMUIDisplayHelper.getScreenHeight(this.activity) / 2.0F;

        Iterator<MediaModel> stream = SplicingActivity.pictureListOf(activity).iterator();


        while (stream.hasNext()) {

            MediaModel pic = stream.next();

            Ref.ObjectRef<Bitmap> bitmap = new Ref.ObjectRef<>();
            bitmap.element = ImageUtils.loadBitmap(pic.getPath());
            // An unreadable file still produces a placeholder, so the child count reaches the list
            // size and later switches skip reloading.
            if (bitmap.element == null) {
                bitmap.element = BitmapFactory.decodeResource(activity.getResources(),
                        collection.beautiful.desktop.wallpapers.R.mipmap.ic_picture_error);
            }

            activity.runOnUiThread(new HorizontalImageAdder(bitmap, HorizontalLoader.this, maxHeight));
        }

        // This is posted after all the image adds, so hiding the loading indicator happens after
        // they have run.
        activity.runOnUiThread(new HorizontalLoadFinished(this));
    }

    @Override
    public Unit invoke() {
        loadImages();
        return Unit.INSTANCE;
    }

}

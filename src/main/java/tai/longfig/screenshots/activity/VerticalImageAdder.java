/*
 * Runs on the UI thread to add one picture to the vertical strip. It scales the bitmap in
 * bitmapRef so that its width equals targetSize. It then stores the scaled bitmap back in the
 * holder and shows it in a new ImageView appended to ll_splicing_v.
 */
package tai.longfig.screenshots.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;
import android.widget.LinearLayout;

import collection.beautiful.desktop.wallpapers.R;

import kotlin.jvm.internal.Ref;

final class VerticalImageAdder implements Runnable {

    final Ref.ObjectRef<Bitmap> bitmapRef;
    final VerticalLoader loader;
    final float targetSize;

    VerticalImageAdder(Ref.ObjectRef<Bitmap> bitmapRef, VerticalLoader loader, float targetSize) {
        this.bitmapRef = bitmapRef;
        this.loader = loader;
        this.targetSize = targetSize;
    }

    @Override
    public final void run() {
        ImageView imageView = new ImageView(loader.activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) targetSize,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Matrix matrix = new Matrix();
        // Example: with targetSize 1080 and a bitmap 540 wide, the scale is 2.0, so a 540x800
        // bitmap becomes 1080x1600. The ImageView is then exactly as wide as its bitmap.
        float scale = targetSize / bitmapRef.element.getWidth();
        matrix.postScale(scale, scale);

        bitmapRef.element = Bitmap.createBitmap(bitmapRef.element, 0, 0, bitmapRef.element.getWidth()
                , bitmapRef.element.getHeight(), matrix, true);

        imageView.setImageBitmap(bitmapRef.element);

        ((LinearLayout) loader.activity.findViewCached(R.id.ll_splicing_v)).addView(imageView);
    }

}

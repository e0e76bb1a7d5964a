/*
 * Runs on the UI thread to add one picture to the horizontal strip. It scales the bitmap in
 * bitmapRef so that its height equals targetSize. It then stores the scaled bitmap back in the
 * holder and shows it in a new ImageView appended to ll_splicing_h.
 */
package tai.longfig.screenshots.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;
import android.widget.LinearLayout;

import collection.beautiful.desktop.wallpapers.R;

import kotlin.jvm.internal.Ref;

final class HorizontalImageAdder implements Runnable {

    final Ref.ObjectRef<Bitmap> bitmapRef;
    final HorizontalLoader loader;
    final float targetSize;

    HorizontalImageAdder(Ref.ObjectRef<Bitmap> bitmapRef, HorizontalLoader loader, float targetSize) {
        this.bitmapRef = bitmapRef;
        this.loader = loader;
        this.targetSize = targetSize;
    }

    @Override
    public final void run() {
        ImageView imageView = new ImageView(loader.activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) targetSize);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Matrix matrix = new Matrix();
        // Example: with targetSize 1000 and a bitmap 500 high, the scale is 2.0, so a 300x500
        // bitmap becomes 600x1000. The ImageView is then exactly as tall as its bitmap.
        float scale = targetSize / bitmapRef.element.getHeight();
        matrix.postScale(scale, scale);

        bitmapRef.element = Bitmap.createBitmap(bitmapRef.element, 0, 0, bitmapRef.element.getWidth(),
                bitmapRef.element.getHeight(), matrix, true);

        imageView.setImageBitmap(bitmapRef.element);

        ((LinearLayout) loader.activity.findViewCached(R.id.ll_splicing_h))
                .addView(imageView);
    }

}

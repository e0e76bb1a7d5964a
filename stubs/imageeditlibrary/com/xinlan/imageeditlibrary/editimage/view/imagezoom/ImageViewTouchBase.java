/* Stand-in for imageeditlibrary's ImageViewTouchBase: an ImageView placing its bitmap by a display type, plus a user zoom. */
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {

    /**
     * Only two display types exist here, whereas the library also has FIT_IF_BIGGER, which scales
     * a picture down only when it is larger than the view.
     */
    public enum DisplayType { NONE, FIT_TO_SCREEN }

    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;
    private final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        suppMatrix.reset();
        super.setImageBitmap(bm);
        layoutImage();
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        layoutImage();
    }

    /** Bitmap-to-view matrix currently applied. */
    public Matrix getImageViewMatrix() {
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        return m;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** Centres the bitmap, scaled to fit (FIT_TO_SCREEN) or unscaled (NONE). */
    private void layoutImage() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        if (d != null && getWidth() > 0 && d.getIntrinsicWidth() > 0) {
            float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
            float s = displayType == DisplayType.NONE ? 1 : Math.min(getWidth() / dw, getHeight() / dh);
            baseMatrix.setScale(s, s);
            baseMatrix.postTranslate((getWidth() - dw * s) / 2, (getHeight() - dh * s) / 2);
        }
        applyMatrix();
    }

    protected void applyMatrix() {
        setImageMatrix(getImageViewMatrix());
    }
}

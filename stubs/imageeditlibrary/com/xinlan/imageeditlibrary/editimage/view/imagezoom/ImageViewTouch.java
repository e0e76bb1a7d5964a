/* Stand-in for imageeditlibrary's ImageViewTouch: ImageViewTouchBase with pinch zoom when scaling is enabled. */
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ImageViewTouch extends ImageViewTouchBase {

    private boolean scaleEnabled = true;
    private final ScaleGestureDetector detector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                suppMatrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                float[] v = new float[9];
                suppMatrix.getValues(v);
                if (v[0] < 1) {
                    suppMatrix.reset();
                }
                applyMatrix();
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only pinch zoom is handled here, whereas the library's ImageViewTouch also scrolls a
        // zoomed picture by drag and zooms on double tap.
        return scaleEnabled && detector.onTouchEvent(e);
    }
}

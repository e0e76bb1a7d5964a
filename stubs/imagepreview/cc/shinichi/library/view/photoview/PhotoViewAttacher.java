/* Stand-in for shinichi's PhotoViewAttacher: the fit-centre matrix of a PhotoView plus the user's zoom and pan. */
package cc.shinichi.library.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoViewAttacher {

    private final ImageView view;
    private final Matrix base = new Matrix();
    private final Matrix supp = new Matrix();
    private final ScaleGestureDetector detector;
    private float lastX = Float.NaN, lastY;

    PhotoViewAttacher(ImageView view) {
        this.view = view;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        detector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                supp.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                if (zoom() < 1) {
                    supp.reset();
                }
                apply();
                return true;
            }
        });
    }

    /** Fits the current picture to the view again and drops any zoom. */
    public void update() {
        Drawable d = view.getDrawable();
        base.reset();
        supp.reset();
        if (d != null && view.getWidth() > 0 && d.getIntrinsicWidth() > 0) {
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, view.getWidth(), view.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    boolean onTouch(MotionEvent e) {
        detector.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (e.getPointerCount() == 1 && !Float.isNaN(lastX) && zoom() > 1) {
                    // The pan here has no bounds check, so a zoomed picture can be dragged off the
                    // view, whereas PhotoView's attacher keeps the image edges within the view.
                    supp.postTranslate(e.getX() - lastX, e.getY() - lastY);
                    apply();
                }
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                break;
            default:
                lastX = Float.NaN;
                break;
        }
        return true;
    }

    private float zoom() {
        float[] v = new float[9];
        supp.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    private void apply() {
        Matrix m = new Matrix(base);
        m.postConcat(supp);
        view.setImageMatrix(m);
    }
}

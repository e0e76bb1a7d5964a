/*
 * Shifts a LinearLayout's children down when drawn, by an amount that grows with how far the
 * layout's left edge plus half its width lies from the centre of a width given through
 * setParentWidth. The shift is a canvas translation wrapped around child drawing, so measuring and
 * layout are unaffected.
 */
package beautiful.desktop.wallpapers.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HMatrixTranslateLayout extends LinearLayout {

    private int parentWidth = 0;
    private int topOffset = 0;

    public HMatrixTranslateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // The offset is set on the first draw with a non-zero width and kept from then on.
        if (topOffset == 0)
            topOffset = getWidth() / 2;
        float h = calculateTranslate(getLeft() + topOffset, parentWidth);
        Matrix matrix = canvas.getMatrix();
        matrix.setTranslate(0, h);
        canvas.concat(matrix);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private float calculateTranslate(int left, int width) {
        // Example: left 500, offset 100 and parentWidth 800 give |600 - 400| / 3.14, about 63.7
        // pixels down.
        return (float) ((float) Math.abs(left - width / 2) / 3.14);
    }
}

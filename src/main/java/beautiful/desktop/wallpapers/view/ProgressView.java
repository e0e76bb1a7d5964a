/*
 * Draws a filled bar from the left edge whose width is the given percentage of the view's width.
 * The bar uses a paint colour that is red unless changed. Size is captured in onSizeChanged, and
 * setProgress redraws at once.
 */
package beautiful.desktop.wallpapers.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {


    /**
     * progress
     */
    private int progress;

    /**
     * width
     */
    private int mWidth;

    /**
     * height
     */
    private int mHeight;

    /**
     * paint
     */
    private Paint mPaint;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10);
        mPaint.setColor(0xffff0000);


    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer math multiplies before dividing: width 300 at progress 45 gives 13500 / 100 =
        // 135 pixels. Progress is not clamped to 0–100.
        canvas.drawRect(0, 0, (mWidth * progress / 100), mHeight, mPaint);
        super.onDraw(canvas);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setColor(int color) {
        // No invalidate here, so a new colour appears only at the next redraw.
        this.mPaint.setColor(color);
    }

}

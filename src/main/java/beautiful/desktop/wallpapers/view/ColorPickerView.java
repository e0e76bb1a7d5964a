/*
 * Draws a rounded gradient bar across the view with a ring at the picked place, and reports
 * colours to a listener while the user drags along it. The picked place is kept as a fraction in
 * mPosition. pick() turns a touch x into that fraction, and getColor() turns it back into a colour
 * by blending the two nearest entries of mColors, with the same even spacing the drawn gradient
 * uses.
 */
package beautiful.desktop.wallpapers.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal gradient bar over its colours (a rainbow until setColors is called); touching it
 * picks the colour under the finger, marked by a ring.
 */
public class ColorPickerView extends View {

    /**
     * Start comes on touch down, a colour change on the down and on each move, and stop on up or
     * cancel.
     */
    public interface OnColorPickerChangeListener {
        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);

        void onColorChanged(ColorPickerView picker, int color);
    }

    private int[] mColors = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    // Picked place along the bar, 0..1; the middle at first.
    private float mPosition = 0.5f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBar = new RectF();
    private OnColorPickerChangeListener mListener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        mListener = listener;
    }

    /**
     * Redraws with the new colours but keeps the picked fraction and tells no listener, so the
     * ring may now show a different colour.
     */
    public void setColors(int... colors) {
        mColors = colors;
        invalidate();
    }

    /**
     * The colour at the picked place, blended between the two nearest colours.
     */
    public int getColor() {
        if (mColors.length == 1) return mColors[0];
        // Scales the fraction over the gaps between colours: with the 7 default colours and
        // mPosition 0.5, p is 3.0, i is 3 and f is 0, giving CYAN.
        float p = mPosition * (mColors.length - 1);
        // At mPosition 1, p equals the last index; capping i at length-2 keeps i+1 in range and
        // makes f 1, which returns the last colour.
        int i = Math.min((int) p, mColors.length - 2);
        float f = p - i;
        int a = mColors[i], b = mColors[i + 1];
        return Color.argb(mix(Color.alpha(a), Color.alpha(b), f), mix(Color.red(a), Color.red(b), f),
                mix(Color.green(a), Color.green(b), f), mix(Color.blue(a), Color.blue(b), f));
    }

    private static int mix(int a, int b, float f) {
        return Math.round(a + (b - a) * f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        // The bar is inset by half the view height on each side so the ring fits at either end,
        // and it fills the middle half of the height.
        mBar.set(r, getHeight() / 4f, getWidth() - r, getHeight() * 3 / 4f);
        mPaint.setStyle(Paint.Style.FILL);
        if (mColors.length > 1) {
            mPaint.setShader(new LinearGradient(mBar.left, 0, mBar.right, 0, mColors, null, Shader.TileMode.CLAMP));
        } else {
            mPaint.setColor(mColors[0]);
        }
        canvas.drawRoundRect(mBar, mBar.height() / 2, mBar.height() / 2, mPaint);
        // Clears the shader so the ring is filled with the solid picked colour rather than the
        // gradient.
        mPaint.setShader(null);
        float cx = mBar.left + mBar.width() * mPosition;
        mPaint.setColor(getColor());
        canvas.drawCircle(cx, r, r * 0.8f, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(r * 0.2f);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, r, r * 0.8f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) mListener.onStartTrackingTouch(this);
                pick(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                pick(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) mListener.onStopTrackingTouch(this);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void pick(float x) {
        float r = getHeight() / 2f;
        float w = getWidth() - 2 * r;
        // Maps x onto the inset bar and clamps it to 0..1: in a 300 × 40 view r is 20 and w is
        // 260, so x 150 gives 0.5; a view no wider than its height gives 0.
        mPosition = w <= 0 ? 0 : Math.max(0, Math.min(1, (x - r) / w));
        invalidate();
        if (mListener != null) mListener.onColorChanged(this, getColor());
    }
}

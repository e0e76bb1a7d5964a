/* Stand-in for the puzzle library's DegreeSeekBar: a ruler dragged sideways to pick a whole number in a range. */
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DegreeSeekBar extends View {
    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int currentDegrees);

        void onScrollEnd();
    }

    private int min = -45, max = 45, current;
    private float lastX, moved;
    private ScrollingListener listener;
    private final float step; // pixels per degree
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DegreeSeekBar(Context context) {
        this(context, null);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        step = 10 * density;
        paint.setStrokeWidth(density);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The range a drag can reach. */
    public void setDegreeRange(int min, int max) {
        this.min = min;
        this.max = max;
        invalidate();
    }

    /** Sets the value shown; not reported to the listener. */
    public void setCurrentDegrees(int degrees) {
        current = degrees;
        invalidate();
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                lastX = event.getX();
                moved = 0;
                if (listener != null) listener.onScrollStart();
                break;
            case MotionEvent.ACTION_MOVE:
                moved += lastX - event.getX();
                lastX = event.getX();
                int d = (int) (moved / step);
                if (d != 0) {
                    moved -= d * step;
                    int value = Math.max(min, Math.min(max, current + d));
                    if (value != current) {
                        current = value;
                        invalidate();
                        if (listener != null) listener.onScroll(current);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onScrollEnd();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() * 0.6f, tick = step / 2;
        paint.setColor(Color.GRAY);
        for (int v = min; v <= max; v++) {
            float x = cx + (v - current) * step;
            float t = v % 5 == 0 ? tick * 2 : tick;
            if (x >= 0 && x <= getWidth()) canvas.drawLine(x, cy - t / 2, x, cy + t / 2, paint);
        }
        paint.setColor(0xFF2196F3);
        canvas.drawLine(cx, cy - tick * 1.5f, cx, cy + tick * 1.5f, paint);
        canvas.drawText(String.valueOf(current), cx, cy - tick * 2, paint);
    }
}

/* Stand-in for magicshow's StickerView: a transparent layer of stickers that are dragged by touch and rendered to a bitmap. */
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {

    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final List<RectF> rects = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean locked;
    private int selected = -1;
    private float lastX, lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a sticker in the middle, a third of the layer's width wide (never enlarged). */
    public void addSticker(Bitmap bm) {
        float w = bm.getWidth();
        if (getWidth() > 0) {
            w = Math.min(w, getWidth() / 3f);
        }
        float h = w * bm.getHeight() / bm.getWidth();
        float l = (getWidth() - w) / 2, t = (getHeight() - h) / 2;
        bitmaps.add(bm);
        rects.add(new RectF(l, t, l + w, t + h));
        invalidate();
    }

    public boolean isNoneSticker() {
        return bitmaps.isEmpty();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** The stickers as they lie on the layer, in a bitmap the layer's size. */
    public Bitmap createBitmap() {
        Bitmap out = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        drawStickers(new Canvas(out));
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStickers(canvas);
    }

    private void drawStickers(Canvas canvas) {
        for (int i = 0; i < bitmaps.size(); i++) {
            canvas.drawBitmap(bitmaps.get(i), null, rects.get(i), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (locked) {
            return false;
        }
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected = -1;
                for (int i = rects.size() - 1; i >= 0; i--) {
                    if (rects.get(i).contains(x, y)) {
                        // the touched sticker comes to the top
                        bitmaps.add(bitmaps.remove(i));
                        rects.add(rects.remove(i));
                        selected = rects.size() - 1;
                        break;
                    }
                }
                if (selected == -1) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected != -1) {
                    rects.get(selected).offset(x - lastX, y - lastY);
                    invalidate();
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}

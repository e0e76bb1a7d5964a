/*
 * Keeps the picture's original pixels and a list of strokes, each a set of block origins plus the
 * block size fixed at touch down. render() rebuilds the working pixels from the originals by
 * replaying every stroke in order, which is how undo() and clear() work, while touches add blocks
 * one at a time through paintAt and fillBlock. Until setImageBitmap is called, onDraw draws
 * nothing and touches are not consumed.
 */
package beautiful.desktop.wallpapers.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Shows a picture fitted in the view; where the finger goes, the picture turns into square blocks
 * of mosaicSize bitmap pixels, each filled with its average colour. Each touch is one stroke.
 */
public class MosaicView extends View {

    private static class Stroke {
        int size;
        // Block origins (x, y) packed in one long, in the order they were covered.
        LinkedHashSet<Long> blocks = new LinkedHashSet<>();
    }

    private Bitmap mResult;
    /**
     * mSourcePixels holds the untouched picture; mPixels is the working copy that fillBlock
     * overwrites and mResult shows.
     */
    private int[] mSourcePixels, mPixels;
    private int mWidth, mHeight;
    private float mMosaicSize = 20;
    private final List<Stroke> mStrokes = new ArrayList<>();
    private final RectF mImageRect = new RectF();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private float mLastX, mLastY;

    public MosaicView(Context context) {
        this(context, null);
    }

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mWidth = bitmap.getWidth();
        mHeight = bitmap.getHeight();
        mSourcePixels = new int[mWidth * mHeight];
        bitmap.getPixels(mSourcePixels, 0, mWidth, 0, 0, mWidth, mHeight);
        mStrokes.clear();
        render();
    }

    public void setMosaicSize(float size) {
        mMosaicSize = size;
    }

    public void undo() {
        if (mStrokes.isEmpty()) return;
        mStrokes.remove(mStrokes.size() - 1);
        render();
    }

    public void clear() {
        mStrokes.clear();
        render();
    }

    public boolean isMosaic() {
        return !mStrokes.isEmpty();
    }

    /**
     * The picture with the mosaic applied.
     */
    public Bitmap getImageBitmap() {
        return mResult;
    }

    private void render() {
        // Cleared so fillBlock skips per-block bitmap writes during the replay; the whole bitmap
        // is written once below.
        mResult = null;
        mPixels = mSourcePixels.clone();
        // The original order matters, because a later block averages pixels that earlier blocks
        // may already have changed.
        for (Stroke stroke : mStrokes) {
            for (long block : stroke.blocks) fillBlock(block, stroke.size);
        }
        mResult = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        mResult.setPixels(mPixels, 0, mWidth, 0, 0, mWidth, mHeight);
        invalidate();
    }

    private void fillBlock(long block, int size) {
        // The upper 32 bits hold x and the lower 32 bits hold y, both non-negative block origins.
        int bx = (int) (block >> 32), by = (int) block;
        // Clips at the right and bottom edges: with width 50 and size 20, a block at x 40 covers
        // only 10 columns, and n counts just those pixels.
        int ex = Math.min(bx + size, mWidth), ey = Math.min(by + size, mHeight);
        long a = 0, r = 0, g = 0, b = 0;
        for (int y = by; y < ey; y++) {
            for (int x = bx; x < ex; x++) {
                int c = mPixels[y * mWidth + x];
                // The unsigned shift makes a fully opaque pixel add 255 rather than a negative
                // value.
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
        }
        long n = (long) (ex - bx) * (ey - by);
        int avg = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
        for (int y = by; y < ey; y++) {
            for (int x = bx; x < ex; x++) mPixels[y * mWidth + x] = avg;
        }
        // During touches only the changed block is copied into the shown bitmap, using mPixels'
        // offset and row stride.
        if (mResult != null) mResult.setPixels(mPixels, by * mWidth + bx, mWidth, bx, by, ex - bx, ey - by);
    }

    // Covers the blocks within one block size of the bitmap point (x, y).
    private void paintAt(Stroke stroke, float x, float y) {
        int size = stroke.size;
        // Scans from one size before to one size after the point: with size 20 at (45, 30), rows
        // 0-2 and columns 1-3 are tried.
        for (int by = (int) ((y - size) / size); by <= (int) ((y + size) / size); by++) {
            for (int bx = (int) ((x - size) / size); bx <= (int) ((x + size) / size); bx++) {
                // Skips blocks outside the bitmap, as when a touch lands in the margin beside the
                // fitted picture.
                if (bx < 0 || by < 0 || bx * size >= mWidth || by * size >= mHeight) continue;
                long block = (long) (bx * size) << 32 | (by * size);
                // The set ignores a block already in this stroke, so each block is averaged once
                // per stroke.
                if (stroke.blocks.add(block)) fillBlock(block, size);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        invalidate();
    }

    private void updateImageRect() {
        float cw = getWidth() - getPaddingLeft() - getPaddingRight();
        float ch = getHeight() - getPaddingTop() - getPaddingBottom();
        // Uniform fit-centre scale: a 540 × 960 bitmap in a 1080 × 1500 area gets s = min(2,
        // 1.5625) = 1.5625 and is centred horizontally.
        float s = Math.min(cw / mWidth, ch / mHeight);
        float l = getPaddingLeft() + (cw - mWidth * s) / 2, t = getPaddingTop() + (ch - mHeight * s) / 2;
        mImageRect.set(l, t, l + mWidth * s, t + mHeight * s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mResult == null) return;
        updateImageRect();
        canvas.drawBitmap(mResult, null, mImageRect, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mResult == null) return false;
        updateImageRect();
        // One factor serves both axes because the fit keeps the aspect ratio.
        float scale = mWidth / mImageRect.width();
        float x = (event.getX() - mImageRect.left) * scale, y = (event.getY() - mImageRect.top) * scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Stroke stroke = new Stroke();
                // Size in bitmap pixels, at least 1 so the block arithmetic never divides by zero.
                stroke.size = Math.max(1, (int) mMosaicSize);
                mStrokes.add(stroke);
                paintAt(stroke, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                Stroke last = mStrokes.get(mStrokes.size() - 1);
                float dist = (float) Math.hypot(x - mLastX, y - mLastY);
                // Splits the move into steps shorter than one block, since each paintAt covers the
                // blocks around its point: a 55 px move with size 20 takes 5 steps of 11 px.
                int steps = Math.max(1, (int) (dist / (last.size / 2f)));
                for (int i = 1; i <= steps; i++) {
                    paintAt(last, mLastX + (x - mLastX) * i / steps, mLastY + (y - mLastY) * i / steps);
                }
                break;
            default:
                // Up and other actions are consumed without painting or moving the last point.
                return true;
        }
        // The next move interpolates from here.
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }
}

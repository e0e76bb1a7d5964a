/*
 * Fits the bitmap, centred, into the padded view and keeps a crop frame in view coordinates over
 * it. resetFrame computes the image rect and a starting frame whenever the size, the bitmap or a
 * fixed ratio changes, which discards any frame the user made. Touches pick a mode on down (a
 * corner, else the inside of the frame), then moves either shift the frame within the image rect
 * or resize it about the opposite corner. getCroppedImage maps the frame back to bitmap pixels,
 * and onDraw shades the image outside the frame and marks its corners.
 */
package beautiful.desktop.wallpapers.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted in the view with a crop frame that can be moved (drag inside) and resized
 * (drag a corner); an optional fixed aspect ratio keeps the frame's shape.
 */
public class CropImageView extends View {

    /**
     * While null nothing is drawn, touches are refused and getCroppedImage returns null.
     */
    private Bitmap mBitmap;
    /**
     * Where the bitmap is drawn, in view coordinates; moves and resizes clamp the frame against
     * it.
     */
    private final RectF mImageRect = new RectF();
    private final RectF mFrame = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mFixed;
    /**
     * Width to height of the frame, used only while mFixed is true.
     */
    private int mRatioX = 1, mRatioY = 1;
    // -1 none, 0 move, 1..4 corners: left-top, right-top, right-bottom, left-bottom
    private int mTouchMode = -1;
    /**
     * Previous touch position; each move uses the difference from it.
     */
    private float mLastX, mLastY;
    /**
     * One size in pixels drives the corner touch area (mHandle each way), the smallest frame side
     * (2 × mHandle), the line width (mHandle / 12) and the corner dot radius (mHandle / 4); at
     * density 2 these are 48, 96, 4 and 12 px.
     */
    private final float mHandle;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandle = 24 * getResources().getDisplayMetrics().density;
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        resetFrame();
    }

    public void setFixedAspectRatio(boolean fixed) {
        mFixed = fixed;
        if (fixed) resetFrame();
    }

    /**
     * The new ratio takes effect at once only when fixed; otherwise it waits until
     * setFixedAspectRatio(true) resets the frame.
     */
    public void setAspectRatio(int x, int y) {
        mRatioX = x;
        mRatioY = y;
        if (mFixed) resetFrame();
    }

    /**
     * The part of the bitmap under the frame, at the bitmap's own resolution.
     */
    public Bitmap getCroppedImage() {
        if (mBitmap == null) return null;
        // One factor serves both axes because the fit keeps the bitmap's shape; a 1000 px wide
        // bitmap shown 500 px wide gives 2, so a frame 50 px right of the image's left edge starts
        // at x = 100.
        float scale = mBitmap.getWidth() / mImageRect.width();
        int x = Math.max(0, Math.round((mFrame.left - mImageRect.left) * scale));
        int y = Math.max(0, Math.round((mFrame.top - mImageRect.top) * scale));
        // The size is cut so x + w stays within the bitmap after rounding, and kept at least 1 so
        // createBitmap gets a positive size.
        int w = Math.max(1, Math.min(mBitmap.getWidth() - x, Math.round(mFrame.width() * scale)));
        int h = Math.max(1, Math.min(mBitmap.getHeight() - y, Math.round(mFrame.height() * scale)));
        return Bitmap.createBitmap(mBitmap, x, y, w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetFrame();
    }

    private void resetFrame() {
        // Also called from onSizeChanged before any bitmap is set; a call before layout gives
        // zero-sized rects that the next size change recomputes.
        if (mBitmap == null) return;
        float cw = getWidth() - getPaddingLeft() - getPaddingRight();
        float ch = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller scale makes the whole bitmap fit; a 300 x 400 content area and a 600 x 400
        // bitmap give 0.5, an image of 300 x 200 placed 100 px below the top padding.
        float s = Math.min(cw / mBitmap.getWidth(), ch / mBitmap.getHeight());
        float iw = mBitmap.getWidth() * s, ih = mBitmap.getHeight() * s;
        float l = getPaddingLeft() + (cw - iw) / 2, t = getPaddingTop() + (ch - ih) / 2;
        mImageRect.set(l, t, l + iw, t + ih);
        if (mFixed) {
            float ratio = mRatioX / (float) mRatioY;
            // The largest frame of the ratio inside the image: for that 300 x 200 image and a 1:1
            // ratio, fw = min(300, 200) = 200 and fh = 200, centred.
            float fw = Math.min(iw, ih * ratio), fh = fw / ratio;
            mFrame.set(mImageRect.centerX() - fw / 2, mImageRect.centerY() - fh / 2,
                    mImageRect.centerX() + fw / 2, mImageRect.centerY() + fh / 2);
        } else {
            mFrame.set(mImageRect);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) return;
        canvas.drawBitmap(mBitmap, null, mImageRect, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        // The top and bottom bands span the image's full width while the side strips span only the
        // frame's height, so no area is shaded twice.
        mPaint.setColor(0x99000000);
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mFrame.top, mPaint);
        canvas.drawRect(mImageRect.left, mFrame.bottom, mImageRect.right, mImageRect.bottom, mPaint);
        canvas.drawRect(mImageRect.left, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right, mFrame.top, mImageRect.right, mFrame.bottom, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(mHandle / 12);
        canvas.drawRect(mFrame, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        float r = mHandle / 4;
        canvas.drawCircle(mFrame.left, mFrame.top, r, mPaint);
        canvas.drawCircle(mFrame.right, mFrame.top, r, mPaint);
        canvas.drawCircle(mFrame.right, mFrame.bottom, r, mPaint);
        canvas.drawCircle(mFrame.left, mFrame.bottom, r, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false refuses the gesture, so the view gets none of its later events.
        if (mBitmap == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested first, so a touch near a corner resizes even though it is
                // also inside the frame.
                mTouchMode = corner(x, y);
                if (mTouchMode < 0 && mFrame.contains(x, y)) mTouchMode = 0;
                mLastX = x;
                mLastY = y;
                // A touch outside the frame and its corners refuses the gesture.
                return mTouchMode >= 0;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == 0) {
                    // The shift is held between the gaps to the image's edges; with the frame 10
                    // px from the image's right edge, a 30 px drag right moves it 10 px.
                    float dx = Math.max(mImageRect.left - mFrame.left, Math.min(mImageRect.right - mFrame.right, x - mLastX));
                    float dy = Math.max(mImageRect.top - mFrame.top, Math.min(mImageRect.bottom - mFrame.bottom, y - mLastY));
                    mFrame.offset(dx, dy);
                } else if (mTouchMode > 0) {
                    resize(x, y);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            // Up, cancel and any other action end the gesture.
            default:
                mTouchMode = -1;
                return true;
        }
    }

    private int corner(float x, float y) {
        float[][] c = {{mFrame.left, mFrame.top}, {mFrame.right, mFrame.top},
                {mFrame.right, mFrame.bottom}, {mFrame.left, mFrame.bottom}};
        for (int i = 0; i < 4; i++) {
            // The first hit wins, so on a frame small enough for the squares to overlap the
            // left-top corner takes precedence.
            if (Math.abs(x - c[i][0]) < mHandle && Math.abs(y - c[i][1]) < mHandle) return i + 1;
        }
        return -1;
    }

    // The corner opposite the dragged one stays put.
    private void resize(float x, float y) {
        boolean left = mTouchMode == 1 || mTouchMode == 4, top = mTouchMode == 1 || mTouchMode == 2;
        // The anchor is the corner opposite the dragged one; maxW and maxH are the room from it to
        // the image's edges on the dragged side.
        float ax = left ? mFrame.right : mFrame.left, ay = top ? mFrame.bottom : mFrame.top;
        float maxW = left ? ax - mImageRect.left : mImageRect.right - ax;
        float maxH = top ? ay - mImageRect.top : mImageRect.bottom - ay;
        float min = mHandle * 2;
        // The distance is absolute, so a finger that crosses the anchor grows the frame again on
        // the same side; where the room is below the minimum, the minimum wins.
        float w = Math.max(min, Math.min(maxW, Math.abs(x - ax)));
        float h = Math.max(min, Math.min(maxH, Math.abs(y - ay)));
        if (mFixed) {
            float ratio = mRatioX / (float) mRatioY;
            // Width is capped so the derived height fits, and height then follows width, so
            // vertical finger movement is ignored; at 16:9 with 90 px of room, width stops at 160.
            w = Math.min(w, maxH * ratio);
            h = w / ratio;
        }
        mFrame.set(left ? ax - w : ax, top ? ay - h : ay, left ? ax : ax + w, top ? ay : ay + h);
    }
}

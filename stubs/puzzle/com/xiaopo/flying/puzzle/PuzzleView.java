/* Stand-in for the puzzle library's PuzzleView: draws one bitmap per layout area; tap selects, drag onto another swaps. */
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PuzzleView extends View {
    private PuzzleLayout layout;
    private final List<Piece> pieces = new ArrayList<>(); // piece i fills area i
    private int selected = -1, downPiece = -1;
    private boolean touchEnable = true, needDrawLine, needDrawOuterLine;
    private int lineSize = 4, lineColor = Color.GRAY, selectedLineColor = Color.BLUE, handleBarColor = Color.BLUE;
    private int animateDuration = 300;
    private float piecePadding, pieceRadian;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        this.layout = layout;
        pieces.clear();
        selected = -1;
        invalidate();
    }

    /** Fills the next free areas, in order; bitmaps beyond the area count are left out. */
    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap b : bitmaps) {
            if (pieces.size() < layout.getAreaCount()) pieces.add(new Piece(b));
        }
        invalidate();
    }

    /** Puts a new bitmap into the selected piece. */
    public void replace(Bitmap bitmap, String path) {
        // The path argument is ignored and not kept on the piece, unlike the library's PuzzleView,
        // which stores it with the new image.
        if (selected >= 0) pieces.set(selected, new Piece(bitmap));
        invalidate();
    }

    public void rotate(float degrees) {
        if (selected >= 0) pieces.get(selected).turn.postRotate(degrees);
        invalidate();
    }

    public void flipHorizontally() {
        if (selected >= 0) pieces.get(selected).turn.postScale(-1, 1);
        invalidate();
    }

    public void flipVertically() {
        if (selected >= 0) pieces.get(selected).turn.postScale(1, -1);
        invalidate();
    }

    /** Drops the selection, so no frame is drawn. */
    public void clearHandling() {
        selected = -1;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public boolean isNeedDrawLine() {
        return needDrawLine;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public void setSelectedLineColor(int selectedLineColor) {
        this.selectedLineColor = selectedLineColor;
        invalidate();
    }

    /** Kept only: this stand-in has no handle bars (lines cannot be dragged). */
    public void setHandleBarColor(int handleBarColor) {
        this.handleBarColor = handleBarColor;
    }

    /** Kept only: changes here are not animated. */
    public void setAnimateDuration(int animateDuration) {
        this.animateDuration = animateDuration;
    }

    public void setPiecePadding(float piecePadding) {
        this.piecePadding = piecePadding;
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    public void setPieceRadian(float pieceRadian) {
        this.pieceRadian = pieceRadian;
        invalidate();
    }

    private int pieceAt(float x, float y) {
        for (int i = 0; i < pieces.size(); i++) {
            if (layout.areas.get(i).contains(x, y, getWidth(), getHeight())) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps and drags from one area to another are handled here, unlike the puzzle
        // library's PuzzleView, where a piece's image can also be moved and zoomed inside its area
        // by touch.
        if (!touchEnable || layout == null) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downPiece = pieceAt(event.getX(), event.getY());
        } else if (action == MotionEvent.ACTION_UP) {
            int up = pieceAt(event.getX(), event.getY());
            if (downPiece >= 0 && up >= 0 && up != downPiece) {
                Collections.swap(pieces, downPiece, up);
                selected = up;
            } else {
                selected = downPiece;
            }
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layout == null) return;
        float w = getWidth(), h = getHeight();
        paint.setPathEffect(pieceRadian > 0 ? new CornerPathEffect(pieceRadian) : null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        for (int i = 0; i < pieces.size(); i++) {
            RectF bounds = new RectF();
            Path path = layout.areas.get(i).path(w, h, piecePadding, bounds);
            Piece piece = pieces.get(i);
            BitmapShader shader = new BitmapShader(piece.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(piece.matrix(bounds));
            paint.setShader(shader);
            canvas.drawPath(path, paint);
        }
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineSize);
        paint.setColor(lineColor);
        if (needDrawLine) {
            for (float[] l : layout.lines) canvas.drawLine(l[0] * w, l[1] * h, l[2] * w, l[3] * h, paint);
        }
        float half = lineSize / 2f;
        if (needDrawOuterLine) canvas.drawRect(half, half, w - half, h - half, paint);
        if (selected >= 0) {
            paint.setColor(selectedLineColor);
            canvas.drawPath(layout.areas.get(selected).path(w, h, piecePadding, new RectF()), paint);
        }
    }

    private static class Piece {
        final Bitmap bitmap;
        final Matrix turn = new Matrix(); // rotations and flips about the bitmap's centre

        Piece(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /** Turned bitmap scaled to cover r and centred in it. */
        Matrix matrix(RectF r) {
            Matrix m = new Matrix();
            m.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            m.postConcat(turn);
            RectF b = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            m.mapRect(b);
            float s = Math.max(r.width() / b.width(), r.height() / b.height());
            m.postScale(s, s);
            m.postTranslate(r.centerX(), r.centerY());
            return m;
        }
    }
}

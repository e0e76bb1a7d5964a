package beautiful.desktop.wallpapers.view;

import android.graphics.Bitmap;
import android.view.View;

import beautiful.desktop.wallpapers.R;
import beautiful.desktop.wallpapers.fragment.DrawFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps copies of the pictures DrawFragment shows; the panel's undo and redo buttons step back
 * and forth through them.
 */
public class RedoUndoController {

    private final DrawFragment mFragment;
    private final View mUndoBtn, mRedoBtn;
    private final List<Bitmap> mStack = new ArrayList<>();
    /**
     * Index of the picture now shown; -1 while the stack is empty.
     */
    private int mIndex = -1;
    private boolean mEnabled = true;

    public RedoUndoController(DrawFragment fragment, View panel) {
        mFragment = fragment;
        mUndoBtn = panel.findViewById(R.id.undo_btn);
        mRedoBtn = panel.findViewById(R.id.redo_btn);
        mUndoBtn.setOnClickListener(v -> undo());
        mRedoBtn.setOnClickListener(v -> redo());
        updateEnabled(true);
    }

    /**
     * Pushes a new picture; the pictures that were undone before it can no longer be redone.
     */
    public void switchMainBit(Bitmap bitmap) {
        // Drops and recycles every picture above mIndex before the new one is pushed.
        while (mStack.size() > mIndex + 1) {
            mStack.remove(mStack.size() - 1).recycle();
        }
        // A copy is stored, so the caller keeps its own bitmap. The stack owns its copies and
        // recycles them.
        mStack.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        mIndex = mStack.size() - 1;
        updateEnabled(mEnabled);
    }

    private void undo() {
        if (mIndex <= 0) return;
        mIndex--;
        // Passes the stacked bitmap itself, not a copy; it stays owned by the stack.
        mFragment.changeMainBitmap(mStack.get(mIndex), false);
        updateEnabled(mEnabled);
    }

    private void redo() {
        if (mIndex >= mStack.size() - 1) return;
        mIndex++;
        mFragment.changeMainBitmap(mStack.get(mIndex), false);
        updateEnabled(mEnabled);
    }

    /**
     * With enabled true, each button is enabled only when there is a picture to step to.
     */
    public void updateEnabled(boolean enabled) {
        mEnabled = enabled;
        mUndoBtn.setEnabled(enabled && mIndex > 0);
        mRedoBtn.setEnabled(enabled && mIndex < mStack.size() - 1);
    }

    /**
     * Recycles every stored picture, including any handed out by undo or redo, so those are
     * unusable afterwards.
     */
    public void onDestroy() {
        for (Bitmap bitmap : mStack) bitmap.recycle();
        mStack.clear();
        mIndex = -1;
    }
}

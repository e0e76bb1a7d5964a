/*
 * Hosts DrawFragment in a plain FragmentActivity and waits until its ImageViewTouch shows a
 * picture and has a size. Strokes are synthetic touch sequences sent to PaintView at points around
 * the view's centre, and colours are read from the shown bitmap by mapping view points through the
 * inverted image matrix. The tests cover palette, brush width and eraser, merging strokes into the
 * picture, undo and redo, saving through an ad with and without storage permission, and picking
 * another template from AddImageActivity.
 */
package beautiful.desktop.wallpapers;

import static beautiful.desktop.wallpapers.TestSupport.idle;
import static beautiful.desktop.wallpapers.TestSupport.idleFor;
import static beautiful.desktop.wallpapers.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import beautiful.desktop.wallpapers.activity.AddImageActivity;
import beautiful.desktop.wallpapers.ad.AdActivity;
import beautiful.desktop.wallpapers.ad.AdConfig;
import beautiful.desktop.wallpapers.fragment.DrawFragment;

import com.hjq.permissions.Permission;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xinlan.imageeditlibrary.editimage.view.PaintView;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawFragmentTest {
    /**
     * Expected pixels: the first template at the centre, the template picked in
     * addButtonPicksAnotherTemplate, and strokes drawn with palette entry 3.
     */
    private static final int SC01 = 0xFFF9DABB, SC04 = 0xFFBBF9BB, RED = 0xFFF94141;

    private ActivityController<FragmentActivity> host;
    private FragmentActivity activity;
    private ImageViewTouch image;
    private PaintView paint;
    /**
     * Centre of the image view in view coordinates; every drag and colour check is placed relative
     * to it.
     */
    private float cx, cy;

    @Before
    public void setUp() throws Exception {
        TestSupport.adsStarted(AdConfig.VACATION_OFF_WORK); // as LauncherActivity leaves the ads
        // Hosted as MainActivity's pager hosts it: an activity with the app's QMUI theme.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = host.get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DrawFragment()).commitNow();
        image = activity.findViewById(R.id.image_edit);
        paint = activity.findViewById(R.id.paint_panel);
        // The picture loads asynchronously and layout must run before the centre is known.
        assertTrue(waitUntil(() -> image.getDrawable() != null && image.getWidth() > 0));
        cx = image.getWidth() / 2f;
        cy = image.getHeight() / 2f;
    }

    /** The fragment leaves EventBus, so the next test's ad closes reach only its own fragment. */
    @After
    public void tearDown() {
        host.destroy();
    }

    @Test
    public void drawsWithPaletteWidthAndEraserThenMergesAndUndoesRedoes() throws Exception {
        View undo = activity.findViewById(R.id.undo_btn), redo = activity.findViewById(R.id.redo_btn);
        // Before any stroke is merged, neither button has a picture to step to.
        assertEquals(SC01, shownAt(cx, cy));
        assertFalse(undo.isEnabled());
        assertFalse(redo.isEnabled());

        RecyclerView colors = activity.findViewById(R.id.recycler_graffiti_color);
        click(R.id.qib_color);
        assertEquals(View.VISIBLE, colors.getVisibility());
        // Palette entry 3, whose strokes are expected as RED below.
        colors.findViewHolderForAdapterPosition(3).itemView.performClick();
        click(R.id.qib_color);
        assertEquals(View.GONE, colors.getVisibility());

        setWidth(30); // brush 40 px wide
        // A 120 px horizontal stroke through the centre, covering cy - 20 to cy + 20.
        drag(cx - 60, cy, cx + 60, cy);
        click(R.id.qib_graffiti_e);
        // Switching to the eraser shows the brush's width setting.
        assertEquals(30, ((SeekBar) activity.findViewById(R.id.seekbar_graffiti)).getProgress());
        setWidth(10); // eraser 20 px wide
        // An 80 px vertical erase at cx + 30, 20 px wide, so it cuts the stroke between cx + 20
        // and cx + 40.
        drag(cx + 30, cy - 40, cx + 30, cy + 40);
        click(R.id.qib_graffiti_p);
        assertFalse(paint.isEraser());
        // The eraser's width of 10 left the brush's setting at 30.
        assertEquals(30, ((SeekBar) activity.findViewById(R.id.seekbar_graffiti)).getProgress());

        // Merging replaces the bitmap object, so a changed reference marks the merge as done.
        Bitmap before = shown();
        click(R.id.qib_graffiti_sure);
        assertTrue(waitUntil(() -> shown() != before));
        assertEquals(RED, shownAt(cx, cy));
        // Fifteen pixels below the line lies inside the 20 px half-width; thirty pixels below lies
        // outside.
        assertEquals(RED, shownAt(cx - 40, cy + 15));
        assertEquals(SC01, shownAt(cx - 40, cy + 30));
        // The erased gap shows the template again.
        assertEquals(SC01, shownAt(cx + 30, cy));
        assertNull(paint.getPaintBit());
        // The merge added a step to the history, so undo has a picture to go back to.
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());

        undo.performClick();
        assertEquals(SC01, shownAt(cx, cy));
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertEquals(RED, shownAt(cx, cy));
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
    }

    @Test
    public void saveWithPermissionGoesThroughAdAndWritesPng() throws Exception {
        // With both permissions granted, no dialog appears and the save goes straight to the ad.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Permission.WRITE_EXTERNAL_STORAGE, Permission.MANAGE_EXTERNAL_STORAGE);
        drag(cx - 60, cy, cx + 60, cy);
        click(R.id.qib_save);
        assertNull(ShadowDialog.getLatestDialog());
        assertSaved();
    }

    @Test
    public void saveWithoutPermissionAsksFirst() throws Exception {
        click(R.id.qib_save);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Declining closes the dialog and requests no ad, so curVideoClass stays null.
        viewWithText(dialog.getWindow().getDecorView(), "取消").performClick();
        idleFor(3000);
        assertFalse(dialog.isShowing());
        assertNull(AdActivity.curVideoClass);

        drag(cx - 60, cy, cx + 60, cy);
        click(R.id.qib_save);
        dialog = ShadowDialog.getLatestDialog();
        // Accepting requests MANAGE_EXTERNAL_STORAGE; the test grants it and feeds the result back
        // to the activity by hand.
        viewWithText(dialog.getWindow().getDecorView(), "授权").performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Permission.MANAGE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(activity).grantPermissions(Permission.MANAGE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        idle();
        assertSaved();
    }

    @Test
    public void addButtonPicksAnotherTemplate() throws Exception {
        click(R.id.add_btn);
        // The picker starts only after the ad, which closes within 3000 ms.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        idleFor(3000);
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddImageActivity.class.getName(), request.getComponent().getClassName());

        AddImageActivity add = Robolectric.buildActivity(AddImageActivity.class, request).setup().get();
        idle();
        assertEquals("素材模板", ((QMUITopBarLayout) add.findViewById(R.id.topbar)).getTitleView().getText().toString());
        RecyclerView list = add.findViewById(R.id.list);
        assertEquals(12, list.getAdapter().getItemCount());
        // Entry 3 returns R.mipmap.sc04 under the "imagePath" extra and finishes the picker.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        Intent result = shadowOf(add).getResultIntent();
        assertEquals(R.mipmap.sc04, result.getIntExtra("imagePath", -1));

        // Delivers the picker's result to the host; the new template becomes a history step that
        // undo can leave.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        assertTrue(waitUntil(() -> shownAt(cx, cy) == SC04));
        View undo = activity.findViewById(R.id.undo_btn);
        assertTrue(undo.isEnabled());
        undo.performClick();
        assertEquals(SC01, shownAt(cx, cy));
    }

    /** The save after the ad: the strokes are merged first, then the picture is written. */
    private void assertSaved() throws Exception {
        assertEquals(DrawFragment.class.getName(), AdActivity.curVideoClass); // the ad shows
        Bitmap before = shown();
        idleFor(2000); // the ad closes
        idleFor(100); // however long the merge takes, the save waits for it
        assertTrue(waitUntil(() -> "作品已保存".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shown() != before);
        // Exactly one PNG must be in the app's image folder.
        File[] files = new File(App.getContext().getImgPath()).listFiles((d, n) -> n.endsWith(".png"));
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeByteArray(Files.readAllBytes(files[0].toPath()), 0, (int) files[0].length());
        assertNotNull(saved);
        float[] p = toBitmap(cx, cy);
        // Same width as the shown bitmap, so the file is written at the picture's own size.
        assertEquals(shown().getWidth(), saved.getWidth());
        // The stroke drawn before any palette choice is expected as black in the file.
        assertEquals(Color.BLACK, saved.getPixel((int) p[0], (int) p[1]));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idles so work posted by the click runs before the test goes on.
        idle();
    }

    private void setWidth(int progress) {
        SeekBar seekBar = activity.findViewById(R.id.seekbar_graffiti);
        seekBar.setProgress(progress);
        // setProgress alone doesn't call onStopTrackingTouch, so the test invokes the listener's
        // stop hook itself.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    private void drag(float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        // Down, a move to the midpoint, a move to the end and up, 10 ms apart and sharing one down
        // time.
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private Bitmap shown() {
        // The drawable is expected to be a BitmapDrawable.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** The picture's pixel under a point of the view. */
    private int shownAt(float x, float y) {
        float[] p = toBitmap(x, y);
        return shown().getPixel((int) p[0], (int) p[1]);
    }

    private float[] toBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // The inverse of the view matrix maps a view point to a pixel of the shown bitmap.
        image.getImageViewMatrix().invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p;
    }

    private static View viewWithText(View view, String text) {
        // Searches depth first and returns the first TextView whose text equals the given string,
        // or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

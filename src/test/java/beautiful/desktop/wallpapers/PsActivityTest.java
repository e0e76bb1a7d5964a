/*
 * Tests PsActivity, the picture editor with undo history. show() starts it the way the app does,
 * through PsActivity.Companion.show and the intent that call sends. Tapping a tool in recycler_ps
 * copies the current picture into ThisUtils.pictureBitmap and starts the TOOLS class at that
 * position. toolReturns puts the tool's output into the same static and delivers RESULT_OK, which
 * the editor adds as the newest history entry. Buttons qib_redo (stepping back) and qib_undo
 * (stepping forward) walk that history. Static fields on AdActivity and ThisUtils are reset before
 * each test, and the controller is destroyed after it.
 */
package beautiful.desktop.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import beautiful.desktop.wallpapers.activity.PsActivity;
import beautiful.desktop.wallpapers.activity.PsCropActivity;
import beautiful.desktop.wallpapers.activity.PsFilterActivity;
import beautiful.desktop.wallpapers.activity.PsGraffitiActivity;
import beautiful.desktop.wallpapers.activity.PsMosaicActivity;
import beautiful.desktop.wallpapers.activity.PsRotateActivity;
import beautiful.desktop.wallpapers.activity.PsSaveActivity;
import beautiful.desktop.wallpapers.activity.PsTxtActivity;
import beautiful.desktop.wallpapers.ad.AdActivity;
import beautiful.desktop.wallpapers.util.ThisUtils;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PsActivityTest {
    /**
     * The order must match the adapter positions of recycler_ps; openTool checks the started class
     * against this array at each index.
     */
    private static final Class<?>[] TOOLS = {PsCropActivity.class, PsRotateActivity.class, PsFilterActivity.class,
            PsTxtActivity.class, PsMosaicActivity.class, PsGraffitiActivity.class};

    /**
     * The activity under test; the helpers read its views and its shadow's started intents.
     */
    private PsActivity ps;
    private ActivityController<PsActivity> controller;

    @Before
    public void setUp() {
        AdActivity.lastShowDialog = System.currentTimeMillis();
        // saveBitmap is static, so it is cleared; the save check then sees only the picture this
        // test handed over.
        ThisUtils.saveBitmap = null;
    }

    @After
    public void tearDown() {
        controller.destroy(); // unsubscribes it from the static EventBus
    }

    /** Starts the editor as the program does: PsActivity.show(context, path) and the intent it sends. */
    private PsActivity show(String path) {
        PsActivity.Companion.show(RuntimeEnvironment.getApplication(), path);
        // Popping the started intent keeps the path extra exactly as PsActivity.show wrote it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(PsActivity.class, intent).setup();
        return controller.get();
    }

    private Bitmap shown() {
        // The current history entry is read from image_update; this assumes the view holds a
        // BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) ps.findViewById(R.id.image_update)).getDrawable()).getBitmap();
    }

    /** Taps tool `index`; returns the intent that started it. */
    private Intent openTool(int index) {
        RecyclerView recycler = ps.findViewById(R.id.recycler_ps);
        // The row is scrolled into view and layout is run first; without this,
        // findViewHolderForAdapterPosition can return null for an off-screen position.
        recycler.scrollToPosition(index);
        TestSupport.idle();
        recycler.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.qib_item).performClick();
        Intent started = shadowOf(ps).getNextStartedActivity();
        assertEquals(TOOLS[index].getName(), started.getComponent().getClassName());
        return started;
    }

    private void toolReturns(Intent started, Bitmap result) {
        // A tool hands its result back through this static, not through the result intent, which
        // is why receiveResult gets null data.
        ThisUtils.pictureBitmap = result;
        shadowOf(ps).receiveResult(started, Activity.RESULT_OK, null);
        TestSupport.idle();
    }

    @Test
    public void toolsUndoRedoCompareAndSave() throws Exception {
        ps = show(TestSupport.picture("ps", 120, 80, Color.RED));
        // The picture file loads asynchronously, so the test polls until image_update has a
        // drawable.
        assertTrue(TestSupport.waitUntil(() -> ((ImageView) ps.findViewById(R.id.image_update)).getDrawable() != null));
        Bitmap original = shown();
        assertEquals(120, original.getWidth());
        // back steps to older entries and forward to newer ones; with only the original loaded,
        // neither has anywhere to go.
        View back = ps.findViewById(R.id.qib_redo), forward = ps.findViewById(R.id.qib_undo);
        assertFalse(back.isEnabled());
        assertFalse(forward.isEnabled());

        // each tool gets a copy of the current picture; its RESULT_OK result becomes the newest entry
        Bitmap[] results = new Bitmap[TOOLS.length];
        for (int i = 0; i < TOOLS.length; i++) {
            Bitmap current = shown();
            Intent started = openTool(i);
            // The tool gets a copy: a different object with the same pixels, so its edits cannot
            // change the shown entry.
            assertNotSame(current, ThisUtils.pictureBitmap);
            assertTrue(current.sameAs(ThisUtils.pictureBitmap));
            // Each tool returns its own bitmap, so assertSame shows exactly which history entry is
            // on screen.
            results[i] = Bitmap.createBitmap(10 + i, 10, Bitmap.Config.ARGB_8888);
            toolReturns(started, results[i]);
            assertSame(results[i], shown());
            assertTrue(back.isEnabled());
            // forward stays disabled because the entry just added is the newest.
            assertFalse(forward.isEnabled());
        }
        // a tool closed without RESULT_OK adds nothing
        Intent started = openTool(0);
        // A canceled result leaves the history unchanged, so results[5] is still shown.
        shadowOf(ps).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertSame(results[5], shown());

        // step back to the original and forward again
        for (int i = 4; i >= -1; i--) {
            back.performClick();
            assertTrue(forward.isEnabled());
        }
        assertTrue(original.sameAs(shown()));
        assertFalse(back.isEnabled());
        // Two steps forward from the original go to results[0], then to results[1].
        forward.performClick();
        forward.performClick();
        assertSame(results[1], shown());

        // a new edit here drops results[2..5]
        Bitmap edit = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        // The history is now original, results[0], results[1], edit; results[2] to results[5] can
        // no longer be reached.
        toolReturns(openTool(1), edit);
        assertSame(edit, shown());
        back.performClick();
        assertSame(results[1], shown());
        forward.performClick();
        assertSame(edit, shown());
        // forward is disabled because edit is the newest entry left.
        assertFalse(forward.isEnabled());

        // the compare button shows the original only while held
        View compare = ps.findViewById(R.id.qib_contrast), originalView = ps.findViewById(R.id.image_original);
        // A held touch on qib_contrast swaps the views: image_original is shown and image_update
        // is hidden.
        compare.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertEquals(View.VISIBLE, originalView.getVisibility());
        assertEquals(View.GONE, ps.findViewById(R.id.image_update).getVisibility());
        assertTrue(original.sameAs(((BitmapDrawable) ((ImageView) originalView).getDrawable()).getBitmap()));
        compare.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        assertEquals(View.VISIBLE, ps.findViewById(R.id.image_update).getVisibility());

        // save hands the current picture to PsSaveActivity; its RESULT_OK closes the editor
        ps.findViewById(R.id.topbar_right_btn).performClick();
        Intent save = shadowOf(ps).getNextStartedActivity();
        assertEquals(PsSaveActivity.class.getName(), save.getComponent().getClassName());
        // Save passes the current entry to the save screen through ThisUtils.saveBitmap, with the
        // same pixels as edit.
        assertTrue(edit.sameAs(ThisUtils.saveBitmap));
        assertFalse(ps.isFinishing());
        // Only the save screen's RESULT_OK closes the editor; starting the save screen alone does
        // not.
        shadowOf(ps).receiveResult(save, Activity.RESULT_OK, null);
        assertTrue(ps.isFinishing());
    }

    @Test
    public void saveAndToolsWaitForThePicture() {
        // The file does not exist, so the editor stays open with no picture.
        ps = show(new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.png").getPath()); // it never loads
        TestSupport.idle();
        ps.findViewById(R.id.topbar_right_btn).performClick();
        RecyclerView recycler = ps.findViewById(R.id.recycler_ps);
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qib_item).performClick();
        // Neither the save button nor the first tool started anything, because both wait for a
        // loaded picture.
        assertNull(shadowOf(ps).getNextStartedActivity());
        assertFalse(ps.isFinishing());
    }

    @Test
    public void missingPictureClosesTheScreen() {
        // An empty path makes the editor finish at once during setup.
        ps = show("");
        assertTrue(ps.isFinishing());
    }

    private static MotionEvent touch(int action) {
        // Each event uses the current time as both its downTime and its eventTime.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }
}

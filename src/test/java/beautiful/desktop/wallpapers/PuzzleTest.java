/*
 * Drives the puzzle feature under Robolectric with native graphics, so pixels drawn by the views
 * can be read back. One test follows the layout chooser's intents through the media picker into
 * PuzzleActivity. The others start PuzzleActivity through its Companion.show, then tap, drag and
 * click its tools and check the results by snapshotting the PuzzleView into a bitmap. Every screen
 * is built through setup, which records its controller so tearDown can destroy it. setUp resets
 * AdActivity's static video fields and grants storage permissions before each test.
 */
package beautiful.desktop.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beautiful.desktop.wallpapers.activity.PuzzleActivity;
import beautiful.desktop.wallpapers.activity.PuzzleModelActivity;
import beautiful.desktop.wallpapers.ad.AdActivity;

import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaActivity;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleUtils;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.xiaopo.flying.puzzle.layout.slant.NumberSlantLayout;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest {
    /**
     * Kept in a constant so the colour drawn by halves and the colour asserted later are the same
     * value.
     */
    private static final int YELLOW = Color.YELLOW;
    /** Started screens, destroyed after each test: a screen left alive stays on EventBus and takes the ad's close event. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // AdActivity keeps these as static fields, which outlive a single test, so each test
        // starts them from the same values.
        AdActivity.onlyOneVideo = true;
        AdActivity.curVideoClass = null;
        // Granted on the application shadow so storage access is allowed both when halves writes
        // its picture and when the screen saves.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Takes each recorded screen through pause, stop and destroy in order, so the activity's
        // own shutdown callbacks run as they would on a device.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    /**
     * setup runs create, start and resume, so the returned activity already has its views laid out
     * and measured.
     */
    private <T extends Activity> T setup(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The picker's answer, with the extras PickerMediaActivity sets. */
    private static Intent picked(int requestCode, String... paths) {
        ArrayList<MediaModel> list = new ArrayList<>();
        for (String p : paths) list.add(new MediaModel(p));
        // The keys must match the ones the screens read the picker's result from; a cancelled
        // result carries no such intent at all.
        return new Intent().putParcelableArrayListExtra("data", list).putExtra("requestCode", requestCode);
    }

    /**
     * The picker parameter's fields are private, so they are read by reflection; a renamed field
     * makes getDeclaredField throw NoSuchFieldException and fails the test.
     */
    private static int field(PickerMediaParameter p, String name) throws Exception {
        Field f = PickerMediaParameter.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(p);
    }

    @Test
    public void tappingALayoutAsksForThatManyPicturesAndOpensThePuzzle() throws Exception {
        PuzzleModelActivity activity = setup(PuzzleModelActivity.class, null);
        TestSupport.idle();
        RecyclerView grid = activity.findViewById(R.id.recycler_picture_puzzle);
        List<PuzzleLayout> all = PuzzleUtils.getAllPuzzleLayouts();
        assertEquals(all.size(), grid.getAdapter().getItemCount());
        int position = 0;
        // Scans to the first slant layout with three areas and theme 2. The loop has no bound, so
        // a catalogue without such a layout ends in IndexOutOfBoundsException.
        while (!(all.get(position) instanceof NumberSlantLayout && all.get(position).getAreaCount() == 3
                && ((NumberSlantLayout) all.get(position)).getTheme() == 2)) position++;
        // RecyclerView binds only the rows it shows, and findViewHolderForAdapterPosition returns
        // null for an unbound row, so the grid is scrolled to the target and laid out before the
        // click.
        grid.scrollToPosition(position);
        TestSupport.idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.idle();

        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(PickerMediaActivity.class.getName(), pick.getComponent().getClassName());
        PickerMediaParameter parameter = (PickerMediaParameter) pick.getSerializableExtra("parameter");
        // Minimum, maximum and request code all equal the layout's area count, so the picker
        // demands exactly three pictures.
        assertEquals(3, field(parameter, "min"));
        assertEquals(3, field(parameter, "max"));
        assertEquals(3, field(parameter, "requestCode"));

        // a cancelled pick opens nothing
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        TestSupport.idle();
        assertNull(shadow.getNextStartedActivity());

        // The returned paths must reach PuzzleActivity in the picked order, which is why the last
        // path is checked at index 2.
        shadow.receiveResult(pick, Activity.RESULT_OK, picked(3, "/a.png", "/b.png", "/c.png"));
        TestSupport.idle();
        Intent puzzle = shadow.getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
        // Type 0 is sent for the slant layout tapped here, with its area count and theme passed
        // unchanged.
        assertEquals(0, puzzle.getIntExtra("type", -1));
        assertEquals(3, puzzle.getIntExtra("piece_size", -1));
        assertEquals(2, puzzle.getIntExtra("theme_id", -1));
        ArrayList<MediaModel> pictures = puzzle.getParcelableArrayListExtra("MediaModel");
        assertEquals(3, pictures.size());
        assertEquals("/c.png", pictures.get(2).getPath());
    }

    /** A square picture, top half red and bottom half yellow. */
    private static String halves() throws IOException {
        // Written to the public pictures directory, and mkdirs is called because that directory
        // may not exist yet in the test file system.
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "halves.png");
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(YELLOW);
        // The clip keeps the second fill to rows 0 to 49, so of the 100 rows the top 50 end up red
        // and the bottom 50 keep the yellow fill.
        c.clipRect(0, 0, 100, 50);
        c.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    private static Bitmap snapshot(View v) {
        // The view must already be laid out: Bitmap.createBitmap throws IllegalArgumentException
        // for a zero width or height.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap; with no move in between, the
        // view treats it as a selection rather than a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void drag(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Every drag runs along the vertical middle of the view, so only the x coordinate changes
        // between down, move and up.
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    private PuzzleActivity start(int type, int pieces, int theme, String... paths) {
        ArrayList<MediaModel> list = new ArrayList<>();
        for (String p : paths) list.add(new MediaModel(p));
        // The intent is built by the same Companion.show that real callers use and is read back
        // from the application shadow, so the test receives exactly the extras the screen expects.
        PuzzleActivity.Companion.show(RuntimeEnvironment.getApplication(), type, pieces, theme, list);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return setup(PuzzleActivity.class, intent);
    }

    @Test
    public void piecesFillTheLayoutAndTheToolsEditThem() throws Exception {
        // straight layout of two pieces side by side
        PuzzleActivity activity = start(1, 2, 0, halves(), TestSupport.picture("blue", 60, 60, Color.BLUE));
        PuzzleView view = activity.findViewById(R.id.puzzle_view);
        int w = view.getWidth(), h = view.getHeight(), top = h / 4, bottom = h * 3 / 4;
        for (int id : new int[]{R.id.qtv_puzzle1, R.id.qtv_puzzle3, R.id.qtv_puzzle4, R.id.qtv_puzzle7}) {
            assertEquals(1, ((TextView) activity.findViewById(id)).getLineCount()); // each tool's label on one line
        }
        // Waits for a picture to be drawn into the area around w/4; the view's white background is
        // what shows there before any load finishes.
        assertTrue(TestSupport.waitUntil(() -> snapshot(view).getPixel(w / 4, h / 2) != Color.WHITE));
        // the pieces go in as their loads finish: find the area the two-coloured picture went to
        int x = snapshot(view).getPixel(w / 4, h / 2) == Color.BLUE ? w * 3 / 4 : w / 4, other = w - x;
        // Both sample points lie inside that piece: it is about w/2 wide and centred on x, so x
        // plus or minus w/8 stays within its edges.
        int innerLeft = x - w / 8, innerRight = x + w / 8;
        Bitmap s = snapshot(view);
        assertEquals(Color.BLUE, s.getPixel(other, h / 2));
        assertEquals(Color.RED, s.getPixel(x, top));
        assertEquals(YELLOW, s.getPixel(x, bottom));

        // Pieces must be selected before the flip and rotate tools can act, and this tap picks the
        // two-coloured one.
        touch(view, x, h / 2f); // select the two-coloured piece
        activity.findViewById(R.id.qtv_puzzle4).performClick(); // flip vertically
        s = snapshot(view);
        assertEquals(YELLOW, s.getPixel(x, top));
        assertEquals(Color.RED, s.getPixel(x, bottom));
        activity.findViewById(R.id.qtv_puzzle2).performClick(); // rotate 90: the yellow top goes right
        s = snapshot(view);
        assertEquals(Color.RED, s.getPixel(innerLeft, h / 2));
        assertEquals(YELLOW, s.getPixel(innerRight, h / 2));
        activity.findViewById(R.id.qtv_puzzle3).performClick(); // flip horizontally
        s = snapshot(view);
        assertEquals(YELLOW, s.getPixel(innerLeft, h / 2));
        assertEquals(Color.RED, s.getPixel(innerRight, h / 2));
        assertEquals(Color.BLUE, s.getPixel(other, h / 2));

        // replace the selected piece with the picker's picture
        activity.findViewById(R.id.qtv_puzzle1).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickerMediaActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked(0, TestSupport.picture("green", 30, 30, Color.GREEN)));
        // The new picture loads asynchronously, so the test polls until green appears where the
        // red top was.
        assertTrue(TestSupport.waitUntil(() -> snapshot(view).getPixel(x, top) == Color.GREEN));
        assertEquals(Color.BLUE, snapshot(view).getPixel(other, h / 2));

        // line width: the ruler reaches 0 to 30
        View bar = activity.findViewById(R.id.degree_seek_bar);
        activity.findViewById(R.id.qtv_puzzle5).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Dragging the ruler leftwards raises the width; the second drag makes sure the ruler
        // reaches its limit, which the next assertion checks as 30.
        drag(bar, bar.getWidth(), 0);
        drag(bar, bar.getWidth(), 0);
        assertEquals(30, view.getLineSize());
        // the cut line, beside the gap on the side away from the selected piece's frame
        assertEquals(Color.BLACK, snapshot(view).getPixel(w / 2 + (x < w / 2 ? 12 : -12), h / 2));
        // The same drags in the other direction bring the width down to its lower end of 0.
        drag(bar, 0, bar.getWidth());
        drag(bar, 0, bar.getWidth());
        assertEquals(0, view.getLineSize());

        // corner radius: 0 to 100
        activity.findViewById(R.id.qtv_puzzle6).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Five full-width drags are enough to push the corner radius to its limit of 100.
        for (int i = 0; i < 5; i++) drag(bar, bar.getWidth(), 0);
        assertEquals(100f, view.getPieceRadian(), 0f);
        // With radius 100 the corner of the piece is rounded off, so the point (14,14) shows the
        // white background.
        assertEquals(Color.WHITE, snapshot(view).getPixel(14, 14));
        // A second click on the radius tool toggles the ruler off again, leaving it invisible.
        activity.findViewById(R.id.qtv_puzzle6).performClick();
        assertEquals(View.INVISIBLE, bar.getVisibility());

        // background colours: the third is white, the second black
        activity.findViewById(R.id.qtv_puzzle7).performClick();
        RecyclerView colours = activity.findViewById(R.id.recycler_picture_color);
        assertEquals(View.VISIBLE, colours.getVisibility());
        TestSupport.idle();
        colours.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Point (3,3) lies outside the rounded corner left by the radius test, so it shows the new
        // background colour.
        assertEquals(Color.BLACK, snapshot(view).getPixel(3, 3));
    }

    @Test
    public void saveWritesThePuzzleAsPng() throws Exception {
        // Type 0 with two pieces and theme 1 gives a slanted cut with one piece above the other.
        PuzzleActivity activity = start(0, 2, 1, TestSupport.picture("red", 40, 40, Color.RED),
                TestSupport.picture("blue", 40, 40, Color.BLUE));
        PuzzleView view = activity.findViewById(R.id.puzzle_view);
        // a slanted cut between a top and a bottom piece; the pieces go in as their loads finish
        assertTrue(TestSupport.waitUntil(() -> snapshot(view).getPixel(view.getWidth() / 2, view.getHeight() / 4) != Color.WHITE));
        activity.findViewById(R.id.topbar_right_btn).performClick();
        // Idles past the video ad, which closes after two seconds; saving runs only after that.
        TestSupport.idleFor(3000);
        assertTrue(TestSupport.waitUntil(activity::isFinishing));
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        // The saved file is looked up by its .png suffix in the app's image directory, which must
        // hold exactly the one file this test wrote.
        File[] saved = new File(App.getContext().getImgPath()).listFiles((d, n) -> n.endsWith(".png"));
        assertEquals(1, saved.length);
        Bitmap out = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(view.getWidth(), out.getWidth());
        assertEquals(view.getHeight(), out.getHeight());
        // Pieces load in whatever order they finish, so only the pair of colours is compared, not
        // which colour ended up on top.
        assertEquals(new HashSet<>(Arrays.asList(Color.RED, Color.BLUE)), new HashSet<>(Arrays.asList(
                out.getPixel(out.getWidth() / 2, out.getHeight() / 4), out.getPixel(out.getWidth() / 2, out.getHeight() * 3 / 4))));
    }

    @Test
    public void missingExtrasCloseThePuzzle() {
        // A screen started without extras finishes at once, and so does one given theme -1.
        assertTrue(setup(PuzzleActivity.class, null).isFinishing());
        assertTrue(start(1, 2, -1, "/a.png", "/b.png").isFinishing());
    }
}

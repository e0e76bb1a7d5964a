/*
 * Checks SplicingActivity, which joins the chosen pictures into one image, shows a vertical or
 * horizontal preview and saves the result as a PNG. setUp writes three solid pictures of distinct
 * sizes, resets AdActivity's static video fields and grants write permission. show starts each
 * screen through its Companion.show and records it for tearDown. Saving goes through the ad wait
 * in save, and the output file is then found in the app's image directory and decoded, so its size
 * and sample pixels can be checked against the input sizes.
 */
package beautiful.desktop.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import beautiful.desktop.wallpapers.activity.SplicingActivity;
import beautiful.desktop.wallpapers.ad.AdActivity;

import com.quexin.pickmedialib.MediaModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplicingActivityTest {
    /** Started screens, destroyed after each test: a screen left alive stays on EventBus and takes the ad's close event. */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private String red, green, blue;

    @Before
    public void setUp() throws IOException {
        AdActivity.onlyOneVideo = true;
        AdActivity.curVideoClass = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The sizes are 100x50, 40x20 and 50x100, which lets each scaled result be told apart by
        // its width and height.
        red = TestSupport.picture("red", 100, 50, Color.RED);
        green = TestSupport.picture("green", 40, 20, Color.GREEN);
        blue = TestSupport.picture("blue", 50, 100, Color.BLUE);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    /** Starts the screen through SplicingActivity.show, as HomeFrament does with the picker's result. */
    private SplicingActivity show(String... paths) {
        ArrayList<MediaModel> list = new ArrayList<>();
        for (String p : paths) list.add(new MediaModel(p));
        SplicingActivity.Companion.show(RuntimeEnvironment.getApplication(), list);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only screens started here are recorded; a screen left alive would take the ad's close
        // event meant for a later one.
        ActivityController<SplicingActivity> controller = Robolectric.buildActivity(SplicingActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static String garbage(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The file has a .png name but holds plain text bytes, so decoding it fails.
            out.write("not a picture".getBytes());
        }
        return f.getAbsolutePath();
    }

    private static File[] savedPictures() {
        File[] files = new File(App.getContext().getImgPath()).listFiles((d, n) -> n.endsWith(".png"));
        // listFiles returns null when the directory does not exist yet, and that case is turned
        // into an empty array so callers can read its length.
        return files == null ? new File[0] : files;
    }

    /** Taps 保存; the video ad closes after 2 s and saving runs. */
    private static void save(SplicingActivity activity) {
        activity.findViewById(R.id.topbar_right_btn).performClick();
        TestSupport.idleFor(3000);
    }

    private static Bitmap shown(ViewGroup row, int i) {
        // Assumes every preview child is an ImageView holding a BitmapDrawable; any other drawable
        // throws ClassCastException.
        return ((BitmapDrawable) ((ImageView) row.getChildAt(i)).getDrawable()).getBitmap();
    }

    @Test
    public void previewsVerticallyThenHorizontallyAndSavesOneStitchedPng() throws Exception {
        SplicingActivity activity = show(red, green, blue);
        ViewGroup column = activity.findViewById(R.id.ll_splicing_v);
        ViewGroup row = activity.findViewById(R.id.ll_splicing_h);
        assertTrue(TestSupport.waitUntil(() -> column.getChildCount() == 3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sv_splicing).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.hsv_splicing).getVisibility());
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Blue is 50x100, so scaled to the screen width it becomes twice the screen width in
        // height.
        assertEquals(screenWidth, shown(column, 2).getWidth());
        assertEquals(screenWidth * 2, shown(column, 2).getHeight());

        activity.findViewById(R.id.rb_splicing_h).performClick();
        assertTrue(TestSupport.waitUntil(() -> row.getChildCount() == 3));
        assertEquals(View.GONE, activity.findViewById(R.id.sv_splicing).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hsv_splicing).getVisibility());
        int half = activity.getResources().getDisplayMetrics().heightPixels / 2;
        // Red is 100x50, so scaled to half the screen height its width is twice that half.
        assertEquals(half, shown(row, 0).getHeight());
        assertEquals(half * 2, shown(row, 0).getWidth());

        save(activity);
        assertTrue(TestSupport.waitUntil(activity::isFinishing));
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        File[] saved = savedPictures();
        assertEquals(1, saved.length);
        // all scaled to the first one's height of 50: 100 + 100 + 25 wide, side by side
        Bitmap out = BitmapFactory.decodeFile(saved[0].getPath());
        // Worked case: red stays 100 wide, green 40x20 becomes 100 wide and blue 50x100 becomes 25
        // wide, which sums to 225. The samples at x=50, 150 and 212 fall into the ranges 0 to 99,
        // 100 to 199 and 200 to 224.
        assertEquals(225, out.getWidth());
        assertEquals(50, out.getHeight());
        assertEquals(Color.RED, out.getPixel(50, 25));
        assertEquals(Color.GREEN, out.getPixel(150, 25));
        assertEquals(Color.BLUE, out.getPixel(212, 25));
    }

    @Test
    public void verticalSaveSkipsUndecodablePicturesAndFailsWhenNoneDecodes() throws Exception {
        SplicingActivity activity = show(garbage("bad"), red, blue);
        // The preview still adds a view for the undecodable picture, which makes three children.
        assertTrue(TestSupport.waitUntil(() -> ((ViewGroup) activity.findViewById(R.id.ll_splicing_v)).getChildCount() == 3));
        save(activity);
        assertTrue(TestSupport.waitUntil(activity::isFinishing));
        File[] saved = savedPictures();
        assertEquals(1, saved.length);
        // the first picture that decodes sets the width: 100x50 then 100x200, one under the other
        Bitmap out = BitmapFactory.decodeFile(saved[0].getPath());
        // Blue 50x100 scaled to width 100 becomes 200 tall, so 50 + 200 gives 250; y=25 falls in
        // the red part and y=150 in the blue part.
        assertEquals(100, out.getWidth());
        assertEquals(250, out.getHeight());
        assertEquals(Color.RED, out.getPixel(50, 25));
        assertEquals(Color.BLUE, out.getPixel(50, 150));
        // Deleting the file, destroying the screen and clearing the list ensure the second run's
        // check for zero saved files covers only that run.
        saved[0].delete();
        tearDown();
        started.clear();

        SplicingActivity failing = show(garbage("bad1"), garbage("bad2"));
        assertTrue(TestSupport.waitUntil(() -> ((ViewGroup) failing.findViewById(R.id.ll_splicing_v)).getChildCount() == 2));
        save(failing);
        // the tip may already have closed itself: look through every dialog shown
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(SplicingActivityTest::saysSaveFailed)));
        // A failed save leaves the screen open and writes no file.
        assertFalse(failing.isFinishing());
        assertEquals(0, savedPictures().length);
    }

    /**
     * Matches any view in the dialog's window whose text contains the save-failure message.
     */
    private static boolean saysSaveFailed(Dialog dialog) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, "图片错误，保存失败", View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void emptyListClosesTheScreen() {
        SplicingActivity activity = show();
        // With no paths the screen finishes during setup and never adds a preview child.
        assertTrue(activity.isFinishing());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ll_splicing_v)).getChildCount());
    }
}

/*
 * Tests each editor tool activity on its own and checks the picture it hands back. start(cls,
 * bitmap) puts the input in ThisUtils.pictureBitmap and starts the tool with no intent, the way
 * PsActivity starts tools. start(cls, intent) uses an intent from a Companion.show call carrying a
 * "Picture" path. save() taps the top bar button, lets the gating ad close and returns the result
 * code; with RESULT_OK, the tool's output is left in ThisUtils.pictureBitmap. The helpers build
 * bitmaps with known pixel layouts and send synthetic touches. Every controller is kept in a list,
 * so screens that have finished are destroyed before the next one starts and the rest are
 * destroyed in tearDown.
 */
package beautiful.desktop.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beautiful.desktop.wallpapers.activity.PsCropActivity;
import beautiful.desktop.wallpapers.activity.PsFilterActivity;
import beautiful.desktop.wallpapers.activity.PsGraffitiActivity;
import beautiful.desktop.wallpapers.activity.PsMosaicActivity;
import beautiful.desktop.wallpapers.activity.PsRotateActivity;
import beautiful.desktop.wallpapers.activity.PsSaveActivity;
import beautiful.desktop.wallpapers.activity.PsStickerActivity;
import beautiful.desktop.wallpapers.activity.PsTxtActivity;
import beautiful.desktop.wallpapers.ad.AdActivity;
import beautiful.desktop.wallpapers.util.ThisUtils;
import beautiful.desktop.wallpapers.view.ColorPickerView;
import beautiful.desktop.wallpapers.view.crop.CropImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The editor's tools, started as PsActivity starts them (picture in ThisUtils.pictureBitmap) or with a "Picture" file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PsToolsTest {
    /**
     * Short aliases for the two colours and the two result codes that the checks compare against.
     */
    private static final int RED = Color.RED, GREEN = Color.GREEN, OK = Activity.RESULT_OK, NONE = Activity.RESULT_CANCELED;
    /**
     * Every controller started in a test, kept so that each one is destroyed exactly once.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        // The ad and picture statics are shared across tests, so each test starts them from the
        // same values.
        AdActivity.lastShowDialog = System.currentTimeMillis();
        AdActivity.onlyOneVideo = true;
        AdActivity.curVideoClass = null;
        ThisUtils.saveBitmap = null;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) controller.destroy();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // a closed screen is destroyed (off the static EventBus) before the next starts, as on a device
        controllers.removeIf(c -> c.get().isFinishing() && c.destroy() != null);
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        // Idling after setup lets work posted during create run before the test inspects the
        // views.
        TestSupport.idle();
        return controller.get();
    }

    private <T extends Activity> T start(Class<T> cls, Bitmap picture) {
        ThisUtils.pictureBitmap = picture;
        // The cast selects the Intent overload, so the tool starts with a null intent and reads
        // only the static picture.
        return start(cls, (Intent) null);
    }

    /** Taps 保存 and lets the ad that gates it close; returns the result code. */
    private static int save(Activity activity) {
        // top_bar_right_image is the save button on every tool screen.
        activity.findViewById(R.id.top_bar_right_image).performClick();
        // 3000 ms lets the ad in front of the save close; the assertion below needs the tool to
        // have finished by then.
        TestSupport.idleFor(3000);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultCode();
    }

    private static Bitmap filled(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Red with a green top-left quarter. */
    private static Bitmap marked(int w, int h) {
        Bitmap bitmap = filled(w, h, RED);
        Paint paint = new Paint();
        paint.setColor(GREEN);
        // The green rectangle covers x < w/2 and y < h/2; for marked(400, 200) that is x 0..199
        // and y 0..99.
        new Canvas(bitmap).drawRect(0, 0, w / 2f, h / 2f, paint);
        return bitmap;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each call stamps its event with the current time as both its downTime and its eventTime.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void drag(View view, float x1, float y1, float x2, float y2) {
        touch(view, MotionEvent.ACTION_DOWN, x1, y1);
        // A single MOVE jumps straight to the end point; no points are sent in between.
        touch(view, MotionEvent.ACTION_MOVE, x2, y2);
        touch(view, MotionEvent.ACTION_UP, x2, y2);
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Drags the seek bar sb_size to its start or end; returns the size shown. */
    private static String seekSize(Activity activity, boolean end) {
        View bar = activity.findViewById(R.id.sb_size);
        // A tap at x 0 or at the full width puts the bar at its minimum or maximum; the middle
        // height keeps the tap on the track.
        tap(bar, end ? bar.getWidth() : 0, bar.getHeight() / 2f);
        return ((TextView) activity.findViewById(R.id.tv_size)).getText().toString();
    }

    private static void clickItem(Activity activity, int recyclerId, int position) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        recycler.scrollToPosition(position);
        // Idling runs layout after the scroll so that the view holder for this position exists.
        TestSupport.idle();
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Bitmap shown(Activity activity, int imageId) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(imageId)).getDrawable()).getBitmap();
    }

    @Test
    public void cropRatiosMovableFrameAndResult() {
        PsCropActivity crop = start(PsCropActivity.class, marked(400, 200));
        CropImageView view = crop.findViewById(R.id.crop_image);
        // Before a ratio is chosen, the crop covers the whole 400 x 200 picture.
        assertEquals(400, view.getCroppedImage().getWidth());
        assertEquals(200, view.getCroppedImage().getHeight());
        // Each row holds a radio id, a width part and a height part; the height stays at the full
        // 200 and the width is 200 * w / h, giving 400, 300, 160, about 266.7 and 200, within 2
        // for rounding.
        int[][] ratios = {{R.id.rb_crop6, 2, 1}, {R.id.rb_crop5, 3, 2}, {R.id.rb_crop4, 4, 5}, {R.id.rb_crop3, 4, 3},
                {R.id.rb_crop2, 1, 1}};
        for (int[] ratio : ratios) {
            crop.findViewById(ratio[0]).performClick();
            assertEquals(200, view.getCroppedImage().getHeight(), 1);
            assertEquals(200f * ratio[1] / ratio[2], view.getCroppedImage().getWidth(), 2);
        }
        // the 1:1 frame starts in the middle; dragged to the left it takes the left half
        assertEquals(RED, view.getCroppedImage().getPixel(150, 50));
        // The drag goes past the left edge and the frame stops at x 0..199, so cropped pixel (150,
        // 50) becomes picture pixel (150, 50), which is green.
        drag(view, view.getWidth() / 2f, view.getHeight() / 2f, -view.getWidth(), view.getHeight() / 2f);
        assertEquals(GREEN, view.getCroppedImage().getPixel(150, 50));

        assertEquals(OK, save(crop));
        // The saved left square is 200 wide; (10, 10) falls in the green quarter and (10, 150)
        // lies below y 100 in red.
        assertEquals(200, ThisUtils.pictureBitmap.getWidth(), 1);
        assertEquals(GREEN, ThisUtils.pictureBitmap.getPixel(10, 10));
        assertEquals(RED, ThisUtils.pictureBitmap.getPixel(10, 150));
    }

    @Test
    public void rotateTurnsFlipsAndResets() {
        // 60 x 30 with green at x < 30 and y < 15.
        Bitmap picture = marked(60, 30);
        PsRotateActivity rotate = start(PsRotateActivity.class, picture);
        rotate.findViewById(R.id.qib_rotate).performClick();
        // Rotating by 90 degrees swaps the sides, so the 60-wide picture becomes 30 wide.
        assertEquals(30, shown(rotate, R.id.image_rotate).getWidth());
        assertEquals(GREEN, shown(rotate, R.id.image_rotate).getPixel(5, 55)); // -90: top-left to bottom-left
        rotate.findViewById(R.id.qib_reset).performClick();
        // Reset shows the very input bitmap again, not a copy of it.
        assertSame(picture, shown(rotate, R.id.image_rotate));
        rotate.findViewById(R.id.qib_filp_h).performClick();
        // A horizontal flip moves the green quarter to the top right, x 30..59, y 0..14, which
        // contains (55, 5).
        assertEquals(GREEN, shown(rotate, R.id.image_rotate).getPixel(55, 5));
        rotate.findViewById(R.id.qib_filp_v).performClick();
        // A vertical flip on top of that moves the green to the bottom right, so the top-left
        // pixel is red and the saved pixel (55, 25) is green.
        assertEquals(RED, shown(rotate, R.id.image_rotate).getPixel(5, 5));

        assertEquals(OK, save(rotate));
        assertEquals(GREEN, ThisUtils.pictureBitmap.getPixel(55, 25));
    }

    @Test
    public void filterFreeAtOnceOthersAfterAdAndResult() throws Exception {
        // In marked(40, 40), pixel (30, 30) lies in the red part.
        PsFilterActivity filter = start(PsFilterActivity.class, marked(40, 40));
        clickItem(filter, R.id.recycler_filter, 1);
        int whitened = shown(filter, R.id.magic_image).getPixel(30, 30);
        // Filter 1 is applied at once and changes the red pixel.
        assertNotEquals(RED, whitened);
        clickItem(filter, R.id.recycler_filter, 6); // black and white: only once the ad has closed
        // Until the ad closes, the picture still shows the earlier filter.
        assertEquals(whitened, shown(filter, R.id.magic_image).getPixel(30, 30));
        TestSupport.idleFor(3000);
        int grey = shown(filter, R.id.magic_image).getPixel(30, 30);
        // Equal red, green and blue channels show that the picture is now grey.
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));

        filter.findViewById(R.id.top_bar_right_image).performClick();
        // This save has no ad in front of it, so the test polls for finishing instead of idling
        // 3000 ms.
        assertTrue(TestSupport.waitUntil(filter::isFinishing));
        assertEquals(OK, shadowOf(filter).getResultCode());
        assertEquals(grey, ThisUtils.pictureBitmap.getPixel(30, 30));

        PsFilterActivity unfiltered = start(PsFilterActivity.class, marked(40, 40));
        unfiltered.findViewById(R.id.top_bar_right_image).performClick();
        assertTrue(unfiltered.isFinishing());
        // With no filter chosen, saving closes the tool with RESULT_CANCELED and no picture.
        assertEquals(NONE, shadowOf(unfiltered).getResultCode());
    }

    @Test
    public void filterWithPictureExtraGoesOnToSave() throws Exception {
        // Started with a file path instead of a static picture, the filter goes on to
        // PsSaveActivity rather than returning a result.
        PsFilterActivity.Companion.show(RuntimeEnvironment.getApplication(), TestSupport.picture("filter", 40, 40, RED));
        PsFilterActivity filter = start(PsFilterActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // qib_contrast becomes visible once the picture has loaded, so the test waits for that
        // before choosing a filter.
        assertTrue(TestSupport.waitUntil(() -> filter.findViewById(R.id.qib_contrast).getVisibility() == View.VISIBLE));
        clickItem(filter, R.id.recycler_filter, 1);
        filter.findViewById(R.id.top_bar_right_image).performClick();
        assertTrue(TestSupport.waitUntil(() -> shadowOf(filter).peekNextStartedActivity() != null));
        Intent save = shadowOf(filter).getNextStartedActivity();
        assertEquals(PsSaveActivity.class.getName(), save.getComponent().getClassName());
        // The save screen receives the filtered picture through ThisUtils.saveBitmap, so the red
        // input is changed at (20, 20).
        assertNotEquals(RED, ThisUtils.saveBitmap.getPixel(20, 20));
        assertTrue(filter.findViewById(R.id.qib_redo).isEnabled());
        shadowOf(filter).receiveResult(save, OK, null);
        // The save screen's RESULT_OK closes the filter as well.
        assertTrue(filter.isFinishing());

        // a picture that did not load leaves nothing to save
        PsFilterActivity.Companion.show(RuntimeEnvironment.getApplication(), filter.getCacheDir() + "/none.png");
        PsFilterActivity failed = start(PsFilterActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        failed.findViewById(R.id.top_bar_right_image).performClick();
        assertNull(shadowOf(failed).getNextStartedActivity());
    }

    @Test
    public void textDrawsTypedTextInChosenColour() {
        PsTxtActivity empty = start(PsTxtActivity.class, filled(200, 100, Color.WHITE));
        empty.findViewById(R.id.top_bar_right_image).performClick(); // no text: just closes
        assertTrue(empty.isFinishing());
        // Saving with no text typed closes the tool with RESULT_CANCELED.
        assertEquals(NONE, shadowOf(empty).getResultCode());

        PsTxtActivity txt = start(PsTxtActivity.class, filled(200, 100, Color.WHITE));
        // The colour is read from the same list the colour recycler shows, at the position tapped
        // below.
        int colour = ThisUtils.getGraffitiColor().get(3);
        clickItem(txt, R.id.recycler_color, 3);
        clickItem(txt, R.id.recycler_typeface, 1);
        ((EditText) txt.findViewById(R.id.et_txt)).setText("HH");
        // Setting the text updates the preview with no further action, drawn in the chosen colour.
        assertTrue(contains(shown(txt, R.id.iv_picture), colour));
        assertEquals(OK, save(txt));
        assertTrue(contains(ThisUtils.pictureBitmap, colour));
        // The top-left corner stays white, so the text is not drawn over it.
        assertEquals(Color.WHITE, ThisUtils.pictureBitmap.getPixel(5, 5));
    }

    private static boolean contains(Bitmap bitmap, int colour) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // A stride equal to the width reads the pixels row by row into one flat array.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) if (pixel == colour) return true;
        return false;
    }

    /** 100 x 50, alternate columns black and white, so a mosaic block turns grey. */
    private static Bitmap stripes() {
        Bitmap bitmap = filled(100, 50, Color.WHITE);
        // Even columns are black and odd columns are white.
        for (int x = 0; x < 100; x += 2) for (int y = 0; y < 50; y++) bitmap.setPixel(x, y, Color.BLACK);
        return bitmap;
    }

    /** Touches the mosaic over pixel (55, 25) of the 100 x 50 picture. */
    private static void mosaicAt(Activity activity) {
        View mosaic = activity.findViewById(R.id.mosaic);
        // 55.5 / 100 of the view's width and 25.5 / 50 of its height hit the centre of pixel (55,
        // 25) when the picture fills the view.
        tap(mosaic, 55.5f * mosaic.getWidth() / 100, 25.5f * mosaic.getHeight() / 50);
    }

    @Test
    public void mosaicSizeUndoClearAndResult() {
        PsMosaicActivity mosaic = start(PsMosaicActivity.class, stripes());
        // At the bar's minimum, the mosaic block size shown is 10.
        assertEquals("10", seekSize(mosaic, false));
        mosaicAt(mosaic);
        mosaic.findViewById(R.id.qib_undo).performClick();
        mosaicAt(mosaic);
        mosaicAt(mosaic);
        // After draw, undo and two more draws, clear removes everything, so saving gives
        // RESULT_CANCELED.
        mosaic.findViewById(R.id.qib_clear).performClick();
        assertEquals(NONE, save(mosaic)); // nothing left drawn

        PsMosaicActivity drawn = start(PsMosaicActivity.class, stripes());
        seekSize(drawn, false);
        mosaicAt(drawn);
        mosaicAt(drawn);
        // Two taps followed by one undo leave one tap's worth of mosaic.
        drawn.findViewById(R.id.qib_undo).performClick();
        assertEquals(OK, save(drawn));
        // blocks of 10 within one block of x = 55: columns 40..69 turn grey, their neighbours stay
        Bitmap out = ThisUtils.pictureBitmap;
        int grey = out.getPixel(40, 25);
        // A block mixes black and white columns, so it becomes neither of them.
        assertTrue(grey != Color.BLACK && grey != Color.WHITE);
        for (int x = 40; x < 70; x++) assertEquals(grey, out.getPixel(x, 25));
        // Column 39 is odd, so it stays white; column 70 is even, so it stays black.
        assertEquals(Color.WHITE, out.getPixel(39, 25));
        assertEquals(Color.BLACK, out.getPixel(70, 25));
        // Row 5 is outside the blocks drawn around row 25, and column 40 is even, so that pixel
        // stays black.
        assertEquals(Color.BLACK, out.getPixel(40, 5));
    }

    @Test
    public void graffitiWidthsColourUndoAndResult() {
        PsGraffitiActivity graffiti = start(PsGraffitiActivity.class, filled(100, 50, Color.WHITE));
        View layer = graffiti.findViewById(R.id.graffiti);
        assertEquals(View.VISIBLE, layer.getVisibility());
        // brush and eraser keep their own widths
        assertEquals("50", seekSize(graffiti, true));
        graffiti.findViewById(R.id.rb_graffiti2).performClick();
        assertEquals(View.INVISIBLE, graffiti.findViewById(R.id.color_picker).getVisibility());
        // Switching to the eraser hides the colour picker and shows the eraser's own width, 30.
        assertEquals("30", ((TextView) graffiti.findViewById(R.id.tv_size)).getText().toString());
        // The eraser's minimum width is 5.
        assertEquals("5", seekSize(graffiti, false));
        graffiti.findViewById(R.id.rb_graffiti1).performClick();
        assertEquals(View.VISIBLE, graffiti.findViewById(R.id.color_list).getVisibility());
        // Back on the brush, the shown width is still the 50 set earlier; the eraser change did
        // not affect it.
        assertEquals("50", ((TextView) graffiti.findViewById(R.id.tv_size)).getText().toString());
        drag(layer, 10, layer.getHeight() / 2f, layer.getWidth() - 10, layer.getHeight() / 2f);
        graffiti.findViewById(R.id.btn_undo).performClick();
        // One stroke followed by undo leaves nothing drawn, so the result is RESULT_CANCELED.
        assertEquals(NONE, save(graffiti)); // nothing drawn is left

        PsGraffitiActivity drawn = start(PsGraffitiActivity.class, filled(100, 50, Color.WHITE));
        ColorPickerView picker = drawn.findViewById(R.id.color_picker);
        tap(picker, picker.getWidth() / 3f, picker.getHeight() / 2f);
        // The colour is read back from the picker after the tap, so the check does not depend on
        // where the picker's colours lie.
        int colour = picker.getColor();
        layer = drawn.findViewById(R.id.graffiti);
        // One stroke across the whole width at half height, which passes over picture row 25.
        drag(layer, 0, layer.getHeight() / 2f, layer.getWidth(), layer.getHeight() / 2f);
        assertEquals(OK, save(drawn));
        assertEquals(colour, ThisUtils.pictureBitmap.getPixel(50, 25));
        // Pixel (50, 25) lies on the stroke and (50, 2) is above it, so it stays white.
        assertEquals(Color.WHITE, ThisUtils.pictureBitmap.getPixel(50, 2));
    }

    @Test
    public void stickerPanelStickersAndSave() throws Exception {
        // The sticker screen gets its picture as a file path; the same intent is used to start
        // both instances below.
        PsStickerActivity.Companion.show(RuntimeEnvironment.getApplication(), TestSupport.picture("sticker", 200, 100, Color.WHITE));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PsStickerActivity none = start(PsStickerActivity.class, intent);
        assertTrue(TestSupport.waitUntil(() -> ((ImageView) none.findViewById(R.id.image)).getDrawable() != null));
        save(none);
        // Saving with no sticker placed closes the screen and starts nothing.
        assertNull(shadowOf(none).getNextStartedActivity()); // no sticker: just closes

        PsStickerActivity sticker = start(PsStickerActivity.class, intent);
        assertTrue(TestSupport.waitUntil(() -> ((ImageView) sticker.findViewById(R.id.image)).getDrawable() != null));
        View panel = sticker.findViewById(R.id.fl_sticker);
        // Opens sticker type 0 and waits 500 ms for the panel to open.
        Runnable type = () -> {
            clickItem(sticker, R.id.recycler_sticker_type, 0);
            TestSupport.idleFor(500);
        };
        type.run();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Sticker type 0 offers 25 stickers.
        assertEquals(25, ((RecyclerView) sticker.findViewById(R.id.recycler_sticker)).getAdapter().getItemCount());
        sticker.findViewById(R.id.qib_fold).performClick();
        TestSupport.idleFor(500);
        // qib_fold hides the panel.
        assertEquals(View.GONE, panel.getVisibility());
        type.run();
        sticker.onBackPressed(); // folds the panel, keeps the screen
        TestSupport.idleFor(500);
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(sticker.isFinishing());

        type.run();
        clickItem(sticker, R.id.recycler_sticker, 0);
        sticker.findViewById(R.id.top_bar_right_image).performClick();
        TestSupport.idleFor(3000);
        assertTrue(TestSupport.waitUntil(sticker::isFinishing));
        // With a sticker placed, saving starts the next screen and passes the written file in the
        // "Picture" extra.
        Intent next = shadowOf(sticker).getNextStartedActivity();
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("Picture"));
        Bitmap art = BitmapFactory.decodeResource(sticker.getResources(), R.mipmap.ic_sticker01);
        // The picture's centre, (100, 50), is close to the centre colour of the first sticker, and
        // the corner stays near white.
        assertClose(art.getPixel(art.getWidth() / 2, art.getHeight() / 2), saved.getPixel(100, 50));
        assertClose(Color.WHITE, saved.getPixel(5, 5));
        // the save screen shows that picture
        PsSaveActivity save = start(PsSaveActivity.class, next);
        assertFalse(save.isFinishing());
        assertClose(saved.getPixel(100, 50), shown(save, R.id.image).getPixel(100, 50));
    }

    /** JPEG keeps colours only roughly. */
    private static void assertClose(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 12);
        assertEquals(Color.green(expected), Color.green(actual), 12);
        assertEquals(Color.blue(expected), Color.blue(actual), 12);
    }
}

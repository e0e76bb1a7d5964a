/*
 * Drives one tab of MainActivity with Robolectric and checks that each button waits for a video ad
 * and only after it closes starts its screen, directly or through the media picker. openTab marks
 * ads as started, builds MainActivity, taps tab 1 and takes the fragment's view from the pager
 * adapter. tapThroughAd times the ad: nothing may start after one second, something must after
 * three. picker checks the parameter handed to the picker and pick feeds a chosen result back,
 * after which the test reads the screen the fragment starts.
 */
package beautiful.desktop.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;

import beautiful.desktop.wallpapers.activity.PsActivity;
import beautiful.desktop.wallpapers.activity.PuzzleModelActivity;
import beautiful.desktop.wallpapers.activity.SplicingActivity;
import beautiful.desktop.wallpapers.activity.WebActivity;
import beautiful.desktop.wallpapers.ad.AdConfig;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaActivity;
import com.quexin.pickmedialib.PickerMediaParameter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** HomeFrament on MainActivity's 拼图 tab: each button goes through the video ad, then to its screen or the picker. */
@RunWith(RobolectricTestRunner.class)
public class HomeFramentTest {
    private MainActivity main;
    private View home;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class rather than per test.
        TestSupport.server();
    }

    @Before
    public void openTab() {
        // Done before MainActivity is built, so the activity sees this ad mode from its first
        // create.
        TestSupport.adsStarted(AdConfig.VACATION_WORKING);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        MainActivityTest.tapTab(main, 1);
        QMUIViewPager pager = main.findViewById(R.id.pager);
        // requireView throws if the fragment returned has no view, so the tab must be tapped and
        // the looper idled first.
        home = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).requireView();
    }

    /** Taps the button; nothing happens while the ad shows; returns what starts once it closed. */
    private Intent tapThroughAd(int id) {
        home.findViewById(id).performClick();
        // One second in, the ad must still hold the start back; two more seconds, three in all,
        // let it close.
        TestSupport.idleFor(1000);
        assertNull(shadowOf(main).peekNextStartedActivity());
        TestSupport.idleFor(2000);
        return shadowOf(main).getNextStartedActivity();
    }

    private IntentForResult picker(int id, int min, int max, int code) throws Exception {
        // The button must have opened the picker; the for-result record of that same start is then
        // read for its parameter.
        assertEquals(PickerMediaActivity.class.getName(), tapThroughAd(id).getComponent().getClassName());
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The parameter arrives serialized under the extra key parameter, and its minimum, maximum
        // and request code are checked against the caller's numbers.
        PickerMediaParameter parameter = (PickerMediaParameter) started.intent.getSerializableExtra("parameter");
        assertEquals(min, field(parameter, "min"));
        assertEquals(max, field(parameter, "max"));
        assertEquals(code, field(parameter, "requestCode"));
        return started;
    }

    /**
     * Reads a private int field by name through reflection; getDeclaredField throws
     * NoSuchFieldException if the class declares no such field.
     */
    private static int field(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(object);
    }

    /**
     * Wraps each path in a MediaModel under the extra key data and delivers the list as RESULT_OK
     * to the started request, then idles so the fragment's result handling runs.
     */
    private void pick(IntentForResult started, String... paths) {
        ArrayList<MediaModel> data = new ArrayList<>();
        for (String path : paths) {
            data.add(new MediaModel(path));
        }
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", data));
        TestSupport.idle();
    }

    @Test
    public void puzzleAndWebScreenshotOpenAfterTheAd() {
        // The puzzle and web buttons skip the picker and start their screens as soon as the ad
        // closes.
        assertEquals(PuzzleModelActivity.class.getName(), tapThroughAd(R.id.qib2).getComponent().getClassName());
        assertEquals(WebActivity.class.getName(), tapThroughAd(R.id.qib3).getComponent().getClassName());
    }

    @Test
    public void splicingAndPhotoEditorGoThroughThePicker() throws Exception {
        // Two 40 by 30 pictures in different colours give distinct paths to follow through the
        // results.
        String a = TestSupport.picture("a", 40, 30, Color.RED);
        String b = TestSupport.picture("b", 40, 30, Color.BLUE);

        // The splice button asks for 2 to 50 pictures with request code 1; after both are picked
        // the splice screen receives them in order, b second.
        pick(picker(R.id.qib1, 2, 50, 1), a, b);
        Intent splicing = shadowOf(main).getNextStartedActivity();
        assertEquals(SplicingActivity.class.getName(), splicing.getComponent().getClassName());
        List<MediaModel> pictures = splicing.getParcelableArrayListExtra("Picture");
        assertEquals(b, pictures.get(1).getPath());
        assertEquals(2, pictures.size());

        // The photo editor button asks for exactly one picture with code 4; a cancelled pick must
        // start nothing.
        IntentForResult cancelled = picker(R.id.qib4, 1, 1, 4);
        shadowOf(main).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        TestSupport.idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        // A real pick then passes the single path as the string extra Picture rather than a list.
        pick(picker(R.id.qib4, 1, 1, 4), a);
        Intent ps = shadowOf(main).getNextStartedActivity();
        assertEquals(PsActivity.class.getName(), ps.getComponent().getClassName());
        assertEquals(a, ps.getStringExtra("Picture"));
    }
}

/*
 * Robolectric tests that build MainActivity and check its tab bar, its page pager and the ad views
 * it adds. main() builds and sets up the activity, then idles through TestSupport. tapTab reaches
 * a tab view inside the QMUITabSegment and sends it a down/up touch pair. The class-wide server
 * and the per-test ad setup come from TestSupport. The ad test restarts the ads with other
 * vacation values and toggles the static AdConfig.adDisable, setting it back to false at its end.
 */
package beautiful.desktop.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentPagerAdapter;

import beautiful.desktop.wallpapers.ad.AdActivity;
import beautiful.desktop.wallpapers.ad.AdConfig;
import beautiful.desktop.wallpapers.fragment.DrawFragment;
import beautiful.desktop.wallpapers.fragment.HomeFrament;
import beautiful.desktop.wallpapers.fragment.ImageFrament;
import beautiful.desktop.wallpapers.fragment.SettingFragment;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MainActivity: four tabs over the four pages, the banner and the full-screen video ad. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit runs this once, before any test of the class builds an activity.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestSupport.server();
    }

    @Before
    public void ads() {
        // Each test starts from the working-vacation ad setup; the ad test replaces it inside its
        // own loop.
        TestSupport.adsStarted(AdConfig.VACATION_WORKING);
    }

    /** Taps tab i of the tab bar (its views react to touches, not to clicks). */
    static void tapTab(MainActivity activity, int i) {
        // The segment's child 0 holds one child per tab, so getChildAt(i) is the i-th tab in
        // display order.
        View tab = ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(i);
        long now = SystemClock.uptimeMillis();
        // Touching the centre keeps the point inside the tab whatever size layout gave it.
        float x = tab.getWidth() / 2f;
        float y = tab.getHeight() / 2f;
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the same downTime, and the UP comes 50 ms later at the same point, so
        // together they form one tap.
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.idleFor(500);
    }

    private static MainActivity main() {
        // setup() drives the activity through create, start, resume and visible before the test
        // looks at its views.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        return activity;
    }

    @Test
    public void fourTabsOverTheirPagesChangedOnlyByTabs() {
        MainActivity activity = main();
        QMUITabSegment tabs = activity.findViewById(R.id.tabs);
        QMUIViewPager pager = activity.findViewById(R.id.pager);
        String[] names = {"首页", "拼图", "涂鸦", "我的"};
        Class<?>[] pages = {ImageFrament.class, HomeFrament.class, DrawFragment.class, SettingFragment.class};
        assertEquals(4, tabs.getTabCount());
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], tabs.getTab(i).getText().toString());
            // The adapter's getItem(i) shows which fragment class backs page i, in the same order
            // as the tab names.
            assertSame(pages[i], ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        // Starting from page 0, the order 2, 1, 3, 0 changes the page on every tap, so each check
        // sees a real switch and ends back on the first tab.
        for (int i : new int[]{2, 1, 3, 0}) {
            tapTab(activity, i);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(i, tabs.getSelectedIndex());
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 300, 0);
        // A DOWN on the pager is neither intercepted nor consumed, so a swipe cannot change the
        // page; only the tabs do.
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
    }

    @Test
    public void bannerAlwaysAndFullScreenVideoOnlyWithVacationTwo() {
        // vacation 2 (holiday): banner, popup ad and full-screen video; vacation 1: banner and popup ad only
        int[] vacations = {AdConfig.VACATION_HOLIDAY, AdConfig.VACATION_OFF_WORK};
        // Extra children that each vacation adds to the content view: 2 for holiday (popup and
        // video) and 1 for off-work (popup), so holiday expects 1 + 2 = 3 children at start.
        int[] fullScreenAds = {2, 1};
        for (int i = 0; i < vacations.length; i++) {
            TestSupport.adsStarted(vacations[i]);
            MainActivity activity = main();
            FrameLayout banner = activity.findViewById(R.id.bannerView);
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertEquals(1, banner.getChildCount());
            assertEquals(1 + fullScreenAds[i], content.getChildCount());
            // After 3000 ms the overlays are gone and only the activity's own layout is left in
            // the content view.
            TestSupport.idleFor(3000);
            assertEquals(1, content.getChildCount());
        }

        TestSupport.adsStarted(AdConfig.VACATION_HOLIDAY);
        // adDisable is a static shared by all tests, so it is set back to false below.
        AdConfig.adDisable = true;
        MainActivity activity = main();
        // With ads disabled, the banner holds no ad view and the content view holds only the
        // layout.
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.bannerView)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        AdConfig.adDisable = false;
    }
}

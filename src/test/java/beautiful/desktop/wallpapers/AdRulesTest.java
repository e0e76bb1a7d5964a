/*
 * Runs the ad rules of AdActivity and AdFragment through small subclasses that count their close
 * callbacks, the fragment added to the activity's content. Each test first calls
 * TestSupport.adsStarted with the off-work vacation value, then changes AdConfig and AdActivity
 * fields set through the class, such as adDisable, vacation and AdDelay, and reads onlyOneVideo,
 * curVideoClass and lastShowDialog. Ads and popups finish only as TestSupport.idleFor advances the
 * main looper's clock, so assertions before and after those calls see the ad still running and
 * then closed.
 */
package beautiful.desktop.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import beautiful.desktop.wallpapers.ad.AdActivity;
import beautiful.desktop.wallpapers.ad.AdConfig;
import beautiful.desktop.wallpapers.ad.AdFragment;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    /** A screen of the app gated by ads, counting its callbacks. */
    public static class GatedActivity extends AdActivity {
        /**
         * Number of adCloseCallBack calls, that is, ads that closed into this activity.
         */
        int closed;

        @Override
        protected int getContentViewId() {
            // An existing layout, used only to give the screen a content view.
            return R.layout.privacy_ui;
        }

        @Override
        protected void init() {
        }

        @Override
        protected void adCloseCallBack() {
            closed++;
        }

        /**
         * These wrappers expose the base class's protected banner methods and its popup flag to
         * the tests.
         */
        void twoBanners(ViewGroup top, ViewGroup bottom) {
            showSecondPageAd_TwoBanner(top, bottom);
        }

        void oneBanner(ViewGroup top) {
            showSecondPage_OneBanner(top);
        }

        boolean popupLoading() {
            return isShowDialog;
        }
    }

    public static class GatedFragment extends AdFragment {
        int closed;

        @Override
        protected int getLayoutId() {
            return R.layout.privacy_ui;
        }

        @Override
        protected void fragmentAdClose() {
            closed++;
        }
    }

    /** The app built for the Huawei channel: R.string.channel reads "huawei". */
    public static class HuaweiApp extends App {
        private Resources huawei;

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            if (huawei == null && base != null) {
                // A copy sharing the base's assets, metrics and configuration, made once and
                // cached, so every lookup but the channel string answers as before.
                huawei = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public CharSequence getText(int id) {
                        return id == R.string.channel ? "huawei" : super.getText(id);
                    }
                };
            }
            return huawei;
        }
    }

    private ActivityController<GatedActivity> controller;
    private GatedActivity activity;
    private GatedFragment fragment;

    @Before
    public void setUp() {
        TestSupport.adsStarted(AdConfig.VACATION_OFF_WORK); // as LauncherActivity leaves the ads
        controller = Robolectric.buildActivity(GatedActivity.class).setup();
        activity = controller.get();
        fragment = new GatedFragment();
        // Committed at once so the fragment is attached before any test runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void videoClosesIntoTheRequesterOnlyOnce() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        activity.showVideoAd();
        activity.showVideoAd();
        TestSupport.idle();
        assertEquals("one video covers the screen", views + 1, content.getChildCount());
        assertEquals(0, activity.closed);
        assertFalse(AdActivity.onlyOneVideo);
        TestSupport.idleFor(3000);
        assertEquals(1, activity.closed);
        assertEquals(0, fragment.closed);
        assertTrue(AdActivity.onlyOneVideo);

        // The fragment's own request closes into the fragment, leaving the activity's count at 1.
        fragment.showVideoAd();
        TestSupport.idleFor(3000);
        assertEquals(1, fragment.closed);
        assertEquals(1, activity.closed);
    }

    @Test
    public void adDisableCallsBackAtOnce() {
        // With ads disabled, both callbacks arrive without any idling, and a banner request later
        // loads nothing and leaves lastShowDialog at 0.
        AdConfig.adDisable = true;
        activity.showVideoAd();
        fragment.showVideoAd();
        assertEquals(1, activity.closed);
        assertEquals(1, fragment.closed);
        assertTrue(AdActivity.onlyOneVideo);

        FrameLayout top = new FrameLayout(activity);
        activity.oneBanner(top);
        TestSupport.idleFor(3000);
        assertEquals(0, top.getChildCount());
        assertEquals(0, AdActivity.lastShowDialog);
    }

    @Test
    @Config(application = HuaweiApp.class)
    public void huaweiShowsVideoOnlyOnHolidays() {
        // The overridden channel string makes isHuawei true; outside holidays the video is skipped
        // and both callbacks arrive at once.
        assertTrue(AdConfig.isHuawei());
        activity.showVideoAd();
        fragment.showVideoAd();
        assertEquals(1, activity.closed);
        assertEquals(1, fragment.closed);
        assertTrue(AdActivity.onlyOneVideo);

        // On holidays the video plays: no callback until the looper has idled 3000 ms.
        AdConfig.vacation = AdConfig.VACATION_HOLIDAY;
        activity.showVideoAd();
        assertEquals(1, activity.closed);
        assertFalse(AdActivity.onlyOneVideo);
        TestSupport.idleFor(3000);
        assertEquals(2, activity.closed);
    }

    @Test
    public void popupAndBannersThrottledByAdDelay() {
        FrameLayout top = new FrameLayout(activity);
        FrameLayout bottom = new FrameLayout(activity);
        // The first request fills both banners and starts the popup, which ends within 3000 ms.
        activity.twoBanners(top, bottom);
        TestSupport.idle();
        assertEquals(1, top.getChildCount());
        assertEquals(1, bottom.getChildCount());
        assertTrue(activity.popupLoading());
        TestSupport.idleFor(3000);
        assertFalse(activity.popupLoading());

        // Within AdDelay of the last popup nothing loads.
        top.removeAllViews();
        bottom.removeAllViews();
        activity.twoBanners(top, bottom);
        activity.oneBanner(top);
        TestSupport.idleFor(3000);
        assertEquals(0, top.getChildCount() + bottom.getChildCount());

        // Once AdDelay has passed: on working days no popup and no bottom banner, only the top one.
        AdActivity.AdDelay = 0;
        AdConfig.vacation = AdConfig.VACATION_WORKING;
        activity.twoBanners(top, bottom);
        TestSupport.idle();
        assertEquals(1, top.getChildCount());
        assertEquals(0, bottom.getChildCount());
        assertFalse(activity.popupLoading());
    }
}

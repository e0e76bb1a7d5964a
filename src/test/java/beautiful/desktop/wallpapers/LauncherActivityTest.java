/*
 * Runs LauncherActivity against a local stub API server fed from a temporary JSON file, and checks
 * how the config fetched for an ad app id rewrites AdConfig and AdActivity statics before a splash
 * ad or MainActivity follows. The file holds three keys: the package name with a full config, one
 * with closeAd 1, and one with vacation 1. reset puts the statics back to known values before each
 * test and restore after it, since they are shared between tests. runUntil pumps the main looper
 * in short steps with real sleeps between, so replies from the HTTP threads have time to post
 * back.
 */
package beautiful.desktop.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import beautiful.desktop.wallpapers.activity.LauncherActivity;
import beautiful.desktop.wallpapers.ad.AdActivity;
import beautiful.desktop.wallpapers.ad.AdConfig;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import rxhttp.wrapper.param.RxHttp;
import stubserver.ApiServer;

/** LauncherActivity: the ad config from the server replacement, its retries, the ad SDK, the splash and MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    /**
     * Tail of each obj map: adMode, adDelay, an empty zol and status, filled in that order by
     * String.format.
     */
    private static final String OBJ = "\"adMode\":\"%s\",\"adDelay\":\"%s\",\"zol\":\"\",\"status\":\"%s\"";
    /**
     * Started once for the class; reset reads its base URL before each test.
     */
    private static ApiServer configs;

    @BeforeClass
    public static void servers() throws Exception {
        TestSupport.server();
        File data = File.createTempFile("launcher", ".json");
        data.deleteOnExit();
        // The package-name entry carries every id asserted in the first test, plus adMode 2,
        // adDelay 5 and status 1.
        Files.write(data.toPath(), ("{\"queryConfigByKey\":{"
                + "\"collection.beautiful.desktop.wallpapers\":{\"code\":200,\"closeAd\":0,\"vacation\":0,\"obj\":{"
                + "\"appName\":\"5001\",\"huawei\":\"s1\",\"vivo\":\"v1\",\"xiaomi\":\"d1\",\"oppo\":\"b1\",\"three\":\"f1\","
                + String.format(OBJ, "2", "5", "1") + "}},"
                + "\"app-closed\":{\"code\":200,\"closeAd\":1,\"vacation\":4,\"obj\":{" + String.format(OBJ, "", "1", "1") + "}},"
                + "\"app-review\":{\"code\":200,\"closeAd\":0,\"vacation\":1,\"obj\":{\"vivo\":\"1.5\","
                + String.format(OBJ, "3", "", "0") + "}}}}").getBytes(StandardCharsets.UTF_8));
        configs = ApiServer.start(data.getPath());
    }

    @Before
    public void reset() {
        // Each test starts against the stub server; the retry test points RxHttp at its own
        // failing server instead.
        RxHttp.setBaseUrl(configs.baseUrl());
        AdConfig.setAdAppId("YOUR_AD_APP_ID");
        AdConfig.setSplashCodeId("888953393");
        AdConfig.adDisable = false;
        AdConfig.isShowSplashAd = true;
        AdConfig.vacation = AdConfig.VACATION_OFF_WORK;
        // A one-hour baseline, which the review config leaves unchanged.
        AdActivity.AdDelay = 3600000;
        // Set to 1 and false so the first test can see the launcher change them to 0 and true.
        AdActivity.lastShowDialog = 1L;
        AdActivity.onlyOneVideo = false;
    }

    @After
    public void restore() {
        AdConfig.setAdAppId("YOUR_AD_APP_ID");
        AdConfig.setSplashCodeId("888953393");
        AdConfig.adDisable = false;
        AdActivity.AdDelay = 3600000;
    }

    /**
     * Up to 1000 rounds of 10 ms of looper time plus a 5 ms real sleep; the sleep gives the HTTP
     * threads real time to answer, which advancing the looper clock alone does not.
     */
    private static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            TestSupport.idleFor(10);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(5);
        }
        return false;
    }

    private static LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    private static boolean startedMain(LauncherActivity activity) {
        // Peeks without consuming, so later checks can still see the same start.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void byPackageNameAppliesConfigShowsSplashThenMain() throws Exception {
        // Id 1 matches no key in the file, so the values asserted below can only come from the
        // package-name entry.
        AdConfig.setAdAppId("1");
        LauncherActivity activity = launch();
        // Checked right after setup, before any idling, so these two must change during create.
        assertEquals(0L, AdActivity.lastShowDialog);
        assertTrue(AdActivity.onlyOneVideo);
        FrameLayout splash = activity.findViewById(R.id.splash_container);
        // The remaining checks wait until the splash container has content.
        assertTrue(runUntil(() -> splash.getChildCount() > 0));
        assertEquals("5001", AdConfig.getAdAppId());
        assertEquals("s1", AdConfig.getSplashCodeId());
        assertEquals("v1", AdConfig.getVideoCodeId());
        assertEquals("d1", AdConfig.getDialogCodeId());
        assertEquals("b1", AdConfig.getBannerCodeId());
        assertEquals("f1", AdConfig.getFeedCodeId());
        assertEquals(2, AdConfig.vacation);
        // adDelay 5 becomes 5 * 60 * 1000 = 300000 ms.
        assertEquals(5 * 60 * 1000, AdActivity.AdDelay);
        assertFalse(AdConfig.adDisable);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertTrue(ShadowLog.getLogsForTag("Umeng").stream().anyMatch(l -> l.msg.startsWith("init ")));
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // Three more seconds end the splash; the launcher must then start MainActivity, finish,
        // and leave the container empty.
        TestSupport.idleFor(3000);
        assertTrue(startedMain(activity));
        assertTrue(activity.isFinishing());
        assertEquals(0, splash.getChildCount());
    }

    @Test
    public void byAppIdCloseAdOrReviewedVersionGoStraightToMain() throws Exception {
        // app-closed has closeAd 1 and adDelay 1, expected as vacation 4 and 60000 ms; app-review
        // has vacation 1, adMode 3 and an empty adDelay, expected as vacation 3 with the delay
        // left at 3600000.
        String[] keys = {"app-closed", "app-review"};
        int[] vacations = {4, 3};
        long[] delays = {60 * 1000, 3600000};
        for (int i = 0; i < keys.length; i++) {
            // Called by hand because one test runs two launches.
            reset();
            AdConfig.setAdAppId(keys[i]);
            LauncherActivity activity = launch();
            assertTrue(runUntil(() -> startedMain(activity)));
            assertTrue(AdConfig.adDisable);
            assertEquals(vacations[i], AdConfig.vacation);
            assertEquals(delays[i], AdActivity.AdDelay);
            assertEquals(0, ((FrameLayout) activity.findViewById(R.id.splash_container)).getChildCount());
            assertTrue(activity.isFinishing());
            shadowOf(activity).getNextStartedActivity();
        }
    }

    @Test
    public void keyMissingOnServerThenSdkFailureGoesToMain() throws Exception {
        // An empty id matches no key; the launcher must still reach MainActivity with ads disabled
        // and no splash.
        AdConfig.setAdAppId("");
        LauncherActivity activity = launch();
        assertTrue(runUntil(() -> startedMain(activity)));
        assertTrue(AdConfig.adDisable);
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.splash_container)).getChildCount());
    }

    @Test
    public void failedRequestIsRetriedTwiceThenGoesOn() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back below for the base URL.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            // Every request gets a 500 with no body, as length -1 tells sendResponseHeaders.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            RxHttp.setBaseUrl("http://127.0.0.1:" + failing.getAddress().getPort() + "/m/");
            AdConfig.setAdAppId("1");
            LauncherActivity activity = launch();
            assertTrue(runUntil(() -> startedMain(activity)));
            // Three requests in all: the first plus two retries.
            assertEquals(3, requests.get());
            // A failed fetch leaves the app id as it was set.
            assertEquals("1", AdConfig.getAdAppId());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server bound.
            failing.stop(0);
        }
    }
}

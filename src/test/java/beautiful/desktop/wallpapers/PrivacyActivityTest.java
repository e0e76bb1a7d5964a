/*
 * Tests which page PrivacyActivity loads for type 0 (privacy policy, the first title) and type 1
 * (user agreement, the second title), and which script it runs once a page finishes. open() starts
 * the activity from an AboutActivity through PrivacyActivity.showRule, checks the top bar title
 * and waits for the WebView's last loaded URL. With the shared stub server the URLs point at
 * server pages. When the server holds empty data or cannot be reached, the activity falls back to
 * bundled asset pages. useServer changes the "wallpapers.baseUrl" property and re-initialises
 * RxHttpManager, and restoreServer puts the property back after each test.
 */
package beautiful.desktop.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import beautiful.desktop.wallpapers.activity.AboutActivity;
import beautiful.desktop.wallpapers.activity.PrivacyActivity;
import beautiful.desktop.wallpapers.util.RxHttpManager;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    /**
     * The prefix that server-provided page URLs are expected to start with; the file name for each
     * type is appended in the first test.
     */
    private static final String POLICY_HOST = "http://advert.policy-host.example/m/";

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    @After
    public void restoreServer() throws Exception {
        // useServer changes this system property, so every test ends with it pointing at the
        // shared server again.
        System.setProperty("wallpapers.baseUrl", TestSupport.server().baseUrl());
    }

    /** Opens the page the way the settings screen does and returns the url its WebView was asked to load. */
    private static String open(int type, String title) throws Exception {
        // The host activity exists only so that showRule has a context to start from; its shadow
        // records the intent that showRule sends.
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        PrivacyActivity.showRule(host, type);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        QMUITopBarLayout topBar = activity.findViewById(R.id.topbar);
        assertEquals(title, topBar.getTitleView().getText().toString());
        WebView webView = activity.findViewById(R.id.webView);
        // The URL may be chosen only after a network answer, so the test polls until the WebView
        // has been asked to load something.
        assertTrue(TestSupport.waitUntil(() -> shadowOf(webView).getLastLoadedUrl() != null));
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Points the app at another server, the way it is set up at start. */
    private static void useServer(String baseUrl) {
        System.setProperty("wallpapers.baseUrl", baseUrl);
        // The property is set first and init reads the new base URL afterwards; in the other
        // order, the HTTP layer would keep the old server.
        RxHttpManager.init(RuntimeEnvironment.getApplication());
    }

    /** The asset page behind a file:///android_asset/ url, checked to define the functions the activity calls. */
    private static void assertAssetPage(String url, String name) throws Exception {
        assertEquals("file:///android_asset/" + name, url);
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            // The \A delimiter matches only at the start of input, so the single token returned by
            // next() is the whole file.
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // The activity calls these two functions in the page, so every asset fallback page
            // must define them.
            assertTrue(page.contains("function setCompany("));
            assertTrue(page.contains("function textModify("));
        }
    }

    @Test
    public void serverPagesForPolicyAndUserAgreement() throws Exception {
        assertEquals(POLICY_HOST + "privacy/collection.beautiful.desktop.wallpapers-vivo.html", open(0, "隐私政策"));
        assertEquals(POLICY_HOST + "privacy/collection.beautiful.desktop.wallpapers-vivo-user.html", open(1, "用户协议"));
    }

    @Test
    public void otherCodeLoadsAssetPages() throws Exception {
        // A data file containing only an empty JSON object gives a server that answers but has no
        // page URLs to return.
        File empty = File.createTempFile("api-data", ".json");
        Files.write(empty.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        ApiServer noData = ApiServer.start(empty.getPath());
        try {
            useServer(noData.baseUrl());
            assertAssetPage(open(0, "隐私政策"), "privacy_policy_vivo.html");
            assertAssetPage(open(1, "用户协议"), "user_agreement.html");
        } finally {
            noData.stop();
        }
    }

    @Test
    public void failingServerLoadsAssetPages() throws Exception {
        // Starting and then stopping a server yields a base URL with nothing listening on it, so
        // every request fails.
        ApiServer gone = ApiServer.start();
        String url = gone.baseUrl();
        gone.stop();
        useServer(url);
        assertAssetPage(open(0, "隐私政策"), "privacy_policy_vivo.html");
        assertAssetPage(open(1, "用户协议"), "user_agreement.html");
    }

    @Test
    public void pageFinishedPassesCompanyAndAppName() throws Exception {
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        PrivacyActivity.showRule(host, 0);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // onPageFinished is called directly with the asset URL instead of waiting for a real load,
        // so only the script the client sends is checked.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/privacy_policy_vivo.html");
        // Only the most recently evaluated script is checked here: textModify with the app name.
        assertEquals("textModify('唯美桌面壁纸')", shadowOf(webView).getLastEvaluatedJavascript());
    }
}

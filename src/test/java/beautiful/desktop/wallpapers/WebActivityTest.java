/*
 * Robolectric tests of WebActivity's address field: its six shortcut buttons, and the qib_ksjp
 * button that, once an ad has closed, either shows a hint for an empty field or opens
 * WebScreenshotActivity. setUp resets the ad state and creates a fresh activity for each test, and
 * tearDown destroys it so its EventBus subscription ends with the test. Every click goes through
 * click(), which idles the looper afterwards.
 */
package beautiful.desktop.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import beautiful.desktop.wallpapers.activity.WebActivity;
import beautiful.desktop.wallpapers.activity.WebScreenshotActivity;
import beautiful.desktop.wallpapers.ad.AdActivity;
import beautiful.desktop.wallpapers.ad.AdConfig;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Kept so that tearDown can run the activity through its remaining lifecycle.
     */
    private ActivityController<WebActivity> controller;
    private WebActivity activity;
    private EditText input;

    @Before
    public void setUp() {
        TestSupport.adsStarted(AdConfig.VACATION_OFF_WORK); // as LauncherActivity leaves the ads
        controller = Robolectric.buildActivity(WebActivity.class).setup();
        activity = controller.get();
        input = activity.findViewById(R.id.inputwz);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy(); // off EventBus, so the next test's ad close reaches its own screen
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle(); // lets ButterKnife's debouncing listener take the next click
    }

    @Test
    public void shortcutButtonsAppendWithCursorAtEnd() {
        int[] ids = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6};
        String[] parts = {"http://", "https://", "www.", ".net", ".com", ".cn"};
        input.setText("a");
        String expected = "a";
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            expected += parts[i];
            assertEquals(expected, input.getText().toString());
            assertEquals(expected.length(), input.getSelectionStart());
            assertEquals(expected.length(), input.getSelectionEnd());
        }
    }

    @Test
    public void emptyFieldShowsHintAfterAdAndOpensNothing() {
        click(R.id.qib_ksjp);
        // No hint yet, because the ad runs first.
        assertNull(ShadowToast.getLatestToast());
        // Three seconds is past the ad's close, after which the hint shows.
        TestSupport.idleFor(3000);
        assertEquals("请输入网址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void typedUrlOpensScreenshotScreenAfterAdWhichLoadsIt() {
        click(R.id.tv2);
        input.append("127.0.0.1/page");
        click(R.id.qib_ksjp);
        // Nothing starts while the ad is showing.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        TestSupport.idleFor(3000);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(WebScreenshotActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the intent WebActivity produced, so the screen gets the typed address exactly
        // as it was passed.
        WebScreenshotActivity screen = Robolectric.buildActivity(WebScreenshotActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.wv_web_screenshot);
        assertEquals("https://127.0.0.1/page", shadowOf(web).getLastLoadedUrl());
    }
}

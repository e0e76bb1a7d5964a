/*
 * Robolectric tests of WebScreenshotActivity: loading the url extra, saving the whole page as a
 * JPEG after an ad, the storage-permission dialog, going back through page history, and closing
 * when no url is given. Native graphics and the PageWebView shadow give the capture real pixels to
 * encode and decode. open() builds each screen and records its controller, and tearDown destroys
 * them all so none stays subscribed to EventBus for the next test. assertWholePageSaved moves the
 * clock past the ad and checks the one saved file.
 */
package beautiful.desktop.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import beautiful.desktop.wallpapers.activity.WebScreenshotActivity;
import beautiful.desktop.wallpapers.ad.AdActivity;
import beautiful.desktop.wallpapers.ad.AdConfig;


import com.hjq.permissions.Permission;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * NATIVE graphics mode makes Bitmap, Canvas and Picture draw real pixels, so the saved JPEG can be
 * decoded and its colour checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WebScreenshotActivityTest.PageWebView.class)
public class WebScreenshotActivityTest {
    /** Robolectric's WebView renders nothing: the whole page it "captures" is a 300x1200 red picture. */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        @Implementation
        protected Picture capturePicture() {
            Picture picture = new Picture();
            // 300x1200 sets the size that the saved image must have.
            Canvas canvas = picture.beginRecording(300, 1200);
            canvas.drawColor(Color.RED);
            picture.endRecording();
            return picture;
        }
    }

    private static final String URL = "http://127.0.0.1/a";
    /**
     * Every screen a test opened, so tearDown can destroy each one.
     */
    private final List<ActivityController<WebScreenshotActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.adsStarted(AdConfig.VACATION_OFF_WORK); // as LauncherActivity leaves the ads
    }

    @After
    public void tearDown() {
        for (ActivityController<WebScreenshotActivity> c : opened) {
            c.pause().stop().destroy(); // off EventBus, so the next test's ad close reaches its own screen
        }
    }

    private WebScreenshotActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebScreenshotActivity.class);
        // A null url leaves the extra out altogether, while an empty one puts it in, so the last
        // test covers both cases.
        if (url != null) intent.putExtra("url", url);
        ActivityController<WebScreenshotActivity> controller = Robolectric.buildActivity(WebScreenshotActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void clickText(View root, String text) {
        View view = TestSupport.find(root, text);
        // The text doubles as the failure message, naming the view that was not found.
        assertNotNull(text, view);
        view.performClick();
        // Runs the work the click posted, and lets ButterKnife's listener accept the next click.
        TestSupport.idle();
    }


    private static File[] savedJpgs() {
        File dir = new File(App.getContext().getImgPath());
        // listFiles gives null when the folder doesn't exist, which counts here as nothing saved.
        File[] files = dir.listFiles((d, name) -> name.endsWith(".jpg"));
        return files == null ? new File[0] : files;
    }

    private static void assertWholePageSaved(WebScreenshotActivity activity) throws IOException {
        // The screen stays open until the capture has run.
        assertFalse(activity.isFinishing());
        TestSupport.idleFor(3000); // the video ad closes, then the capture runs
        File[] files = savedJpgs();
        // Exactly one JPEG means exactly one capture was saved.
        assertEquals(1, files.length);
        byte[] jpg = Files.readAllBytes(files[0].toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
        // The full 300x1200 size shows the whole page was saved, not only the visible part.
        assertEquals(300, saved.getWidth());
        assertEquals(1200, saved.getHeight());
        int pixel = saved.getPixel(150, 1100); // red down to the page's end
        // JPEG is lossy, so the pixel is checked within margins rather than as exact red.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50 && Color.blue(pixel) < 50);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withStoragePermissionCapturesWholePageAsJpgAndCloses() throws IOException {
        // Granted before opening, so no dialog should stand in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebScreenshotActivity activity = open(URL);
        // The url extra is loaded unchanged.
        assertEquals(URL, shadowOf((WebView) activity.findViewById(R.id.wv_web_screenshot)).getLastLoadedUrl());
        clickText(activity.getWindow().getDecorView(), "截全图");
        assertWholePageSaved(activity);
    }

    @Test
    public void withoutPermissionDialogAsksThenCaptures() throws IOException {
        WebScreenshotActivity activity = open(URL);
        clickText(activity.getWindow().getDecorView(), "截全图");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        clickText(dialog.getWindow().getDecorView(), "授权");
        // The grant button closes the dialog and leads to a permission request.
        assertFalse(dialog.isShowing());

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request is for MANAGE_EXTERNAL_STORAGE, not the WRITE_EXTERNAL_STORAGE granted in
        // the first test.
        assertEquals(Permission.MANAGE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.MANAGE_EXTERNAL_STORAGE);
        // Robolectric doesn't answer the request by itself, so the grant is recorded and the
        // result delivered by hand, as after a user allows it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.idle();
        assertWholePageSaved(activity);
    }

    @Test
    public void backGoesBackInPageHistoryBeforeClosing() {
        WebScreenshotActivity activity = open(URL);
        WebView web = activity.findViewById(R.id.wv_web_screenshot);
        // a link followed inside the page is loaded once, by the view's own call
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/b"));
        assertEquals("http://127.0.0.1/b", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(URL); // the first page, then a link followed inside it
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/b");
        activity.onBackPressed();
        // With two history entries, back goes back once and keeps the screen open.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // After that goBack there is nothing left to go back to, so back closes the screen and the
        // count stays 1.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noUrlClosesTheScreen() {
        // A missing url and an empty url both close the screen during setup.
        assertTrue(open(null).isFinishing());
        assertTrue(open("").isFinishing());
    }
}

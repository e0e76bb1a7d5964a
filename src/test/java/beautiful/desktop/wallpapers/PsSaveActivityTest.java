package beautiful.desktop.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import beautiful.desktop.wallpapers.activity.PsSaveActivity;
import beautiful.desktop.wallpapers.ad.AdActivity;
import beautiful.desktop.wallpapers.util.ThisUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PsSaveActivityTest {
    /**
     * The permission the save screen asks for; the tests grant exactly this one.
     */
    private static final String STORAGE = Manifest.permission.MANAGE_EXTERNAL_STORAGE;
    private ActivityController<PsSaveActivity> controller;

    @Before
    public void setUp() {
        // AdActivity keeps its state in static fields, which outlive a single test, so each test
        // sets them afresh.
        AdActivity.lastShowDialog = System.currentTimeMillis();
        AdActivity.onlyOneVideo = true;
        AdActivity.curVideoClass = null;
        // The picture the save screen writes: 50 x 40, all green, so the decoded PNG can be
        // compared pixel for pixel with sameAs.
        ThisUtils.saveBitmap = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        ThisUtils.saveBitmap.eraseColor(Color.GREEN);
    }

    @After
    public void tearDown() {
        controller.destroy(); // unsubscribes it from the static EventBus
    }

    private PsSaveActivity start() {
        controller = Robolectric.buildActivity(PsSaveActivity.class).setup();
        return controller.get();
    }

    /** The PNGs in the app's picture folder (each test has its own device storage). */
    private static File[] saved() {
        // Only .png names count, so other files in the folder do not change the expected count of
        // 1.
        return new File(App.getContext().getImgPath()).listFiles((dir, name) -> name.endsWith(".png"));
    }

    @Test
    public void saveAsksPermissionThenWritesPngAndSaysSaved() throws Exception {
        PsSaveActivity save = start();
        save.findViewById(R.id.qtv_save).performClick();
        TestSupport.idle();
        // nothing happens until the storage permission is granted
        assertEquals(STORAGE, shadowOf(save).getLastRequestedPermission().requestedPermissions[0]);
        // Delayed work is let run here to show that, without the grant, nothing is written even
        // after waiting.
        TestSupport.idleFor(3000);
        assertEquals(0, saved().length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Robolectric does not answer the request by itself: the test grants, then delivers the
        // result with the request code the activity used.
        save.onRequestPermissionsResult(shadowOf(save).getLastRequestedPermission().requestCode,
                new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.idleFor(3000);
        // Finishing comes after the write, so waiting for it also covers the toast and the result
        // code.
        assertTrue(TestSupport.waitUntil(save::isFinishing));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        assertEquals(1, saved().length);
        assertTrue(ThisUtils.saveBitmap.sameAs(BitmapFactory.decodeFile(saved()[0].getPath())));
    }

    @Test
    public void shareOpensChooserForTheSavedFileAndSecondTapReusesIt() throws Exception {
        // Granted before start, so sharing never stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // as on a device, the public Pictures folder lies in the external storage directory (FileProvider's external-path)
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        PsSaveActivity save = start();
        save.findViewById(R.id.qtv_share).performClick();
        TestSupport.idleFor(3000);
        // The chooser is started only once the file is written, so the test waits for it.
        assertTrue(TestSupport.waitUntil(() -> shadowOf(save).peekNextStartedActivity() != null));
        Uri uri = sharedUri(shadowOf(save).getNextStartedActivity());
        // Must match the authority of the FileProvider the app declares, or the URI cannot be
        // opened.
        assertEquals("collection.beautiful.desktop.wallpapers.fileprovider", uri.getAuthority());
        assertEquals(1, saved().length);
        // Reading through the content resolver shows that the URI leads to the saved file.
        try (InputStream in = save.getContentResolver().openInputStream(uri)) {
            assertTrue(ThisUtils.saveBitmap.sameAs(BitmapFactory.decodeStream(in)));
        }
        assertFalse(save.isFinishing());

        // second taps: no ad, no new file
        save.findViewById(R.id.qtv_share).performClick();
        assertNull(AdActivity.curVideoClass);
        assertEquals(uri, sharedUri(shadowOf(save).getNextStartedActivity()));
        // After sharing, saving reuses the written file: the screen finishes with RESULT_OK and
        // the count stays at 1.
        save.findViewById(R.id.qtv_save).performClick();
        assertTrue(save.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        assertEquals(1, saved().length);
    }

    private static Uri sharedUri(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Without the read grant, the app that receives the share could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(uri);
        return uri;
    }
}

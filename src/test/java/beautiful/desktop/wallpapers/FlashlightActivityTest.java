/*
 * Checks with Robolectric that FlashlightActivity switches the back camera's torch on a tap, shows
 * the matching on or off picture, turns the torch off when the activity is destroyed, and asks for
 * the camera permission through a dialog when it is missing. setUp registers two shadow cameras
 * before a test builds the activity through start, so the activity sees both when it looks for a
 * flash. assertTorch reads the torch state of both cameras from the shadow camera manager and the
 * drawable resource of the light view, and tearDown finishes any activity still alive.
 */
package beautiful.desktop.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import beautiful.desktop.wallpapers.activity.FlashlightActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FlashlightActivityTest {
    /**
     * Shadow of the application's camera service; setUp adds the cameras to it and torch reads
     * their torch modes back.
     */
    private ShadowCameraManager cameras;
    /**
     * Set only by start, so every test must call start before tearDown runs, or tearDown fails on
     * null.
     */
    private ActivityController<FlashlightActivity> controller;
    private ImageView light;

    /**
     * Builds characteristics for a camera facing the given way that reports a flash, so both test
     * cameras qualify and only their facing tells them apart.
     */
    private static CameraCharacteristics camera(int facing) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(c).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(c).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        return c;
    }

    @Before
    public void setUp() {
        // A front camera with a flash first: the torch must be the back camera's.
        cameras = shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE));
        // Id 0 is added first, so code that took the first camera with a flash would switch the
        // front one and assertTorch would fail on torch("0").
        cameras.addCamera("0", camera(CameraCharacteristics.LENS_FACING_FRONT));
        cameras.addCamera("1", camera(CameraCharacteristics.LENS_FACING_BACK));
    }

    @After
    public void tearDown() {
        // The first test already destroys its activity, so teardown only runs the lifecycle for
        // one still alive.
        if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    private void start() {
        // setup drives the activity through create, start and resume, so its click handling is in
        // place before the view is looked up.
        controller = Robolectric.buildActivity(FlashlightActivity.class).setup();
        light = controller.get().findViewById(R.id.iv_flashlight);
    }

    /**
     * Reads the shadow's torch mode for a camera id, counting a camera never switched as off.
     */
    private boolean torch(String id) {
        try {
            return cameras.getTorchMode(id);
        } catch (NullPointerException never) { // the shadow knows no state before the first switch
            return false;
        }
    }

    /**
     * The back camera must match the expected state, the front camera must stay off in every case,
     * and the drawable must come from the on or off mipmap resource.
     */
    private void assertTorch(boolean on) {
        assertEquals(on, torch("1"));
        assertFalse(torch("0"));
        assertEquals(on ? R.mipmap.ic_flashlight_on : R.mipmap.ic_flashlight_off,
                shadowOf(light.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withCameraPermissionTapsToggleTorchAndLeavingTurnsItOff() {
        // Granted before start, so the first tap switches the torch directly with no dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        start();
        // Three taps trace on, off, on, showing each tap flips the state rather than setting it.
        light.performClick();
        assertTorch(true);
        light.performClick();
        assertTorch(false);
        light.performClick();
        assertTorch(true);
        // Destroying while the torch is on must turn it off.
        controller.pause().stop().destroy();
        assertTorch(false);
    }

    @Test
    public void withoutPermissionDialogAsksAndGrantTurnsTorchOn() {
        start();
        light.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Without the permission the tap only shows the dialog; the torch stays off until the
        // grant path completes.
        assertTorch(false);
        View grant = TestSupport.find(dialog.getWindow().getDecorView(), "授权");
        assertNotNull(grant);
        grant.performClick();
        // Runs the posted work of the click before checking that the dialog has closed.
        TestSupport.idle();
        assertFalse(dialog.isShowing());

        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Robolectric delivers no result for the request, so the test grants the permission and
        // calls onRequestPermissionsResult itself with the request's own code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.idle();
        assertTorch(true);
    }
}

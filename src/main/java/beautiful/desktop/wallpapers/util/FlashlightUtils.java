/*
 * Turns the torch on or off through the camera2 CameraManager and reports the outcome to the
 * listener. The shared instance keeps no state, so each call searches the camera list again.
 */
package beautiful.desktop.wallpapers.util;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import beautiful.desktop.wallpapers.App;

/**
 * Switches the torch of the first back camera that has a flash.
 */
public class FlashlightUtils {

    public interface Listener {
        /**
         * True when the torch was switched, false when there is no flash or the camera refused.
         */
        void onResult(boolean switched);
    }

    private static FlashlightUtils instance;

    public static FlashlightUtils getInstance() {
        if (instance == null) instance = new FlashlightUtils();
        return instance;
    }

    public void onAndOff(boolean open, Listener listener) {
        CameraManager manager = (CameraManager) App.getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            // Cameras are tried in the order the system lists them; the first back-facing one with
            // a flash is switched and the search stops there.
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics c = manager.getCameraCharacteristics(id);
                Integer facing = c.get(CameraCharacteristics.LENS_FACING);
                // Boolean.TRUE.equals and the null check cover characteristics the device does not
                // report.
                if (Boolean.TRUE.equals(c.get(CameraCharacteristics.FLASH_INFO_AVAILABLE))
                        && facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    manager.setTorchMode(id, open);
                    listener.onResult(true);
                    return;
                }
            }
        } catch (Exception e) {
            // An exception from the camera service is printed and falls through to the false
            // result below.
            e.printStackTrace();
        }
        listener.onResult(false);
    }
}

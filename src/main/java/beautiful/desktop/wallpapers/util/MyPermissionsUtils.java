package beautiful.desktop.wallpapers.util;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Asks for permissions and runs the listener once all of them are granted.
 */
public class MyPermissionsUtils {

    public interface HavePermissionListener {
        void havePermission();
    }

    /**
     * A denial shows a toast; a permanent denial also opens the app's settings page, whose return
     * reaches turnSystemPermissionBack() in BaseActivity/BaseFragment (request code 1025).
     */
    public static void requestPermissionsTurn(FragmentActivity activity, HavePermissionListener listener, String... permissions) {
        // The listener runs only when all requested permissions are granted. A partial grant (all
        // false) does not call it, and the refused ones arrive through onDenied.
        XXPermissions.with(activity)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        if (all) {
                            listener.havePermission();
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // never is true once the system will no longer ask. Then the settings page
                        // is the only way to grant it.
                        if (never) {
                            Toast.makeText(activity, "权限被永久拒绝，请在设置中手动授予", Toast.LENGTH_SHORT).show();
                            XXPermissions.startPermissionActivity(activity, denied);
                        } else {
                            Toast.makeText(activity, "获取权限失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}

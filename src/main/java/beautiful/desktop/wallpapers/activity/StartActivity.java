/*
 * Decides where the app goes at launch: it asks PrivacyDialog to show the privacy prompt and, if
 * it does, waits for the user's choice, where accepting opens LauncherActivity and declining just
 * closes.
 */
package beautiful.desktop.wallpapers.activity;

import android.content.Intent;

import beautiful.desktop.wallpapers.R;
import beautiful.desktop.wallpapers.base.BaseActivity;
import beautiful.desktop.wallpapers.view.PrivacyDialog;

public class StartActivity extends BaseActivity {
    @Override
    protected void init() {
        boolean dialogShown = PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                startActivity(new Intent(activity, LauncherActivity.class));
                finish();
            }

            @Override
            public void onNegtiveClick() {
                finish();
            }
        });
        // When showPrivacy reports it showed nothing, LauncherActivity opens at once; every path
        // calls finish so this screen does not stay on the back stack.
        if (!dialogShown) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_start_ui;
    }
}

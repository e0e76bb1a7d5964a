/*
 * Entry screen that forwards to LauncherActivity once the agreement is settled. When showIfNeeded
 * returns true, the listener decides: agreeing opens the launcher, and declining just closes. When
 * it returns false, this screen forwards at once.
 */
package tai.longfig.screenshots.activity;

import android.content.Intent;

import collection.beautiful.desktop.wallpapers.R;

import tai.longfig.screenshots.base.BaseActivity;
import tai.longfig.screenshots.view.AgreementHelper;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initView() {
        boolean agreementIntercepted = AgreementHelper.showIfNeeded(this, new AgreementHelper.Listener() {
            @Override
            public void onAgree() {
                startActivity(new Intent(baseActivity, LauncherActivity.class));
                // finish removes this screen from the back stack, so leaving the launcher does not
                // return here.
                finish();
            }

            @Override
            public void onDisagree() {
                finish();
            }
        });
        if (!agreementIntercepted) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}

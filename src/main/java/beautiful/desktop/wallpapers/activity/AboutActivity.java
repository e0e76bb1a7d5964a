/*
 * Shows the about screen, with a titled top bar whose left button closes the screen and a label
 * giving the app version.
 */
package beautiful.desktop.wallpapers.activity;

import android.widget.TextView;

import beautiful.desktop.wallpapers.BuildConfig;
import beautiful.desktop.wallpapers.R;
import beautiful.desktop.wallpapers.base.BaseActivity;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;


    @Override
    protected int getContentViewId() {
        return R.layout.about_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> finish());
        // Prefixes the build's version name, so a VERSION_NAME of "1.5" is shown as "V1.5".
        version.setText("V" + BuildConfig.VERSION_NAME);
    }
}

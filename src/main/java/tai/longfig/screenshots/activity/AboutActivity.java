/*
 * Shows an about screen with a fixed title and a fixed version label, and closes itself when the
 * view returned by topBar.i is clicked.
 */
package tai.longfig.screenshots.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.longfig.screenshots.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected void setupViews() {
        topBar.setTitle("关于我们");
        View button = topBar.i(R.mipmap.back_white_icon, R.id.topbar_right_btn);
        // The click only finishes this activity, which returns to the previous screen.
        button.setOnClickListener(v -> onBackClicked(v));
        // The version shown is a fixed string, not read from the package.
        version.setText("V1.3");
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.about_ui;
    }

}

/*
 * Shows the settings screen: a personalized-recommendation toggle backed by AdManager2, two
 * PrivacyActivity pages, a feedback screen, a provider text line and a banner ad. initViews reads
 * the stored flag to choose the toggle icon. viewClick flips the flag and the icon together,
 * keeping them in step.
 */
package dazi.lianxi.pwc.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import dazi.lianxi.pwc.activity.FeedbackActivity;
import dazi.lianxi.pwc.activity.PrivacyActivity;
import dazi.lianxi.pwc.ad.AdFragment;
import dazi.lianxi.pwc.ad.AdManager2;

public class SettingFragment extends AdFragment {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    @BindView(R.id.tv_provider)
    TextView tvProvider;
    /**
     * ICP备案
     */
    private String providerText = "粤ICP备00000000号-1";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initViews() {
        // The icon follows the stored flag each time the views are built, so it matches any
        // earlier toggle.
        if (AdManager2.isPersonalizedEnabled()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
        // isEmpty is true for null or empty text; in that case the row is hidden rather than shown
        // blank.
        if (TextUtils.isEmpty(providerText)) {
            tvProvider.setVisibility(View.GONE);
        } else {
            tvProvider.setVisibility(View.VISIBLE);
            tvProvider.setText(providerText);
        }
        showBannerAd(flFeed);
    }

    @OnClick({R.id.qib_user_notice, R.id.qib_advice, R.id.qib_private, R.id.qib_user})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.qib_user_notice:
                // Reads the stored flag, then writes its opposite and shows a toast. The icon is
                // set first, so it already shows the new state.
                if (AdManager2.isPersonalizedEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdManager2.setPersonalizedEnabled(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdManager2.setPersonalizedEnabled(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.qib_user:
                // The user row opens PrivacyActivity with 1 and the privacy row opens it with 0.
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.qib_private:
                PrivacyActivity.start(getContext(), 0);
                break;
            case R.id.qib_advice:
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent);
                break;
        }

    }
}

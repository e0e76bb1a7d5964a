/*
 * Drives the settings screen. initViews sets the personalization icon from AdSettings, shows or
 * hides tvProvider depending on icpRecord, and loads a banner into flFeed. viewClick opens
 * feedback, or opens PrivacyActivity with 0 for the privacy page or 1 for the service terms, or
 * flips the personalization setting.
 */
package tai.longfig.screenshots.fragment;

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

import tai.longfig.screenshots.activity.FeedbackActivity;
import tai.longfig.screenshots.activity.PrivacyActivity;
import tai.longfig.screenshots.ad.AdFragment;
import tai.longfig.screenshots.ad.AdSettings;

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
     * Shown in tvProvider by initViews; an empty or null value hides that view instead.
     */
    private String icpRecord = "粤ICP备2023133403号-14A";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initViews() {
        // The icon is taken from the stored setting whenever the views are set up, so it still
        // matches after the view is rebuilt.
        if (AdSettings.isPersonalized()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }

        // TextUtils.isEmpty treats null and an empty string alike.
        if (TextUtils.isEmpty(icpRecord)) {
            tvProvider.setVisibility(View.GONE);
        } else {
            tvProvider.setVisibility(View.VISIBLE);
            tvProvider.setText(icpRecord);
        }

        showBannerAd(flFeed);

    }

    @OnClick({R.id.qib_advice, R.id.qib_private, R.id.qib_user,
            R.id.qib_user_notice})
    public void viewClick(View view) {
        switch (view.getId()) {
            //反馈建议
            case R.id.qib_advice:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            //隐私协议
            case R.id.qib_private:
                PrivacyActivity.start(getContext(), 0);
                break;
            //服务协议
            case R.id.qib_user:
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.qib_user_notice://个性化推荐开启/关闭
                // Writes the opposite of the current value and swaps the icon and toast to match.
                // For example, true becomes false, with the closed icon and the closed message.
                boolean status = AdSettings.isPersonalized();
                if (status) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSettings.setPersonalized(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSettings.setPersonalized(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}

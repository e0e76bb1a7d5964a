/*
 * Settings screen that reflects and toggles a notice flag stored by TTAdManagerHolder, shows an
 * optional provider line and a feed ad, and opens feedback and rule pages. init sets the notice
 * icon from TTAdManagerHolder.getNoticeState(), so the icon and the stored flag start in step.
 * viewClick then flips both together on each tap. SettingFragment_ViewBinding injects the views
 * and routes all four clickable ids to viewClick.
 */
package beautiful.desktop.wallpapers.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import beautiful.desktop.wallpapers.activity.FeedbackActivity;
import beautiful.desktop.wallpapers.activity.PrivacyActivity;
import beautiful.desktop.wallpapers.ad.AdFragment;
import beautiful.desktop.wallpapers.ad.TTAdManagerHolder;

import butterknife.BindView;
import butterknife.OnClick;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment extends AdFragment {


    /**
     * topBar and flFeed take ids from the imported R class, while the other views use the fully
     * qualified beautiful.desktop.wallpapers.R. The binding class looks them up with the same
     * pairing, so a change here must be mirrored there.
     */
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(beautiful.desktop.wallpapers.R.id.qib_user_notice)
    ImageView qib_user_notice;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(beautiful.desktop.wallpapers.R.id.tv_provider)
    TextView tvProvider;
    // ICP registration text shown at the bottom of the settings page
    private String provider = "粤ICP备12345678号-1";

    @Override
    protected int getLayoutId() {
        return beautiful.desktop.wallpapers.R.layout.fragment_setting_ui;
    }

    @Override
    protected void init() {
        if(TTAdManagerHolder.getNoticeState()){
            qib_user_notice.setImageResource(beautiful.desktop.wallpapers.R.mipmap.icon_set_notice_open);
        }else {
            qib_user_notice.setImageResource(beautiful.desktop.wallpapers.R.mipmap.icon_set_notice_close);
        }
        // A null or empty provider hides the line entirely rather than leaving a blank TextView.
        if(TextUtils.isEmpty(provider)){
            tvProvider.setVisibility(View.GONE);
        }else {
            tvProvider.setVisibility(View.VISIBLE);
            tvProvider.setText(provider);
        }
        // flFeed is the container handed to the inherited feed ad loader.
        showFeedAd(flFeed);
    }


    @OnClick({beautiful.desktop.wallpapers.R.id.qib_advice, beautiful.desktop.wallpapers.R.id.qib_user_notice,beautiful.desktop.wallpapers.R.id.qib_private,beautiful.desktop.wallpapers.R.id.qib_user})
    public void viewClick(View view) {
        switch (view.getId()) {
            case beautiful.desktop.wallpapers.R.id.qib_advice:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case beautiful.desktop.wallpapers.R.id.qib_user_notice:
                // The branch reads the current flag and stores its opposite. For example, with the
                // flag true a tap sets the close icon, stores false and shows a short toast.
                if(TTAdManagerHolder.getNoticeState()){
                    qib_user_notice.setImageResource(beautiful.desktop.wallpapers.R.mipmap.icon_set_notice_close);
                    TTAdManagerHolder.updateNotice(false);
                    Toast.makeText(getActivity(),"个性化推荐已关闭",Toast.LENGTH_SHORT).show();
                }else {
                    qib_user_notice.setImageResource(beautiful.desktop.wallpapers.R.mipmap.icon_set_notice_open);
                    TTAdManagerHolder.updateNotice(true);
                    Toast.makeText(getActivity(),"个性化推荐已开启",Toast.LENGTH_SHORT).show();
                }
                break;
            case beautiful.desktop.wallpapers.R.id.qib_private:
                // Both rule buttons open PrivacyActivity through the same entry point; qib_private
                // passes 0 and qib_user passes 1.
                PrivacyActivity.showRule(getContext(),0);
                break;
            case beautiful.desktop.wallpapers.R.id.qib_user:
                PrivacyActivity.showRule(getContext(),1);
                break;
        }
    }
}

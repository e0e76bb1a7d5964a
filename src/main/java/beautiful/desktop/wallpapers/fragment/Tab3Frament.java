/*
 * Tab whose button plays a video ad and, when the inherited fragmentAdClose hook fires, opens
 * WebActivity. init does no setup of its own.
 */
package beautiful.desktop.wallpapers.fragment;

import android.content.Intent;
import android.widget.ImageView;

import beautiful.desktop.wallpapers.R;
import beautiful.desktop.wallpapers.activity.WebActivity;
import beautiful.desktop.wallpapers.ad.AdFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class Tab3Frament extends AdFragment {


    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void init() {

    }


    // Opens the web screen once the video ad has been closed
    @Override
    protected void fragmentAdClose() {
        // startActivity is posted to qib1's queue so that it runs on the main thread after the ad
        // close callback returns rather than inside it.
        qib1.post(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(mActivity, WebActivity.class));
            }
        });
    }

    @OnClick(R.id.qib1)
    public void onClick() {
        showVideoAd();
    }
}

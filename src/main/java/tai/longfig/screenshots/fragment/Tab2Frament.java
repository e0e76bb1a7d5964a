/*
 * Opens PuzzleModelActivity behind an ad flow. Tapping qib1 calls showAdThenContinue, and when the
 * parent class calls onAdFlowDone, the activity start is posted to qib1's message queue.
 */
package tai.longfig.screenshots.fragment;

import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import tai.longfig.screenshots.activity.PuzzleModelActivity;
import tai.longfig.screenshots.ad.AdFragment;

public class Tab2Frament extends AdFragment {
    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {

    }

    @OnClick(R.id.qib1)
    public void onClick() {
        showAdThenContinue();//广告回调onAdFlowDone，流程结束
    }

    @Override
    protected void onAdFlowDone() {
        // Posting defers the start to the main thread's queue instead of running it inside the ad
        // callback.
        qib1.post(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(mActivity, PuzzleModelActivity.class));
            }
        });
    }
}

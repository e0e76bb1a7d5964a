/*
 * Tab whose single button plays a video ad and then opens PuzzleModelActivity. onClick calls
 * showVideoAd, and the inherited fragmentAdClose hook performs the navigation.
 */
package beautiful.desktop.wallpapers.fragment;

import android.content.Intent;
import android.widget.ImageView;

import beautiful.desktop.wallpapers.R;
import beautiful.desktop.wallpapers.activity.PuzzleModelActivity;
import beautiful.desktop.wallpapers.ad.AdFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class Tab2Frament extends AdFragment {


    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void init() {

    }


    // Opens the puzzle screen once the video ad has been closed
    @Override
    protected void fragmentAdClose() {
        // Posting onto qib1 defers startActivity to a later turn of the main thread, after the ad
        // close callback has returned. qib1 must already be bound when this runs.
        qib1.post(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(mActivity, PuzzleModelActivity.class));
            }
        });
    }

    @OnClick(R.id.qib1)
    public void onClick() {
        showVideoAd();
    }
}

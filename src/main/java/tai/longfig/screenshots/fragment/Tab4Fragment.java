/*
 * Opens PsActivity on one picked picture behind an ad flow. initViews registers pickLauncher, and
 * tapping qib1 calls showAdThenContinue. onAdFlowDone then posts a single-picture picker request
 * to qib1, and the picked result goes straight to PsActivity.
 */
package tai.longfig.screenshots.fragment;

import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;

import tai.longfig.screenshots.activity.PsActivity;
import tai.longfig.screenshots.ad.AdFragment;

public class Tab4Fragment extends AdFragment {
    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;

    private ActivityResultLauncher<PickerMediaParameter> pickLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void initViews() {
        pickLauncher = registerForActivityResult(new PickerMediaContract(),
                result -> {
                    //选完图直接跳转到下一步
                    if (result.isPicked()) {
                        // Only the first picked item's path is passed on; results that are not
                        // picked do nothing.
                        PsActivity.Companion.start(mActivity, result.getResultData().get(0).getPath());
                    }
                });
    }

    @OnClick(R.id.qib1)
    public void onClick() {
        showAdThenContinue();//广告回调onAdFlowDone，流程结束
    }

    @Override
    protected void onAdFlowDone() {
        // Posting defers the picker launch to the main thread's queue instead of running it inside
        // the ad callback.
        qib1.post(new Runnable() {
            @Override
            public void run() {
                // A picture-only request with no min or max set.
                PickerMediaParameter request = new PickerMediaParameter();
                request.picture();
                request.requestCode(1);
                pickLauncher.launch(request);
            }
        });
    }
}

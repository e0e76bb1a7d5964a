/*
 * Runs a home screen whose four buttons each start an ad flow and then, once it ends, open a media
 * picker or an activity. onClick stores the chosen action in pendingAction and calls
 * showAdThenContinue. When the parent class calls onAdFlowDone, dispatchPendingAction is posted to
 * flFeed, acts on the stored value and resets it. Picker results come back through
 * pickMediaLauncher and are routed by the request code that dispatchPendingAction put into the
 * request.
 */
package tai.longfig.screenshots.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;

import tai.longfig.screenshots.activity.PsActivity;
import tai.longfig.screenshots.activity.PsCropActivity;
import tai.longfig.screenshots.activity.PsFilterActivity;
import tai.longfig.screenshots.activity.PsStickerActivity;
import tai.longfig.screenshots.activity.PuzzleModelActivity;
import tai.longfig.screenshots.activity.SplicingActivity;
import tai.longfig.screenshots.activity.WebActivity;
import tai.longfig.screenshots.ad.AdFragment;

public class HomeFrament extends AdFragment {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    /**
     * -1 means nothing is pending; 1 to 4 stand for qib1 to qib4 and are reused as the picker
     * request code.
     */
    private int pendingAction = -1;
    private ActivityResultLauncher<PickerMediaParameter> pickMediaLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("拼图").setTextSize(QMUIDisplayHelper.dp2px(mContext, 20));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered in onAttach, ahead of fragment creation, which registerForActivityResult
        // requires; only picked results are handled.
        pickMediaLauncher = registerForActivityResult(new PickerMediaContract(), result -> {
            if (result.isPicked()) {
                switch (result.getRequestCode()) {
                    case 1://拼图
                        // Code 1 hands over the whole picked list, which its request limited to 2
                        // to 50 pictures.
                        SplicingActivity.starter.start(mActivity, result.getResultData());
                        break;

                    case 2:
                        break;

                    case 3:
                        PsCropActivity.Companion.start(mContext, result.getResultData().get(0).getPath());
                        break;
                    case 4:
                        // Single-image codes pass on only the first picked item's path.
                        PsActivity.Companion.start(mActivity, result.getResultData().get(0).getPath());
                        break;
                    case 5://滤镜
                        PsFilterActivity.Companion.start(mContext, result.getResultData().get(0).getPath());
                        break;
                    case 6://贴纸
                        PsStickerActivity.Companion.start(mContext, result.getResultData().get(0).getPath());
                        break;
                }
            }
        });
    }

    @OnClick({
            R.id.qib1, R.id.qib2, R.id.qib3, R.id.qib4
    })
    public void onClick(View v) {
        // An unknown id leaves pendingAction as it was.
        switch (v.getId()) {
            case R.id.qib1://图片拼接
                pendingAction = 1;
                break;
            case R.id.qib2://ps模特
                pendingAction = 2;
                break;
            case R.id.qib3:
                pendingAction = 3;
                break;
            case R.id.qib4:
                pendingAction = 4;
                break;
            default:
                break;
        }
        // The action waits for onAdFlowDone, so a second tap before then replaces the first
        // choice.
        showAdThenContinue();//广告回调onAdFlowDone，流程结束
    }

    @Override
    protected void onAdFlowDone() {
        // Posting queues the dispatch on the main thread instead of running it inside the ad
        // callback.
        flFeed.post(this::dispatchPendingAction);
    }

    private void dispatchPendingAction() {
        // Because pendingAction is reset at the end of each dispatch, an extra onAdFlowDone does
        // nothing.
        if (pendingAction == -1) {
            return;
        }
        switch (pendingAction) {
            case 1://图片拼接
                // Tagged with code 1 so the result handler sends the 2 to 50 chosen pictures to
                // SplicingActivity.
                PickerMediaParameter request = new PickerMediaParameter();
                request.picture();
                request.min(2);
                request.max(50);
                request.requestCode(pendingAction);
                pickMediaLauncher.launch(request);
                break;
            case 2://ps模特
                startActivity(new Intent(mActivity, PuzzleModelActivity.class));
                break;
            case 3:
                startActivity(new Intent(mActivity, WebActivity.class));
                break;
            case 4:
                // No min or max is set here; code 4 makes the result open PsActivity on the first
                // path.
                PickerMediaParameter request4 = new PickerMediaParameter();
                request4.picture();
                request4.requestCode(pendingAction);
                pickMediaLauncher.launch(request4);
                break;
        }
        // Reset after each dispatch so one tap triggers its action at most once.
        pendingAction = -1;
    }

}

/*
 * Fragment counterpart of AdActivity: it gates rewarded video the same way but reports through
 * fragmentAdClose, and it shares AdActivity.curVideoClass, so close events go to whichever
 * activity or fragment class asked for the video. Ads are requested through AdManager bound to the
 * host activity. Feed ads are filtered by vacation mode and channel, and there is no popup or
 * banner throttling here. EventBus registration spans onCreate to onDestroy.
 */
package beautiful.desktop.wallpapers.ad;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import beautiful.desktop.wallpapers.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the bus drops the fragment when it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void showVideoAd() {
        if (AdConfig.adDisable){
            //广告已禁用，直接回调
            fragmentAdClose();
            return;
        }
        // Writing the activity's static field lets the matching adClose, here or in an activity,
        // pick up the close event.
        AdActivity.curVideoClass = getClass().getName();
        //法定节假日所有渠道显示广告，其他时间华为渠道不显示，其他渠道显示
        if (AdConfig.vacation == AdConfig.VACATION_HOLIDAY) {
            // requireActivity throws IllegalStateException if the fragment is not attached.
            AdManager.getInstance().setActivity(requireActivity()).showVideoAdOnce();
        } else {
            if (AdConfig.isHuawei()) {
                //华为渠道不展示激励视频，直接回调
                fragmentAdClose();
            } else {
                //其他渠道每次点击显示广告
                AdManager.getInstance().setActivity(requireActivity()).showVideoAdOnce();
            }
        }
    }

    /**
     * Empty hook that subclasses override to continue after a video closes or is skipped.
     */
    protected void fragmentAdClose() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event) {
        // The match is by class name, and clearing the field stops repeat callbacks.
        if (getClass().getName().equals(AdActivity.curVideoClass)) {
            AdActivity.curVideoClass = null;
            fragmentAdClose();
        }
    }

    private boolean isShowDialog = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent event) {
        if (isShowDialog){
            isShowDialog = false;
        }
    }

    /**
     * 信息流广告(普通模式)
     */
    protected void showFeedAd(ViewGroup feedLayout) {
        //工作日不展示信息流，华为渠道在周末也不展示
        if (AdConfig.vacation == AdConfig.VACATION_WORKING) {
            return;
        }
        // Example: Huawei in mode 5 still gets the feed ad; only working days, Huawei in mode 4,
        // or adDisable stop it.
        if (AdConfig.isHuawei() && AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOPOPAD) {
            return;
        }

        if (AdConfig.adDisable){
            return;
        }

        AdManager.getInstance().setActivity(requireActivity()).loadExpressAd(feedLayout);
    }

    public void showToast(String msg) {
        // Uses the host activity as context, so the fragment must be attached.
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}

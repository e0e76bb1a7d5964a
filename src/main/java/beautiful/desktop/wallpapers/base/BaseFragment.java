/*
 * Base for the app's fragments: onCreateView inflates the subclass layout, binds it with
 * ButterKnife and calls init before returning the view, and onViewCreated runs initKotlinWidget
 * once per fragment instance. Like the activity base, it forwards permission-settings results to
 * turnSystemPermissionBack, unregisters EventBus in onDestroy when registered, and shows loading
 * and timed tip dialogs built on the host activity.
 */
package beautiful.desktop.wallpapers.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    /**
     * Captured in onCreateView; the dialog builders call getActivity() directly instead.
     */
    protected FragmentActivity mActivity;
    public Context mContext;

    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    /**
     * Lives as long as the instance, so initKotlinWidget runs only for the first view.
     */
    private boolean isFirst = true;//是否为首次执行

    @Override
    protected View onCreateView() {
        mActivity = getActivity();
        mContext = getContext();

        // Inflated with no parent, so the root's layout attributes have no container to apply
        // them.
        View rootView = LayoutInflater.from(mActivity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);
        // init runs with the ButterKnife views bound, but before onViewCreated and
        // initKotlinWidget.
        init();
        return rootView;
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        // Only the first onViewCreated of this instance calls the hook; later recreated views do
        // not.
        if (isFirst) {
            initKotlinWidget();
            isFirst = false;
        }
    }


    //布局ID
    protected abstract int getLayoutId();

    //初始化
    protected void init() {
    }

    //Kotlin的View获取
    protected void initKotlinWidget() {
    }

    /**
     * 请求码1025返回时执行
     */
    protected void turnSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the XXPermissions request code triggers the hook.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }


    protected void registerEventBus() {
        // The isRegistered check lets this be called more than once without a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // EventBus is detached before super.onDestroy; held dialogs are cancelled and cleared
        // afterwards.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }


    //** 下面为提示方法 **\\

    //显示加载框
    protected void showLoading(String tip) {
        hideLoading();
        loadingDialog = null;
        // The builder uses the host activity, so the fragment must be attached when this is
        // called.
        loadingDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tip)
                .create();
        loadingDialog.show();
    }

    //显示加载框，取消cancelable
    protected void showLoadingC(String tip) {
        hideLoading();
        loadingDialog = null;
        // create(false) builds a dialog that back presses and outside taps cannot cancel.
        loadingDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tip)
                .create(false);
        loadingDialog.show();
    }

    //关闭加载框
    public void hideLoading() {
        // Dismisses but keeps the reference, which showLoading replaces and onDestroy cancels.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    //显示失败提示
    public void showErrorTip(View view, String tip) {
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(tip)
                .create();
        tipDialog.show();
        // Reuses the activity's tip duration; each timer closes its own tip.
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), BaseActivity.TIP_DURATION);
    }

    //显示成功提示
    protected void showSuccessTip(View view, String tip) {
        // Closed after BaseActivity.TIP_DURATION ms by a timer posted on the given view.
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(tip)
                .create();
        tipDialog.show();
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), BaseActivity.TIP_DURATION);
    }

    //显示普通提示
    protected void showNormalTip(View view, String tip) {
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(tip)
                .create();
        tipDialog.show();
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), BaseActivity.TIP_DURATION);
    }

    private void dismissTip(QMUITipDialog dialog) {
        // Ignores tips that are already closed, e.g. cancelled in onDestroy before the timer
        // fires.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

}

/*
 * Base for the app's activities: onCreate sets the status bar text mode, plays the enter
 * animation, inflates the subclass layout, binds views with ButterKnife and then calls init. It
 * also routes permission-settings results to turnSystemPermissionBack, offers opt-in EventBus
 * registration that onDestroy undoes, and shows loading and timed tip dialogs. The loading dialog
 * and the latest tip are held in fields so onDestroy can cancel them.
 */
package beautiful.desktop.wallpapers.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import beautiful.desktop.wallpapers.R;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {

    /**
     * Kept so hideLoading and onDestroy can close it; replaced on each showLoading call.
     */
    private QMUITipDialog loadingDialog;
    /**
     * Holds only the most recent tip; older tips are closed by their own timers.
     */
    private QMUITipDialog tipDialog;
    /**
     * Both are set to this in onCreate and are null before it.
     */
    public Context mContext;
    public BaseActivity activity;
    public static final int TIP_DURATION = 1000;//tip显示时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Done before setContentView; subclasses override isStatusTextBlack to get light status
        // bar text.
        if (isStatusTextBlack()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }

        mContext = this;
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // The hook runs before the layout is set, for subclass work that must come before
        // setContentView.
        setContentViewBefore();
        setContentView(getContentViewId());
        // Binding needs the content view in place, and init runs afterwards so the bound views are
        // ready for it.
        ButterKnife.bind(this);
        init();
    }


    /**
     * 状态栏文字是否为黑色，默认黑色
     */
    protected boolean isStatusTextBlack() {
        return true;
    }

    /**
     * 在setContentView之前执行
     */
    protected void setContentViewBefore() {
    }

    /**
     * 返回布局
     */
    protected abstract int getContentViewId();

    /**
     * 初始化控件等
     */
    protected abstract void init();

    /**
     * 请求码1025返回时执行
     */
    protected void turnSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the XXPermissions request code triggers the hook; other results are left to
        // subclasses.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }

    /**
     * 注册EventBus
     */
    protected void registerEventBus() {
        // The isRegistered check makes repeated calls harmless, since EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity;
        // any dialogs still held are cancelled afterwards.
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

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the back animations replace the default exit transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }


    //** 下面为提示方法 **\\

    //显示加载框
    protected void showLoading(String tip) {
        // A loading dialog already showing is dismissed before the reference is replaced.
        hideLoading();
        loadingDialog = null;
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tip)
                .create();
        loadingDialog.show();
    }

    //显示加载框，取消cancelable
    protected void showLoadingC(String tip) {
        hideLoading();
        loadingDialog = null;
        // create(false) builds a dialog that is not cancelable, so back presses and outside taps
        // do not close it.
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tip)
                .create(false);
        loadingDialog.show();
    }

    //关闭加载框
    public void hideLoading() {
        // Dismisses without clearing the field; does nothing when no loading dialog was ever
        // shown.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    //显示失败提示
    public void showErrorTip(View view, String tip) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(tip)
                .create();
        tipDialog.show();
        // The view is used only as a handler to dismiss this tip after TIP_DURATION ms; each timer
        // closes its own tip, even when a newer tip has replaced the field.
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), TIP_DURATION);
    }

    //显示成功提示
    protected void showSuccessTip(View view, String tip) {
        // Same timing as showErrorTip, with the success icon.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(tip)
                .create();
        tipDialog.show();
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), TIP_DURATION);
    }

    //显示普通提示
    protected void showNormalTip(View view, String tip) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(tip)
                .create();
        tipDialog.show();
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), TIP_DURATION);
    }

    //显示无图标提示
    protected void showNoIconTip(View view, String tip) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING)
                .setTipWord(tip)
                .create();
        tipDialog.show();
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), TIP_DURATION);
    }

    private void dismissTip(QMUITipDialog dialog) {
        // Skips tips that are already closed, e.g. cancelled by onDestroy before the timer fires.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }


}

/*
 * Fills SettingFragment's bound fields from the inflated view and sends clicks on the notice,
 * advice, privacy and user rows to viewClick. Each clicked view is kept so unbind can detach its
 * listener. Utils lookups throw, using the given description, if an id is missing or a view has
 * the wrong type. qib_user_notice is the only view that is both a field and a click target.
 */
package dazi.lianxi.pwc.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; once null, later unbind calls return at once.
     */
    private SettingFragment target;

    /**
     * These fields hold the notice, advice, privacy and user rows, so unbind can remove their
     * listeners.
     */
    private View qibUserNoticeClickView;

    private View qibAdviceClickView;

    private View qibPrivateClickView;

    private View qibUserClickView;

    /**
     * All four click listeners pass the clicked view to viewClick, which switches on its id, so
     * one method serves every row.
     */
    @UiThread
    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        this.target = target;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        // qib_user_notice is both a bound field and a click target. It is looked up once with
        // findRequiredView, then cast to ImageView with castView.
        View qibUserNotice = Utils.findRequiredView(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
        target.qib_user_notice = Utils.castView(qibUserNotice, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
        this.qibUserNoticeClickView = qibUserNotice;
        // The debouncing listener drops a repeat click that arrives before the main thread
        // re-enables clicks, so one quick double tap toggles the flag only once.
        qibUserNotice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        // flFeed and tvProvider are lookups only; they get no listener, so unbind just nulls them.
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.tvProvider = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'tvProvider'", TextView.class);
        // qib_advice is only a click target and is not stored on the fragment.
        View qibAdvice = Utils.findRequiredView(source, R.id.qib_advice, "method 'viewClick'");
        this.qibAdviceClickView = qibAdvice;
        qibAdvice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        View qibPrivate = Utils.findRequiredView(source, R.id.qib_private, "method 'viewClick'");
        this.qibPrivateClickView = qibPrivate;
        qibPrivate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        View qibUser = Utils.findRequiredView(source, R.id.qib_user, "method 'viewClick'");
        this.qibUserClickView = qibUser;
        qibUser.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        SettingFragment target = this.target;
        // A second call returns here without touching the cleared fields.
        if (target == null) return;
        this.target = null;
        target.topBar = null;
        target.qib_user_notice = null;
        target.flFeed = null;
        target.tvProvider = null;
        // Each of the four listeners set in the constructor is removed before its reference is
        // nulled.
        this.qibUserNoticeClickView.setOnClickListener(null);
        this.qibUserNoticeClickView = null;
        this.qibAdviceClickView.setOnClickListener(null);
        this.qibAdviceClickView = null;
        this.qibPrivateClickView.setOnClickListener(null);
        this.qibPrivateClickView = null;
        this.qibUserClickView.setOnClickListener(null);
        this.qibUserClickView = null;
    }
}

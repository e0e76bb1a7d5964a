package dazi.lianxi.pwc.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds SettingFragment's fields and routes the four setting rows to viewClick.
 */
public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;

    /**
     * The fields view to view4 hold the notice, advice, privacy and user rows, in that order, so
     * unbind can remove their listeners.
     */
    private View view;

    private View view2;

    private View view3;

    private View view4;

    @UiThread
    public SettingFragment_ViewBinding(SettingFragment target, View view) {
        this.target = target;
        target.topBar = c.c(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        // qib_user_notice is both a bound field and a click target. It is looked up once with c.b,
        // then cast to ImageView with c.a.
        View view2 = c.b(view, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
        target.qib_user_notice = c.a(view2, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
        this.view = view2;
        view2.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.viewClick(view);
            }
        });
        target.flFeed = c.c(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.tvProvider = c.c(view, R.id.tv_provider, "field 'tvProvider'", TextView.class);
        View view3 = c.b(view, R.id.qib_advice, "method 'viewClick'");
        this.view2 = view3;
        view3.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.viewClick(view);
            }
        });
        View view4 = c.b(view, R.id.qib_private, "method 'viewClick'");
        this.view3 = view4;
        view4.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.viewClick(view);
            }
        });
        View view5 = c.b(view, R.id.qib_user, "method 'viewClick'");
        this.view4 = view5;
        view5.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.viewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        SettingFragment target = this.target;
        // A repeated unbind returns early, because the target is nulled on the first pass.
        if (target == null) return;
        this.target = null;
        target.topBar = null;
        target.qib_user_notice = null;
        target.flFeed = null;
        target.tvProvider = null;
        // All four listeners are removed so clicks after unbind cannot reach a fragment whose
        // fields are null.
        this.view.setOnClickListener(null);
        this.view = null;
        this.view2.setOnClickListener(null);
        this.view2 = null;
        this.view3.setOnClickListener(null);
        this.view3 = null;
        this.view4.setOnClickListener(null);
        this.view4 = null;
    }
}

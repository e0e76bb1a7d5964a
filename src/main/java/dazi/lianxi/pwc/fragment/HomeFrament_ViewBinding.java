package dazi.lianxi.pwc.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import collection.beautiful.desktop.wallpapers.R;

import com.youth.banner.Banner;

/**
 * Binds HomeFrament's views and routes both "more" buttons to OnClick. unbind undoes this and
 * clears the fields.
 */
public class HomeFrament_ViewBinding implements Unbinder {
    private HomeFrament target;

    /**
     * This holds the more1 view so unbind can detach its listener; view2 does the same for more2.
     */
    private View view;

    private View view2;

    @UiThread
    public HomeFrament_ViewBinding(HomeFrament target, View view) {
        this.target = target;
        target.rv1 = c.c(view, R.id.rv1, "field 'rv1'", RecyclerView.class);
        target.banner = c.c(view, R.id.banner, "field 'banner'", Banner.class);
        target.rv2 = c.c(view, R.id.rv2, "field 'rv2'", RecyclerView.class);
        target.rv3 = c.c(view, R.id.rv3, "field 'rv3'", RecyclerView.class);
        target.flFeed = c.c(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        View view2 = c.b(view, R.id.more1, "method 'OnClick'");
        this.view = view2;
        view2.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.OnClick(view);
            }
        });
        View view3 = c.b(view, R.id.more2, "method 'OnClick'");
        this.view2 = view3;
        view3.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.OnClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFrament target = this.target;
        // A second unbind call returns here, because the target was cleared on the first call.
        if (target == null) return;
        this.target = null;
        target.rv1 = null;
        target.banner = null;
        target.rv2 = null;
        target.rv3 = null;
        target.flFeed = null;
        // The listeners are cleared so the button views stop calling into the detached fragment.
        this.view.setOnClickListener(null);
        this.view = null;
        this.view2.setOnClickListener(null);
        this.view2 = null;
    }
}

/*
 * Wires HomeFrament to its inflated layout the way ButterKnife bindings do. The constructor looks
 * up the top bar, the feed container and four buttons in the given root view, and routes each
 * button's clicks to target.onClick. unbind reverses this, clearing the fragment's view fields and
 * the listeners, and may run only once.
 */
package beautiful.desktop.wallpapers.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HomeFrament_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; null marks the bindings as cleared.
     */
    private HomeFrament target;
    /**
     * Each button view is kept so unbind can detach its listener later.
     */
    private View qib1View;
    private View qib2View;
    private View qib3View;
    private View qib4View;

    public HomeFrament_ViewBinding(HomeFrament target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        view = Utils.findRequiredView(source, beautiful.desktop.wallpapers.R.id.qib1, "method 'onClick'");
        this.qib1View = view;
        // DebouncingOnClickListener ignores clicks that arrive before the next frame after an
        // accepted one, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, beautiful.desktop.wallpapers.R.id.qib2, "method 'onClick'");
        this.qib2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, beautiful.desktop.wallpapers.R.id.qib3, "method 'onClick'");
        this.qib3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, beautiful.desktop.wallpapers.R.id.qib4, "method 'onClick'");
        this.qib4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    public void unbind() {
        HomeFrament target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.flFeed = null;

        // Removing the listeners drops the anonymous classes, which held the fragment through the
        // captured target.
        this.qib1View.setOnClickListener(null);
        this.qib1View = null;
        this.qib2View.setOnClickListener(null);
        this.qib2View = null;
        this.qib3View.setOnClickListener(null);
        this.qib3View = null;
        this.qib4View.setOnClickListener(null);
        this.qib4View = null;

    }

}

/*
 * Connects ImageFrament to its inflated layout. The constructor resolves the top bar, the image
 * grid and the feed container into the fragment's fields, and gives the four shortcut buttons and
 * the "more" link debounced listeners that call target.onClick. The five clickable views are kept
 * so unbind can detach them. unbind also nulls the fragment's view fields and refuses a second
 * call.
 */
package beautiful.desktop.wallpapers.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ImageFrament_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; the null check in unbind relies on this.
     */
    private ImageFrament target;
    private View qib1View;
    private View qib2View;
    private View qib3View;
    private View qib4View;
    /**
     * The "more" link. Its clicks reach the same onClick as the buttons, which tells them apart by
     * view id.
     */
    private View qtvMoreView;

    public ImageFrament_ViewBinding(ImageFrament target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted description if the layout lacks the id or
        // holds a different view type.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        // rv1 is resolved through the app's own R class, while topBar and flFeed use the imported
        // one; every id used here must exist in the inflated layout.
        target.rv1 = Utils.findRequiredViewAsType(source, beautiful.desktop.wallpapers.R.id.rv1, "field 'rv1'", RecyclerView.class);
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        view = Utils.findRequiredView(source, beautiful.desktop.wallpapers.R.id.qib1, "method 'onClick'");
        this.qib1View = view;
        // ButterKnife keeps the debounce flag in a static field, so an accepted tap on any bound
        // view blocks taps on all of them until the next frame.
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
        view = Utils.findRequiredView(source, beautiful.desktop.wallpapers.R.id.qtv_more, "method 'onClick'");
        this.qtvMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    public void unbind() {
        ImageFrament target = this.target;
        // Guards against a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the rest of the work, so a reentrant call fails the check
        // above.
        this.target = null;

        // Nulling the view fields lets the fragment outlive its view without keeping it reachable.
        target.topBar = null;
        target.rv1 = null;
        target.flFeed = null;

        // Listeners are detached before the references are dropped, because each listener held the
        // fragment through the captured target.
        this.qib1View.setOnClickListener(null);
        this.qib1View = null;
        this.qib2View.setOnClickListener(null);
        this.qib2View = null;
        this.qib3View.setOnClickListener(null);
        this.qib3View = null;
        this.qib4View.setOnClickListener(null);
        this.qib4View = null;
        this.qtvMoreView.setOnClickListener(null);
        this.qtvMoreView = null;
    }

}

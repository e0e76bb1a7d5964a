/*
 * Copies HomeFrament's views out of the inflated source into its fields and attaches click
 * listeners to the two "more" buttons. Lookups go through Butter Knife's Utils, which throw if an
 * id is missing, using the given string in the error message. The layout must therefore contain
 * all seven ids used here.
 */
package dazi.lianxi.pwc.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import collection.beautiful.desktop.wallpapers.R;

import com.youth.banner.Banner;

/**
 * Binds HomeFrament's views and routes both "more" buttons to onMoreClick. unbind undoes this and
 * clears the fields.
 */
public class HomeFrament_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; unbind's early return relies on this.
     */
    private HomeFrament target;

    /**
     * more1View holds the more1 view so unbind can detach its listener; more2View does the same
     * for more2.
     */
    private View more1View;

    private View more2View;

    @UiThread
    public HomeFrament_ViewBinding(HomeFrament target, View source) {
        this.target = target;
        // findRequiredViewAsType also checks the view's class, so it fails if rv1 is not a
        // RecyclerView.
        target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
        target.rv3 = Utils.findRequiredViewAsType(source, R.id.rv3, "field 'rv3'", RecyclerView.class);
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        View more1 = Utils.findRequiredView(source, R.id.more1, "method 'onMoreClick'");
        this.more1View = more1;
        // DebouncingOnClickListener ignores further clicks until the main thread runs its
        // re-enable step, so a fast double tap calls onMoreClick once.
        more1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMoreClick(view);
            }
        });
        View more2 = Utils.findRequiredView(source, R.id.more2, "method 'onMoreClick'");
        this.more2View = more2;
        more2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMoreClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFrament target = this.target;
        // A second call returns here, so unbind may run more than once.
        if (target == null) return;
        this.target = null;
        target.rv1 = null;
        target.banner = null;
        target.rv2 = null;
        target.rv3 = null;
        target.flFeed = null;
        // Each listener is removed before its reference is dropped, so the button no longer calls
        // back into the fragment.
        this.more1View.setOnClickListener(null);
        this.more1View = null;
        this.more2View.setOnClickListener(null);
        this.more2View = null;
    }
}

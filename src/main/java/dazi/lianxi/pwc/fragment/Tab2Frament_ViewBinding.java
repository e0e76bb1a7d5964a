/*
 * Assigns Tab2Frament's banner, its two lists and its feed container from the inflated view, and
 * unbind clears them again. No listeners are set here; the fragment attaches its list listeners in
 * its own code. A missing or wrongly typed view makes the Utils lookups throw with the given field
 * description.
 */
package dazi.lianxi.pwc.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import collection.beautiful.desktop.wallpapers.R;

import com.youth.banner.Banner;

public class Tab2Frament_ViewBinding implements Unbinder {
    private Tab2Frament target;

    @UiThread
    public Tab2Frament_ViewBinding(Tab2Frament frament, View view) {
        this.target = frament;
        frament.banner = Utils.findRequiredViewAsType(view, R.id.banner, "field 'banner'", Banner.class);
        frament.rv2 = Utils.findRequiredViewAsType(view, R.id.rv2, "field 'rv2'", RecyclerView.class);
        frament.rv3 = Utils.findRequiredViewAsType(view, R.id.rv3, "field 'rv3'", RecyclerView.class);
        frament.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        Tab2Frament frament = this.target;
        // Returns early when already unbound, so repeated calls are harmless.
        if (frament == null) return;
        this.target = null;
        frament.banner = null;
        frament.rv2 = null;
        frament.rv3 = null;
        frament.flFeed = null;
    }
}

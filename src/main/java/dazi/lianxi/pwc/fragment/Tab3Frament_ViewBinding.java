/*
 * Assigns Tab3Frament's tab list, banner, grid and "more" button from the inflated view and clears
 * them in unbind. The "more" button gets no listener here, because Tab3Frament sets one in
 * initViews, so unbind only nulls the field.
 */
package dazi.lianxi.pwc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import collection.beautiful.desktop.wallpapers.R;

import com.youth.banner.Banner;

public class Tab3Frament_ViewBinding implements Unbinder {
    private Tab3Frament target;

    @UiThread
    public Tab3Frament_ViewBinding(Tab3Frament frament, View view) {
        this.target = frament;
        frament.rv1 = Utils.findRequiredViewAsType(view, R.id.rv1, "field 'rv1'", RecyclerView.class);
        frament.banner = Utils.findRequiredViewAsType(view, R.id.banner, "field 'banner'", Banner.class);
        frament.rv2 = Utils.findRequiredViewAsType(view, R.id.rv2, "field 'rv2'", RecyclerView.class);
        frament.more_btn = Utils.findRequiredViewAsType(view, R.id.more_btn, "field 'more_btn'", TextView.class);
    }

    @Override
    public void unbind() {
        Tab3Frament frament = this.target;
        // Returns early when already unbound, so repeated calls are harmless.
        if (frament == null) return;
        this.target = null;
        frament.rv1 = null;
        frament.banner = null;
        frament.rv2 = null;
        frament.more_btn = null;
    }
}

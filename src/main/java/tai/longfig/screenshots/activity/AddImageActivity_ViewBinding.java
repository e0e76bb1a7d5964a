/*
 * Connects AddImageActivity's topbar, bannerView and list fields to the views with those ids in
 * the source view, and nulls them on unbind.
 */
package tai.longfig.screenshots.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AddImageActivity_ViewBinding implements Unbinder {
    private AddImageActivity target;

    @UiThread
    public AddImageActivity_ViewBinding(AddImageActivity target, View source) {
        this.target = target;
        // Each lookup fails at bind time, naming the quoted field, if the id is absent or the view
        // is not of the stated class.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddImageActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.bannerView = null;
        target.list = null;
    }
}

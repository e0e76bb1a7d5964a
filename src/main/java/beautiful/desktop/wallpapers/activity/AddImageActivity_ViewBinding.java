/*
 * Binds AddImageActivity's top bar, banner container and list by id from the source view, which is
 * the decor view by default; the banner id comes from the picker library's R. A missing or wrongly
 * typed view makes binding throw, and unbind clears all three fields, throwing
 * IllegalStateException if they were already cleared.
 */
package beautiful.desktop.wallpapers.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import beautiful.desktop.wallpapers.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AddImageActivity_ViewBinding implements Unbinder {
  private AddImageActivity target;

  public AddImageActivity_ViewBinding(AddImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddImageActivity_ViewBinding(AddImageActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, com.quexin.pickmedialib.R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.bannerView = null;
    target.list = null;
  }
}

/*
 * Attaches Tab4Fragment's three view fields and a debounced qib1 click listener that calls
 * onClick, and detaches them in unbind. The binding holds the fragment and the click view until
 * unbind runs.
 */
package beautiful.desktop.wallpapers.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import beautiful.desktop.wallpapers.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class Tab4Fragment_ViewBinding implements Unbinder {
  private Tab4Fragment target;

  private View qib1ClickView;

  @UiThread
  public Tab4Fragment_ViewBinding(final Tab4Fragment target, View source) {
    this.target = target;

    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.qib1, "field 'qib1' and method 'onClick'");
    // castView throws, naming the field, if qib1 is not a QMUIAlphaImageButton, and it does so
    // before any listener is attached.
    target.qib1 = Utils.castView(view, R.id.qib1, "field 'qib1'", QMUIAlphaImageButton.class);
    qib1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Tab4Fragment target = this.target;
    // Calling unbind twice throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1 = null;
    target.iv2 = null;
    target.qib1 = null;

    // Clearing the listener releases the anonymous class that captured the fragment.
    qib1ClickView.setOnClickListener(null);
    qib1ClickView = null;
  }
}

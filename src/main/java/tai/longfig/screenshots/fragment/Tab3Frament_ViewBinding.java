/*
 * Ties Tab3Frament's qib1, iv1 and iv2 fields to its layout and routes qib1 taps, through a
 * DebouncingOnClickListener, to the no-argument onClick; unbind releases them once.
 */
package tai.longfig.screenshots.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class Tab3Frament_ViewBinding implements Unbinder {
  private Tab3Frament target;
  private View qib1View;

  @UiThread
  public Tab3Frament_ViewBinding(Tab3Frament target, View source) {
    this.target = target;
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    View view;
    // qib1 is both a field and a click target, so one lookup feeds both; castView checks that it
    // is a QMUIAlphaImageButton.
    view = Utils.findRequiredView(source, R.id.qib1, "field 'qib1' and method 'onClick'");
    target.qib1 = Utils.castView(view, R.id.qib1, "field 'qib1'", QMUIAlphaImageButton.class);
    this.qib1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, since onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    Tab3Frament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind throws above instead of touching released views.
    this.target = null;

    target.iv1 = null;
    target.iv2 = null;
    target.qib1 = null;

    this.qib1View.setOnClickListener(null);
    this.qib1View = null;
  }
}

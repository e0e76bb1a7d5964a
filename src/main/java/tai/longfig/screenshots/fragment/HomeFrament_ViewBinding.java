/*
 * Ties HomeFrament's annotated fields and click handler to its inflated layout, and releases them
 * again. The constructor finds topBar and fl_feed by id and stores them into the fragment. It then
 * gives qib1 to qib4 each a DebouncingOnClickListener that forwards the tapped view to
 * HomeFrament.onClick. unbind clears the fields and listeners and can succeed only once per
 * instance.
 */
package tai.longfig.screenshots.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HomeFrament_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how a repeated unbind is detected.
   */
  private HomeFrament target;
  private View qib1View;
  private View qib2View;
  private View qib3View;
  private View qib4View;

  @UiThread
  public HomeFrament_ViewBinding(HomeFrament target, View source) {
    this.target = target;
    // Throws if the id is missing or the view has a different type, naming the field in the
    // message.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.qib1, "method 'onClick'");
    this.qib1View = view;
    // The debouncing listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib2, "method 'onClick'");
    this.qib2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib3, "method 'onClick'");
    this.qib3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib4, "method 'onClick'");
    this.qib4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so a second call fails at the check above.
    this.target = null;

    target.topBar = null;
    target.flFeed = null;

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

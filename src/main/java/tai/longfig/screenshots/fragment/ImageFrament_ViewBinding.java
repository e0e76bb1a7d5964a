/*
 * Ties ImageFrament's annotated fields and click handler to its inflated layout, and releases them
 * again. The constructor finds topBar, rv1 and fl_feed by id and stores them into the fragment. It
 * then gives each of qib1 to qib4 and qtv_more a DebouncingOnClickListener that forwards the
 * tapped view to ImageFrament.onClick, which tells them apart by id. The five views are kept here
 * only so unbind can remove their listeners.
 */
package tai.longfig.screenshots.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ImageFrament_ViewBinding implements Unbinder {
  /**
   * Set until unbind; a null value marks the bindings as already cleared.
   */
  private ImageFrament target;
  private View qib1View;
  private View qib2View;
  private View qib3View;
  private View qib4View;
  private View qtvMoreView;

  @UiThread
  public ImageFrament_ViewBinding(ImageFrament target, View source) {
    this.target = target;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    // Each required lookup throws if the id is missing or the view is of another type, and the
    // quoted text names the field in that error.
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.qib1, "method 'onClick'");
    this.qib1View = view;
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
    view = Utils.findRequiredView(source, R.id.qtv_more, "method 'onClick'");
    this.qtvMoreView = view;
    // The debouncing listener drops a click that follows another too closely, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImageFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind throws above instead of touching views already released.
    this.target = null;

    target.topBar = null;
    target.rv1 = null;
    target.flFeed = null;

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

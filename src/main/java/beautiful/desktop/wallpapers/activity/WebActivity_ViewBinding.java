/*
 * Binds WebActivity's eleven annotated views from a root view and routes clicks on the six
 * shortcut labels and the capture button to WebActivity.onClick. Each clickable view is also kept
 * in a field of its own so unbind can detach its listener; unbind then clears every target field
 * and listener, and may run only once.
 */
package beautiful.desktop.wallpapers.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import beautiful.desktop.wallpapers.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Holds the tv1 view so unbind can still remove its click listener after target.tv1 has been
   * nulled; the other view fields serve the same purpose.
   */
  private View viewTv1;

  private View viewTv2;

  private View viewTv3;

  private View viewTv4;

  private View viewTv5;

  private View viewTv6;

  private View viewQibKsjp;

  public WebActivity_ViewBinding(WebActivity target) {
    // Without an explicit root, lookups run from the window's decor view, which contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    // This reusable local holds each clickable view between lookup, cast and listener setup.
    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.ivwybg = Utils.findRequiredViewAsType(source, R.id.ivwybg, "field 'ivwybg'", ImageView.class);
    target.tvW = Utils.findRequiredViewAsType(source, R.id.tv_w, "field 'tvW'", TextView.class);
    target.inputwz = Utils.findRequiredViewAsType(source, R.id.inputwz, "field 'inputwz'", EditText.class);
    // Clickable views are found with findRequiredView and then castView, so the error text names
    // both the field and the onClick method when the id is missing or the type is wrong.
    view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onClick'");
    target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
    viewTv1 = view;
    // ButterKnife's debouncing listener drops rapid repeat taps and passes the accepted one to
    // doClick, which hands the view to onClick, where a switch on the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onClick'");
    target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
    viewTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onClick'");
    target.tv3 = Utils.castView(view, R.id.tv3, "field 'tv3'", TextView.class);
    viewTv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onClick'");
    target.tv4 = Utils.castView(view, R.id.tv4, "field 'tv4'", TextView.class);
    viewTv4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv5, "field 'tv5' and method 'onClick'");
    target.tv5 = Utils.castView(view, R.id.tv5, "field 'tv5'", TextView.class);
    viewTv5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv6, "field 'tv6' and method 'onClick'");
    target.tv6 = Utils.castView(view, R.id.tv6, "field 'tv6'", TextView.class);
    viewTv6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The capture button shares the same onClick, where its id starts the ad instead of editing
    // the text.
    view = Utils.findRequiredView(source, R.id.qib_ksjp, "field 'qibKsjp' and method 'onClick'");
    target.qibKsjp = Utils.castView(view, R.id.qib_ksjp, "field 'qibKsjp'", QMUIAlphaImageButton.class);
    viewQibKsjp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // The same once-only guard as in the other bindings: a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target fields are nulled first, then each stored view's listener is removed.
    target.topbar = null;
    target.ivwybg = null;
    target.tvW = null;
    target.inputwz = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.qibKsjp = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer call into it after unbinding.
    viewTv1.setOnClickListener(null);
    viewTv1 = null;
    viewTv2.setOnClickListener(null);
    viewTv2 = null;
    viewTv3.setOnClickListener(null);
    viewTv3 = null;
    viewTv4.setOnClickListener(null);
    viewTv4 = null;
    viewTv5.setOnClickListener(null);
    viewTv5 = null;
    viewTv6.setOnClickListener(null);
    viewTv6 = null;
    viewQibKsjp.setOnClickListener(null);
    viewQibKsjp = null;
  }
}

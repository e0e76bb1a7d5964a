/*
 * Wires SettingFragment's views and click handling to an inflated layout and undoes it on unbind.
 * The constructor finds each required view under source, fills the fragment's fields and gives the
 * four clickable views a listener that forwards to viewClick. It keeps those View references here
 * so that unbind can detach the listeners. unbind clears the fields and listeners and may run only
 * once.
 */
package beautiful.desktop.wallpapers.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; unbind uses null here to detect a second call.
   */
  private SettingFragment target;

  private View qibUserNoticeClickView;

  private View qibAdviceClickView;

  private View qibPrivateClickView;

  private View qibUserClickView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    View view;
    // qib_user_notice is both a field and a click source, so it is found once as a plain View,
    // cast for the field, and the same view gets the listener. findRequiredView and castView
    // throw, naming the field, when the id is missing or the type differs.
    view = Utils.findRequiredView(source, beautiful.desktop.wallpapers.R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
    target.qib_user_notice = Utils.castView(view, beautiful.desktop.wallpapers.R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
    qibUserNoticeClickView = view;
    // The debouncing listener ignores a click that arrives before the main thread re-enables
    // clicks, so a quick double tap reaches viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.tvProvider = Utils.findRequiredViewAsType(source, beautiful.desktop.wallpapers.R.id.tv_provider, "field 'tvProvider'", TextView.class);
    view = Utils.findRequiredView(source, beautiful.desktop.wallpapers.R.id.qib_advice, "method 'viewClick'");
    qibAdviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, beautiful.desktop.wallpapers.R.id.qib_private, "method 'viewClick'");
    qibPrivateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, beautiful.desktop.wallpapers.R.id.qib_user, "method 'viewClick'");
    qibUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind finds target null and throws here rather than failing on the already nulled
    // click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.qib_user_notice = null;
    target.flFeed = null;
    target.tvProvider = null;

    // Removing each listener drops the anonymous class that captured the fragment, so the views no
    // longer keep it reachable.
    qibUserNoticeClickView.setOnClickListener(null);
    qibUserNoticeClickView = null;
    qibAdviceClickView.setOnClickListener(null);
    qibAdviceClickView = null;
    qibPrivateClickView.setOnClickListener(null);
    qibPrivateClickView = null;
    qibUserClickView.setOnClickListener(null);
    qibUserClickView = null;
  }
}

/*
 * Ties SettingFragment's annotated fields and click handler to its inflated layout, and releases
 * them again. The constructor stores topBar, qib_user_notice, fl_feed and tv_provider into the
 * fragment. It gives qib_user_notice, qib_advice, qib_private and qib_user each a
 * DebouncingOnClickListener that forwards the tapped view to viewClick. unbind clears all four
 * fields and listeners and can succeed only once per instance.
 */
package tai.longfig.screenshots.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;
  /**
   * qib_user_notice is held both here, for its listener, and in the fragment's field; the other
   * three views here only carry listeners.
   */
  private View qibUserNoticeView;
  private View qibAdviceView;
  private View qibPrivateView;
  private View qibUserView;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    View view;
    // One lookup serves both the field and the click binding; castView then checks that the found
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
    target.qib_user_notice = Utils.castView(view, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
    this.qibUserNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // A missing id or a wrong view type throws, with the quoted text naming the field.
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.tvProvider = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'tvProvider'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qib_advice, "method 'viewClick'");
    this.qibAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_private, "method 'viewClick'");
    this.qibPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_user, "method 'viewClick'");
    this.qibUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind throws above instead of touching released views.
    this.target = null;

    target.topBar = null;
    target.qib_user_notice = null;
    target.flFeed = null;
    target.tvProvider = null;

    this.qibUserNoticeView.setOnClickListener(null);
    this.qibUserNoticeView = null;
    this.qibAdviceView.setOnClickListener(null);
    this.qibAdviceView = null;
    this.qibPrivateView.setOnClickListener(null);
    this.qibPrivateView = null;
    this.qibUserView.setOnClickListener(null);
    this.qibUserView = null;
  }
}

/*
 * Assigns ArticleDetailActivity's top bar, progress web view and banner container from the source
 * view by id, using the window's decor view by default; the banner is typed only as ViewGroup. A
 * missing or wrongly typed view makes binding throw, and unbind nulls the three fields, throwing
 * IllegalStateException on a repeated call.
 */
package beautiful.desktop.wallpapers.activity;

import android.view.View;
import android.view.ViewGroup;

import beautiful.desktop.wallpapers.R;
import beautiful.desktop.wallpapers.view.ProgressWebView1;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView1.class);
    target.bannerView = Utils.findRequiredViewAsType(source, com.quexin.pickmedialib.R.id.bannerView, "field 'bannerView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.webView = null;
    target.bannerView = null;
  }
}

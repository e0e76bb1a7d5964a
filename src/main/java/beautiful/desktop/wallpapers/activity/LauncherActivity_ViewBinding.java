/*
 * Binds LauncherActivity's splash container. The constructor finds splash_container in the given
 * view, or in the window's decor view by default, and assigns it to mSplashContainer. unbind
 * clears the field once and throws if it is called again.
 */
package beautiful.desktop.wallpapers.activity;

import android.view.View;
import android.widget.FrameLayout;

import beautiful.desktop.wallpapers.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  public LauncherActivity_ViewBinding(LauncherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;

    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashContainer = null;
  }
}

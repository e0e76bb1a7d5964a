package tai.longfig.screenshots.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.c;

import collection.beautiful.desktop.wallpapers.R;

/**
 * Binding for LauncherActivity; the layout passed as source has to contain splash_container as a
 * FrameLayout.
 */
public class LauncherActivity_ViewBinding implements Unbinder {
  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.mSplashContainer = c.c(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }
}

package dazi.lianxi.pwc.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.c;

import collection.beautiful.desktop.wallpapers.R;

/**
 * Binds the splash container. c.c fails if the view is missing or is not a FrameLayout.
 */
public class LauncherActivity_ViewBinding implements Unbinder {

    @UiThread
    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {

        target.mSplashContainer = c.c(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

}

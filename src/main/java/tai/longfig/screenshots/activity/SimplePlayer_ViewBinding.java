/*
 * Binds SimplePlayer's three view fields from a root view and clears them again. The constructor
 * looks up each id with Utils.findRequiredViewAsType, which fails when a view is missing or has
 * the wrong type. unbind nulls the fields and may be called only once.
 */
package tai.longfig.screenshots.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class SimplePlayer_ViewBinding implements Unbinder {
    private SimplePlayer target;

    @UiThread
    public SimplePlayer_ViewBinding(SimplePlayer owner, View root) {
        this.target = owner;
        owner.topBar = Utils.findRequiredViewAsType(root, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        owner.videoPlayer = Utils.findRequiredViewAsType(root, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
        owner.bannerView = Utils.findRequiredViewAsType(root, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        SimplePlayer target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a second unbind sees null and throws.
        this.target = null;

        target.topBar = null;
        target.videoPlayer = null;
        target.bannerView = null;
    }
}

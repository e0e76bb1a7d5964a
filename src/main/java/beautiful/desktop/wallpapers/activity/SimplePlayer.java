/*
 * Plays one video in an activity: callers start it through playVideo, which packs a title and a
 * source string into the intent, and init reads them back to set the top bar title, add a back
 * button, configure the player with a controller and start playback. A back press first leaves
 * full screen before falling through to the base handling, and onDestroy releases the player
 * through the library's manager.
 */
package beautiful.desktop.wallpapers.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import beautiful.desktop.wallpapers.ad.AdActivity;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

/**
 * 播放器
 */

public class SimplePlayer extends AdActivity {


    @BindView(beautiful.desktop.wallpapers.R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(beautiful.desktop.wallpapers.R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    /**
     * The extra keys "title" and "rawId" must match the ones initVideoPlayer reads; if they
     * differ, both values arrive as null.
     */
    public static void playVideo(Context context, String title, String rawId) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("rawId", rawId);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        initVideoPlayer();
    }

    private void initVideoPlayer() {
        String title = getIntent().getStringExtra("title");
        String rawId = getIntent().getStringExtra("rawId");
        topBar.setTitle(title);
        // The back image button finishes the activity, which leads to onDestroy releasing the
        // player.
        topBar.addLeftImageButton(beautiful.desktop.wallpapers.R.mipmap.back_white_icon,
                beautiful.desktop.wallpapers.R.id.topbar_right_btn)
                .setOnClickListener(view -> finish());
        videoPlayer.setPlayerType(222);
        // rawId goes to the player as its source string; the controller is attached after setUp,
        // and start is called last, once everything is configured.
        videoPlayer.setUp(rawId, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy() runs.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // The null check covers a back press arriving before views are bound; in full screen one
        // press only exits full screen and returns without closing the activity.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.doOnBackPressed();
    }

    @Override
    protected int getContentViewId() {
        return beautiful.desktop.wallpapers.R.layout.activity_simple_play;
    }
}

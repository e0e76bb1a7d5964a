/*
 * Plays a video whose title and rawId come from the launching intent. A TxVideoPlayerController is
 * attached and playback starts from initView. The shared player is released through
 * NiceVideoPlayerManager in onDestroy. The q() override handles the player first: if
 * videoPlayer.e() is true it calls a() and stops there; otherwise it defers to the superclass.
 */
package tai.longfig.screenshots.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import tai.longfig.screenshots.ad.AdActivity;

/**
 * 简单视频播放页面
 */

public class SimplePlayer extends AdActivity {
    /**
     * These three fields are assigned by SimplePlayer_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;


    private void setupPlayer() {
        String title = getIntent().getStringExtra("title");
        String rawId = getIntent().getStringExtra("rawId");
        topBar.setTitle(title);
        // The view returned by i() finishes the activity when clicked.
        topBar.i(R.mipmap.back_white_icon,R.id.topbar_right_btn).setOnClickListener(v -> onBackClick(v));
        videoPlayer.setPlayerType(222);
        // rawId is passed as-is, with null as the second argument.
        videoPlayer.l(rawId,null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
    }



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_play;
    }

    private void onBackClick(View v){
        finish();
    }


    @Override
    protected void initView() {
        setupPlayer();
    }

    @Override
    protected void onDestroy() {
        // The shared player is released before the activity is torn down.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void q() {
        // The null check covers the field after unbinding has cleared it.
        if (videoPlayer != null  && videoPlayer.e()) {
            videoPlayer.a();
            return;
        }
        super.q();
    }

}

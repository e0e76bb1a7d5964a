/* Stand-in for NiceVideoPlayer's NiceVideoPlayer: plays a url or raw resource id with Android's VideoView, with a controller on top and a full-screen mode. */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    private final FrameLayout container;
    private final VideoView videoView;
    private TxVideoPlayerController controller;
    private boolean playing;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        container.addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnCompletionListener(mp -> {
            playing = false;
            update();
        });
    }

    /** Only Android's own player exists here, so every type plays through it. */
    public void setPlayerType(int playerType) {
    }

    /** A url made of digits only is taken as a raw resource id of the app. */
    public void setUp(String url, Map<String, String> headers) {
        Uri uri = Uri.parse(TextUtils.isDigitsOnly(url)
                ? "android.resource://" + getContext().getPackageName() + "/" + url : url);
        if (headers == null) {
            videoView.setVideoURI(uri);
        } else {
            videoView.setVideoURI(uri, headers);
        }
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) container.removeView(this.controller);
        this.controller = controller;
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.setPlayer(this);
    }

    public void start() {
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        videoView.start();
        playing = true;
        update();
    }

    void pause() {
        videoView.pause();
        playing = false;
        update();
    }

    boolean isPlaying() {
        return playing;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Moves the picture and controller over the whole activity content. */
    void enterFullScreen() {
        // Orientation and action bar stay as they are, unlike NiceVideoPlayer, which turns to
        // landscape and hides the action bar.
        if (fullScreen) return;
        moveContainer(getRootView().findViewById(android.R.id.content));
        fullScreen = true;
        update();
    }

    /** Puts the picture back into this view; false when it was not full screen. */
    public boolean exitFullScreen() {
        if (!fullScreen) return false;
        moveContainer(this);
        fullScreen = false;
        update();
        return true;
    }

    // Detaching the VideoView drops its surface and player, so position and state are restored after the move.
    private void moveContainer(ViewGroup to) {
        int position = videoView.getCurrentPosition();
        ((ViewGroup) container.getParent()).removeView(container);
        to.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.seekTo(position);
        if (playing) videoView.start();
    }

    void release() {
        videoView.stopPlayback();
        playing = false;
        exitFullScreen();
        update();
    }

    private void update() {
        if (controller != null) controller.update();
    }
}

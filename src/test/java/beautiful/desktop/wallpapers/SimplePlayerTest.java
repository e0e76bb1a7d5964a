/*
 * Starts SimplePlayer through its static playVideo from a host activity and checks that the title
 * reaches both the top bar and the player controller, and that the URL reaches the VideoView. It
 * then checks the back order: the first back leaves full screen and the second finishes the
 * screen. Destroying the screen must stop playback. Views inside the player are located by type
 * with a recursive search, because the test has no ids for them.
 */
package beautiful.desktop.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import beautiful.desktop.wallpapers.activity.AboutActivity;
import beautiful.desktop.wallpapers.activity.SimplePlayer;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class SimplePlayerTest {
    /**
     * Robolectric's ShadowVideoView only records the URI and the playback state, so this loopback
     * address is never fetched.
     */
    private static final String URL = "http://127.0.0.1/video.mp4";

    @Test
    public void playsTitledVideoLeavesFullScreenOnBackAndReleases() {
        // AboutActivity serves only as a host to start from; the intent that playVideo starts is
        // then used to build the player screen.
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        SimplePlayer.playVideo(host, "风景视频", URL);
        ActivityController<SimplePlayer> controller = Robolectric.buildActivity(SimplePlayer.class,
                shadowOf(host).getNextStartedActivity()).setup();
        SimplePlayer activity = controller.get();

        QMUITopBarLayout topBar = activity.findViewById(R.id.topbar);
        assertEquals("风景视频", topBar.getTitleView().getText().toString());
        NiceVideoPlayer player = activity.findViewById(R.id.video_player);
        TxVideoPlayerController playerController = find(player, TxVideoPlayerController.class);
        assertNotNull(TestSupport.find(playerController, "风景视频"));
        ShadowVideoView video = shadowOf(find(player, VideoView.class));
        assertEquals(URL, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // The controller's full-screen button covers the screen; back first leaves full screen.
        TestSupport.find(playerController, "全屏").performClick();
        assertTrue(player.isFullScreen());
        activity.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Tearing the screen down in lifecycle order must leave the video in the STOP state.
        controller.pause().stop().destroy();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    }

    /**
     * Searches depth first in child order and returns the first view of the given type, the root
     * included, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}

/*
 * Checks the settings tab by hosting SettingFragment in a bare FragmentActivity and following its
 * buttons. The personalised-recommendation toggle is checked for its icon, its saved state and its
 * toast, and the state is checked again after the host is destroyed and rebuilt. The feedback
 * screen is checked for its two outcomes: empty input and accepted input. setUp marks ads as
 * already started and disables them, and tearDown clears the disable flag and destroys every host
 * recorded in started.
 */
package beautiful.desktop.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import beautiful.desktop.wallpapers.activity.FeedbackActivity;
import beautiful.desktop.wallpapers.activity.PrivacyActivity;
import beautiful.desktop.wallpapers.ad.AdConfig;
import beautiful.desktop.wallpapers.ad.TTAdManagerHolder;
import beautiful.desktop.wallpapers.fragment.SettingFragment;


import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // Both the started mark and the static adDisable flag are set before any screen opens, so
        // the fragment builds its views with ads already turned off.
        TestSupport.adsStarted(AdConfig.VACATION_OFF_WORK);
        AdConfig.adDisable = true;
    }

    @After
    public void tearDown() {
        // adDisable is a static field, so it is cleared here rather than being left set for later
        // test classes.
        AdConfig.adDisable = false;
        for (ActivityController<?> controller : started) controller.destroy();
    }

    private FragmentActivity openTab() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        started.add(controller);
        // The theme must be set before setup builds the window; the fragment is added only after
        // the host has been created.
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity host = controller.setup().get();
        // commitNow attaches the fragment and creates its views at once, so findViewById works on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingFragment()).commitNow();
        return host;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    private static int icon(Activity host) {
        // Reads the resource the icon drawable was created from, through Robolectric's drawable
        // shadow, so the open and closed icons can be told apart.
        return shadowOf(((ImageView) host.findViewById(R.id.qib_user_notice)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void recommendationSwitchFlipsIconStateAndToastAndSurvivesRestart() {
        // Starts from the on state, so the first click below must switch it off.
        TTAdManagerHolder.updateNotice(true);
        FragmentActivity host = openTab();
        assertEquals(R.mipmap.icon_set_notice_open, icon(host));
        click(host, R.id.qib_user_notice);
        assertEquals(R.mipmap.icon_set_notice_close, icon(host));
        assertFalse(TTAdManagerHolder.getNoticeState());
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());

        // Removed from started before it is destroyed, so tearDown does not destroy the same host
        // a second time; the new host must then read the state saved by the old one.
        started.remove(0).destroy();
        host = openTab();
        assertEquals(R.mipmap.icon_set_notice_close, icon(host));
        click(host, R.id.qib_user_notice);
        assertEquals(R.mipmap.icon_set_notice_open, icon(host));
        // The saved flag is read from the ad_setting preferences with a default of false, so the
        // assertion passes only if true was actually written.
        assertTrue(host.getSharedPreferences("ad_setting", Context.MODE_PRIVATE).getBoolean("notice", false));
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsOpenFeedbackAndRulePagesAndIcpShows() {
        FragmentActivity host = openTab();
        TextView provider = host.findViewById(R.id.tv_provider);
        assertEquals(View.VISIBLE, provider.getVisibility());
        assertEquals("粤ICP备12345678号-1", provider.getText().toString());
        click(host, R.id.qib_advice);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        int[] ids = {R.id.qib_private, R.id.qib_user};
        // The loop index doubles as the expected extra: qib_private must send type 0 and qib_user
        // type 1.
        for (int type = 0; type < ids.length; type++) {
            click(host, ids[type]);
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("type", -1));
        }
    }

    @Test
    public void feedbackEmptyShowsErrorElseKeepsItAndCloses() {
        FragmentActivity host = openTab();
        click(host, R.id.qib_advice);
        ActivityController<FeedbackActivity> controller =
                Robolectric.buildActivity(FeedbackActivity.class, shadowOf(host).getNextStartedActivity());
        started.add(controller);
        FeedbackActivity feedback = controller.setup().get();
        EditText field = feedback.findViewById(R.id.et_feedback);
        // Spaces alone count as empty input, so the submit below shows the error tip.
        field.setText("   ");
        feedback.findViewById(R.id.btn_submit).performClick();
        assertNotNull(TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入反馈内容"));
        // Waiting past the tip's display time shows that the screen stays open and that nothing
        // was written to the preferences.
        TestSupport.idleFor(1500);
        assertFalse(feedback.isFinishing());
        assertEquals("", feedback.getSharedPreferences("feedback", Context.MODE_PRIVATE).getString("feedback", ""));

        field.setText("壁纸很好看");
        feedback.findViewById(R.id.btn_submit).performClick();
        assertNotNull(TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功，感谢您的反馈"));
        assertFalse(feedback.isFinishing());
        TestSupport.idleFor(1500);
        assertTrue(feedback.isFinishing());
        // The stored feedback ends with a newline, and the screen finishes only after the 1500 ms
        // wait, not at the moment of submission.
        assertEquals("壁纸很好看\n", feedback.getSharedPreferences("feedback", Context.MODE_PRIVATE).getString("feedback", ""));
    }
}

/*
 * Robolectric tests of the launch screen's first run. Each test starts StartActivity through
 * start(), takes the dialog it showed from ShadowDialog, clicks or reads it, and then checks the
 * stored first flag and which activity was started next. The app's SharedPreferences survive
 * between the two starts inside one test, so the second start shows what the first answer left
 * behind.
 */
package beautiful.desktop.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import beautiful.desktop.wallpapers.activity.LauncherActivity;
import beautiful.desktop.wallpapers.activity.PrivacyActivity;
import beautiful.desktop.wallpapers.activity.StartActivity;
import beautiful.desktop.wallpapers.view.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** First start: the privacy dialog, its two answers and its links; a later start goes straight on. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // setup() does not run tasks posted to the main looper, so idling here means posted work
        // has run before a test looks at the dialog or at started intents.
        TestSupport.idle();
        return activity;
    }

    private static boolean firstFlag() {
        // Reads the preference file and key that the answers are checked against; true is the
        // default when the key is absent, so a fresh install reads as a first start.
        return RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE)
                .getBoolean("first", true);
    }

    private static String nextStarted(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity also removes the intent from the shadow's queue, so each call
        // sees the next start; null means nothing was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void agreeRemembersAndOpensLauncherAndLaterStartGoesStraightOn() {
        StartActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        // While the dialog is up, nothing has been started yet.
        assertNull(nextStarted(activity));

        dialog.findViewById(R.id.agree).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing clears the flag, and the later start below reads it.
        assertFalse(firstFlag());
        assertEquals(LauncherActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());

        // Without the reset, getLatestDialog would still return the first activity's dialog, and
        // the null check below could not pass.
        ShadowDialog.reset();
        StartActivity later = start();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), nextStarted(later));
        assertTrue(later.isFinishing());
    }

    @Test
    public void disagreeClosesAndAsksAgainNextTime() {
        StartActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog can't be dismissed by back or an outside touch, so only the two buttons
        // answer it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.disagree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertNull(nextStarted(activity));
        // Disagreeing leaves the flag at its default true, so the next start shows the dialog
        // again.
        assertTrue(firstFlag());

        ShadowDialog.reset();
        start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void linksOpenUserAgreementAndPrivacyPolicy() {
        StartActivity activity = start();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        String[] words = {"《用户协议》", "《隐私政策》"};
        int[] types = {PrivacyActivity.ShowUserAgreement, PrivacyActivity.ShowPolicy};
        for (int i = 0; i < words.length; i++) {
            // The span begins one character after the opening bracket and covers the four
            // characters inside it; if the word starts at index 10, the span runs from 11 to 15,
            // with both brackets outside.
            int at = text.toString().indexOf(words[i]) + 1;
            ClickableSpan[] spans = text.getSpans(at, at + 4, ClickableSpan.class);
            assertEquals(1, spans.length);
            assertEquals(at, text.getSpanStart(spans[0]));
            assertEquals(at + 4, text.getSpanEnd(spans[0]));
            spans[0].onClick(message);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            // The type extra is -1 when it is missing, which matches neither constant.
            assertEquals(types[i], intent.getIntExtra("type", -1));
        }
        // Opening a link leaves the start screen running, unlike either dialog answer.
        assertFalse(activity.isFinishing());
    }
}

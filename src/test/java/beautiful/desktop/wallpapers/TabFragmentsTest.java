/*
 * Hosts each tab fragment in a bare AppCompatActivity and checks that its qib1 button starts its
 * screen only after an ad has run its course. tapThroughAd builds a new host on every call and
 * stores it in host, which the Tab4 test then uses to feed the picker's result back. Before each
 * test, TestSupport.adsStarted resets the static ad and EventBus state with VACATION_WORKING.
 */
package beautiful.desktop.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import beautiful.desktop.wallpapers.activity.PsActivity;
import beautiful.desktop.wallpapers.activity.PuzzleModelActivity;
import beautiful.desktop.wallpapers.activity.WebActivity;
import beautiful.desktop.wallpapers.ad.AdConfig;
import beautiful.desktop.wallpapers.fragment.Tab2Frament;
import beautiful.desktop.wallpapers.fragment.Tab3Frament;
import beautiful.desktop.wallpapers.fragment.Tab4Fragment;

import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Tab2Frament, Tab3Frament and Tab4Fragment, which only the system reaches, hosted by an activity. */
@RunWith(RobolectricTestRunner.class)
public class TabFragmentsTest {
    /**
     * Set by tapThroughAd to the last host it built, so a result must be delivered before the next
     * call replaces it.
     */
    private AppCompatActivity host;

    @Before
    public void ads() {
        TestSupport.adsStarted(AdConfig.VACATION_WORKING);
    }

    /** Hosts the fragment, taps its button; nothing starts while the ad shows; returns what starts after it. */
    private Intent tapThroughAd(Fragment fragment) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment at once, so requireView below already has a view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestSupport.idle();
        fragment.requireView().findViewById(R.id.qib1).performClick();
        TestSupport.idleFor(1000);
        // One second in, the ad is still showing; peek checks the queue without emptying it.
        assertNull(shadowOf(host).peekNextStartedActivity());
        // Three seconds in all is past the ad's two-second close, after which the tapped action
        // goes on.
        TestSupport.idleFor(2000);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void tab2OpensPuzzleAndTab3OpensWebAfterTheAd() {
        assertEquals(PuzzleModelActivity.class.getName(), tapThroughAd(new Tab2Frament()).getComponent().getClassName());
        assertEquals(WebActivity.class.getName(), tapThroughAd(new Tab3Frament()).getComponent().getClassName());
    }

    @Test
    public void tab4PicksAPictureForThePhotoEditor() throws Exception {
        // A 30x30 green PNG on public storage; its path is what the picker reports back.
        String path = TestSupport.picture("tab4", 30, 30, Color.GREEN);
        assertEquals(PickerMediaActivity.class.getName(), tapThroughAd(new Tab4Fragment()).getComponent().getClassName());
        // The picker was started for a result, and receiveResult needs this request intent to
        // route the answer back to the fragment.
        IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        ArrayList<MediaModel> data = new ArrayList<>();
        data.add(new MediaModel(path));
        // The picked list goes under the "data" extra.
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", data));
        TestSupport.idle();
        Intent ps = shadowOf(host).getNextStartedActivity();
        assertEquals(PsActivity.class.getName(), ps.getComponent().getClassName());
        // The picked file's path reaches PsActivity unchanged under "Picture".
        assertEquals(path, ps.getStringExtra("Picture"));
    }
}

/*
 * Builds AboutActivity under Robolectric and checks its top bar title, the version text and that
 * the top bar's right button finishes it.
 */
package beautiful.desktop.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import beautiful.desktop.wallpapers.activity.AboutActivity;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void showsTitleAndVersionAndBackFinishes() {
        // Robolectric created the app's own Application class, as the manifest names it.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        QMUITopBarLayout topBar = activity.findViewById(R.id.topbar);
        assertEquals("关于我们", topBar.getTitleView().getText().toString());
        assertEquals("V1.5", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        topBar.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Drives the app's start flow under Robolectric as a program to run, not a check. After the
 * privacy dialog is accepted, it loops over the activities each screen starts, advancing the main
 * looper 10 ms at a time until one is started, building the next from its intent and saving its
 * screen, until MainActivity appears. On MainActivity it taps each tab in turn and saves each.
 * save paints decor views into a bitmap the size of the display, numbering the files with a
 * counter in capture order.
 */
package beautiful.desktop.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import beautiful.desktop.wallpapers.activity.StartActivity;
import beautiful.desktop.wallpapers.ad.AdConfig;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README "Start"), no test: its name keeps it out of surefire's default run. It starts the server
 * replacement on loopback, runs the app from StartActivity (agreeing to the privacy dialog), follows each started
 * activity to MainActivity and saves a PNG of each screen (MainActivity once per tab) under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppLauncher {
    /**
     * Relative to the working directory of the run.
     */
    private static final File DIR = new File("target/screens");
    /**
     * Increases with every saved file, so file names sort in capture order.
     */
    private int count;

    /** Before Robolectric creates App, whose onCreate reads the server's address. */
    @BeforeClass
    public static void server() throws Exception {
        TestSupport.server();
    }

    @Test
    public void start() throws Exception {
        DIR.mkdirs();
        // Removes the previous run's pictures so the folder holds only this run's screens.
        for (File old : DIR.listFiles((dir, name) -> name.endsWith(".png"))) {
            old.delete();
        }
        Activity current = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestSupport.idle();
        // The privacy dialog that StartActivity shows on first start.
        Dialog privacy = ShadowDialog.getLatestDialog();
        save(current, privacy, "privacy");
        privacy.findViewById(R.id.agree).performClick();
        while (!(current instanceof MainActivity)) {
            Activity from = current;
            boolean[] shot = {false};
            // Up to 3000 rounds of 10 ms of looper time each; the real 5 ms sleep lets work on
            // other threads progress meanwhile.
            for (int i = 0; i < 3000 && shadowOf(from).peekNextStartedActivity() == null; i++) {
                TestSupport.idleFor(10);
                View splash = from.findViewById(R.id.splash_container);
                // The splash is captured once, the first time its container has children.
                if (!shot[0] && splash != null && ((ViewGroup) splash).getChildCount() > 0) {
                    save(from, null, "splash");
                    shot[0] = true;
                }
                Thread.sleep(5);
            }
            // Takes the intent off the queue so the next round waits for a new one.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next == null) {
                throw new IllegalStateException(from.getClass().getSimpleName() + " started nothing");
            }
            // Built from the intent, so the next screen receives the extras its predecessor put
            // in.
            current = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            TestSupport.idle();
            // MainActivity is saved per tab below instead.
            if (!(current instanceof MainActivity)) {
                save(current, null, "");
            }
        }
        TestSupport.idleFor(3000);
        QMUITabSegment tabs = current.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            MainActivityTest.tapTab((MainActivity) current, i);
            save(current, null, "tab" + (i + 1));
        }
        System.out.println("Ad config applied: vacation " + AdConfig.vacation);
        System.out.println("Screens saved in " + DIR.getAbsolutePath());
    }

    /** Draws the activity's window, and the dialog's window over it when given, into target/screens/NN-name.png. */
    private void save(Activity activity, Dialog dialog, String name) throws Exception {
        // With the w360dp-h720dp-xhdpi qualifiers, density 2 gives a 720 x 1440 picture.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(activity.getWindow().getDecorView(), canvas, dm);
        if (dialog != null) {
            // Dims the screen under the dialog before the dialog is drawn centred over it.
            canvas.drawColor(0x99000000);
            View decor = dialog.getWindow().getDecorView();
            canvas.save();
            layout(decor, dm);
            canvas.translate((dm.widthPixels - decor.getWidth()) / 2f, (dm.heightPixels - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
        }
        // The first save, StartActivity with "privacy", gives 01-StartActivity-privacy.png; an
        // empty name adds no dash.
        String file = String.format("%02d-%s%s.png", ++count, activity.getClass().getSimpleName(),
                name.isEmpty() ? "" : "-" + name);
        try (FileOutputStream out = new FileOutputStream(new File(DIR, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void draw(View view, Canvas canvas, DisplayMetrics dm) {
        // A window never laid out has width 0; it is laid out to fill the whole screen before
        // drawing.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, dm.widthPixels, dm.heightPixels);
        }
        view.draw(canvas);
    }

    private static void layout(View view, DisplayMetrics dm) {
        if (view.getWidth() == 0) {
            // AT_MOST lets the dialog's window take its own size, up to the screen, so it can be
            // centred.
            view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }
}

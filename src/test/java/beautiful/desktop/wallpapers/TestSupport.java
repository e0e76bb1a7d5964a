package beautiful.desktop.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import beautiful.desktop.wallpapers.ad.AdActivity;
import beautiful.desktop.wallpapers.ad.AdConfig;
import beautiful.desktop.wallpapers.ad.TTAdManagerHolder;

import butterknife.internal.DebouncingOnClickListener;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;

import stubserver.ApiServer;

/** Shared helpers of the Robolectric tests: the main looper, the server replacement and test pictures. */
public final class TestSupport {
    /**
     * One server per JVM, shared by every test class of the run; nothing here stops it.
     */
    private static ApiServer server;

    private TestSupport() {
    }

    /** Starts the server replacement once per JVM and points the app at it; call before the app starts (@BeforeClass). */
    public static synchronized ApiServer server() throws IOException {
        if (server == null) {
            server = ApiServer.start();
            // The property is set only on the first call; later calls return the same server and
            // leave it as it is.
            System.setProperty("wallpapers.baseUrl", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper's tasks that are due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, running what falls due (ads close by themselves after 2 s). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for work that comes back from other threads. */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep each give up after about 10 s of waiting, then return
        // false.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // Sleeping gives the other thread time but does not move the looper's clock, so
            // delayed tasks still need idleFor.
            Thread.sleep(20);
        }
        return false;
    }

    /** Writes a solid picture as a PNG file on the device's storage and returns its path. */
    public static String picture(String name, int width, int height, int color) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is ignored; if the folder cannot be made, the FileOutputStream
        // below throws.
        dir.mkdirs();
        // A second picture with the same name overwrites the first.
        File file = new File(dir, name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The ad state LauncherActivity leaves behind: config applied, ad SDK started, throttles cleared; and a fresh
     * EventBus, so that screens of earlier tests, never destroyed, take no ad-close events.
     */
    public static void adsStarted(int vacation) {
        try {
            // With this field cleared, the next EventBus.getDefault() builds a new bus, and
            // nothing registered on the old one gets events.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // ButterKnife drops clicks until its re-enabling task runs; a test that ended before it ran leaves them off.
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // If a field is not found, the test fails here instead of running with the old bus or
            // with clicks off.
            throw new AssertionError(e);
        }
        // These static fields outlive each test in the same JVM, so every one is set again before
        // each test.
        AdConfig.setAdAppId("YOUR_AD_APP_ID");
        AdConfig.adDisable = false;
        AdConfig.vacation = vacation;
        AdActivity.AdDelay = 3600000;
        AdActivity.lastShowDialog = 0L;
        AdActivity.onlyOneVideo = true;
        AdActivity.curVideoClass = null;
        TTAdManagerHolder.init(new TTAdSdk.Callback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
                // If the ad SDK fails to start, the test fails with the SDK's message.
                throw new AssertionError(msg);
            }
        });
    }

    /** The view, or one under it, whose text is the given one; null if there is none. */
    public static View find(View view, String text) {
        // The view itself is checked before its children. contentEquals compares characters, so
        // styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                // The search is depth-first, and the first match in child order is returned.
                if (found != null) return found;
            }
        }
        return null;
    }
}

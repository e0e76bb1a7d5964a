package beautiful.desktop.wallpapers.ad;

import android.content.Context;
import android.content.SharedPreferences;

import beautiful.desktop.wallpapers.App;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK with AdConfig's app id and keeps the personalised-recommendation switch
 * (on by default) in SharedPreferences, so it survives restarts.
 */
public class TTAdManagerHolder {
    private static final String PREFS = "ad_setting";
    private static final String KEY_NOTICE = "notice";

    public static void init(TTAdSdk.Callback callback) {
        TTAdSdk.init(new TTAdConfig.Builder().appId(AdConfig.getAdAppId()).build(), callback);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static boolean getNoticeState() {
        // This returns true until updateNotice has stored a value.
        return prefs().getBoolean(KEY_NOTICE, true);
    }

    public static void updateNotice(boolean open) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value.
        prefs().edit().putBoolean(KEY_NOTICE, open).apply();
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

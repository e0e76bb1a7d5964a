/* Stand-in for the ad SDK's TTAdSdk: starts with a non-empty app id (no network), else reports failure. */
package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static boolean initSuccess;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(TTAdConfig config, Callback callback) {
        initSuccess = !TextUtils.isEmpty(config.appId);
        if (initSuccess) {
            callback.success();
        } else {
            callback.fail(-1, "appId is empty");
        }
    }

    static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}

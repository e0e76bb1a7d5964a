/* Stand-in for the ad SDK's CSJSplashAd: a placeholder splash that fills its container and closes by itself. */
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

public class CSJSplashAd {
    /** Close type reported when the placeholder's time runs out. */
    private static final int CLOSE_TIME_OVER = 2;

    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    /** The placeholder opens nothing when tapped. */
    public int getInteractionType() {
        return 0;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        container.removeAllViews();
        AdPlaceholder.show(container, () -> listener.onSplashAdShow(this),
                () -> listener.onSplashAdClose(this, CLOSE_TIME_OVER))
                .setOnClickListener(v -> listener.onSplashAdClick(this));
    }
}

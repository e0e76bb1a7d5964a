/* Stand-in for the ad SDK's TTFullScreenVideoAd: a placeholder covering the activity that closes by itself. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdClose();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        AdPlaceholder.show(activity.findViewById(android.R.id.content), () -> listener.onAdShow(),
                () -> listener.onAdClose());
    }
}

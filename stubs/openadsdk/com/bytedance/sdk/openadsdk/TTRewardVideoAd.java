/* Stand-in for the ad SDK's TTRewardVideoAd: a placeholder covering the activity that closes by itself. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdClose();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub has no reward callback, unlike the real SDK.
     */
    public void showRewardVideoAd(Activity activity) {
        AdPlaceholder.show(activity.findViewById(android.R.id.content), () -> listener.onAdShow(),
                () -> listener.onAdClose());
    }
}

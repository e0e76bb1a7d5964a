/* Stand-in for the ad SDK's TTAdLoadType: how an ad is loaded (only LOAD is used). */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}

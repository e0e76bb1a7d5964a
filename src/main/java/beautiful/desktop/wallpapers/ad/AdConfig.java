/*
 * Holds the static, mutable ad settings: the app ID and each placement code, with getters and
 * setters, plus the flags and vacation mode that AdActivity and AdFragment read before showing
 * anything. getSplashCodeId picks a code by channel, and isHuawei works out the channel from a
 * string resource through the application context.
 */
package beautiful.desktop.wallpapers.ad;

import android.text.TextUtils;

import beautiful.desktop.wallpapers.App;
import beautiful.desktop.wallpapers.R;

public class AdConfig {

    /**
     * Replaceable at runtime through setAdAppId; getAdAppId returns whatever was last stored.
     */
    private static String AD_APP_ID = "YOUR_AD_APP_ID";

    private static String SplashCodeId = "888953393";//开屏广告code

    /**
     * An empty value makes getSplashCodeId fall back to SplashCodeId for non-Huawei channels.
     */
    private static String SplashCodeId_other = "";//开屏广告code(华为之外的渠道用这个)

    private static String VideoCodeId = "956201938"; //激励视频code

    private static String DialogCodeId = "956201934"; //弹出广告code

    private static String BannerCodeId = "956201933"; //广告位code

    private static String FeedCodeId = "956201932"; //信息流广告code

    public static String UmengId = "YOUR_UMENG_APP_KEY"; //友盟appkey

    /**
     * Empty by default, and its getter returns it as-is with no fallback.
     */
    private static String BannerCodeId_600x150 = ""; //广告位code

    // 是否展示广告
    public static boolean isShowAd = true;
    // 开屏广告是否展示
    public static boolean isShowSplashAd = true;
    // 是否禁用广告
    public static boolean adDisable = false;

    /**
     * 1：放假，0：上班，2法定节假日休息 ，3周日休息，4周六日休息， 5华为渠道不展示banner广告
     */
    public static int vacation = AdConfig.VACATION_OFF_WORK;

    /**
     * The consumers compare vacation against these modes. With the default mode, 1, popups and
     * banners show on every channel, while video shows only outside Huawei.
     */
    public static final int VACATION_WORKING = 0;// 工作日
    public static final int VACATION_OFF_WORK = 1;//周末及法定节假日
    public static final int VACATION_HOLIDAY = 2;// 法定节假日
    public static final int VACATION_OFF_WORK_NOSPLASHAD = 3;// 周日
    public static final int VACATION_OFF_WORK_NOPOPAD = 4;// 周末
    public static final int VACATION_OFF_WORK_NOBANNERAD = 5;// 华为渠道无banner广告

    public static final String AD_LOG_TAG = "广告TAG";

    public static String getAdAppId() {
        return AD_APP_ID;
    }

    public static String getSplashCodeId() {
        // Huawei gets SplashCodeId. Other channels get SplashCodeId_other when TextUtils.isEmpty
        // reports it non-empty (null and "" count as empty), and SplashCodeId otherwise. With the
        // defaults, every channel gets SplashCodeId.
        if (isHuawei()) {
            //开屏走华为
            return SplashCodeId;
        } else {
            if (!TextUtils.isEmpty(SplashCodeId_other)) {
                //配置了其他渠道类型的广告代码
                return SplashCodeId_other;
            } else {
                //除了华为其他没配置广告代码，继续走华为的广告代码
                return SplashCodeId;
            }
        }
    }

    public static String getVideoCodeId() {
        return VideoCodeId;
    }

    public static String getDialogCodeId() {
        return DialogCodeId;
    }

    public static String getBannerCodeId() {
        return BannerCodeId;
    }

    /**
     * The setters overwrite the static field with no validation, so null or empty values are
     * stored as given.
     */
    public static void setAdAppId(String adAppId) {
        AD_APP_ID = adAppId;
    }

    public static void setSplashCodeId(String splashCodeId) {
        SplashCodeId = splashCodeId;
    }

    public static void setVideoCodeId(String videoCodeId) {
        VideoCodeId = videoCodeId;
    }

    public static void setDialogCodeId(String dialogCodeId) {
        DialogCodeId = dialogCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        BannerCodeId = bannerCodeId;
    }

    public static String getBannerCodeId_600x150() {
        return BannerCodeId_600x150;
    }

    public static void setBannerCodeId_600x150(String bannerCodeId_600x150) {
        BannerCodeId_600x150 = bannerCodeId_600x150;
    }

    public static String getFeedCodeId() {
        return FeedCodeId;
    }

    public static void setFeedCodeId(String feedCodeId) {
        FeedCodeId = feedCodeId;
    }

    public static boolean isHuawei() {
        // Reads the resource on every call; App.getContext() must return a context or getString
        // cannot run.
        String channels = App.getContext().getString(R.string.channel);

        // Comparing with the literal first is null-safe, and the match is case-sensitive, so
        // "Huawei" does not count.
        return "huawei".equals(channels);
    }
}

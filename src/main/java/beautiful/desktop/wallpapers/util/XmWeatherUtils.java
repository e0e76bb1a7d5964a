/*
 * Translates one weather code string into three things: a Chinese label, an icon resource id and a
 * background resource id. The three methods are independent switches over the same codes, 0 to 35
 * and 53, and none calls another. Codes must match exactly, so "07" or " 7" are treated as
 * unknown. Each method has its own fallback: the label "未知", the icon ic_weather21, or the
 * background main_top_bg. Switching on a String throws NullPointerException for a null code in all
 * three.
 */
package beautiful.desktop.wallpapers.util;

import beautiful.desktop.wallpapers.R;

public class XmWeatherUtils {
    /*
            0：晴
            1：多云
            2：阴
            3：阵雨
            4：雷阵雨
            5：雷阵雨伴有冰雹
            6：雨夹雪
            7：小雨
            8：中雨
            9：大雨
            10：暴雨
            11：大暴雨
            12：特大暴雨
            13：阵雪
            14：小雪
            15：中雪
            16：大雪
            17：暴雪
            18：雾
            19：冻雨
            20：沙尘暴
            21：小雨-中雨
            22：中雨-大雨
            23：大雨-暴雨
            24：暴雨-大暴雨
            25：大暴雨-特大暴雨
            26：小雪-中雪
            27：中雪-大雪
            28：大雪-暴雪
            29：浮尘
            30：扬沙
            31：强沙尘暴
            32：飑
            33：龙卷风
            34：若高吹雪
            35：轻雾
            53：霾
     */
    public static String weatherTextUtils(String code) {
        // Each known code gets its own label, even the range codes 21 to 28, which keep their
        // hyphenated form such as "小雨-中雨".
        String weatherText = "";
        switch (code) {
            case "0":
                weatherText = "晴";
                break;
            case "1":
                weatherText = "多云";
                break;
            case "2":
                weatherText = "阴";
                break;
            case "3":
                weatherText = "阵雨";
                break;
            case "4":
                weatherText = "雷阵雨";
                break;
            case "5":
                weatherText = "雷阵雨并伴有冰雹";
                break;
            case "6":
                weatherText = "雨夹雪";
                break;
            case "7":
                weatherText = "小雨";
                break;
            case "8":
                weatherText = "中雨";
                break;
            case "9":
                weatherText = "大雨";
                break;
            case "10":
                weatherText = "暴雨";
                break;
            case "11":
                weatherText = "大暴雨";
                break;
            case "12":
                weatherText = "特大暴雨";
                break;
            case "13":
                weatherText = "阵雪";
                break;
            case "14":
                weatherText = "小雪";
                break;
            case "15":
                weatherText = "中雪";
                break;
            case "16":
                weatherText = "大雪";
                break;
            case "17":
                weatherText = "暴雪";
                break;
            case "18":
                weatherText = "雾";
                break;
            case "19":
                weatherText = "冻雨";
                break;
            case "20":
                weatherText = "沙尘暴";
                break;
            case "21":
                weatherText = "小雨-中雨";
                break;
            case "22":
                weatherText = "中雨-大雨";
                break;
            case "23":
                weatherText = "大雨-暴雨";
                break;
            case "24":
                weatherText = "暴雨-大暴雨";
                break;
            case "25":
                weatherText = "大暴雨-特大暴雨";
                break;
            case "26":
                weatherText = "小雪-中雪";
                break;
            case "27":
                weatherText = "中雪-大雪";
                break;
            case "28":
                weatherText = "大雪-暴雪";
                break;
            case "29":
                weatherText = "浮尘";
                break;
            case "30":
                weatherText = "扬沙";
                break;
            case "31":
                weatherText = "强沙尘暴";
                break;
            case "32":
                weatherText = "飑";
                break;
            case "33":
                weatherText = "龙卷风";
                break;
            case "34":
                weatherText = "若高吹雪";
                break;
            case "35":
                weatherText = "轻雾";
                break;
            case "53":
                weatherText = "霾";
                break;
            // Any code outside the listed set, including the empty string, returns this label
            // instead of failing.
            default:
                weatherText = "未知";
                break;

        }
        return weatherText;
    }

    /**
     * Many codes share one icon: each range code shares the icon of a single code, and near codes
     * are grouped together. For example, "21" returns ic_weather07, the same as "7", and "23",
     * "24" and "25" all return ic_weather09, the same as "9".
     */
    public static int weatherIconUtils(String code) {

        // Chosen before the switch so that any unmatched code, which no case assigns, returns
        // ic_weather21.
        int weatherIcon = R.mipmap.ic_weather21;
        switch (code) {
            case "0":
                weatherIcon = R.mipmap.ic_weather01;
                break;
            case "1":
                weatherIcon = R.mipmap.ic_weather02;
                break;
            case "2":
                weatherIcon = R.mipmap.ic_weather03;
                break;
            case "3":
                weatherIcon = R.mipmap.ic_weather04;
                break;
            case "4":
                weatherIcon = R.mipmap.ic_weather05;
                break;
            // Codes 5, 6 and 19 all share ic_weather06.
            case "5":
            case "6":
            case "19":
                weatherIcon = R.mipmap.ic_weather06;
                break;
            case "7":
            case "21":
                weatherIcon = R.mipmap.ic_weather07;
                break;
            case "8":
            case "22":
                weatherIcon = R.mipmap.ic_weather08;
                break;
            case "9":
            case "23":
            case "24":
            case "25":
                weatherIcon = R.mipmap.ic_weather09;
                break;
            // Codes 10 to 12 share one icon, apart from code 9, which is grouped with the range
            // codes above.
            case "10":
            case "11":
            case "12":
                weatherIcon = R.mipmap.ic_weather10;
                break;
            case "13":
            case "14":
            case "26":
                weatherIcon = R.mipmap.ic_weather11;
                break;
            case "15":
            case "27":
                weatherIcon = R.mipmap.ic_weather12;
                break;
            case "16":
            case "17":
            case "28":
                weatherIcon = R.mipmap.ic_weather13;
                break;
            case "18":
            case "35":
                weatherIcon = R.mipmap.ic_weather14;
                break;
            case "20":
            case "31":
                weatherIcon = R.mipmap.ic_weather15;
                break;
            case "29":
            case "30":
                weatherIcon = R.mipmap.ic_weather16;
                break;
            case "32":
                weatherIcon = R.mipmap.ic_weather17;
                break;
            case "33":
                weatherIcon = R.mipmap.ic_weather18;
                break;
            case "34":
                weatherIcon = R.mipmap.ic_weather19;
                break;
            case "53":
                weatherIcon = R.mipmap.ic_weather20;
                break;
        }
        return weatherIcon;
    }

    /**
     * Groups the codes into six backgrounds plus the default. Codes "0" and "1" have cases that
     * only break, so they return main_top_bg exactly as an unknown code does.
     */
    public static int weatherBgUtils(String code) {
        int weatherBg = R.mipmap.main_top_bg;
        switch (code) {
            // These empty cases change nothing; removing them would still leave weatherBg at its
            // default.
            case "0":
                break;
            case "1":
                break;
            case "2":
                weatherBg = R.mipmap.ic_main1_bg02;
                break;
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "13":
            case "14":
            case "15":
            case "21":
            case "22":
            case "26":
            case "27":
                weatherBg = R.mipmap.ic_main1_bg03;
                break;
            // Code 34 joins the heavier rain and snow codes here, though its icon is separate.
            case "9":
            case "10":
            case "11":
            case "12":
            case "16":
            case "17":
            case "23":
            case "24":
            case "25":
            case "28":
            case "34":
                weatherBg = R.mipmap.ic_main1_bg04;
                break;
            case "18":
            case "20":
            case "35":
                weatherBg = R.mipmap.ic_main1_bg05;
                break;
            // Only code 19 maps to bg06.
            case "19":
                weatherBg = R.mipmap.ic_main1_bg06;
                break;
            // Codes 29 to 33 and 53 share bg07, so haze and dust codes look the same here while
            // their icons differ.
            case "29":
            case "30":
            case "31":
            case "32":
            case "33":
            case "53":
                weatherBg = R.mipmap.ic_main1_bg07;
                break;
        }
        return weatherBg;
    }
}

/*
 * Holds app-wide key constants, static bitmap slots and lookup lists: weekday names for a date,
 * weather labels, a -50 to 50 degree temperature list, sticker and model resource ids, and a color
 * palette, plus rounding of coordinate values into display strings. Four of the five list getters
 * fill a private static list on their first call and afterwards return that same instance, so
 * every caller shares one list. getModel instead rebuilds its list on every call. No method
 * depends on another having been called first.
 */
package beautiful.desktop.wallpapers.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import beautiful.desktop.wallpapers.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

public class ThisUtils {

    public static final String SharedPreferencesName = "weather_radar";
    public static final String WeatherCity = "weather_city";
    public static final String WeatherProvince = "weather_province";
    public static final String WeatherCityNum = "weather_city_num";
    public static final String paramsModel = "Model";
    public static final String paramsPicture = "Picture";
    public static final String PARAMS_ID_PHOTO = "IdPhotoModel";
    /**
     * PARAMS_PICTURE and paramsPicture hold the same value, so they name one key and either can be
     * used to read what the other wrote.
     */
    public static final String PARAMS_PICTURE = "Picture";
    /**
     * Process-wide slots that no code in this class assigns or releases; whoever stores a bitmap
     * here decides when it is replaced, and it stays reachable until then.
     */
    public static Bitmap pictureBitmap, mPictureBitmap, saveBitmap;

    /**
     * month is zero-based as Calendar.MONTH expects, so 0 is January. Calendar is lenient by
     * default, so day 32 of month 0 rolls into February instead of failing.
     */
    public static String getWeek(int year, int month, int day) {
        String Week = "";
        // getInstance starts from the current moment; hour and minute keep their current values,
        // which cannot change the weekday.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DATE, day);
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                Week = "星期天";
                break;
            case Calendar.MONDAY:
                Week = "星期一";
                break;
            case Calendar.TUESDAY:
                Week = "星期二";
                break;
            case Calendar.WEDNESDAY:
                Week = "星期三";
                break;
            case Calendar.THURSDAY:
                Week = "星期四";
                break;
            case Calendar.FRIDAY:
                Week = "星期五";
                break;
            case Calendar.SATURDAY:
                Week = "星期六";
                break;
            default:
                Week = "未知";
                break;

        }
        return Week;
    }

    /**
     * The getters return these lists themselves, not copies, so a change made by one caller is
     * seen by all the others.
     */
    private static final ArrayList<String> weather = new ArrayList<>();
    private static final ArrayList<String> temperature = new ArrayList<>();
    private static final ArrayList<Integer> txtColor = new ArrayList<>();
    private static final ArrayList<Integer> watermark = new ArrayList<>();
    private static final ArrayList<Integer> sticker = new ArrayList<>();
    private static final ArrayList<Integer> model = new ArrayList<>();
    private static final ArrayList<Integer> graffitiColor = new ArrayList<>();

    /**
     * Fills 23 labels only when the list is empty, so a list a caller emptied is refilled on the
     * next call.
     */
    public static ArrayList<String> getWeather() {
        if (weather.isEmpty()) {
            weather.add("晴");
            weather.add("多云");
            weather.add("阴");
            weather.add("小雨");
            weather.add("中雨");
            weather.add("大雨");
            weather.add("暴雨");
            weather.add("大暴雨");
            weather.add("特大暴雨");
            weather.add("阵雨");
            weather.add("雷阵雨");
            weather.add("雨夹雪");
            weather.add("阵雪");
            weather.add("小雪");
            weather.add("中雪");
            weather.add("大雪");
            weather.add("暴雪");
            weather.add("雾");
            weather.add("霾");
            weather.add("沙尘暴");
            weather.add("浮尘");
            weather.add("扬沙");
            weather.add("强沙尘暴");
        }
        return weather;
    }

    /**
     * Builds 101 labels because i < 51 includes 50. Index k holds k - 50 degrees, so index 70 is
     * "20℃".
     */
    public static ArrayList<String> getTemperature() {
        if (temperature.isEmpty()) {
            for (int i = -50; i < 51; i++) {
                temperature.add(i + "℃");
            }
        }
        return temperature;
    }

    /**
     * Rounds half-up to two places, goes back through double, which drops trailing zeros, and
     * swaps the point for a degree sign: 39.9042 becomes 39.90, then 39.9, then "39°9". NaN or
     * infinity makes new BigDecimal throw NumberFormatException.
     */
    public static String getLocationTude(double tude) {
        BigDecimal bigDecimal = new BigDecimal(tude).setScale(2, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(bigDecimal.doubleValue()).replace(".", "°");
    }

    /**
     * Same rounding at four places, with str appended: 116.397449 gives "116.3974" plus str.
     */
    public static String getLocationTude(double tude, String str) {
        BigDecimal bigDecimal = new BigDecimal(tude).setScale(4, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue() + str;
    }

    public static ArrayList<Integer> getSticker() {
        if (sticker.isEmpty()) {
            sticker.add(R.mipmap.ic_sticker01);
            sticker.add(R.mipmap.ic_sticker02);
            sticker.add(R.mipmap.ic_sticker03);
            sticker.add(R.mipmap.ic_sticker04);
            sticker.add(R.mipmap.ic_sticker05);
            sticker.add(R.mipmap.ic_sticker06);
            sticker.add(R.mipmap.ic_sticker07);
            sticker.add(R.mipmap.ic_sticker08);
            sticker.add(R.mipmap.ic_sticker09);
            sticker.add(R.mipmap.ic_sticker10);
            sticker.add(R.mipmap.ic_sticker11);
            sticker.add(R.mipmap.ic_sticker12);
            sticker.add(R.mipmap.ic_sticker13);
            sticker.add(R.mipmap.ic_sticker14);
            sticker.add(R.mipmap.ic_sticker15);
            sticker.add(R.mipmap.ic_sticker16);
            sticker.add(R.mipmap.ic_sticker17);
            sticker.add(R.mipmap.ic_sticker18);
            sticker.add(R.mipmap.ic_sticker19);
            sticker.add(R.mipmap.ic_sticker20);
            sticker.add(R.mipmap.ic_sticker21);
            sticker.add(R.mipmap.ic_sticker22);
            sticker.add(R.mipmap.ic_sticker23);
            sticker.add(R.mipmap.ic_sticker24);
            sticker.add(R.mipmap.ic_sticker25);
        }
        return sticker;
    }

    /**
     * Clears and refills on every call, so a caller's edits are undone, and a reference kept from
     * an earlier call sees the refill because it is the same object.
     */
    public static ArrayList<Integer> getModel() {
        model.clear();
        model.add(R.mipmap.sc01);
        model.add(R.mipmap.sc02);
        model.add(R.mipmap.sc03);
        model.add(R.mipmap.sc04);
        model.add(R.mipmap.sc05);
        model.add(R.mipmap.sc06);
        model.add(R.mipmap.sc07);
        model.add(R.mipmap.sc08);
        model.add(R.mipmap.sc09);
        model.add(R.mipmap.sc10);
        model.add(R.mipmap.sc11);
        model.add(R.mipmap.sc12);
        return model;
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string, and that would
     * surface on the first call.
     */
    public static ArrayList<Integer> getGraffitiColor() {
        if (graffitiColor.isEmpty()) {
            graffitiColor.add(Color.BLACK);
            graffitiColor.add(Color.WHITE);
            graffitiColor.add(Color.parseColor("#525252"));
            graffitiColor.add(Color.parseColor("#F94141"));
            graffitiColor.add(Color.parseColor("#EDC124"));
            graffitiColor.add(Color.parseColor("#108D33"));
            graffitiColor.add(Color.parseColor("#0D80EA"));
            graffitiColor.add(Color.parseColor("#5161F2"));
            graffitiColor.add(Color.parseColor("#8F52EE"));
            graffitiColor.add(Color.RED);
            graffitiColor.add(Color.parseColor("#FF6422"));
            graffitiColor.add(Color.parseColor("#EFFF39"));
            graffitiColor.add(Color.parseColor("#BDFA3B"));
            graffitiColor.add(Color.parseColor("#437E08"));
            graffitiColor.add(Color.parseColor("#0DB478"));
            graffitiColor.add(Color.parseColor("#22AAA2"));
            graffitiColor.add(Color.parseColor("#4C10F6"));
            graffitiColor.add(Color.parseColor("#FC9898"));
        }
        return graffitiColor;
    }
}

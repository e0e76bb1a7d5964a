/*
 * Static helpers for dp/px conversion, random ints and rounded division, plus three ways to read a
 * text asset from the application context. The asset readers all log failures and return whatever
 * they had read so far; getJson and getStringFromAssets join lines without separators, while
 * getStringListFromAssets keeps one entry per line.
 */
package beautiful.desktop.wallpapers.util;

import android.content.Context;

import beautiful.desktop.wallpapers.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Random;

public class Util {
    /**
     * A missing asset or read error is only printed, and the method returns whatever was read,
     * possibly "". Line breaks are dropped, which is harmless for JSON but joins text lines
     * together. The reader is closed when the read ends.
     */
    public static String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader bf =
                    new BufferedReader(new InputStreamReader(App.getContext().getAssets().open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Adding 0.5 before truncating rounds non-negative results to the nearest int: at density 1.5,
     * 11dp gives 16.5 + 0.5 = 17 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 1.5, 33px gives 22 + 0.5, which truncates to 22.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * The result lies in [i1, i2), so (3, 7) yields 3 to 6. i2 must exceed i1, or nextInt throws
     * IllegalArgumentException.
     */
    public static int getRandomInt(int i1, int i2) {
        return new Random().nextInt(i2 - i1) + i1;
    }

    /**
     * 获取两个参数相除的结果,并四舍五入得到2位小数的结果
     *
     * @param a 被除数
     * @param b 除数
     * @return 结果;
     */
    public static double getScore(double a, double b) {
        // Going through Double.toString keeps the short decimal form, so 0.1 is not widened to its
        // binary expansion. 1 / 3 gives 0.33, and b equal to zero throws ArithmeticException.
        BigDecimal bigDecimalA = new BigDecimal(Double.toString(a));
        BigDecimal bigDecimalB = new BigDecimal(Double.toString(b));
        return bigDecimalA.divide(bigDecimalB, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Closing the reader also closes the asset stream under it. null is accepted for the case
     * where open failed.
     */
    private static void closeQuietly(InputStreamReader reader) {
        try {
            if (reader != null) reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 从assets中读取文本文件内容
    public static String getStringFromAssets(String fileName) {
        StringBuffer str = new StringBuffer();
        InputStreamReader inputReader = null;
        try {
            inputReader =
                    new InputStreamReader(App.getContext().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                str.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after a failed read, so the stream is released whether or not reading
            // finished.
            closeQuietly(inputReader);
        }
        return str.toString();
    }


    // 从assets中按行读取文本文件内容
    public static ArrayList<String> getStringListFromAssets(String fileName) {
        ArrayList<String> arrayList = new ArrayList<String>();
        InputStreamReader inputReader = null;
        try {
            inputReader =
                    new InputStreamReader(App.getContext().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                arrayList.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputReader);
        }
        return arrayList;
    }
}

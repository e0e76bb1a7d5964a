/*
 * Plain mutable holder for a server response: an integer code and message, two integer flags and a
 * string-to-string map, each with a getter and setter pair. The class constants give named values
 * to compare with getCode().
 */
package beautiful.desktop.wallpapers.entity;

import java.util.Map;

public class AdConfigModel {
    public static final int SUCCESSCODE = 200;//请求成功
    public static final int USEREXISTCODE = 1;//用户已存在
    public static final int ERRORCODE = 0;//错误

    private int closeAd;
    private int vacation;
    /**
     * Stays null until setObj is called, so callers must check it before reading entries.
     */
    private Map<String, String> obj;
    private int code;
    private String msg;

    public int getCloseAd() {
        return closeAd;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


}

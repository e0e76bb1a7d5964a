/*
 * Holds a base address and two relative paths that are joined to it, as in baseUrl +
 * getPolicyInfo.
 */
package dazi.lianxi.pwc.entity;

public class ApiConfig {
    //头地址
    public static final String baseUrl = "http://api.example/m/";
    public static final String queryConfigByKey = "api/queryConfigByKey";
    //获取隐私协议的地址
    public static final String getPolicyInfo = "api/getPolicyInfo";
}

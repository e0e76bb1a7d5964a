/*
 * Holds the server base address and two relative endpoint paths that are meant to be joined to it.
 */
package beautiful.desktop.wallpapers.entity;

public class ApiConfig {
    public static final String baseUrl = "http://api.example/m/";

    public static final String queryConfigByKey = "api/queryConfigByKey";
    public static final String getPolicyInfo = "api/getPolicyInfo";
}

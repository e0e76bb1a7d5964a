package beautiful.desktop.wallpapers.util;

import android.app.Application;

import beautiful.desktop.wallpapers.entity.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

/**
 * Sets up the shared HTTP client for RxHttp. The base URL is ApiConfig.baseUrl unless the system
 * property "wallpapers.baseUrl" names another server (tests and the start command use it).
 */
public class RxHttpManager {

    public static void init(Application context) {
        // Each timeout is 10 s, so a stalled connect, read or write fails after 10 s.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttp.init(client);
        // The property is read only at this call; setting it after init leaves the base URL
        // unchanged.
        RxHttp.setBaseUrl(System.getProperty("wallpapers.baseUrl", ApiConfig.baseUrl));
    }
}

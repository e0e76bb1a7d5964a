/* Stand-in for RxHttp: a form POST run with OkHttp on the io scheduler, its JSON answer parsed with Gson. */
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RxHttp {
    private static OkHttpClient client = new OkHttpClient();
    private static String baseUrl = "";
    private static final Gson GSON = new Gson();

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    private RxHttp(String url) {
        this.url = url;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Relative urls of later requests are resolved against this one. */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(url);
    }

    public RxHttp add(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        FormBody body = form.build();
        return Observable.<T>create(emitter -> {
            try {
                HttpUrl parsed = HttpUrl.parse(url);
                HttpUrl target = parsed != null ? parsed : HttpUrl.get(baseUrl).resolve(url);
                Call call = client.newCall(new Request.Builder().url(target).post(body).build());
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        // A failed status gives a plain IOException here; RxHttp itself throws
                        // HttpStatusCodeException.
                        throw new IOException("HTTP " + response.code() + " " + target);
                    }
                    emitter.onNext(GSON.fromJson(response.body().string(), type));
                    emitter.onComplete();
                }
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }
}

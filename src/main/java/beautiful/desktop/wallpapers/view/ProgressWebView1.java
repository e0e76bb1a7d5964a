/*
 * A WebView that carries a thin ProgressView child and keeps it in step with page loading. The
 * constructor chain ends in init, which adds the bar, enables JavaScript with cache-first loading,
 * and installs two clients. The chrome client feeds load progress to the bar. The view client
 * loads only http and https links in place. onBack lets a host step back through history before
 * handling back itself.
 */
package beautiful.desktop.wallpapers.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import beautiful.desktop.wallpapers.R;
import beautiful.desktop.wallpapers.util.Util;

public class ProgressWebView1 extends WebView {
    private final Context context;
    private ProgressView progressView;

    public ProgressWebView1(Context context) {
        this(context, null);
    }

    public ProgressWebView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ProgressWebView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {

        progressView = new ProgressView(context);
        // The height is 2 dp converted to pixels; the bar shows 10% until the first progress
        // callback arrives.
        progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(context, 2)));

        progressView.setColor(ContextCompat.getColor(context, R.color.webProgress));
        progressView.setProgress(10);
        addView(progressView);
        initWebSettings();
        setWebChromeClient(new MyWebChromeClient());
        setWebViewClient(new MyWebViewClient());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        //缓存模式
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    /**
     * Returns true when a history step was taken, and false when there is none so the caller
     * handles the back press.
     */
    public boolean onBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            System.out.println("onProgressChanged: " + newProgress);
            // The bar is hidden at 100, and any lower value makes it visible again, so a new page
            // load brings it back.
            if (newProgress == 100) {
                progressView.setVisibility(View.GONE);
            } else {
                progressView.setVisibility(View.VISIBLE);
                progressView.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);

        }
    }

    /**
     * Being static, this client holds no reference to the enclosing view.
     */
    private static class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println(url);
            String scheme = Uri.parse(url).getScheme();
            if (scheme.equals("http") || scheme.equals("https")) {
                view.loadUrl(url);
                // The page is loaded above, so true keeps the WebView from loading it a second
                // time; other schemes return true and are dropped without being opened.
                return true;
            } else {
                return true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Reject pages whose certificate fails validation
            handler.cancel();
        }
    }
}

/*
 * Serves a fixed page from a local HttpServer and opens ArticleDetailActivity through its
 * showDetail intent, as the app does. Once the WebView receives loadDataWithBaseURL, it checks the
 * HTML it got: only the article section, with the reply block removed, image styles replaced by
 * width and height attributes, link targets dropped and no base URL. A second test points at a
 * port with nothing listening and expects an error dialog and nothing loaded; texts and collect
 * gather the dialog's text for that check.
 */
package beautiful.desktop.wallpapers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import beautiful.desktop.wallpapers.activity.AboutActivity;
import beautiful.desktop.wallpapers.activity.ArticleDetailActivity;
import beautiful.desktop.wallpapers.entity.ArticleModel;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {
    /**
     * Every block outside the article section contains "outside", so one assertion shows that all
     * of them were dropped.
     */
    private static final String PAGE = "<html><head><title>t</title></head><body>"
            + "<div class=\"nav\">menu outside</div>"
            + "<div class=\"single-content\"><p>article text</p>"
            + "<img src=\"http://127.0.0.1/a.png\" style=\"width:900px\">"
            + "<a href=\"http://127.0.0.1/next\">next page</a>"
            + "<div class=\"reply-read\">reply to read</div></div>"
            + "<div class=\"footer\">footer outside</div></body></html>";

    /** Opens the article the way the program does, from another screen. */
    private static ArticleDetailActivity open(String url) {
        // Any started screen serves as the launcher.
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ArticleDetailActivity.showDetail(host, new ArticleModel("title", "img", url));
        return Robolectric.buildActivity(ArticleDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsCleanedContentSection() throws Exception {
        // Port 0 asks for a free port, read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/article.html", exchange -> {
            byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            ArticleDetailActivity activity = open("http://127.0.0.1:" + server.getAddress().getPort() + "/article.html");
            ShadowWebView webView = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView));
            // The page arrives asynchronously, so the test polls until the WebView has been given
            // data.
            assertTrue(TestSupport.waitUntil(() -> webView.getLastLoadDataWithBaseURL() != null));
            String html = webView.getLastLoadDataWithBaseURL().data;
            assertTrue(html.contains("<p>article text</p>"));
            assertTrue(html.contains("<img src=\"http://127.0.0.1/a.png\" width=\"100%\" height=\"auto\">"));
            // The link keeps its text but loses its href.
            assertTrue(html.contains("<a>next page</a>"));
            assertFalse(html.contains("reply to read"));
            assertFalse(html.contains("outside"));
            assertNull(webView.getLastLoadDataWithBaseURL().baseUrl);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unreachablePageShowsErrorTip() throws Exception {
        int port;
        // A port bound and then released is free for a moment, so connecting to it is refused.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        ArticleDetailActivity activity = open("http://127.0.0.1:" + port + "/article.html");
        // Loading fails asynchronously, so the test polls for the dialog's error text.
        assertTrue(TestSupport.waitUntil(() -> texts(ShadowDialog.getLatestDialog()).contains("加载失败，请重试！")));
        assertNull(shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
    }

    /**
     * Empty when there is no dialog or it is not showing.
     */
    private static String texts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

/*
 * Shows one article: showDetail starts the screen with an ArticleModel, init reads it back, and
 * getArticle downloads the page at its url on a background thread. The page is cut down to its
 * "single-content" part and tidied with jsoup, and the resulting HTML is handed to the web view on
 * the UI thread.
 */
package beautiful.desktop.wallpapers.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import beautiful.desktop.wallpapers.ad.AdActivity;
import beautiful.desktop.wallpapers.entity.ArticleModel;
import beautiful.desktop.wallpapers.view.ProgressWebView1;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends AdActivity {

    @BindView(beautiful.desktop.wallpapers.R.id.webView)
    ProgressWebView1 webView;
    @BindView(beautiful.desktop.wallpapers.R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    @Override
    protected int getContentViewId() {
        return beautiful.desktop.wallpapers.R.layout.web_ui;
    }




    /**
     * init reads the same "model" key with getSerializableExtra, so if the screen is started
     * without that extra, model is null when init reads its url.
     */
    public static void showDetail(Context activity, ArticleModel model) {
        Intent intent = new Intent(activity, ArticleDetailActivity.class);
        intent.putExtra("model", model);
        activity.startActivity(intent);
    }

    @Override
    protected void init() {
        topBar.addLeftImageButton(beautiful.desktop.wallpapers.R.mipmap.back_white_icon,
                beautiful.desktop.wallpapers.R.id.topbar_right_btn).setOnClickListener(v -> finish());
        ArticleModel model = (ArticleModel) this.getIntent().getSerializableExtra("model");
        topBar.setTitle("详情");
        getArticle(model.url);
    }


    private void getArticle(final String url) {
        // The loading indicator stays up until one of the runnables posted below hides it, either
        // on success or on IOException.
        showLoading("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Document doc = Jsoup.connect(url).get();
                    Elements content = doc.getElementsByClass("single-content");
                    // These edits run on the whole document, and because the content elements
                    // belong to it, they also show up in the extracted HTML. Images lose their
                    // inline style and fill the width, and links lose their href, so taps do not
                    // navigate away.
                    for (Element element : doc.getElementsByTag("img")) {
                        element.removeAttr("style");
                        element.attr("width", "100%").attr("height", "auto");
                    }
                    for (Element element : doc.getElementsByTag("a")) {
                        element.removeAttr("href");
                    }
                    Elements replyRead = doc.getElementsByClass("reply-read");
                    // This removes "reply-read" elements from the document before content.html() is
                    // read, so they are left out of the shown HTML.
                    if (replyRead != null) replyRead.remove();

                    // If no element has the class "single-content", this is empty and the web view
                    // shows a blank page.
                    String html = content.html();
                    // Posting through a view runs the UI work on the main thread, because the web
                    // view and the loading dialog cannot be touched from this worker thread.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        }
                    });

                } catch (IOException e) {
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showErrorTip(topBar, "加载失败，请重试！");
                        }
                    });
                }
            }
        }.start();
    }
}

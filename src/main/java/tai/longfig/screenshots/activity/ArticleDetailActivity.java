/*
 * Shows one article in a web view. The page URL comes from the ArticleModel passed as the "model"
 * extra. The page is fetched and trimmed with Jsoup on a background thread, and the result is
 * handed back to the UI thread for display. The loading indicator is hidden on both success and
 * I/O failure; a failure also shows a retry tip.
 */
package tai.longfig.screenshots.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import tai.longfig.screenshots.ad.AdActivity;
import tai.longfig.screenshots.entity.ArticleModel;
import tai.longfig.screenshots.view.ProgressWebView;

public class ArticleDetailActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.web_ui;
    }

    @Override
    protected void setupViews() {
        View button = topBar.i(R.mipmap.back_white_icon, R.id.topbar_right_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ArticleModel model = (ArticleModel)getIntent().getSerializableExtra("model");
        topBar.setTitle("详情");
        loadArticle(model.url);
    }

    private void loadArticle(String url){
        showLoading("加载中...");
        // The fetch runs off the main thread because Android forbids network calls there. Views
        // are touched only inside runnables posted through topBar.
        new Thread(){
            @Override
            public void run() {
                super.run();
                Document document;
                try {
                    document = Jsoup.connect(url).get();
                    Elements article = document.getElementsByClass("single-content");

                    // Images and links are edited across the whole document before the article
                    // HTML is read, so the changes appear in the extracted content. Images lose
                    // their inline style and are set to full width with proportional height.
                    Elements images = document.getElementsByTag("img");
                    for (Element element : images){
                        element.removeAttr("style");
                        element.attr("width","100%").attr("height", "auto");
                    }

                    Elements links = document.getElementsByTag("a");
                    for (Element element : links){
                        // Removing href makes the links in the shown article inert.
                        element.removeAttr("href");
                    }

                    // Reply blocks are removed before the HTML is taken, so they do not appear in
                    // the article.
                    Elements replies = document.getElementsByClass("reply-read");
                    if(replies != null) {
                        replies.remove();
                    }
                    final String html = article.html();
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // With a null base URL, relative links and image paths in the HTML are
                            // not resolved against the article's site.
                            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        }
                    });
                } catch (IOException e) {
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showTip(topBar, "加载失败，请重试！");
                        }
                    });
                }
            }
        }.start();
    }

}

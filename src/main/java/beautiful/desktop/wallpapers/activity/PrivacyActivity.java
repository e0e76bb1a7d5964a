/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the int extra
 * "type" that showRule puts on the intent. init sets up the WebView and a page-finished hook, then
 * sends one request to api/getPolicyInfo. A 200 reply loads a remote page built from the returned
 * page url, while other codes or errors load a bundled asset page. After each page load, the hook
 * calls two JavaScript functions to write the company name and app name into the page.
 */
package beautiful.desktop.wallpapers.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import beautiful.desktop.wallpapers.R;
import beautiful.desktop.wallpapers.base.BaseActivity;
import beautiful.desktop.wallpapers.entity.ChannelIdConfig;
import beautiful.desktop.wallpapers.entity.PolicyInfoModel;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.ResourceObserver;

import rxhttp.wrapper.param.RxHttp;

public class PrivacyActivity extends BaseActivity {
    /**
     * Values for the type extra. init treats any value other than ShowPolicy as the user
     * agreement.
     */
    public static final int ShowPolicy = 0;
    public static final int ShowUserAgreement = 1;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    /**
     * Passes only the type extra. init reads it with ShowPolicy as the default when the extra is
     * absent.
     */
    public static void showRule(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        int type = getIntent().getIntExtra("type", ShowPolicy);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the evaluateJavascript calls in onPageFinished to run the
        // page's setCompany and textModify functions.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // onPageFinished runs after each load, remote or bundled, so both names are written
        // whichever page is shown. The empty callbacks ignore the script results.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                //初始化替换公司名称
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                //写入app的名字
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });

            }
        });
        if (type == ShowPolicy) {
            topBar.setTitle("隐私政策");
            getPolicyInfo();
        } else {
            topBar.setTitle("用户协议");
            getUserRule();
        }

        // The top bar's back button closes the screen.
        topBar.addLeftBackImageButton().setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * Loads the user agreement. The request carries a fixed umengid with a UserRule suffix plus
     * the channel id. A 200 reply loads the remote page named by obj.pageUrl; any other code or an
     * error loads the single bundled user agreement page. hideLoading runs in onNext or onError
     * and again in onComplete.
     */
    private void getUserRule() {
        showLoading("加载中...");
        String url = "api/getPolicyInfo";
        RxHttp.postForm(url)
                .add("umengid", "collection.beautiful.desktop.wallpapers.UserRule")
                .add("channelId", ChannelIdConfig.getValue())
                .asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel infoModel) {
                        System.out.println("onNext: " + infoModel);
                        hideLoading();
                        if (infoModel.getCode() == 200) {
                            webView.loadUrl("http://advert.policy-host.example/m/" + infoModel.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });
    }

    /**
     * Sends the same request as getUserRule but with the plain umengid. Its fallback depends on
     * the channel string resource. Each of the three case labels picks its own bundled policy
     * page, and any other channel, such as an unlisted one, gets privacy_policy.html.
     */
    private void getPolicyInfo() {
        showLoading("加载中...");
        String url = "api/getPolicyInfo";
        RxHttp.postForm(url)
                .add("umengid", "collection.beautiful.desktop.wallpapers")
                .add("channelId", ChannelIdConfig.getValue())
                .asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel infoModel) {
                        System.out.println("onNext: " + infoModel);
                        hideLoading();
                        if (infoModel.getCode() == 200) {
                            webView.loadUrl("http://advert.policy-host.example/m/" + infoModel.getObj().getPageUrl());
                        } else {
                            String channel = getString(R.string.channel);
                            switch (channel) {
                                case "xiaomi":
                                    webView.loadUrl("file:///android_asset/privacy_policy_xiaomi.html");
                                    break;
                                case "vivo":
                                    webView.loadUrl("file:///android_asset/privacy_policy_vivo.html");
                                    break;
                                case "three":
                                    webView.loadUrl("file:///android_asset/privacy_policy_three.html");
                                    break;
                                default:
                                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                                    break;
                            }
                        }
                    }

                    // The error path repeats the channel switch from onNext, so a non-200 reply
                    // and a failed request show the same page for a given channel.
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        System.out.println("onError: " + e.getMessage());
                        String channel = getString(R.string.channel);
                        switch (channel) {
                            case "xiaomi":
                                webView.loadUrl("file:///android_asset/privacy_policy_xiaomi.html");
                                break;
                            case "vivo":
                                webView.loadUrl("file:///android_asset/privacy_policy_vivo.html");
                                break;
                            case "three":
                                webView.loadUrl("file:///android_asset/privacy_policy_three.html");
                                break;
                            default:
                                webView.loadUrl("file:///android_asset/privacy_policy.html");
                                break;
                        }
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });
    }


    @Override
    protected int getContentViewId() {
        return R.layout.privacy_ui;
    }
}

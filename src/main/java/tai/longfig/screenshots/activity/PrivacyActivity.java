/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the "type" extra
 * that start puts in the intent. initViews sets up the WebView and the title, then one of two
 * loaders posts a form to api/getPolicyInfo. A reply with code 200 loads the page URL taken from
 * the response. Any other code, or a failed request, falls back to a bundled HTML asset. Each time
 * a page finishes loading, two script calls fill in the company and app names.
 */
package tai.longfig.screenshots.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.ResourceObserver;

import rxhttp.wrapper.param.RxHttp;

import tai.longfig.screenshots.base.BaseActivity;
import tai.longfig.screenshots.entity.ChannelIdConfig;
import tai.longfig.screenshots.entity.PolicyInfoModel;

public class PrivacyActivity extends BaseActivity{

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initViews() {
        // A missing extra reads as 0, so the privacy policy is the default; any nonzero value
        // shows the user agreement.
        final int type = getIntent().getIntExtra("type",0);

        // JavaScript must be on for the two evaluateJavascript calls in onPageFinished to run; the
        // page shown, remote or bundled, has to define setCompany and textModify for them to do
        // anything.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        //获取html加载完毕的回调时机
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //网页加载完成后，设置公司名称
                super.onPageFinished(view, url);
                // The string resource is spliced between single quotes into the script text; the
                // value the script returns is ignored here and in the next call.
                webView.evaluateJavascript("setCompany('"+getString(R.string.companyname)+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                webView.evaluateJavascript("textModify('"+getString(org.litepal.R.string.app_name)+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });

        // For example, start(context, 1) gives the title "用户协议" and runs loadUserRule.
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserRule();
        }

        topBar.addLeftBackImageButton().setOnClickListener(v -> onTopBarLeftClick(v));
    }

    private void loadPrivacyPolicy() {
        showLoading("加载中...");
        // The umengid value picks which document the server returns; loadUserRule sends the same
        // value with ".UserRule" appended.
        RxHttp param = RxHttp.postForm("api/getPolicyInfo");
        param.add("umengid","collection.beautiful.desktop.wallpapers");
        param.add("channelId", ChannelIdConfig.getValue());
        // RxLife.toMain ties the request to this activity's lifecycle and delivers callbacks on
        // the main thread, where the WebView and loading-dialog calls must run.
        param.asClass(PolicyInfoModel.class)
            .to(RxLife.toMain(this))
            .subscribe(new ResourceObserver<PolicyInfoModel>() {
            @Override
            public void onNext(PolicyInfoModel t) {
                System.out.println("onNext: "+t);
                dismissLoading();
                // A reply with a non-200 code still arrives through onNext, not onError, so the
                // asset fallback appears both here and in onError.
                if(t.getCode() == 200) {
                    webView.loadUrl("http://advert.policy-site.example/m/"+t.getObj().getPageUrl());
                }else {
                    int flag = -1;
                    // Maps the channel string resource to a flag: "xiaomi" gives 0, "vivo" 1 and
                    // "three" 2. Any other channel keeps -1 and reaches default, which loads
                    // privacy_policy.html.
                    switch (getString(R.string.channel)) {
                        case "vivo":
                            flag = 1;
                            break;
                        case "xiaomi" :
                            flag = 0;
                            break;
                        case "three" :
                            flag = 2;
                            break;
                    }
                    switch (flag) {
                        case 0 :
                            webView.loadUrl("file:///android_asset/privacy_policy_xiaomi.html");
                            break;
                        case 1:
                            webView.loadUrl("file:///android_asset/privacy_policy_vivo.html");
                            break;
                        case 2:
                            webView.loadUrl("file:///android_asset/privacy_policy_three.html");
                            break;
                        default:
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }
                }
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete" );
                // onComplete follows onNext, so the loading dialog is dismissed in both places.
                dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                System.out.println("onError: "+e.getMessage());
                // Same channel-to-asset mapping as in onNext, used when the request itself fails.
                int flag = -1;
                switch (getString(R.string.channel)) {
                    case "vivo":
                        flag = 1;
                        break;
                    case "xiaomi" :
                        flag = 0;
                        break;
                    case "three" :
                        flag = 2;
                        break;
                }
                switch (flag) {
                    case 0 :
                        webView.loadUrl("file:///android_asset/privacy_policy_xiaomi.html");
                        break;
                    case 1:
                        webView.loadUrl("file:///android_asset/privacy_policy_vivo.html");
                        break;
                    case 2:
                        webView.loadUrl("file:///android_asset/privacy_policy_three.html");
                        break;
                    default:
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                }
            }
        });


    }

    private void loadUserRule() {
        showLoading("加载中...");
        RxHttp param = RxHttp.postForm("api/getPolicyInfo");
        param.add("umengid","collection.beautiful.desktop.wallpapers.UserRule");
        param.add("channelId", ChannelIdConfig.getValue());
        param.asClass(PolicyInfoModel.class)
            .to(RxLife.toMain(this))
            .subscribe(new ResourceObserver<PolicyInfoModel>() {
                @Override
                public void onNext(PolicyInfoModel t) {
                    System.out.println("onNext: "+t);
                    dismissLoading();
                    if(t.getCode() == 200) {
                        webView.loadUrl("http://advert.policy-site.example/m/"+t.getObj().getPageUrl());
                    }else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                    }
                }

                @Override
                public void onComplete() {
                    System.out.println("onComplete" );
                    dismissLoading();
                }

                @Override
                public void onError(Throwable e) {
                    dismissLoading();
                    System.out.println("onError: "+e.getMessage());
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                }
            });

    }



    private void onTopBarLeftClick(View v) {
        finish();
    }

    /**
     * Pass type 0 for the privacy policy and any other value for the user agreement.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}

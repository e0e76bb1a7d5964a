/*
 * Collects a web address for the screenshot feature: six shortcut labels append common URL
 * fragments to the input field, and the capture button calls showVideoAd. WebScreenshotActivity is
 * opened with the typed address only from the adCloseCallBack override, never directly from the
 * click, so the whole flow depends on the base class calling that hook.
 */
package beautiful.desktop.wallpapers.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import beautiful.desktop.wallpapers.R;
import beautiful.desktop.wallpapers.ad.AdActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class WebActivity extends AdActivity {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.ivwybg)
    ImageView ivwybg;
    @BindView(R.id.tv_w)
    TextView tvW;
    @BindView(R.id.inputwz)
    EditText inputwz;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.qib_ksjp)
    QMUIAlphaImageButton qibKsjp;

    @Override
    protected int getContentViewId() {
        return R.layout.actitivty_web;
    }

    @Override
    protected void init() {
        topbar.addLeftBackImageButton().setOnClickListener(view -> finish());
        topbar.setTitle("网页截图");
    }

    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        // The check and navigation are posted to the button's message queue, so they run on the UI
        // thread after the current callback returns and read the field's text at that moment.
        qibKsjp.post(new Runnable() {
            @Override
            public void run() {
                // Concatenating with "" turns the Editable into a String; only an exactly empty
                // string is rejected, so text of spaces alone is still sent on.
                String url = inputwz.getText() + "";
                if (url.isEmpty()) {
                    // An empty field shows the field's hint text as the toast message instead of
                    // opening the screenshot page.
                    Toast.makeText(activity, "" + inputwz.getHint(), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, WebScreenshotActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Each shortcut appends to whatever is typed, never replaces it, and puts the cursor at the
     * end; for example "example" plus tv5 becomes "example.com" with the cursor at index 11.
     */
    @OnClick({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.qib_ksjp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv1:
                String stringhttp = inputwz.getText() + "http://";
                inputwz.setText(stringhttp);
                inputwz.setSelection(stringhttp.length());
                break;
            case R.id.tv2:
                String stringhttps = inputwz.getText() + "https://";
                inputwz.setText(stringhttps);
                inputwz.setSelection(stringhttps.length());
                break;
            case R.id.tv3:
                String stringwww = inputwz.getText() + "www.";
                inputwz.setText(stringwww);
                inputwz.setSelection(stringwww.length());
                break;
            case R.id.tv4:
                String stringnet = inputwz.getText() + ".net";
                inputwz.setText(stringnet);
                inputwz.setSelection(stringnet.length());
                break;
            case R.id.tv5:
                String stringcom = inputwz.getText() + ".com";
                inputwz.setText(stringcom);
                inputwz.setSelection(stringcom.length());
                break;
            case R.id.tv6:
                String stringcn = inputwz.getText() + ".cn";
                inputwz.setText(stringcn);
                inputwz.setSelection(stringcn.length());
                break;
            // The capture button only starts the ad here; the address is read later, in
            // adCloseCallBack.
            case R.id.qib_ksjp:
                showVideoAd();
                break;
        }
    }
}

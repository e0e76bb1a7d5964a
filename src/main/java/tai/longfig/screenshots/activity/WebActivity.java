/*
 * Screen for entering a web page address to screenshot. ButterKnife fills the fields and routes
 * clicks on the shortcut labels and the start button to onClick. The shortcut labels append fixed
 * text to the input. The start button runs the inherited ad flow, and once that reports done,
 * onAdFlowDone opens WebScreenshotActivity with the text as the "url" extra. If the input is
 * empty, it shows the input's hint as a toast instead.
 */
package tai.longfig.screenshots.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.longfig.screenshots.ad.AdActivity;

public class WebActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_w)
    TextView tvW;
    @BindView(R.id.ivwybg)
    ImageView ivwybg;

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

    @BindView(R.id.inputwz)
    EditText inputwz;
    @BindView(R.id.qib_ksjp)
    QMUIAlphaImageButton qibKsjp;

    @Override
    protected int getLayoutId() {
        return R.layout.actitivty_web;
    }

    private void onCloseClick(View view) {
        finish();
    }

    @Override
    protected void initView() {
        // The back button in the top bar only closes this screen.
        topbar.addLeftBackImageButton().setOnClickListener(v -> onCloseClick(v));
        topbar.setTitle("网页截图");
    }

    @Override
    protected void onAdFlowDone() {
        super.onAdFlowDone();
        qibKsjp.post(new Runnable() {
            @Override
            public void run() {
                // Concatenating with "" turns the field's Editable into a String.
                String url = inputwz.getText() + "";
                // An empty field does not open the screenshot screen; the hint text is shown as
                // the message instead.
                if (url.isEmpty()) {
                    Toast.makeText(baseActivity, inputwz.getHint() + "", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(baseActivity, WebScreenshotActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.qib_ksjp})
    public void onClick(View v) {
        String url = null;
        switch (v.getId()) {
            case R.id.tv1:
                // Each shortcut appends its text to whatever is already typed; for example,
                // "example" followed by tv5 gives "example.com". setSelection then puts the cursor
                // at the end, so typing continues after the appended text.
                url = inputwz.getText() + "http://";
                inputwz.setText(url);
                inputwz.setSelection(url.length());
                break;
            case R.id.tv2:
                url = inputwz.getText() + "https://";
                inputwz.setText(url);
                inputwz.setSelection(url.length());
                break;
            case R.id.tv3:
                url = inputwz.getText() + "www.";
                inputwz.setText(url);
                inputwz.setSelection(url.length());
                break;
            case R.id.tv4:
                url = inputwz.getText() + ".net";
                inputwz.setText(url);
                inputwz.setSelection(url.length());
                break;
            case R.id.tv5:
                url = inputwz.getText() + ".com";
                inputwz.setText(url);
                inputwz.setSelection(url.length());
                break;
            case R.id.tv6:
                url = inputwz.getText() + ".cn";
                inputwz.setText(url);
                inputwz.setSelection(url.length());
                break;
            case R.id.qib_ksjp:
                // The start button does not open the screenshot screen directly; that happens in
                // onAdFlowDone after the ad flow.
                showAdThenContinue();
                break;
        }
    }
}

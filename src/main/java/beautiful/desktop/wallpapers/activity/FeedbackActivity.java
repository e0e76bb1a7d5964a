/*
 * Checks the typed feedback on submit, appends it to a private SharedPreferences store, shows a
 * success tip and then closes.
 */
package beautiful.desktop.wallpapers.activity;

import android.content.SharedPreferences;
import android.widget.EditText;

import beautiful.desktop.wallpapers.R;
import beautiful.desktop.wallpapers.base.BaseActivity;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 意见反馈：the text is kept on the device, each entry on its own line.
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("意见反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        EditText etFeedback = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            String text = etFeedback.getText().toString().trim();
            // The text is trimmed first, so input made only of spaces or line breaks counts as
            // empty and nothing is stored.
            if (text.isEmpty()) {
                showErrorTip(etFeedback, "请输入反馈内容");
                return;
            }
            SharedPreferences sp = getSharedPreferences("feedback", MODE_PRIVATE);
            // Reads the stored string (empty on first use) and writes it back with the new entry
            // and a line break, so submitting "a" then "b" leaves "a\nb\n".
            sp.edit().putString("feedback", sp.getString("feedback", "") + text + "\n").apply();
            showSuccessTip(etFeedback, "提交成功，感谢您的反馈");
            // Closing waits TIP_DURATION so the success tip can be seen first.
            etFeedback.postDelayed(this::finish, TIP_DURATION);
        });
    }
}

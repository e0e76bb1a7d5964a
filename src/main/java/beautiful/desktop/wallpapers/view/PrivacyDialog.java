/*
 * Shows a dialog that cannot be cancelled, driven by a "first" flag in the "LuckyPrivacy"
 * preferences. showPrivacy reads the flag and shows the dialog only while it is still true.
 * Pressing agree clears the flag, so later calls show nothing. The message text holds two
 * clickable ranges that open PrivacyActivity with rule 1 or rule 0. Each button notifies the
 * supplied listener and then dismisses the dialog.
 */
package beautiful.desktop.wallpapers.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import beautiful.desktop.wallpapers.R;
import beautiful.desktop.wallpapers.activity.PrivacyActivity;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class PrivacyDialog extends Dialog {

    public OnClickBottomListener onClickBottomListener;
    private QMUIAlphaTextView negtiveBn, positiveBn;
    private TextView messageTv;

    public PrivacyDialog(@NonNull Context context, OnClickBottomListener onClickBottomListener) {
        super(context, R.style.CustomDialog);
        this.onClickBottomListener = onClickBottomListener;
    }

    /**
     * Returns the flag as read, which is true exactly when a dialog was shown; an absent flag
     * counts as true.
     */
    public static boolean showPrivacy(Context context, OnClickBottomListener onClickBottomListener) {
        SharedPreferences sp = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        boolean isFirst = sp.getBoolean("first", true);
        if (isFirst)
            new PrivacyDialog(context, onClickBottomListener).show();
        return isFirst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // With both outside touch and back disabled, the two buttons are the only way to close the
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        // refreshView must follow initView because it writes to messageTv, and its text replaces
        // the one initView set.
        refreshView();
        initEvent();

    }

    private void initEvent() {
        // Agree writes first=false before calling the listener, so showPrivacy will not show the
        // dialog again; apply saves asynchronously.
        positiveBn.setOnClickListener(view -> {
            getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE)
                    .edit().putBoolean("first", false).apply();
            onClickBottomListener.onPositiveClick();
            dismiss();
        });

        // Disagree leaves the flag untouched, so the next showPrivacy call shows the dialog again.
        negtiveBn.setOnClickListener(view -> {
            onClickBottomListener.onNegtiveClick();
            dismiss();
        });
    }

    private void refreshView() {
        SpannableStringBuilder msb = new SpannableStringBuilder();
        msb.append("  请你务必审慎阅读、充分理解”服务协议“和”隐私政策“各条款，包括但不限于：为了更好的想你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。\n" +
                "  你可阅读完整的《用户协议》和《隐私政策》理解详细信息。如果你同意，请点击下面的按钮开始接受我们的服务");
        // Overriding updateDrawState draws the range in a fixed colour with no underline or
        // shadow, replacing the default link look.
        ClickableSpan userSpan_1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                PrivacyActivity.showRule(getContext(), 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FD7B7F"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        ClickableSpan pricacySpan_1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                PrivacyActivity.showRule(getContext(), 0);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FD7B7F"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // Offsets are character indices into the message appended above and must change with that
        // text; EXCLUSIVE_EXCLUSIVE keeps a span from growing when text is inserted at its edges.
        msb.setSpan(userSpan_1, 94, 98, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msb.setSpan(pricacySpan_1, 101, 105, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(msb);
    }

    @Override
    public void show() {
        // super.show runs onCreate on first display, which calls refreshView, so on that first
        // show the text is built twice; running it after super.show guarantees the views are
        // found.
        super.show();
        refreshView();
    }

    private void initView() {
        negtiveBn = findViewById(R.id.disagree);
        positiveBn = findViewById(R.id.agree);
        messageTv = findViewById(R.id.message);

        SpannableStringBuilder sb = new SpannableStringBuilder();


        sb.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                PrivacyActivity.showRule(getContext(), 1);
            }
        };

        ClickableSpan pricacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                PrivacyActivity.showRule(getContext(), 0);
            }
        };

        // These spans keep the default link drawing, so colour spans are added below and the text
        // is set again to include them.
        sb.setSpan(userSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(pricacySpan, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(sb);
        ForegroundColorSpan fgColorUser = new ForegroundColorSpan(Color.parseColor("#7A46FF"));
        ForegroundColorSpan fgColorPricacy = new ForegroundColorSpan(Color.parseColor("#7A46FF"));
        sb.setSpan(fgColorUser, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(fgColorPricacy, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(sb);

    }

    /**
     * Both callbacks run before the dialog is dismissed.
     */
    public interface OnClickBottomListener {
        public void onPositiveClick();

        public void onNegtiveClick();
    }

}

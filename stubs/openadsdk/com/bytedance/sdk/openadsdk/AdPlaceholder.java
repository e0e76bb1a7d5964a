/* Stand-in helper for the ad SDK: the grey "广告" view every ad shows, closing by itself after a short while. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class AdPlaceholder {
    static final long SHOW_MS = 2000;

    static View create(Context context) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setClickable(true);
        TextView text = new TextView(context);
        text.setText("广告");
        view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    /** Covers parent, reports the show, then removes itself and reports the close. */
    static View show(ViewGroup parent, Runnable onShow, Runnable onClose) {
        View view = create(parent.getContext());
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Handler main = new Handler(Looper.getMainLooper());
        main.post(onShow);
        main.postDelayed(() -> {
            parent.removeView(view);
            onClose.run();
        }, SHOW_MS);
        return view;
    }
}

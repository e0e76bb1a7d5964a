/* Stand-in for pickmedialib's picker screen: a grid of the device's pictures; tap to choose (up to max), confirm with at least min. */
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class PickerMediaActivity extends Activity {
    static final String PARAM = "parameter", DATA = "data", CODE = "requestCode";
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();
    private PickerMediaParameter param;
    private RecyclerView list;
    private TextView count;
    private Button ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        param = (PickerMediaParameter) getIntent().getSerializableExtra(PARAM);
        if (param == null) param = new PickerMediaParameter();
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) if (c.getString(0) != null) paths.add(c.getString(0));
            c.close();
        }
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        list = new RecyclerView(this);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                FrameLayout cell = new FrameLayout(PickerMediaActivity.this);
                ImageView iv = new ImageView(PickerMediaActivity.this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setPadding(2, 2, 2, 2);
                cell.addView(iv, new FrameLayout.LayoutParams(size, size));
                TextView mark = new TextView(PickerMediaActivity.this);
                mark.setBackgroundColor(0xFF2196F3);
                mark.setTextColor(Color.WHITE);
                mark.setPadding(12, 2, 12, 2);
                cell.addView(mark, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
                return new RecyclerView.ViewHolder(cell) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
                String path = paths.get(position);
                FrameLayout cell = (FrameLayout) h.itemView;
                ImageView iv = (ImageView) cell.getChildAt(0);
                TextView mark = (TextView) cell.getChildAt(1);
                Glide.with(iv).load(new File(path)).centerCrop().into(iv);
                int i = chosen.indexOf(path);
                mark.setVisibility(i < 0 ? View.GONE : View.VISIBLE);
                mark.setText(String.valueOf(i + 1));
                iv.setAlpha(i < 0 ? 1f : 0.6f);
                cell.setOnClickListener(v -> toggle(path));
            }

            @Override
            public int getItemCount() {
                return paths.size();
            }
        });
        count = new TextView(this);
        count.setPadding(24, 0, 0, 0);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> finish());
        ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> confirm());
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(count, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(cancel);
        bar.addView(ok);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(bar, -1, -2);
        setContentView(root);
        update();
    }

    private void toggle(String path) {
        if (!chosen.remove(path)) {
            if (chosen.size() >= param.max && param.max > 1) {
                Toast.makeText(this, "最多只能选择" + param.max + "张", Toast.LENGTH_SHORT).show();
                return;
            }
            if (chosen.size() >= param.max) chosen.clear();
            chosen.add(path);
        }
        list.getAdapter().notifyDataSetChanged();
        update();
    }

    private void update() {
        count.setText(paths.isEmpty() ? "没有图片" : "已选 " + chosen.size() + "/" + param.max);
        ok.setEnabled(chosen.size() >= param.min);
    }

    private void confirm() {
        if (chosen.size() < param.min) {
            Toast.makeText(this, "请至少选择" + param.min + "张", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<MediaModel> data = new ArrayList<>();
        for (String p : chosen) data.add(new MediaModel(p));
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(DATA, data).putExtra(CODE, param.requestCode));
        finish();
    }
}

/* Stand-in for shinichi's ImagePreviewActivity: full-screen zoomable picture with close and download buttons. */
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cc.shinichi.library.view.photoview.PhotoView;

/**
 * Shows a single picture, whereas the library's preview activity pages through an image list
 * starting at a given index; this stub receives only one image extra.
 */
public class ImagePreviewActivity extends Activity {

    public static final String EXTRA_IMAGE = "image";
    public static final String EXTRA_CLOSE = "showClose";
    public static final String EXTRA_DOWN = "showDown";

    private String image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = getIntent().getStringExtra(EXTRA_IMAGE);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        PhotoView photo = new PhotoView(this);
        root.addView(photo, new FrameLayout.LayoutParams(-1, -1));
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        ImageButton close = button(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(v -> finish());
        close.setVisibility(getIntent().getBooleanExtra(EXTRA_CLOSE, false) ? 0 : 8);
        root.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START));
        ImageButton down = button(android.R.drawable.stat_sys_download);
        down.setOnClickListener(v -> download());
        down.setVisibility(getIntent().getBooleanExtra(EXTRA_DOWN, true) ? 0 : 8);
        root.addView(down, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        setContentView(root);
        Glide.with(this).load(image).into(photo);
    }

    private ImageButton button(int icon) {
        ImageButton b = new ImageButton(this);
        b.setImageResource(icon);
        b.setBackgroundColor(Color.TRANSPARENT);
        return b;
    }

    /** Copies the picture's file (Glide fetches it) into Downloads/<app label>/. */
    private void download() {
        Glide.with(this).downloadOnly().load(image).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(File file, Transition<? super File> transition) {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        getApplicationInfo().loadLabel(getPackageManager()).toString());
                String name = Uri.parse(image).getLastPathSegment();
                if (name == null || !name.contains(".")) {
                    name = "img_" + System.currentTimeMillis() + ".jpg";
                }
                File out = new File(dir, name);
                try {
                    dir.mkdirs();
                    copy(file, out);
                    MediaScannerConnection.scanFile(ImagePreviewActivity.this, new String[]{out.getPath()}, null, null);
                    toast("已保存到 " + out.getPath());
                } catch (IOException e) {
                    toast("保存失败");
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                toast("保存失败");
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}

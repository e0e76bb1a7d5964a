/*
 * Lets the user paint over the picture in ThisUtils.pictureBitmap and write the result back to
 * that same field. init wires the top bar and sizes the image and the GraffitiView drawing layer
 * to the same fitted rectangle. It also connects the colour pickers, the size seek bar, undo and
 * the brush/eraser radio group to that layer. Saving with edits calls showVideoAd, and
 * adCloseCallBack merges the layer onto the picture and finishes with RESULT_OK; saving with no
 * edits just finishes.
 */
package beautiful.desktop.wallpapers.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.BitmapUtils;
import com.zero.magicshow.widget.GraffitiView;

import java.util.HashMap;

import beautiful.desktop.wallpapers.ad.AdActivity;
import beautiful.desktop.wallpapers.util.ThisUtils;
import beautiful.desktop.wallpapers.view.ColorPickerView;

public final class PsGraffitiActivity extends AdActivity {
    /**
     * Lazily created map from view id to the view found for it, filled only by findCachedView.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Starting brush colour (cyan). It is given to the layer once the layer is sized, and it sits
     * in the middle of the colour list.
     */
    private final int paintColor = Color.rgb(0, 255, 255);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ps_graffiti;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = (QMUITopBarLayout) this.findCachedView(R.id.topBar);
        topBar.setTitle("涂鸦");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        topBar.addRightTextButton("保存", R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GraffitiView graffiti = (GraffitiView) findCachedView(R.id.graffiti);
                // With no edits there is nothing to merge, so the screen closes without setting a
                // result.
                if (graffiti.isEdited()) {
                    showVideoAd();
                } else {
                    finish();
                }
            }
        });
        // The top bar listeners are already attached, but with no picture the rest of setup is
        // skipped and the screen closes at once.
        if (ThisUtils.pictureBitmap == null) {
            this.finish();
            return;
        }
        // Fit the picture and the drawing layer into the frame, keeping the picture's aspect ratio.
        ((FrameLayout) this.findCachedView(R.id.fl_picture)).post(new Runnable() {
            @Override
            public final void run() {
                // Posted so the frame has been laid out, since before layout its width and height
                // are zero. Comparing width/height ratios picks the limiting side: a 2000x1000
                // picture (2.0) in a 1080x1600 frame (0.675) fills the width, giving 1080x540,
                // while a 1000x2000 picture (0.5) fills the height, giving 800x1600.
                FrameLayout fl_picture = (FrameLayout) findCachedView(R.id.fl_picture);
                ImageView image = (ImageView) findCachedView(R.id.image);
                GraffitiView graffiti = (GraffitiView) findCachedView(R.id.graffiti);
                ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                boolean isBitmapRatioHigher = (float) ThisUtils.pictureBitmap.getWidth() / ThisUtils.pictureBitmap.getHeight() > (float) fl_picture.getWidth() / fl_picture.getHeight();
                if (isBitmapRatioHigher) {
                    layoutParams.width = fl_picture.getWidth();
                    layoutParams.height = (int) (layoutParams.width / ((float) ThisUtils.pictureBitmap.getWidth() / ThisUtils.pictureBitmap.getHeight()));
                } else {
                    layoutParams.width = (int) (fl_picture.getHeight() * ((float) ThisUtils.pictureBitmap.getWidth() / ThisUtils.pictureBitmap.getHeight()));
                    layoutParams.height = fl_picture.getHeight();
                }

                image.setLayoutParams(layoutParams);
                image.setImageBitmap(ThisUtils.pictureBitmap);
                ViewGroup.LayoutParams graffitiParams = graffiti.getLayoutParams();
                // The drawing layer copies the image's size exactly so strokes line up with the
                // picture beneath them.
                graffitiParams.width = layoutParams.width;
                graffitiParams.height = layoutParams.height;
                graffiti.setLayoutParams(graffitiParams);
                // The layer is shown only after it has been sized, so it never appears at its
                // default size.
                graffiti.setVisibility(View.VISIBLE);
                graffiti.setColor(paintColor);
            }
        });
        ((ColorPickerView) this.findCachedView(R.id.color_picker)).setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onStartTrackingTouch(ColorPickerView picker) {
            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker) {
            }

            // A new picker colour replaces the middle entry of the list (black, colour, white).
            // The layer then takes the list's current colour rather than the picker's value
            // directly.
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                ((ColorPickerView) findCachedView(R.id.color_list)).setColors(Color.BLACK, color, Color.WHITE);
                GraffitiView graffiti = (GraffitiView) findCachedView(R.id.graffiti);
                ColorPickerView colorList = (ColorPickerView) findCachedView(R.id.color_list);
                graffiti.setColor(colorList.getColor());
            }
        });
        ((ColorPickerView) this.findCachedView(R.id.color_list)).setColors(Color.BLACK, this.paintColor, Color.WHITE);
        ((ColorPickerView) this.findCachedView(R.id.color_list)).setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onStartTrackingTouch(ColorPickerView picker) {
            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker) {
            }

            // Picking from the list sets the brush colour directly.
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                GraffitiView graffiti = (GraffitiView) findCachedView(R.id.graffiti);
                graffiti.setColor(color);
            }
        });
        ((SeekBar) this.findCachedView(R.id.sb_size)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Only the label changes while dragging. It shows the stroke width, which is progress
            // plus 5, so progress 0 reads 5 and progress 15 reads 20.
            @Override
            @SuppressLint({"SetTextI18n"})
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextView sizeText = (TextView) findCachedView(R.id.tv_size);
                sizeText.setText(String.valueOf(progress + 5));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The width is applied only when the drag ends, to the eraser or the brush depending
            // on the current mode, using the same offset of 5 as the label.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                GraffitiView graffiti = (GraffitiView) findCachedView(R.id.graffiti);
                SeekBar sb_size;
                if (graffiti.isEraser()) {
                    sb_size = (SeekBar) findCachedView(R.id.sb_size);
                    graffiti.setEraserWidth(sb_size.getProgress() + 5);
                } else {
                    sb_size = (SeekBar) findCachedView(R.id.sb_size);
                    graffiti.setGraffitiWidth(sb_size.getProgress() + 5);
                }

            }
        });
        ((QMUIAlphaImageButton) this.findCachedView(R.id.btn_undo)).setOnClickListener(new View.OnClickListener() {
            // Undo is passed straight to the drawing layer.
            @Override
            public final void onClick(View it) {
                ((GraffitiView) findCachedView(R.id.graffiti)).undo();
            }
        });
        ((RadioGroup) this.findCachedView(R.id.rg_graffiti)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                SeekBar sb_size;
                GraffitiView graffiti;
                float progress;
                // Brush and eraser each keep their own width. Switching mode reloads that width
                // into the seek bar by removing the offset of 5, so a brush width of 20 sets
                // progress 15; the int cast drops any fractional part.
                switch(checkedId) {
                // Brush mode. Hiding the colour pickers in eraser mode (INVISIBLE) keeps their
                // space in the layout.
                case R.id.rb_graffiti1:
                    ColorPickerView color_picker = (ColorPickerView) findCachedView(R.id.color_picker);
                    color_picker.setVisibility(View.VISIBLE);
                    color_picker = (ColorPickerView) findCachedView(R.id.color_list);
                    color_picker.setVisibility(View.VISIBLE);
                    graffiti = (GraffitiView) findCachedView(R.id.graffiti);
                    graffiti.setEraser(false);
                    sb_size = (SeekBar) findCachedView(R.id.sb_size);
                    progress = graffiti.getGraffitiWidth();
                    sb_size.setProgress((int) progress - 5);
                    break;
                case R.id.rb_graffiti2:
                    color_picker = (ColorPickerView) findCachedView(R.id.color_picker);
                    color_picker.setVisibility(View.INVISIBLE);
                    color_picker = (ColorPickerView) findCachedView(R.id.color_list);
                    color_picker.setVisibility(View.INVISIBLE);
                    graffiti = (GraffitiView) findCachedView(R.id.graffiti);
                    graffiti.setEraser(true);
                    sb_size = (SeekBar) findCachedView(R.id.sb_size);
                    progress = graffiti.getEraserWidth();
                    sb_size.setProgress((int) progress - 5);
                }

            }
        });
        // Both banner containers are handed to the ad base class.
        this.showSecondPageAd_TwoBanner((FrameLayout) this.findCachedView(R.id.bannerView), (FrameLayout) this.findCachedView(R.id.bannerView2));
    }

    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        ((QMUITopBarLayout) this.findCachedView(R.id.topBar)).post(new Runnable() {
            // Posted to the top bar's queue. The layer's bitmap is merged onto the current
            // picture, and the merged bitmap replaces ThisUtils.pictureBitmap for the caller.
            // RESULT_OK tells the caller an edited picture is ready.
            @Override
            public final void run() {
                ThisUtils.pictureBitmap = BitmapUtils.mergeBitmap(ThisUtils.pictureBitmap, ((GraffitiView) findCachedView(R.id.graffiti)).getPaintBit());
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Returns the view for an id, calling findViewById only on the first request and caching the
     * result. A null result is stored but reads as absent, so a missing id is searched again on
     * each call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}

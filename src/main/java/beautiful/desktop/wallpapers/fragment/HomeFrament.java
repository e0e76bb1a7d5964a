/*
 * Picture-tool home screen. Each of four buttons records a choice in clickPos and starts a video
 * ad; the fragmentAdClose override then acts on that choice, either opening a screen directly or
 * launching a media picker. Picker results come back through a launcher registered in onAttach and
 * are routed by request code to a splicing, crop, edit, filter or sticker screen. clickPos is the
 * only state carried from the tap to the close hook, and it is reset to -1 once used.
 */
package beautiful.desktop.wallpapers.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import beautiful.desktop.wallpapers.activity.PsActivity;
import beautiful.desktop.wallpapers.activity.PsCropActivity;
import beautiful.desktop.wallpapers.activity.PsFilterActivity;
import beautiful.desktop.wallpapers.activity.PsStickerActivity;
import beautiful.desktop.wallpapers.activity.PuzzleModelActivity;
import beautiful.desktop.wallpapers.activity.SplicingActivity;
import beautiful.desktop.wallpapers.activity.WebActivity;
import beautiful.desktop.wallpapers.ad.AdFragment;

import butterknife.BindView;
import butterknife.OnClick;

import collection.beautiful.desktop.wallpapers.R;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResutl;

public class HomeFrament extends AdFragment {
    /**
     * -1 means no pending choice. Values 1 to 4 name the tapped button and are passed unchanged as
     * the picker request code.
     */
    private int clickPos = -1;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    /**
     * Assigned in onAttach, so it exists before any button tap can reach launch.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // AndroidX requires registerForActivityResult to run before the fragment is created, and
        // onAttach meets that. Registering later, such as inside a click handler, would throw.
        pickerMedia = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResutl>() {
            @Override
            public void onActivityResult(PickerMediaResutl result) {
                // When isPicker is false the result is dropped and no screen opens.
                if (result.isPicker()){
                    // Codes 1 and 4 are the ones fragmentAdClose launches, matching the clickPos
                    // of buttons qib1 and qib4.
                    switch (result.getRequestCode()){
                        case 1:
                            // Code 1 passes the whole selection, which that launch asked to hold
                            // from 2 to 50 pictures.
                            SplicingActivity.Companion.show(mActivity,result.getResultData());
                            break;
                        case 3:
                            // Single-image cases open their screen with only the path of element 0
                            // in the result list.
                            PsCropActivity.Companion.show(mContext,result.getResultData().get(0).getPath());
                            break;
                        case 4:
                            PsActivity.Companion.show(mActivity,result.getResultData().get(0).getPath());
                            break;
                        case 5:
                            PsFilterActivity.Companion.show(mContext,result.getResultData().get(0).getPath());
                            break;
                        case 6:
                            PsStickerActivity.Companion.show(mContext,result.getResultData().get(0).getPath());
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return beautiful.desktop.wallpapers.R.layout.fragment_home_ui;
    }

    @Override
    protected void init() {
        // dp2px turns 20 dp into pixels for the screen density; for example, a density of 3.0
        // gives 60.
        topBar.setTitle("拼图").setTextSize(QMUIDisplayHelper.dp2px(mContext, 20));
    }

    @OnClick({beautiful.desktop.wallpapers.R.id.qib1, beautiful.desktop.wallpapers.R.id.qib2,
            beautiful.desktop.wallpapers.R.id.qib3, beautiful.desktop.wallpapers.R.id.qib4})
    public void onClick(View view) {
        // Maps qib1 to qib4 onto clickPos 1 to 4. Any other id keeps the previous value, and the
        // ad is still shown.
        switch (view.getId()) {
            case beautiful.desktop.wallpapers.R.id.qib1:
                clickPos = 1;
                break;
            case beautiful.desktop.wallpapers.R.id.qib2:
                clickPos = 2;
                break;
            case beautiful.desktop.wallpapers.R.id.qib3:
                clickPos = 3;
                break;
            case beautiful.desktop.wallpapers.R.id.qib4:
                clickPos = 4;
                break;
            default:
                break;
        }
        // Every tap shows the ad; the chosen action runs only from fragmentAdClose, using the
        // clickPos stored just above.
        showVideoAd();
    }

    @Override
    protected void fragmentAdClose() {
        // Posting to flFeed runs the action in a later main-thread message, after the current
        // close callback has returned.
        flFeed.post(()->{
            // A close with no recorded tap opens nothing.
            if (clickPos != -1) {
                switch (clickPos){
                    case 1:
                        // Multi-select pictures, from 2 to 50. Request code 1 sends the result
                        // list to SplicingActivity.
                        pickerMedia.launch(new PickerMediaParameter().picture().min(2).max(50).requestCode(clickPos));
                        break;
                    case 2:
                        startActivity(new Intent(mActivity,PuzzleModelActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(mActivity, WebActivity.class));
                        break;
                    case 4:
                        // Picker with default limits and request code 4. The result callback opens
                        // PsActivity with the first selected path.
                        pickerMedia.launch(new PickerMediaParameter().picture().requestCode(clickPos));
                        break;
                }
                // Reset after acting, so a later close with no new tap does nothing.
                clickPos = -1;
            }
        });
    }
}

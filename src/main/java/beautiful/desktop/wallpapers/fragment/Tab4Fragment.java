/*
 * Tab that plays a video ad from qib1 and, when the ad closes, opens a picture picker whose first
 * chosen item goes to PsActivity. init registers the picker launcher, fragmentAdClose launches it,
 * and the result callback passes the path on. init must therefore run before the ad can close.
 */
package beautiful.desktop.wallpapers.fragment;

import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import beautiful.desktop.wallpapers.R;
import beautiful.desktop.wallpapers.activity.PsActivity;
import beautiful.desktop.wallpapers.ad.AdFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResutl;

public class Tab4Fragment extends AdFragment {


    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;
    /**
     * Null until init registers it; fragmentAdClose dereferences it.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void init() {
        pickerMedia = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResutl>() {
            @Override
            public void onActivityResult(PickerMediaResutl result) {
                // When isPicker is false nothing opens. Otherwise only element 0 of the result
                // data is read, so any extra picks are ignored.
                if(result.isPicker()){
                    PsActivity.Companion.show(mActivity,result.getResultData().get(0).getPath());
                }
            }

        });
    }


    // Opens the picture picker once the video ad has been closed
    @Override
    protected void fragmentAdClose() {
        // Posting defers the picker launch until after the ad close callback has returned.
        qib1.post(new Runnable() {
            @Override
            public void run() {
                pickerMedia.launch(new PickerMediaParameter().picture().requestCode(1));
            }
        });
    }

    @OnClick(R.id.qib1)
    public void onClick() {
        showVideoAd();
    }
}

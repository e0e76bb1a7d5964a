/*
 * Toggles the device flashlight from one image button and mirrors its state in the icon. A tap
 * first checks camera permission; without it, a dialog explains the need and asks for it, and the
 * light toggles once permission is granted. The field nextTurnsOn is the only state:
 * toggleFlashlight passes it to FlashlightUtils and flips it along with the icon in the result
 * callback, and onDestroy reads it to switch the light off.
 */
package beautiful.desktop.wallpapers.activity

import android.Manifest
import android.widget.ImageView

import beautiful.desktop.wallpapers.R
import beautiful.desktop.wallpapers.ad.AdActivity
import beautiful.desktop.wallpapers.util.FlashlightUtils
import beautiful.desktop.wallpapers.util.MyPermissionsUtils

import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

class FlashlightActivity : AdActivity() {
    /**
     * True while the light is off, so the next toggle asks for on; it changes only inside the
     * onAndOff callback.
     */
    private var nextTurnsOn = true
    override fun getContentViewId(): Int {
        return R.layout.activity_flashlight
    }

    override fun init() {
        findViewById<QMUIAlphaImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.iv_flashlight).setOnClickListener {
            if (XXPermissions.isGranted(mContext, Manifest.permission.CAMERA)) {
                toggleFlashlight()
            } else {
                QMUIDialog.MessageDialogBuilder(activity)
                    .setTitle("授权提醒：使用该功能需要以下权限：")
                    .setMessage("相机权限说明:用于手电筒功能调取相机闪光灯")
                    .addAction("取消") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .addAction(
                        0, "授权",
                        QMUIDialogAction.ACTION_PROP_NEGATIVE
                    ) { dialog, _ ->
                        MyPermissionsUtils.requestPermissionsTurn(activity, object : MyPermissionsUtils.HavePermissionListener {
                            override fun havePermission() {
                                toggleFlashlight()
                            }
                        }, Manifest.permission.CAMERA)
                        dialog.dismiss()
                    }
                    .show()
            }
        }
    }

    fun toggleFlashlight() {
        // The requested state comes from nextTurnsOn, and the callback flips both the icon and the
        // flag whatever value b reports.
        FlashlightUtils.getInstance().onAndOff(nextTurnsOn, object : FlashlightUtils.Listener{
            override fun onResult(b: Boolean) {
                if (nextTurnsOn) {
                    findViewById<ImageView>(R.id.iv_flashlight).setImageResource(R.mipmap.ic_flashlight_on)
                    nextTurnsOn = false
                } else {
                    findViewById<ImageView>(R.id.iv_flashlight).setImageResource(R.mipmap.ic_flashlight_off)
                    nextTurnsOn = true
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // A false flag means the light was left on, so leaving the screen turns it off.
        if (!nextTurnsOn)
            toggleFlashlight()
    }
}

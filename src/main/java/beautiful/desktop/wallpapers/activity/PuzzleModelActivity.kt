/*
 * Shows a four-column grid of puzzle layouts and turns a tap on one into a picture-picking request
 * whose result opens PuzzleActivity. The tap handler first asks for storage permission, then
 * stores the layout's type, piece count and theme in fields and launches the picker. The picker
 * callback reads those same fields back when it returns, so they carry the chosen layout from the
 * tap to the result.
 */
package beautiful.desktop.wallpapers.activity

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import beautiful.desktop.wallpapers.R
import beautiful.desktop.wallpapers.ad.AdActivity
import beautiful.desktop.wallpapers.adapter.PicturePuzzleAdapter
import beautiful.desktop.wallpapers.util.MyPermissionsUtils

import com.hjq.permissions.Permission
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.xiaopo.flying.puzzle.layout.slant.NumberSlantLayout
import com.xiaopo.flying.puzzle.layout.straight.NumberStraightLayout
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout

class PuzzleModelActivity : AdActivity() {
    override fun getContentViewId() = R.layout.activity_fun_puzzle_model

    /**
     * All three start at -1 and are only set in the permission callback, right before the picker
     * is launched.
     */
    private var puzzleType: Int = -1
    private var puzzlePieceSize: Int = -1
    private var puzzleThemeId: Int = -1
    private var pickerPicture: ActivityResultLauncher<PickerMediaParameter>? = null
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("拼图")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }

        showSecondPageAd_TwoBanner(findViewById(R.id.bannerView), findViewById(R.id.bannerView2))

        // The result callback reads the fields when the picker returns, not when it launches, so
        // it uses the most recently tapped layout; if nothing was picked (isPicker false) nothing
        // happens.
        pickerPicture = registerForActivityResult(PickerMediaContract()) {
            if (it.isPicker) {
                PuzzleActivity.show(
                    this@PuzzleModelActivity,
                    puzzleType,
                    puzzlePieceSize,
                    puzzleThemeId,
                    it.resultData
                )
            }
        }
        // Posting to the top bar defers building the grid until the queued message runs, after
        // init returns.
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            initView()
        }
    }

    private fun initView() {
        val puzzleAdapter = PicturePuzzleAdapter()
        puzzleAdapter.setOnItemClickListener { _, _, position ->
            MyPermissionsUtils.requestPermissionsTurn(activity, object : MyPermissionsUtils.HavePermissionListener{
                override fun havePermission() {
                    val item = puzzleAdapter.getItem(position)
                    // Only the two Number layout types supply a theme; for any other item
                    // puzzleThemeId keeps its previous value, initially -1.
                    if (item is NumberSlantLayout) {
                        puzzleThemeId = item.theme
                    } else if (item is NumberStraightLayout) {
                        puzzleThemeId = item.theme
                    }
                    // A slant layout gives type 0; every other layout, straight ones included,
                    // gives 1.
                    puzzleType = if (item is SlantPuzzleLayout) 0 else 1

                    // The area count is used as both the minimum and the maximum, so a layout with
                    // 4 areas makes the picker demand exactly 4 pictures.
                    puzzlePieceSize = item.areaCount
                    pickerPicture?.launch(
                        PickerMediaParameter()
                            .picture()
                            .min(puzzlePieceSize)
                            .max(puzzlePieceSize)
                            .requestCode(3)
                    ) }
            }, Permission.MANAGE_EXTERNAL_STORAGE)

        }
        findViewById<RecyclerView>(R.id.recycler_picture_puzzle).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recycler_picture_puzzle).adapter = puzzleAdapter
    }
}

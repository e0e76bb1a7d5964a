/*
 * Lets the user type a caption, pick its colour and typeface, and see it drawn live over the
 * shared picture in ThisUtils.pictureBitmap. Each text change or pick calls drawText, which starts
 * again from that picture, so only the latest text is ever shown. Saving runs through the video
 * ad. adCloseCallBack then stores the captioned bitmap back into the shared field and returns
 * RESULT_OK. Saving with no text closes the screen and leaves the picture as it was.
 */
package beautiful.desktop.wallpapers.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import beautiful.desktop.wallpapers.R
import beautiful.desktop.wallpapers.ad.AdActivity
import beautiful.desktop.wallpapers.adapter.PictureColorAdapter
import beautiful.desktop.wallpapers.adapter.TypefaceAdapter
import beautiful.desktop.wallpapers.util.ThisUtils

import kotlinx.android.synthetic.main.activity_ps_txt.*

/**
 * 文字：writes the typed text over ThisUtils.pictureBitmap in the chosen colour and typeface; on
 * save, after the ad, the result replaces that bitmap and RESULT_OK is returned.
 */
class PsTxtActivity : AdActivity() {

    private val mColorAdapter = PictureColorAdapter(ThisUtils.getGraffitiColor())
    private val mTypefaceAdapter = TypefaceAdapter()

    override fun init() {
        topBar.setTitle("文字")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightTextButton("保存", R.id.top_bar_right_image).setOnClickListener {
            // With no text typed there is nothing to write, so the screen just closes.
            if (et_txt.text.isNullOrEmpty()) finish() else showVideoAd()
        }
        // The screen needs a picture to draw on; without one it closes before any list or listener
        // is set up.
        if (ThisUtils.pictureBitmap == null) {
            finish()
            return
        }
        iv_picture.setImageBitmap(ThisUtils.pictureBitmap)
        mColorAdapter.setOnItemClickListener { _, _, position ->
            mColorAdapter.updateCheckPosition(position)
            iv_picture.setImageBitmap(drawText())
        }
        recycler_color.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_color.adapter = mColorAdapter
        // Four system typefaces are offered in this order; the picked one becomes the paint's
        // typeface in drawText.
        mTypefaceAdapter.setNewInstance(
            arrayListOf(Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SERIF, Typeface.MONOSPACE)
        )
        mTypefaceAdapter.setOnItemClickListener { _, _, position ->
            mTypefaceAdapter.updateCheckPosition(position)
            iv_picture.setImageBitmap(drawText())
        }
        recycler_typeface.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_typeface.adapter = mTypefaceAdapter
        et_txt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                iv_picture.setImageBitmap(drawText())
            }
        })
    }

    /**
     * Draws the text centred on a copy of the picture, its size a tenth of the picture's width.
     */
    private fun drawText(): Bitmap {
        // Drawing on a mutable ARGB_8888 copy keeps the shared picture unchanged until saving
        // replaces it.
        val bitmap = ThisUtils.pictureBitmap!!.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = mColorAdapter.checkData
        paint.typeface = mTypefaceAdapter.checkData
        // A tenth of the width, e.g. 108 px text on a 1080 px wide picture.
        paint.textSize = bitmap.width / 10f
        paint.textAlign = Paint.Align.CENTER
        // ascent is negative, so subtracting the mean of descent and ascent moves the baseline
        // down to centre the glyphs vertically: with ascent -100 and descent 26 the baseline lands
        // 37 px below the middle.
        Canvas(bitmap).drawText(
            et_txt.text.toString(), bitmap.width / 2f,
            bitmap.height / 2f - (paint.descent() + paint.ascent()) / 2, paint
        )
        return bitmap
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting defers the final redraw and finish to the main thread's queue, after the ad
        // close callback has returned.
        topBar.post {
            ThisUtils.pictureBitmap = drawText()
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun getContentViewId() = R.layout.activity_ps_txt
}

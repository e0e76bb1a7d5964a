/* Stand-in for shinichi's PhotoView: an ImageView fitting its picture, zoomed by pinch and moved by drag. */
package cc.shinichi.library.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) { // null while ImageView's constructor runs
            attacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        attacher.update();
    }

    /**
     * No double-tap zoom or fling is handled here, unlike the library's PhotoView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return attacher.onTouch(e);
    }
}

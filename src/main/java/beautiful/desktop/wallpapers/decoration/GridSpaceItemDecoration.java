/*
 * Sets each grid cell's offsets from its adapter position alone, treating items as filling the
 * grid row by row with mSpanCount per row.
 */
package beautiful.desktop.wallpapers.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: rowSpacing between rows, columnSpacing between columns,
 * none at the outer edges.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount, mRowSpacing, mColumnSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        mSpanCount = spanCount;
        mRowSpacing = rowSpacing;
        mColumnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        // Splits each column gap between neighbours so cells lose about the same width: with 3
        // columns and a gap of 10, the left/right offsets are 0/7, 3/4 and 6/0, giving gaps of 7+3
        // and 4+6.
        outRect.left = column * mColumnSpacing / mSpanCount;
        outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
        // Positions below mSpanCount form the first row, which gets no top offset.
        outRect.top = position >= mSpanCount ? mRowSpacing : 0;
    }
}

/*
 * Lists every puzzle layout from PuzzleUtils.getAllPuzzleLayouts, each drawn as a preview by a
 * SquarePuzzleView.
 */
package beautiful.desktop.wallpapers.adapter;

import beautiful.desktop.wallpapers.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleUtils;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

public class PicturePuzzleAdapter extends BaseQuickAdapter<PuzzleLayout, BaseViewHolder> {
    public PicturePuzzleAdapter() {
        super(R.layout.item_picture_puzzle, PuzzleUtils.getAllPuzzleLayouts());
    }

    @Override
    protected void convert(BaseViewHolder helper, PuzzleLayout item) {
        SquarePuzzleView puzzleView = helper.getView(R.id.item_puzzle);
        puzzleView.setNeedDrawLine(true);
        puzzleView.setNeedDrawOuterLine(true);
        // Touch is turned off so the preview only shows the layout and cannot be edited; inner and
        // outer lines are drawn so the cell borders are visible.
        puzzleView.setTouchEnable(false);
        puzzleView.setPuzzleLayout(item);
    }
}

/* Stand-in for the puzzle library's NumberStraightLayout: a layout of rectangles for a piece count and theme id. */
package com.xiaopo.flying.puzzle.layout.straight;

import com.xiaopo.flying.puzzle.PuzzleLayout;

public class NumberStraightLayout extends PuzzleLayout {
    private final int theme;

    public NumberStraightLayout(int pieceCount, int theme) {
        this.theme = theme;
        build(pieceCount, theme, 0f);
    }

    public int getTheme() {
        return theme;
    }
}

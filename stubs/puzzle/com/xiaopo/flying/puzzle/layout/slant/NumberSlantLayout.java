/* Stand-in for the puzzle library's NumberSlantLayout: a slant layout for a piece count and theme id. */
package com.xiaopo.flying.puzzle.layout.slant;

import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

public class NumberSlantLayout extends SlantPuzzleLayout {
    private final int theme;

    public NumberSlantLayout(int pieceCount, int theme) {
        this.theme = theme;
        build(pieceCount, theme, SLANT);
    }

    public int getTheme() {
        return theme;
    }
}

/* Stand-in for the puzzle library's PuzzleUtils: lists the layouts and builds one by type, count and theme. */
package com.xiaopo.flying.puzzle;

import com.xiaopo.flying.puzzle.layout.slant.NumberSlantLayout;
import com.xiaopo.flying.puzzle.layout.straight.NumberStraightLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleUtils {
    /** For 1 to 9 pieces: every straight theme, then every slant theme (slant from 2 pieces). */
    public static List<PuzzleLayout> getAllPuzzleLayouts() {
        List<PuzzleLayout> list = new ArrayList<>();
        for (int n = 1; n <= 9; n++) {
            for (int t = 0; t < PuzzleLayout.themeCount(n); t++) list.add(new NumberStraightLayout(n, t));
            for (int t = 0; n > 1 && t < PuzzleLayout.themeCount(n); t++) list.add(new NumberSlantLayout(n, t));
        }
        return list;
    }

    /** type 0 is slant, anything else straight. */
    public static PuzzleLayout getPuzzleLayout(int type, int pieceSize, int themeId) {
        return type == 0 ? new NumberSlantLayout(pieceSize, themeId) : new NumberStraightLayout(pieceSize, themeId);
    }
}

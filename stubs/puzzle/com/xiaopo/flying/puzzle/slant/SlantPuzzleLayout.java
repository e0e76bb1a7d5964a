/* Stand-in for the puzzle library's SlantPuzzleLayout: the base of layouts whose cuts are tilted. */
package com.xiaopo.flying.puzzle.slant;

import com.xiaopo.flying.puzzle.PuzzleLayout;

public abstract class SlantPuzzleLayout extends PuzzleLayout {
    protected static final float SLANT = 0.08f;
}

/* Stand-in for the puzzle library's PuzzleLayout: the unit square cut into convex areas, plus the cut lines. */
package com.xiaopo.flying.puzzle;

import java.util.ArrayList;
import java.util.List;

public abstract class PuzzleLayout {
    final List<Area> areas = new ArrayList<>();
    final List<float[]> lines = new ArrayList<>(); // x1, y1, x2, y2 in unit coordinates

    public int getAreaCount() {
        return areas.size();
    }

    static int themeCount(int pieces) {
        return pieces < 2 ? 1 : pieces == 2 ? 2 : 4;
    }

    /**
     * Equal rows of cells, as many rows as near the square root of the count; odd themes put one
     * whole-width row first; themes 2 and 3 are the same as columns. slant tilts every cut.
     */
    protected void build(int pieces, int theme, float slant) {
        boolean cols = theme % 4 >= 2;
        int first = pieces > 1 ? theme % 2 : 0, m = pieces - first;
        int r = Math.max(1, Math.round((float) Math.sqrt(m)));
        int[] rows = new int[r + first];
        rows[0] = 1;
        for (int i = 0; i < r; i++) rows[first + i] = m / r + (i < m % r ? 1 : 0);
        Area rest = new Area(0, 0, 1, 0, 1, 1, 0, 1);
        for (int i = 0; i < rows.length; i++) {
            Area row = rest;
            if (i < rows.length - 1) {
                float y = (i + 1f) / rows.length;
                Area[] two = cut(rest, 0, y + slant, 1, y - slant, cols);
                row = two[0];
                rest = two[1];
            }
            for (int j = 0; j < rows[i]; j++) {
                Area cell = row;
                if (j < rows[i] - 1) {
                    float x = (j + 1f) / rows[i];
                    Area[] two = cut(row, x - slant, 1, x + slant, 0, cols);
                    cell = two[0];
                    row = two[1];
                }
                areas.add(cell);
            }
        }
    }

    // [top/left part, rest]; for columns x and y swap and the line turns round to keep the sides
    private Area[] cut(Area area, float ax, float ay, float bx, float by, boolean cols) {
        return cols ? area.split(by, bx, ay, ax, lines) : area.split(ax, ay, bx, by, lines);
    }
}

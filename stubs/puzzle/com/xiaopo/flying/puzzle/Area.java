/* Stand-in for the puzzle library's Area: a convex polygon in unit coordinates (0..1) that a piece fills. */
package com.xiaopo.flying.puzzle;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.Arrays;
import java.util.List;

public class Area {
    final float[] pts; // x0, y0, x1, y1, ...

    Area(float... pts) {
        this.pts = pts;
    }

    private static float cross(float ax, float ay, float bx, float by, float px, float py) {
        return (bx - ax) * (py - ay) - (by - ay) * (px - ax);
    }

    /** Cuts along the line a-b: [negative side, positive side]; the cut segment is added to lines. */
    Area[] split(float ax, float ay, float bx, float by, List<float[]> lines) {
        int n = pts.length, na = 0, nb = 0, nc = 0;
        float[] a = new float[n + 4], b = new float[n + 4], cut = new float[4];
        for (int i = 0; i < n; i += 2) {
            int j = (i + 2) % n;
            float si = cross(ax, ay, bx, by, pts[i], pts[i + 1]), sj = cross(ax, ay, bx, by, pts[j], pts[j + 1]);
            if (si <= 0) { a[na++] = pts[i]; a[na++] = pts[i + 1]; }
            if (si >= 0) { b[nb++] = pts[i]; b[nb++] = pts[i + 1]; }
            if (si * sj < 0) {
                float t = si / (si - sj), x = pts[i] + t * (pts[j] - pts[i]), y = pts[i + 1] + t * (pts[j + 1] - pts[i + 1]);
                a[na++] = x; a[na++] = y; b[nb++] = x; b[nb++] = y; cut[nc++] = x; cut[nc++] = y;
            }
        }
        lines.add(cut);
        return new Area[]{new Area(Arrays.copyOf(a, na)), new Area(Arrays.copyOf(b, nb))};
    }

    private float winding() {
        return Math.signum(cross(pts[0], pts[1], pts[2], pts[3], pts[4], pts[5]));
    }

    boolean contains(float x, float y, float w, float h) {
        float sg = winding();
        for (int i = 0, n = pts.length; i < n; i += 2) {
            int j = (i + 2) % n;
            if (sg * cross(pts[i], pts[i + 1], pts[j], pts[j + 1], x / w, y / h) < 0) return false;
        }
        return true;
    }

    /** The outline in a w x h view, every edge moved inwards by pad pixels; its bounds go to bounds. */
    Path path(float w, float h, float pad, RectF bounds) {
        int n = pts.length / 2;
        float sg = winding();
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            float[] e1 = edge(i + n - 1, w, h, pad, sg), e2 = edge(i, w, h, pad, sg);
            float t = ((e2[0] - e1[0]) * e2[3] - (e2[1] - e1[1]) * e2[2]) / (e1[2] * e2[3] - e1[3] * e2[2]);
            float x = e1[0] + t * e1[2], y = e1[1] + t * e1[3];
            if (i == 0) {
                path.moveTo(x, y);
                bounds.set(x, y, x, y);
            } else {
                path.lineTo(x, y);
                bounds.union(x, y);
            }
        }
        path.close();
        return path;
    }

    // edge k as {x, y, dx, dy} in pixels, shifted inwards by pad
    private float[] edge(int k, float w, float h, float pad, float sg) {
        int n = pts.length / 2, i = k % n * 2, j = (k + 1) % n * 2;
        float x = pts[i] * w, y = pts[i + 1] * h, dx = pts[j] * w - x, dy = pts[j + 1] * h - y;
        float len = (float) Math.hypot(dx, dy);
        return new float[]{x - sg * pad * dy / len, y + sg * pad * dx / len, dx, dy};
    }
}

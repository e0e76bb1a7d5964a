/* Stand-in for imageeditlibrary's Matrix3: a 3x3 matrix (row-major float[9]) and its inverse. */
package com.xinlan.imageeditlibrary.editimage.utils;

public class Matrix3 {

    private final float[] v;

    public Matrix3(float[] values) {
        v = values.clone();
    }

    public float[] getValues() {
        return v.clone();
    }

    /** The inverse, by cofactors over the determinant. */
    public Matrix3 inverseMatrix() {
        float a = v[0], b = v[1], c = v[2], d = v[3], e = v[4], f = v[5], g = v[6], h = v[7], i = v[8];
        float A = e * i - f * h, B = f * g - d * i, C = d * h - e * g;
        float det = a * A + b * B + c * C;
        return new Matrix3(new float[]{
                A / det, (c * h - b * i) / det, (b * f - c * e) / det,
                B / det, (a * i - c * g) / det, (c * d - a * f) / det,
                C / det, (b * g - a * h) / det, (a * e - b * d) / det});
    }
}

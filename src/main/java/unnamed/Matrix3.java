package unnamed;

/**
 * A 3x3 matrix in the row-major order of android.graphics.Matrix values, with its inverse: it maps
 * a view's coordinates back into the bitmap the view shows.
 */
public class Matrix3 {
    private final float[] values;

    public Matrix3(float[] values) {
        this.values = values.clone();
    }

    /** The inverse through the adjugate; a singular matrix has none and gives the identity. */
    public Matrix3 inverse() {
        float[] m = values;
        float[] adj = {
                m[4] * m[8] - m[5] * m[7], m[2] * m[7] - m[1] * m[8], m[1] * m[5] - m[2] * m[4],
                m[5] * m[6] - m[3] * m[8], m[0] * m[8] - m[2] * m[6], m[2] * m[3] - m[0] * m[5],
                m[3] * m[7] - m[4] * m[6], m[1] * m[6] - m[0] * m[7], m[0] * m[4] - m[1] * m[3]};
        float det = m[0] * adj[0] + m[1] * adj[3] + m[2] * adj[6];
        if (det == 0) {
            return new Matrix3(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1});
        }
        for (int i = 0; i < 9; i++) {
            adj[i] /= det;
        }
        return new Matrix3(adj);
    }

    public float[] getValues() {
        return values.clone();
    }
}

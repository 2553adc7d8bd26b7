package colormath;

/** Small numeric helpers of the colour-appearance code. */
public final class ColorMath {
    private ColorMath() {
    }

    /** (a * b + c) / d, as the appearance model's weighted channel sums are written. */
    public static double mulAddDivide(double a, double b, double c, double d) {
        return (a * b + c) / d;
    }

    /** The inverse of a 3x3 matrix, by its adjugate. */
    public static double[][] invert(double[][] m) {
        double[][] r = new double[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                double[] a = m[(j + 1) % 3], b = m[(j + 2) % 3];
                r[i][j] = a[(i + 1) % 3] * b[(i + 2) % 3] - a[(i + 2) % 3] * b[(i + 1) % 3];
            }
        }
        double det = m[0][0] * r[0][0] + m[0][1] * r[1][0] + m[0][2] * r[2][0];
        for (double[] row : r) {
            for (int j = 0; j < 3; j++) {
                row[j] /= det;
            }
        }
        return r;
    }
}

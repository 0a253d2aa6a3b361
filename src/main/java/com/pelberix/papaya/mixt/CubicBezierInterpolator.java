package com.pelberix.papaya.mixt;

import android.view.animation.Interpolator;

/**
 * Cubic-bezier easing curve from (0,0) to (1,1) with the control points (x1,y1) and (x2,y2), as in
 * CSS cubic-bezier(). For an input time t it finds s with x(s)=t and returns y(s).
 */
public class CubicBezierInterpolator implements Interpolator {

    private static final double EPSILON = 1e-6;

    // Polynomial coefficients: b(s) = ((a*s + b)*s + c)*s for each axis.
    private final double ax, bx, cx;
    private final double ay, by, cy;

    public CubicBezierInterpolator(double x1, double y1, double x2, double y2) {
        cx = 3.0 * x1;
        bx = 3.0 * (x2 - x1) - cx;
        ax = 1.0 - cx - bx;
        cy = 3.0 * y1;
        by = 3.0 * (y2 - y1) - cy;
        ay = 1.0 - cy - by;
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }
        return (float) sampleY(solveX(input));
    }

    private double sampleX(double s) {
        return ((ax * s + bx) * s + cx) * s;
    }

    private double sampleY(double s) {
        return ((ay * s + by) * s + cy) * s;
    }

    private double sampleDerivativeX(double s) {
        return (3.0 * ax * s + 2.0 * bx) * s + cx;
    }

    /**
     * Finds s in [0,1] with x(s) = x: Newton's method first, bisection if it does not converge.
     */
    private double solveX(double x) {
        double s = x;
        for (int i = 0; i < 8; i++) {
            double error = sampleX(s) - x;
            if (Math.abs(error) < EPSILON) {
                return s;
            }
            double d = sampleDerivativeX(s);
            if (Math.abs(d) < EPSILON) {
                break;
            }
            s = s - error / d;
        }

        double lo = 0.0;
        double hi = 1.0;
        s = x;
        while (lo < hi) {
            double value = sampleX(s);
            if (Math.abs(value - x) < EPSILON) {
                return s;
            }
            if (x > value) {
                lo = s;
            } else {
                hi = s;
            }
            s = (hi - lo) / 2.0 + lo;
            if (hi - lo < EPSILON) {
                break;
            }
        }
        return s;
    }
}

package com.pelberix.papaya.mixt;

public class MathUtil {

    private MathUtil() {
    }

    /**
     * Clamps value to the range [min, max].
     */
    public static float constrain(float min, float max, float value) {
        return Math.max(min, Math.min(max, value));
    }
}

package com.pelberix.papaya.mixt;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v4.util.LruCache;
import android.view.Gravity;

/**
 * A utility class to create convenient scrims (shadowed backgrounds used alongside titles, etc.).
 */
public class ScrimUtil {

    /**
     * Holds up to ten built drawables. The key is the combined hash of the three arguments.
     */
    private static final LruCache<Integer, Drawable>
            cubicGradientScrimCache = new LruCache<Integer, Drawable>(10);

    private ScrimUtil() {
    }

    /**
     * Creates a rectangle scrim with a smooth cubic gradient that fades to transparent.
     * Created drawables are cached.
     *
     * @param baseColor       The color for the gradient; its alpha is the strongest opacity reached.
     * @param numStops        The number of stops from the given color to its fully transparent
     *                        variant. The higher the number, the smoother the cubic gradient.
     * @param gravityTowards  The gravities in which the gradient becomes more opaque. Use
     *                        of {@code Gravity.BOTTOM | Gravity.LEFT}, for example, will
     *                        result in the gradient eminating from a lighted corner at the
     *                        bottom left.
     */
    public static Drawable makeCubicGradientScrimDrawable(int baseColor, int numStops,
                                                          int gravityTowards) {
        // The key mixes the raw arguments before numStops is clamped. So 0, 1 and 2 stops get
        // separate entries for the same gradient.
        int cacheKeyHash = baseColor;
        cacheKeyHash = 31 * cacheKeyHash + numStops;
        cacheKeyHash = 31 * cacheKeyHash + gravityTowards;

        Drawable cachedScrim = cubicGradientScrimCache.get(cacheKeyHash);
        if (cachedScrim != null) {
            return cachedScrim;
        }

        // Force a minimum of 2 stops (gradient from start to finish)
        numStops = Math.max(numStops, 2);

        final PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());

        final int[] stopColors = new int[numStops];

        int red = Color.red(baseColor);
        int green = Color.green(baseColor);
        int blue = Color.blue(baseColor);
        int alpha = Color.alpha(baseColor);

        for (int i = 0; i < numStops; i++) {
            // Stops are spaced evenly from 0 to 1. Clamping to at least two stops keeps numStops -
            // 1 above zero.
            float x = i * 1f / (numStops - 1);
            // Opacity follows x cubed. Example: 5 stops with alpha 255 give x = 0, .25, .5, .75, 1
            // and alphas 0, 3, 31, 107, 255.
            float opacity = MathUtil.constrain(0, 1, (float) Math.pow(x, 3));
            stopColors[i] = Color.argb((int) (alpha * opacity), red, green, blue);
        }

        float shaderX0 = 0;
        float shaderY0 = 0;
        float shaderX1 = 0;
        float shaderY1 = 0;

        // With LEFT, the gradient runs from the right edge (transparent first stop) to the left
        // edge (opaque last stop). With no horizontal gravity, both x values stay 0.
        switch (gravityTowards & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                shaderX0 = 1;
                shaderX1 = 0;
                break;
            case Gravity.RIGHT:
                shaderX0 = 0;
                shaderX1 = 1;
                break;
        }

        switch (gravityTowards & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                shaderY0 = 1;
                shaderY1 = 0;
                break;
            case Gravity.BOTTOM:
                shaderY0 = 0;
                shaderY1 = 1;
                break;
        }

        // The anonymous factory below can only read final locals.
        final float capturedShaderX0 = shaderX0;
        final float capturedShaderY0 = shaderY0;
        final float capturedShaderX1 = shaderX1;
        final float capturedShaderY1 = shaderY1;

        paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public android.graphics.Shader resize(int width, int height) {
                // Rebuilt for each new size. The start y is divided by 4: a BOTTOM gradient starts
                // at the top, but a TOP one starts a quarter of the way down.
                return new LinearGradient(
                        width * capturedShaderX0, (height * capturedShaderY0) / 4,
                        width * capturedShaderX1, height * capturedShaderY1,
                        stopColors, null, android.graphics.Shader.TileMode.CLAMP);
            }
        });

        cubicGradientScrimCache.put(cacheKeyHash, paintDrawable);

        return paintDrawable;
    }
}

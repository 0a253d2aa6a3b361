/*
 * Paints gradient backgrounds, optionally with a tinted tiled pattern and a top scrim, onto one
 * view. draw and drawPattern both pick a gradient shape from an orientation code 0 to 4 and,
 * unless the preLollipop flag is set, crossfade over 800 ms from the previous colours to the new
 * ones; otherwise they set the new background directly. swapColors exchanges colours between
 * circle buttons and redraws through one of those two methods, and getPatternBitmap supplies the
 * pattern tile. The layout and context given to the constructor are used by every draw.
 */
package com.pelberix.papaya.mixt;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.Gravity;
import android.view.View;

import com.pelberix.papaya.mixt.util.Utils;

public class DrawBackground {
    private View layout;
    /**
     * Read once in the constructor from Utils.preLollipop(); when true, every draw sets the final
     * background with no transition.
     */
    private boolean preLollipop;
    private Context context;
    public DrawBackground(View layout, Context context) {
        this.layout=layout;
        this.context=context;
        preLollipop= Utils.preLollipop();
    }
    /**
     * orientation selects the shape: 0 top to bottom, 1 left to right, 2 top-left to bottom-right,
     * 3 bottom-left to top-right, 4 radial from the centre. colorsBefore is the start of the
     * crossfade and colors its end; any other orientation leaves the background unchanged.
     */
    public void draw(int orientation, int[]colorsBefore, int[]colors){
        GradientDrawable gradientDrawable =null;
        GradientDrawable gradientDrawableOld =null;
        // Slot 0 is the drawable shown when the transition starts and slot 1 the one it fades to,
        // which is why the old gradient goes first.
        GradientDrawable[] animateGradientTrns = new GradientDrawable[2];
        switch (orientation){
            case 0:  gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
                if (!preLollipop) {
                    gradientDrawableOld = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colorsBefore);
                    animateGradientTrns[0] =gradientDrawableOld;
                    animateGradientTrns[1] =gradientDrawable;
                    TransitionDrawable transition = new TransitionDrawable(animateGradientTrns);
                    layout.setBackground(transition);

                    // TransitionDrawable starts on its first layer and fades to the second over
                    // 800 ms, so the view shifts from colorsBefore to colors.
                    transition.startTransition(800);
                }else {
                    layout.setBackground(gradientDrawable);
                }
                break;

            case 1:  gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
                if (!preLollipop) {
                    gradientDrawableOld = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colorsBefore);
                    animateGradientTrns[0] =gradientDrawableOld;
                    animateGradientTrns[1] =gradientDrawable;
                    TransitionDrawable transition = new TransitionDrawable(animateGradientTrns);
                    layout.setBackground(transition);
                    transition.startTransition(800);
                }else {
                    layout.setBackground(gradientDrawable);
                }
                break;

            case 2:  gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colors);
                if (!preLollipop) {
                    gradientDrawableOld = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colorsBefore);
                    animateGradientTrns[0] =gradientDrawableOld;
                    animateGradientTrns[1] =gradientDrawable;
                    TransitionDrawable transition = new TransitionDrawable(animateGradientTrns);
                    layout.setBackground(transition);
                    transition.startTransition(800);
                }else {
                    layout.setBackground(gradientDrawable);
                }
                break;

            case 3:  gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR,colors);
                if (!preLollipop) {
                    gradientDrawableOld = new GradientDrawable(GradientDrawable.Orientation.BL_TR,colorsBefore);
                    animateGradientTrns[0] =gradientDrawableOld;
                    animateGradientTrns[1] =gradientDrawable;
                    TransitionDrawable transition = new TransitionDrawable(animateGradientTrns);
                    layout.setBackground(transition);
                    transition.startTransition(800);
                }else {
                    layout.setBackground(gradientDrawable);
                }
                break;

            case 4:  gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colors);
                gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(context);
                int height = myWallpaperManager.getDesiredMinimumHeight();
                // The radius scales with the wallpaper's desired minimum height: for a height of
                // 2000 px it is 2000 * 0.54 = 1080 px, with the centre in the middle of the view.
                float radius = height*0.54f;
                gradientDrawable.setGradientRadius(radius);
                gradientDrawable.setGradientCenter(0.5f,0.5f);
                if (!preLollipop) {
                    // The old gradient gets the same type, radius and centre, so only the colours
                    // change during the fade.
                    gradientDrawableOld = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colorsBefore);
                    gradientDrawableOld.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                    gradientDrawableOld.setGradientRadius(radius);
                    gradientDrawableOld.setGradientCenter(0.5f,0.5f);
                    animateGradientTrns[0] =gradientDrawableOld;
                    animateGradientTrns[1] =gradientDrawable;
                    TransitionDrawable transition = new TransitionDrawable(animateGradientTrns);
                    layout.setBackground(transition);
                    transition.startTransition(800);
                }else {
                    layout.setBackground(gradientDrawable);
                }
                break;

        }


    }
    /**
     * Builds three layers, from bottom to top: the gradient for orientation, the pattern tile from
     * icon repeated in both directions, and the scrim. When not preLollipop, a second stack with
     * the colorsBefore gradient and the same pattern and scrim is crossfaded to the new stack over
     * 800 ms. Orientation codes match those of draw.
     */
    public void drawPattern(int orientation, int[]colorsBefore, int[]colors,int colorPattern,int icon){
        // ARGB 0x88000000 is black with alpha 0x88, about 53% opaque, anchored by Gravity.TOP.
        Drawable vignetteDrawable = ScrimUtil.makeCubicGradientScrimDrawable(0x88000000,8,Gravity.TOP);
        GradientDrawable gradientDrawable =null;
        GradientDrawable gradientDrawableOld =null;


        GradientDrawable[] animateGradientTrns = new GradientDrawable[2];
        switch (orientation){
            case 0:  gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
                if (!preLollipop) {
                    gradientDrawableOld = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colorsBefore);
                    animateGradientTrns[0] =gradientDrawableOld;
                    animateGradientTrns[1] =gradientDrawable;
                }
                break;

            case 1:  gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
                if (!preLollipop) {
                    gradientDrawableOld = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colorsBefore);
                    animateGradientTrns[0] =gradientDrawableOld;
                    animateGradientTrns[1] =gradientDrawable;
                }
                break;

            case 2:  gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colors);
                if (!preLollipop) {
                    gradientDrawableOld = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colorsBefore);
                    animateGradientTrns[0] =gradientDrawableOld;
                    animateGradientTrns[1] =gradientDrawable;
                }
                break;

            case 3:  gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR,colors);
                if (!preLollipop) {
                    gradientDrawableOld = new GradientDrawable(GradientDrawable.Orientation.BL_TR,colorsBefore);
                    animateGradientTrns[0] =gradientDrawableOld;
                    animateGradientTrns[1] =gradientDrawable;
                }
                break;

            case 4:  gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colors);
                gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(context);
                int height = myWallpaperManager.getDesiredMinimumHeight();
                float radius = height*0.54f;
                gradientDrawable.setGradientRadius(radius);
                gradientDrawable.setGradientCenter(0.5f,0.5f);
                if (!preLollipop) {
                    gradientDrawableOld = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colorsBefore);
                    gradientDrawableOld.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                    gradientDrawableOld.setGradientRadius(radius);
                    gradientDrawableOld.setGradientCenter(0.5f,0.5f);
                    animateGradientTrns[0] =gradientDrawable;
                    animateGradientTrns[1] =gradientDrawableOld;
                }
                break;

        }
        // The tile is rebuilt from the icon resource on every call.
        BitmapDrawable tiledBackground =  new BitmapDrawable(context.getResources(),getPatternBitmap(icon));

        tiledBackground.mutate();
        tiledBackground.setColorFilter(255, PorterDuff.Mode.OVERLAY);
        // SRC_ATOP keeps the tile's alpha and paints colorPattern over its visible pixels, so the
        // pattern takes colorPattern's colour.
        tiledBackground.setColorFilter(colorPattern, PorterDuff.Mode.SRC_ATOP);
        // REPEAT on both axes tiles the bitmap over the whole layer instead of stretching it.
        tiledBackground.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable,tiledBackground,vignetteDrawable});

        if (!preLollipop) {
            // The old and new stacks differ only in their gradient layer; pattern and scrim are
            // the same objects in both.
            LayerDrawable layerDrawableOld = new LayerDrawable(new Drawable[]{gradientDrawableOld,tiledBackground, vignetteDrawable});
            TransitionDrawable transition = new TransitionDrawable(new Drawable[]{layerDrawableOld,layerDrawable});
            layout.setBackground(transition);
            transition.startTransition(800);
        }else {
            layout.setBackground(layerDrawable);
        }




    }

    /**
     * Uses R.drawable.smallpolka as the pattern tile.
     */
    public void drawPattern(int orientation, int[]colorsBefore, int[]colors,int colorPattern){
        drawPattern(orientation, colorsBefore, colors, colorPattern, R.drawable.smallpolka);
    }

    /**
     * Swaps colour and hex of the first and second button (of colour 1 and the pattern button
     * with one colour and a pattern), repaints them and redraws from colors to the new order.
     * The middle of three colours stays.
     */
    public void swapColors(int orientation, int[] colors, ColorButton first, ColorButton second, ColorButton middle, PatternButton pattern, boolean patternExist, int patternColor){
        // A single colour has no second colour to swap: with a pattern, first trades colour and
        // hex with the pattern button, and otherwise nothing happens.
        if (colors.length == 1) {
            if (patternExist) {
                int oldColor = first.getColor();
                swapButtons(first, pattern);
                // oldColor is first's colour before the swap, which the pattern button now holds,
                // so the tile is tinted with it while the fill fades from colors[0] to first's new
                // colour. For example, first red, pattern white and colors {red}: the fill fades
                // from red to white and the pattern is tinted red.
                drawPattern(orientation, new int[]{colors[0], colors[0]}, new int[]{first.getColor(), first.getColor()}, oldColor);
            }
            return;
        }
        swapButtons(first, second);
        // Cloning keeps colors as the transition start while newColors holds the end state; middle
        // entries are copied unchanged.
        int[] newColors = colors.clone();
        newColors[0] = first.getColor();
        // After swapButtons the ends take the buttons' new colours: first red, second blue and
        // colors {red, green, blue} give newColors {blue, green, red}.
        newColors[colors.length - 1] = second.getColor();
        if (patternExist) {
            // patternColor passes through unchanged, since only the two colour buttons were
            // swapped.
            drawPattern(orientation, colors, newColors, patternColor);
        } else {
            draw(orientation, colors, newColors);
        }
    }

    /**
     * Swaps both colour and hex so each button's hex matches its colour, then repaints both with
     * buttonGradientBackground.
     */
    private void swapButtons(MixtCircleButton a, MixtCircleButton b) {
        int color = a.getColor();
        String hex = a.getHex();
        a.setColor(b.getColor());
        a.setHex(b.getHex());
        b.setColor(color);
        b.setHex(hex);
        a.buttonGradientBackground();
        b.buttonGradientBackground();
    }

    private Bitmap getPatternBitmap(int icon) {
        // The decoded resource is copied onto a new ARGB_8888 bitmap of the same width and height,
        // drawn at the origin with no Paint, so the tile has that pixel format whatever format
        // decodeResource returns.
        Bitmap maskBitmap = BitmapFactory.decodeResource(context.getResources(), icon);
        int width = maskBitmap.getWidth();
        int height = maskBitmap.getHeight();
        Bitmap outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        canvas.drawBitmap(maskBitmap, 0f, 0f, null);
        return outBitmap;
    }

}

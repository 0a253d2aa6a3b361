/*
 * Static helpers: screen size in dp, dp-to-pixel conversion, API level checks, a fixed easing
 * curve and a random PNG file name.
 */
package com.pelberix.papaya.mixt.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.pelberix.papaya.mixt.CubicBezierInterpolator;

import java.util.Random;

public class Utils {


    /**
     * Returns {width, height} in dp, each computed as pixels divided by density; for example, 1080
     * px at density 3.0 gives 360 dp.
     */
    static public float[] screenSize(Context context){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth  = displayMetrics.widthPixels / displayMetrics.density;
        float dpHeight = displayMetrics.heightPixels / displayMetrics.density;
        float size[] = {dpWidth,dpHeight};
        return size;
    }

    /**
     * To convert dpi to pixels
     */
    static public int dpiToPixels(Context context, int dpi){
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 20 dp at density 2.625 gives
        // 52.5 + 0.5 = 53.
        int pixels = ((int) (dpi * scale + 0.5f));
        return pixels;
    }

    static public boolean preLollipop() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    static public boolean nougatAndAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    static public CubicBezierInterpolator getFastInSlowOutInterpolator(){
        return new CubicBezierInterpolator(0.11, 0.14, 0.2, 1.0);
    }

    static public String imageName(){
        Random random = new Random();
        int n = 10000;
        // nextInt(10000) gives 0 to 9999, so the same name can come up again.
        n = random.nextInt(n);
        String photoname = "mixt" + n + ".png";
        return photoname;
    }
}

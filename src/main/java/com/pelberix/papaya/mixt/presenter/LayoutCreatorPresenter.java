/*
 * Declares the presenter actions for the layout-creation screen: expanding and collapsing,
 * choosing the number of colours, the orientation and the pattern, recolouring or swapping
 * buttons, reverting, entering hex, exporting an image, setting the wallpaper, and drawing
 * backgrounds or a bitmap of a given size. It holds no state itself.
 */
package com.pelberix.papaya.mixt.presenter;

import android.graphics.Bitmap;
import android.view.View;

public interface LayoutCreatorPresenter {
    void initButtons();

    void expand();

    void collapse();

    void onItemSelectedNum(int position, boolean pattern);

    void changeMixtButtonColor(String name, int color, String hex);

    void changeBackground(String buttonName, int color, int newColor);

    void onItemSelectedOri(int position, boolean pattern);

    void orientation(int pos);

    void revert();

    void exportImage();

    void pickColor(String name);

    void pickPattern();

    void pickColorPattern();

    void setWallpaper(View v);

    void swapColors(int orientation, int[] colors, boolean patternExist);

    void swapClicked();

    void tutorial();

    void enablePattern(boolean enabled);

    void resetColors();

    void insertHex(String buttonName);

    void colorsNum(int num);

    // bitmap creation
    void drawBackgroundWithoutPattern(int[] oldColors, int[] newColors);

    void drawBackgroundWithPattern(int[] oldColors, int[] newColors, int patternColor);

    public Bitmap createBitmap(int width, int height);
}

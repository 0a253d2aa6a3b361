package com.pelberix.papaya.mixt.presenter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Presenter contract for the layout screen: button setup, colour and pattern picking, swapping,
 * and building the bitmap for export or wallpaper.
 */
public interface LayoutCreatorPresenter {
    void initButtons();

    void expand();

    void collapse();

    void onItemSelectedNum(int position, boolean pathFromTouch);

    void changeMixtButtonColor(String name, int color, String hex);

    void changeBackground(String colorsNum, int background, int toolbarPColor);

    void onItemSelectedOri(int position, boolean pathFromTouch);

    void orientation(int pos);

    void revert();

    void exportImage();

    void pickColor(String name);

    void pickPattern();

    void pickColorPattern();

    void setWallpaper(View v);

    void swapColors(int num, int[] backgroRandomColors, boolean patternEnabled);

    void swapClicked();

    void tutorial();

    void enablePattern(boolean bool);

    void resetColors();

    void insertHex(String hex);

    void colorsNum(int num);

    // bitmap creation
    void drawBackgroundWithoutPattern(int[] assignedColors, int pixelsArr[]);

    /**
     * Takes one extra colour besides the assigned colours.
     */
    void drawBackgroundWithPattern(int[] assignedColors, int pixelsArr[], int color);

    public Bitmap createBitmap(int widthF, int heightF);
}

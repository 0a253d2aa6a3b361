/*
 * Declares what a layout-editing screen must provide. It is set up from an array of Button widgets
 * and a list of MixtCircleButton models. It adds and removes buttons one at a time, in pairs or as
 * pattern buttons, and shows color, hex, dimension and wallpaper dialogs. It also runs expand,
 * collapse and swap animations and saves an image.
 */
package com.pelberix.papaya.mixt.view;

import android.widget.ArrayAdapter;
import android.widget.Button;

import com.pelberix.papaya.mixt.model.MixtCircleButton;

import java.util.List;

public interface LayoutCreatorView {

    void init(Button[] buttonArray, List<MixtCircleButton> mixtCircleButtonList);

    void addButton(Button newButton);

    void removeButton();

    void addPatternButton(int childCount);

    void removePatternButton();

    void addTwoButtons();

    void removeTwoButtons();

    void hideBoth();

    void showBoth();

    void pickColorDialog(int currentColor, String name, String hexName);

    void menuItems();

    void showDimensionDialog();

    void showHexDialog(String buttonName, int currentColor, String hexName, String lastColorHex);

    void showWallpaperDialog(ArrayAdapter<String> adapter);

    void expand(int prefBar_margin);

    void swapAnimation(int rotation, int afterRotation);

    void swapRevertButton(int currentNumberState, int currentOrientationState, boolean patternCheck);

    void firstTutorial();

    void saveImage();

    /**
     * Unlike the no-argument form, this takes an explicit width and height for the image.
     */
    void saveImage(int width, int height);

    /**
     * There are three wallpaper targets: home screen, lock screen, or both together.
     */
    void setWallPaperOnHome();

    void setWallPaperOnLockScreen();

    void setWallPaperOnBoth();

    void collapse();
}

package com.pelberix.papaya.mixt.view;

import android.widget.ArrayAdapter;
import android.widget.Button;

import com.pelberix.papaya.mixt.model.MixtCircleButton;

import java.util.List;

/**
 * Every method returns void, so each call acts on the view without handing a result back.
 */
public interface LayoutCreatorView {

    void init(Button[] buttonArray, List<MixtCircleButton> mixtCircleButtonList);

    void addButton(Button newButton);

    void removeButton();

    void addPatternButton(int imgResourceId);

    void removePatternButton();

    void addTwoButtons();

    void removeTwoButtons();

    void hideBoth();

    void showBoth();

    void pickColorDialog(int initColor, String nameDialog, String nameDialog2);

    void menuItems();

    void showDimensionDialog();

    void showHexDialog(String hexInfo, int menuItemNum, String header, String textInput);

    void showWallpaperDialog(ArrayAdapter<String> adapter);

    void expand(int lockScreen);

    void swapAnimation(int selectedLockScreenChosenBtnIdx, int action);

    void swapRevertButton(int key, int action, boolean openMenu);

    void firstTutorial();

    void saveImage();

    /**
     * Overload of saveImage() that receives the width and height explicitly instead of leaving the
     * size to the implementation.
     */
    void saveImage(int width, int height);

    void setWallPaperOnHome();

    void setWallPaperOnLockScreen();

    void setWallPaperOnBoth();

    void collapse();
}

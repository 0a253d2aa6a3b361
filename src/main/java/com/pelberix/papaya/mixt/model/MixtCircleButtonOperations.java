/*
 * The operations MixtCircleButtonsController offers: build the buttons, restore default colours,
 * choose which buttons to show, expose the views and recolour one button.
 */
package com.pelberix.papaya.mixt.model;

import android.widget.Button;

import java.util.List;

public interface MixtCircleButtonOperations {

    public void initialize();

    public void resetColors();

    public List<MixtCircleButton> buttonsPos(int numState, boolean pattern);

    public Button[] getMixtButtons();

    public void changeButtonColor(MixtCircleButton button, int newColor, String newHex);
}

/*
 * Builds and manages four circle buttons, three colour buttons and one pattern button. The
 * constructor only opens the private preferences file, so initialize must run next. It reads each
 * saved colour and hex string (or a default), sizes everything by screen width through
 * screenDimensions, then gives each view a square size, a left margin and a tinted background.
 * After that, changeButtonColor and resetColors update a button's model and repaint it, buttonsPos
 * chooses which buttons to show, and getMixtButtons returns the views.
 */
package com.pelberix.papaya.mixt.model;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelberix.papaya.mixt.R;
import com.pelberix.papaya.mixt.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MixtCircleButtonsController implements MixtCircleButtonOperations {

    /**
     * The preferences file opened in the constructor; initialize reads the keys color1 through
     * patternColorHex from it.
     */
    public final static String PREFS_NAME = "mixtPapaya.MyPreferences";

    private Context context;
    private LinearLayout layout;

    private ColorButton colorButton1;
    private ColorButton colorButton2;
    private ColorButton colorButton3;
    private PatternButton patternButton;

    private int buttonsSize;
    private int patternSize;
    private int buttonsMargin;
    /**
     * Starts at -40 and is changed only by screenDimensions: -80 when height is 540 dp or less, 0
     * above 590 dp, and left at -40 from 541 through 590 dp.
     */
    private int preferences_margin_bot_expand = -40;

    private SharedPreferences settings;

    /**
     * Until initialize runs, all four button fields are null: resetColors and getMixtButtons would
     * throw, and buttonsPos would return nulls.
     */
    public MixtCircleButtonsController(Context context, LinearLayout layout) {
        this.context = context;
        this.layout = layout;
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each colour is read as an int and a matching hex string. The fallbacks are the same pairs
     * that resetColors applies.
     */
    public void initialize() {
        int color1 = settings.getInt("color1", -171216);
        String color1Hex = settings.getString("color1Hex", "fd6330");

        int color2 = settings.getInt("color2", -65466);
        String color2Hex = settings.getString("color2Hex", "ff0046");

        int color3 = settings.getInt("color3", -18372);
        String color3Hex = settings.getString("color3Hex", "ffb83c");

        int patternColor = settings.getInt("patternColor", -4768);
        String patternHex = settings.getString("patternColorHex", "ffed60");

        // pick button sizes and margins for the screen width
        screenDimensions();

        // The constructors copy buttonsSize, patternSize and buttonsMargin, so screenDimensions
        // must have run first. The pattern button gets the smaller patternSize.
        colorButton1 = new ColorButton("color1", "colorHex1", color1, color1Hex, buttonsMargin, buttonsSize, context);
        colorButton2 = new ColorButton("color2", "colorHex1", color2, color2Hex, buttonsMargin, buttonsSize, context);
        colorButton3 = new ColorButton("color3", "colorHex1", color3, color3Hex, buttonsMargin, buttonsSize, context);
        patternButton = new PatternButton("patternColor", "patternColorHex", patternColor, patternHex, buttonsMargin, patternSize, context, R.drawable.smallpolka);

        MixtCircleButton buttons[] = {colorButton1, colorButton2, colorButton3, patternButton};
        initButtons(buttons);
    }

    /**
     * For each button, width and height are both its circle size converted to pixels, which keeps
     * it square. For example, 64 dp at density 2.0 gives 128 px.
     */
    private void initButtons(MixtCircleButton[] circleButtons) {
        for (int i = 0; i < circleButtons.length; i++) {
            // Set button scale and color
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    new ActionBar.LayoutParams(
                            Utils.dpiToPixels(this.context, circleButtons[i].getCirleSize()),
                            Utils.dpiToPixels(this.context, circleButtons[i].getCirleSize()))
            );
            // Only the left margin is set; top, right and bottom stay 0.
            buttonParams.setMargins(Utils.dpiToPixels(context, circleButtons[i].getMarginLeft()), 0, 0, 0);
            circleButtons[i].getButton().setLayoutParams(buttonParams);

            // fix background for button
            buttonGradientBackground(circleButtons[i]);
        }
    }

    /**
     * Used to set the background color of the button.
     * @param mixtButton Pass a ColorButton or Pattern.
     */
    private void buttonGradientBackground(MixtCircleButton mixtButton) {
        // The background is reset to the shape resource on every call and then cast to
        // GradientDrawable; a different drawable type would throw ClassCastException. mutate gives
        // this view its own drawable state, so setColor does not tint other views that share the
        // resource.
        mixtButton.getButton().setBackgroundResource(R.drawable.color1);
        GradientDrawable sd = (GradientDrawable) mixtButton.getButton().getBackground().mutate();

        sd.setColor(mixtButton.getColor());
        sd.invalidateSelf();
    }

    /**
     * Restores the default colour pairs in memory and on screen only; nothing in this class writes
     * to the preferences.
     */
    public void resetColors() {
        changeButtonColor(colorButton1, -171216, "fd6330");
        changeButtonColor(colorButton2, -65466, "ff0046");
        changeButtonColor(colorButton3, -18372, "ffb83c");
        changeButtonColor(patternButton, -4768, "ffed60");
    }

    /**
     * Based on # of colors selected and enable pattern bool we return the buttons used
     * @param numState Number of colors selected.
     * @param pattern Boolean to determine if we have to show pattern
     * @return The List of Buttons to be used.
     */
    public List<MixtCircleButton> buttonsPos(int numState, boolean pattern) {
        List<MixtCircleButton> list = new ArrayList<>();
        // Any numState other than 1 or 2, including 0 or a negative value, yields three buttons in
        // the order 1, 3, 2. For example, numState 3 with pattern true returns [color1, color3,
        // color2, pattern].
        if (numState == 1) {
            list.add(colorButton1);
        } else if (numState == 2) {
            list.add(colorButton1);
            list.add(colorButton2);
        } else {
            list.add(colorButton1);
            list.add(colorButton3);
            list.add(colorButton2);
        }

        if (pattern) {
            list.add(patternButton);
        }

        return list;
    }

    public Button[] getMixtButtons() {
        // The order is fixed at 1, 2, 3, pattern, unlike the three-colour order from buttonsPos.
        Button[] buttons = {colorButton1.getButton(), colorButton2.getButton(), colorButton3.getButton(), patternButton.getButton()};
        return buttons;
    }

    /**
     * The model is updated first because buttonGradientBackground reads the new colour back from
     * the button.
     */
    public void changeButtonColor(MixtCircleButton button, int newColor, String newHex) {
        button.setColor(newColor);
        button.setHex(newHex);
        buttonGradientBackground(button);
    }


    /**
     * Width tiers in dp: 370 or more gives 64/48/20, 340 to below 370 gives 58/44/17, and below
     * 340 gives 54/40/15. For example, a 360 dp wide screen gets 58 dp buttons.
     */
    private void screenDimensions(){
        float[] dimensions = Utils.screenSize(context);
        float dpWidth = dimensions[0];
        float dpHeight = dimensions[1];

        if(dpWidth>=370) {
            buttonsSize = 64;
            patternSize = 48;
            buttonsMargin = 20;
        }else if(dpWidth>=340){
            buttonsSize = 58;
            patternSize = 44;
            buttonsMargin = 17;
        }else if(dpWidth<340){
            buttonsSize = 54;
            patternSize = 40;
            buttonsMargin = 15;
        }

        if(dpHeight<=540)
            preferences_margin_bot_expand = -80;
        else if(dpHeight>590)
            preferences_margin_bot_expand = 0;
    }

    public ColorButton getColorButton1() {
        return colorButton1;
    }

    public void setColorButton1(ColorButton colorButton1) {
        this.colorButton1 = colorButton1;
    }

    public ColorButton getColorButton2() {
        return colorButton2;
    }

    public void setColorButton2(ColorButton colorButton2) {
        this.colorButton2 = colorButton2;
    }

    public ColorButton getColorButton3() {
        return colorButton3;
    }

    public void setColorButton3(ColorButton colorButton3) {
        this.colorButton3 = colorButton3;
    }

    public PatternButton getPatternButton() {
        return patternButton;
    }

    public void setPatternButton(PatternButton patternButton) {
        this.patternButton = patternButton;
    }

    public int getPreferences_margin_bot_expand() {
        return preferences_margin_bot_expand;
    }

    public void setPreferences_margin_bot_expand(int preferences_margin_bot_expand) {
        this.preferences_margin_bot_expand = preferences_margin_bot_expand;
    }
}

/*
 * Lets the user build a gradient background from up to three colors, with an optional tinted
 * pattern tiled over it, and turns each user action into a redraw of the preview and updates to
 * the color buttons. State lives in two places that the handlers keep in step: the button objects
 * held by MixtCircleButtonsController and the keys of one SharedPreferences file. Most handlers
 * read the stored mode, build a color array in the order color1, color3, color2, and pass it to
 * DrawBackground with the stored orientation. createBitmap paints the same layout at any size, and
 * setWallpaper chooses where it goes.
 */
package com.pelberix.papaya.mixt.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelberix.papaya.mixt.DrawBackground;
import com.pelberix.papaya.mixt.R;
import com.pelberix.papaya.mixt.adapter.CustomOnItemSelectedListenerSpinnerNum;
import com.pelberix.papaya.mixt.adapter.CustomOnItemSelectedListenerSpinnerOri;
import com.pelberix.papaya.mixt.model.MixtCircleButton;
import com.pelberix.papaya.mixt.model.MixtCircleButtonsController;
import com.pelberix.papaya.mixt.view.LayoutCreatorView;

import java.util.ArrayList;
import java.util.List;

public class LayoutCreatorPresenterImp implements LayoutCreatorPresenter {
    private Context context;
    private LayoutCreatorView view;
    private DrawBackground drawBackground;
    private MixtCircleButtonsController mixtCircleButtonsController;
    private CustomOnItemSelectedListenerSpinnerNum spinnerNum;
    private CustomOnItemSelectedListenerSpinnerOri spinnerOri;
    private SharedPreferences settings;
    /**
     * Evaluated once when the class loads. Below Android N (API 24) the platform API has no
     * separate lock-screen wallpaper target, so setWallpaper skips the choice there.
     */
    private static final boolean preNougat = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

    /**
     * Every handler below relies on these helpers. They are created once here and kept for the
     * presenter's lifetime: the preview layout goes to DrawBackground and the bottom bar goes to
     * the button controller.
     */
    public LayoutCreatorPresenterImp(LayoutCreatorView view, View layout, Context context, LinearLayout bottom_bar) {
        this.view = view;
        this.context = context;
        this.drawBackground = new DrawBackground(layout, context);
        this.mixtCircleButtonsController = new MixtCircleButtonsController(context, bottom_bar);
        this.spinnerNum = new CustomOnItemSelectedListenerSpinnerNum();
        this.spinnerOri = new CustomOnItemSelectedListenerSpinnerOri();
        // All of this presenter's state is kept under keys in this file.
        this.settings = context.getSharedPreferences("mixtPapaya.MyPreferences", Context.MODE_PRIVATE);
    }

    @Override
    public void initButtons() {
        // previousNumState is a color count from 1 to 3. currentNumState is a spinner position
        // from 0 to 2. When nothing is stored yet, 2 is passed on to buttonsPos.
        int previousNumState = settings.getInt("previousNumState", 2);
        boolean pattern = settings.getBoolean("patternCheck", false);

        // The controller is initialized before its buttons are fetched. The view receives both the
        // plain Button array and the list that buttonsPos builds from the stored count and pattern
        // flag.
        mixtCircleButtonsController.initialize();
        Button[] buttons = mixtCircleButtonsController.getMixtButtons();
        List<MixtCircleButton> mixtButtons = mixtCircleButtonsController.buttonsPos(previousNumState, pattern);
        view.init(buttons, mixtButtons);
    }

    @Override
    public void tutorial() {

    }

    @Override
    public void pickColor(String buttonName) {
        // Maps the button name to its current color and to the preference key that holds its hex
        // string. Any name other than color1, color2 or color3 falls through to the pattern
        // button.
        int color;
        String hexName;

        if (buttonName.equals("color1")) {
            color = mixtCircleButtonsController.getColorButton1().getColor();
            hexName = "color1Hex";
        } else if (buttonName.equals("color2")) {
            color = mixtCircleButtonsController.getColorButton2().getColor();
            hexName = "color2Hex";
        } else if (buttonName.equals("color3")) {
            color = mixtCircleButtonsController.getColorButton3().getColor();
            hexName = "color3Hex";
        } else {
            color = mixtCircleButtonsController.getPatternButton().getColor();
            hexName = "patternColorHex";
        }
        view.pickColorDialog(color, buttonName, hexName);
    }

    @Override
    public void changeMixtButtonColor(String name, int color, String hex) {
        // Uses the same name-to-button mapping as pickColor, with the same fallback to the pattern
        // button. Only the button changes here: nothing is redrawn and nothing is written to
        // storage.
        if (name.equals("color1")) {
            mixtCircleButtonsController.changeButtonColor(mixtCircleButtonsController.getColorButton1(), color, hex);
        } else if (name.equals("color2")) {
            mixtCircleButtonsController.changeButtonColor(mixtCircleButtonsController.getColorButton2(), color, hex);
        } else if (name.equals("color3")) {
            mixtCircleButtonsController.changeButtonColor(mixtCircleButtonsController.getColorButton3(), color, hex);
        } else {
            mixtCircleButtonsController.changeButtonColor(mixtCircleButtonsController.getPatternButton(), color, hex);
        }
    }

    @Override
    public void enablePattern(boolean enabled) {
        // With nothing stored, this reads mode 1, which is the two-color layout, and orientation
        // 0. A stored mode outside 0 to 2 draws nothing but still flips the stored pattern flag.
        int currentNumState = settings.getInt("currentNumState", 1);
        int currentOrientationState = settings.getInt("orientationState", 0);

        // The order differs by direction. When enabling, the revert button is swapped before
        // drawing and the flag is stored last. When disabling, the pattern button is removed first
        // and swapRevertButton runs after the flag is cleared.
        if (enabled) {
            view.swapRevertButton(currentNumState, currentOrientationState, true);
            if (currentNumState == 0) {
                // In one-color mode color1 is repeated, so the gradient gets two equal stops and
                // renders as a flat fill. The same array serves as both old and new colors because
                // only the pattern is toggled, not the colors.
                int[] colors = {mixtCircleButtonsController.getColorButton1().getColor(),
                        mixtCircleButtonsController.getColorButton1().getColor()};
                drawBackgroundWithPattern(colors, colors, mixtCircleButtonsController.getPatternButton().getColor());

                view.addPatternButton(3);

            } else if (currentNumState == 1) {
                int[] colors = {mixtCircleButtonsController.getColorButton1().getColor(),
                        mixtCircleButtonsController.getColorButton2().getColor()};
                drawBackgroundWithPattern(colors, colors, mixtCircleButtonsController.getPatternButton().getColor());

                view.addPatternButton(3);

            } else if (currentNumState == 2) {
                int[] colors = {mixtCircleButtonsController.getColorButton1().getColor(),
                        mixtCircleButtonsController.getColorButton3().getColor(),
                        mixtCircleButtonsController.getColorButton2().getColor()};
                drawBackgroundWithPattern(colors, colors, mixtCircleButtonsController.getPatternButton().getColor());

                view.addPatternButton(2);
            }
            settings.edit().putBoolean("patternCheck", true).apply();
        } else {
            view.removePatternButton();
            if (currentNumState == 0) {
                int[] colors = {mixtCircleButtonsController.getColorButton1().getColor(),
                        mixtCircleButtonsController.getColorButton1().getColor()};
                drawBackgroundWithoutPattern(colors, colors);
            } else if (currentNumState == 1) {
                int[] colors = {mixtCircleButtonsController.getColorButton1().getColor(),
                        mixtCircleButtonsController.getColorButton2().getColor()};
                drawBackgroundWithoutPattern(colors, colors);
            } else if (currentNumState == 2) {
                int[] colors = {mixtCircleButtonsController.getColorButton1().getColor(),
                        mixtCircleButtonsController.getColorButton3().getColor(),
                        mixtCircleButtonsController.getColorButton2().getColor()};
                drawBackgroundWithoutPattern(colors, colors);
            }
            settings.edit().putBoolean("patternCheck", false).apply();
            view.swapRevertButton(currentNumState, currentOrientationState, false);
        }
    }

    @Override
    public void pickPattern() {

    }

    @Override
    public void orientation(int position) {

    }

    @Override
    public void colorsNum(int number) {

    }

    @Override
    public void pickColorPattern() {

    }

    @Override
    public void swapClicked() {
        // Orientation, mode and pattern flag are read from storage, not from the spinners, so the
        // last stored values decide both the animation angles and which colors trade places.
        int orientation = settings.getInt("orientationState", 0);
        int colorsNum = settings.getInt("currentNumState", 1);
        boolean pattern = settings.getBoolean("patternCheck", false);

        // With only one color there is no direction to flip, so no animation starts in that mode.
        // Orientations 0 (vertical) and 4 (radial) share the 0 to 180 pair, and the two diagonals
        // use -45 to 135 and 45 to 225. Other orientation values get no animation but still reach
        // swapColors.
        if (colorsNum != 0) {
            switch (orientation) {
                case 0:
                    view.swapAnimation(0, 180);
                    break;
                case 1:
                    view.swapAnimation(90, 270);
                    break;
                case 2:
                    view.swapAnimation(-45, 135);
                    break;
                case 3:
                    view.swapAnimation(45, 225);
                    break;
                case 4:
                    view.swapAnimation(0, 180);
                    break;
            }
        }

        // These arrays are not doubled, because swapColors tells the modes apart by array length:
        // 1, 2 or 3. One color without the pattern has nothing to swap with.
        if (colorsNum == 0) {
            int[] colors = {mixtCircleButtonsController.getColorButton1().getColor()};
            swapColors(orientation, colors, pattern);
        } else if (colorsNum == 1) {
            int[] colors = {mixtCircleButtonsController.getColorButton1().getColor(),
                    mixtCircleButtonsController.getColorButton2().getColor()};
            swapColors(orientation, colors, pattern);
        } else {
            // Any stored mode other than 0 and 1 takes this three-color branch, built in the usual
            // order color1, color3, color2.
            int[] colors = {mixtCircleButtonsController.getColorButton1().getColor(),
                    mixtCircleButtonsController.getColorButton3().getColor(),
                    mixtCircleButtonsController.getColorButton2().getColor()};
            swapColors(orientation, colors, pattern);
        }
    }

    @Override
    public void swapColors(int orientation, int[] colors, boolean patternExist) {
        // With one color, a swap is only possible against the pattern color, so color1 and the
        // pattern color trade places. With one color and no pattern, no branch matches and nothing
        // changes.
        if ((colors.length == 1) && patternExist) {

            // Both colors and both hex strings are captured before any button is changed.
            // Otherwise the second changeButtonColor call would copy the value the first call just
            // overwrote.
            int color1Swapped = mixtCircleButtonsController.getPatternButton().getColor();
            String color1HexSwapped = mixtCircleButtonsController.getPatternButton().getHex();
            int patternColorSwapped = mixtCircleButtonsController.getColorButton1().getColor();
            String patternHexSwapped = mixtCircleButtonsController.getColorButton1().getHex();

            mixtCircleButtonsController.changeButtonColor(mixtCircleButtonsController.getColorButton1(),
                    color1Swapped, color1HexSwapped);
            mixtCircleButtonsController.changeButtonColor(mixtCircleButtonsController.getPatternButton(),
                    patternColorSwapped, patternHexSwapped);
            mixtCircleButtonsController.getColorButton1().setHex(color1HexSwapped);
            mixtCircleButtonsController.getPatternButton().setHex(patternHexSwapped);

            // These arrays hold two equal stops, as in every one-color draw in this class. The old
            // array holds the former color1 and the new one holds the former pattern color, while
            // the pattern itself is drawn in the former color1.
            int[] colorsBefore = {colors[0], colors[0]};
            int[] colorsNew = {color1Swapped, color1Swapped};
            drawBackgroundWithPattern(colorsBefore, colorsNew, patternColorSwapped);

            // The swapped values are written under the same color and hex keys that resetColors
            // writes, so storage matches the buttons after the swap.
            settings.edit().putInt("color1", color1Swapped).apply();
            settings.edit().putInt("patternColor", patternColorSwapped).apply();
            settings.edit().putString("color1Hex", color1HexSwapped).apply();
            settings.edit().putString("patternColorHex", patternHexSwapped).apply();
        } else if (colors.length == 2) {
            // Example: color1 red and color2 blue become color1 blue and color2 red. The colors
            // argument still holds red then blue and serves as the old array, so DrawBackground
            // receives the gradient both before and after the swap.
            int color1Swapped = mixtCircleButtonsController.getColorButton2().getColor();
            String color1HexSwapped = mixtCircleButtonsController.getColorButton2().getHex();
            int color2Swapped = mixtCircleButtonsController.getColorButton1().getColor();
            String color2HexSwapped = mixtCircleButtonsController.getColorButton1().getHex();

            mixtCircleButtonsController.changeButtonColor(mixtCircleButtonsController.getColorButton1(),
                    color1Swapped, color1HexSwapped);
            mixtCircleButtonsController.changeButtonColor(mixtCircleButtonsController.getColorButton2(),
                    color2Swapped, color2HexSwapped);
            mixtCircleButtonsController.getColorButton1().setHex(color1HexSwapped);
            mixtCircleButtonsController.getColorButton2().setHex(color2HexSwapped);

            int[] colorsNew = {color1Swapped, color2Swapped};
            // The patternExist flag decides whether the current pattern color is drawn over the
            // swapped gradient; storage is not read here.
            if (patternExist) {
                drawBackgroundWithPattern(colors, colorsNew, mixtCircleButtonsController.getPatternButton().getColor());
            } else {
                drawBackgroundWithoutPattern(colors, colorsNew);
            }

            settings.edit().putInt("color1", color1Swapped).apply();
            settings.edit().putString("color1Hex", color1HexSwapped).apply();
            settings.edit().putInt("color2", color2Swapped).apply();
            settings.edit().putString("color2Hex", color2HexSwapped).apply();
        } else if (colors.length == 3) {
            // Only color1 and color2 trade places, exactly as in the two-color branch. color3
            // keeps its middle slot, and its stored values are not rewritten.
            int color1Swapped = mixtCircleButtonsController.getColorButton2().getColor();
            String color1HexSwapped = mixtCircleButtonsController.getColorButton2().getHex();
            int color2Swapped = mixtCircleButtonsController.getColorButton1().getColor();
            String color2HexSwapped = mixtCircleButtonsController.getColorButton1().getHex();

            mixtCircleButtonsController.changeButtonColor(mixtCircleButtonsController.getColorButton1(),
                    color1Swapped, color1HexSwapped);
            mixtCircleButtonsController.changeButtonColor(mixtCircleButtonsController.getColorButton2(),
                    color2Swapped, color2HexSwapped);
            mixtCircleButtonsController.getColorButton1().setHex(color1HexSwapped);
            mixtCircleButtonsController.getColorButton2().setHex(color2HexSwapped);

            // the middle color stays in place, only the outer ones swap
            int[] colorsNew = {color1Swapped, colors[1], color2Swapped};
            if (patternExist) {
                drawBackgroundWithPattern(colors, colorsNew, mixtCircleButtonsController.getPatternButton().getColor());
            } else {
                drawBackgroundWithoutPattern(colors, colorsNew);
            }

            settings.edit().putInt("color1", color1Swapped).apply();
            settings.edit().putString("color1Hex", color1HexSwapped).apply();
            settings.edit().putInt("color2", color2Swapped).apply();
            settings.edit().putString("color2Hex", color2HexSwapped).apply();
        }
    }

    @Override
    public void revert() {

    }

    @Override
    public void resetColors() {
        // Writes fixed defaults for all four colors, each as an int and a hex string, before the
        // controller resets its buttons. It then redraws in the stored mode so the preview shows
        // the defaults at once.
        settings.edit().putInt("color1", -171216).apply();
        settings.edit().putString("color1Hex", "fd6330").apply();
        settings.edit().putInt("color2", -65466).apply();
        settings.edit().putString("color2Hex", "ff0046").apply();
        settings.edit().putInt("color3", -18372).apply();
        settings.edit().putString("color3Hex", "ffb83c").apply();
        settings.edit().putInt("patternColor", -4768).apply();
        settings.edit().putString("patternColorHex", "ffed60").apply();

        mixtCircleButtonsController.resetColors();

        // With nothing stored, the redraw uses mode 2, the three-color layout, with orientation 0
        // and no pattern.
        int currentNumState = settings.getInt("currentNumState", 2);
        int currentOrientationState = settings.getInt("orientationState", 0);
        boolean patterIsChecked = settings.getBoolean("patternCheck", false);
        changeBackgroundSettings(currentNumState, currentOrientationState, patterIsChecked);
    }

    @Override
    public void setWallpaper(View v) {
        // Below Android N the image is set straight on the home screen with no prompt.
        if (preNougat)
            view.setWallPaperOnHome();
        else {
            // The adapter lists home, lock screen and both, in that order, using the app's string
            // resources for the labels.
            List<String> wallpaperList = new ArrayList<>();
            wallpaperList.add(context.getResources().getString(R.string.home_screen));
            wallpaperList.add(context.getResources().getString(R.string.lock_screen));
            wallpaperList.add(context.getResources().getString(R.string.home_screen_and_lock_screen));
            ArrayAdapter<String> wallpaperAdapter = new ArrayAdapter<>(context, android.R.layout
                    .simple_list_item_1, wallpaperList);

            // The choice comes from the app's default preference file, not from the presenter's
            // own file. "4", which is also the default when nothing is stored, asks each time
            // through the dialog. "1" to "3" pick a target directly, and any other value does
            // nothing.
            String defaultWallpaper = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_showdialog", "4");
            switch (defaultWallpaper) {
                case "4":
                    view.showWallpaperDialog(wallpaperAdapter);
                    break;
                case "1":
                    view.setWallPaperOnHome();
                    break;
                case "2":
                    view.setWallPaperOnLockScreen();
                    break;
                case "3":
                    view.setWallPaperOnBoth();
            }
        }
    }

    @Override
    public void exportImage() {

    }

    @Override
    public void drawBackgroundWithPattern(int[] oldColors, int[] newColors, int patternColor) {
        // Orientation is read from storage on every draw, so a value stored by onItemSelectedOri
        // reaches all later redraws. The pattern drawable comes from the pattern button.
        int orientation = settings.getInt("orientationState", 0);
        drawBackground.drawPattern(orientation, oldColors, newColors, patternColor, mixtCircleButtonsController
                .getPatternButton().getPatternDrawable());
    }

    @Override
    public void drawBackgroundWithoutPattern(int[] oldColors, int[] newColors) {
        // Callers in this class pass arrays of matching length: two entries for one or two colors,
        // three for three colors.
        int orientation = settings.getInt("orientationState", 0);
        drawBackground.draw(orientation, oldColors, newColors);
    }

    @Override
    public void expand() {
        // The expanded bottom margin comes from the button controller and is passed through to the
        // view unchanged.
        view.expand(mixtCircleButtonsController.getPreferences_margin_bot_expand());
    }

    @Override
    public void collapse() {
        view.collapse();
    }

    @Override
    public void onItemSelectedNum(int position, boolean pattern) {
        // The spinner position is stored first as currentNumState (0 to 2). It is then turned into
        // a color count for checkNumState by adding one. Example: moving from two colors (stored
        // previous 2) to position 2 calls checkNumState(2, 3), which adds the color3 button.
        settings.edit().putInt("currentNumState", position).apply();
        int previousNumState = settings.getInt("previousNumState", 2);
        int currentOrientationState = settings.getInt("orientationState", 0);

        checkNumState(previousNumState, position + 1);

        // The view and the redraw use the pattern flag supplied by the caller, not the stored one.
        view.swapRevertButton(position, currentOrientationState, pattern);
        changeBackgroundSettings(position, currentOrientationState, pattern);
    }

    @Override
    public void onItemSelectedOri(int position, boolean pattern) {
        // With nothing stored, the redraw below uses mode 2, the three-color layout.
        int currentNumState = settings.getInt("currentNumState", 2);
        // commit() writes synchronously, unlike the apply() calls elsewhere. Positions outside 0
        // to 4 are not stored, but they are still passed to the redraw and the view below.
        switch (position) {
            case 0:
                settings.edit().putInt("orientationState", 0).commit();
                break;
            case 1:
                settings.edit().putInt("orientationState", 1).commit();
                break;
            case 2:
                settings.edit().putInt("orientationState", 2).commit();
                break;
            case 3:
                settings.edit().putInt("orientationState", 3).commit();
                break;
            case 4:
                settings.edit().putInt("orientationState", 4).commit();
                break;
        }

        changeBackgroundSettings(currentNumState, position, pattern);
        view.swapRevertButton(currentNumState, position, pattern);
    }

    @Override
    public Bitmap createBitmap(int width, int heigth) {
        // Builds the image fresh from the stored orientation, mode and pattern flag instead of
        // copying the on-screen preview. With nothing stored, this means orientation 0 and mode 1,
        // two colors.
        int orientation = settings.getInt("orientationState", 0);
        int colorsNum = settings.getInt("currentNumState", 1);

        Bitmap returnedBitmap = Bitmap.createBitmap(width, heigth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);

        // Each branch picks gradient endpoints from the orientation. 0 runs top to bottom, 1 left
        // to right, 2 from top-left to bottom-right, 3 from bottom-left to top-right, and 4 is
        // radial from the centre. Mode 0 ignores orientation and puts color1 at both ends, which
        // gives a flat fill.
        Shader grad = null;

        if (colorsNum == 0) {
            grad = new LinearGradient(0, 0, 0, heigth, mixtCircleButtonsController.getColorButton1().getColor(),
                    mixtCircleButtonsController.getColorButton1().getColor(), Shader.TileMode.CLAMP);
        } else if ((orientation == 0) && (colorsNum == 1)) {
            grad = new LinearGradient(0, 0, 0, heigth, mixtCircleButtonsController.getColorButton1().getColor(),
                    mixtCircleButtonsController.getColorButton2().getColor(), Shader.TileMode.CLAMP);
        } else if ((orientation == 0) && (colorsNum == 2)) {
            int[] colors = {mixtCircleButtonsController.getColorButton1().getColor(),
                    mixtCircleButtonsController.getColorButton3().getColor(),
                    mixtCircleButtonsController.getColorButton2().getColor()};
            // Passing null positions spaces the three colors evenly, so color3 sits exactly
            // halfway between color1 and color2.
            grad = new LinearGradient(0, 0, 0, heigth, colors, null, Shader.TileMode.CLAMP);
        } else if ((orientation == 1) && (colorsNum == 1)) {
            grad = new LinearGradient(0, 0, width, 0, mixtCircleButtonsController.getColorButton1().getColor(),
                    mixtCircleButtonsController.getColorButton2().getColor(), Shader.TileMode.CLAMP);
        } else if ((orientation == 1) && (colorsNum == 2)) {
            int[] colors = {mixtCircleButtonsController.getColorButton1().getColor(),
                    mixtCircleButtonsController.getColorButton3().getColor(),
                    mixtCircleButtonsController.getColorButton2().getColor()};
            grad = new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.CLAMP);
        } else if ((orientation == 2) && (colorsNum == 1)) {
            grad = new LinearGradient(0, 0, width, heigth, mixtCircleButtonsController.getColorButton1().getColor(),
                    mixtCircleButtonsController.getColorButton2().getColor(), Shader.TileMode.CLAMP);
        } else if ((orientation == 2) && (colorsNum == 2)) {
            int[] colors = {mixtCircleButtonsController.getColorButton1().getColor(),
                    mixtCircleButtonsController.getColorButton3().getColor(),
                    mixtCircleButtonsController.getColorButton2().getColor()};
            grad = new LinearGradient(0, 0, width, heigth, colors, null, Shader.TileMode.CLAMP);
        } else if ((orientation == 3) && (colorsNum == 1)) {
            grad = new LinearGradient(0, heigth, width, 0, mixtCircleButtonsController.getColorButton1().getColor(),
                    mixtCircleButtonsController.getColorButton2().getColor(), Shader.TileMode.CLAMP);
        } else if ((orientation == 3) && (colorsNum == 2)) {
            int[] colors = {mixtCircleButtonsController.getColorButton1().getColor(),
                    mixtCircleButtonsController.getColorButton3().getColor(),
                    mixtCircleButtonsController.getColorButton2().getColor()};
            grad = new LinearGradient(0, heigth, width, 0, colors, null, Shader.TileMode.CLAMP);
        } else if ((orientation == 4) && (colorsNum == 1)) {
            int[] colors = {mixtCircleButtonsController.getColorButton1().getColor(),
                    mixtCircleButtonsController.getColorButton2().getColor()};
            float[] stops = {0, 1};
            // The radius is 54% of the longer side. Example: a 1080 by 1920 bitmap is centred at
            // (540, 960) with radius 1920 × 0.54 = 1036.8. That is past the top and bottom edges
            // but short of the corners (about 1101.5 away), so the corners take the clamped edge
            // color.
            float radius = heigth * 0.54f;
            if (width > heigth)
                radius = width * 0.54f;
            // width / 2 and heigth / 2 are integer divisions, so an odd size moves the centre half
            // a pixel up or left.
            grad = new RadialGradient(width / 2, heigth / 2, radius,
                    colors, stops, Shader.TileMode.CLAMP);
        } else if ((orientation == 4) && (colorsNum == 2)) {
            int[] colors = {mixtCircleButtonsController.getColorButton1().getColor(),
                    mixtCircleButtonsController.getColorButton3().getColor(),
                    mixtCircleButtonsController.getColorButton2().getColor()};
            // Stops 0, 0.5 and 1 place color1 at the centre, color3 halfway out and color2 at the
            // radius.
            float[] stops = {0, 0.5f, 1};
            float radius = heigth * 0.54f;
            if (width > heigth)
                radius = width * 0.54f;
            grad = new RadialGradient(width / 2, heigth / 2, radius,
                    colors, stops, Shader.TileMode.CLAMP);
        }

        // Dithering reduces visible banding in the smooth gradient when it is drawn into the
        // bitmap.
        Paint p = new Paint();
        p.setFilterBitmap(true);
        p.setShader(grad);
        p.setDither(true);

        canvas.drawRect(0, 0, width, heigth, p);
        // The pattern is a second full-size pass over the gradient, so the gradient shows through
        // wherever the pattern's pixels are transparent.
        if (settings.getBoolean("patternCheck", false)) {
            Bitmap bm = getPatternBitmap(mixtCircleButtonsController.getPatternButton().getColor());
            // REPEAT on both axes tiles the tinted pattern at its decoded pixel size, starting at
            // the top-left corner. A larger bitmap therefore shows more tiles rather than a
            // scaled-up pattern.
            Shader patternShader = new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Paint pattern = new Paint();
            pattern.setShader(patternShader);
            canvas.drawRect(0, 0, width, heigth, pattern);
        }

        return returnedBitmap;
    }

    @Override
    public void insertHex(String buttonName) {
        // Uses the same name mapping and pattern fallback as pickColor. It also fetches the
        // button's current hex string, which is passed to the dialog.
        int color;
        String hexName;
        String hex;

        if (buttonName.equals("color1")) {
            color = mixtCircleButtonsController.getColorButton1().getColor();
            hexName = "color1Hex";
            hex = mixtCircleButtonsController.getColorButton1().getHex();
        } else if (buttonName.equals("color2")) {
            color = mixtCircleButtonsController.getColorButton2().getColor();
            hexName = "color2Hex";
            hex = mixtCircleButtonsController.getColorButton2().getHex();
        } else if (buttonName.equals("color3")) {
            color = mixtCircleButtonsController.getColorButton3().getColor();
            hexName = "color3Hex";
            hex = mixtCircleButtonsController.getColorButton3().getHex();
        } else {
            color = mixtCircleButtonsController.getPatternButton().getColor();
            hexName = "patternColorHex";
            hex = mixtCircleButtonsController.getPatternButton().getHex();
        }

        view.showHexDialog(buttonName, color, hexName, hex);
    }

    @Override
    public void changeBackground(String buttonName, int color, int newColor) {
        // Builds old and new arrays that differ only in the slot of the changed button, so
        // DrawBackground receives exactly the gradient before and after. Slots follow the usual
        // order color1, color3, color2. With nothing stored, mode 1 (two colors) is used, and a
        // mode outside 0 to 2 matches no case and draws nothing.
        int colorsNum = settings.getInt("currentNumState", 1);
        boolean patternExist = settings.getBoolean("patternCheck", false);
        switch (colorsNum) {
            // In one-color mode, any name other than color1 is handled as the pattern button. That
            // branch draws the pattern with newColor whatever patternCheck holds.
            case 0:
                if (buttonName.equals("color1")) {
                    int[] colorsBefore = {color, color};
                    int[] colorsNew = {newColor, newColor};
                    if (patternExist)
                        drawBackgroundWithPattern(colorsBefore, colorsNew, mixtCircleButtonsController.getPatternButton()
                                .getColor());
                    else
                        drawBackgroundWithoutPattern(colorsBefore, colorsNew);
                } else {
                    int[] colors = {mixtCircleButtonsController.getColorButton1().getColor(),
                            mixtCircleButtonsController.getColorButton1().getColor()};
                    drawBackgroundWithPattern(colors, colors, newColor);
                }
                break;
            case 1:
                if (buttonName.equals("color1")) {
                    int[] colorsBefore = {color, mixtCircleButtonsController.getColorButton2().getColor()};
                    int[] colorsNew = {newColor, mixtCircleButtonsController.getColorButton2().getColor()};
                    if (patternExist)
                        drawBackgroundWithPattern(colorsBefore, colorsNew, mixtCircleButtonsController.getPatternButton()
                                .getColor());
                    else
                        drawBackgroundWithoutPattern(colorsBefore, colorsNew);
                } else if (buttonName.equals("color2")) {
                    // Example: in two-color mode with color1 red, changing color2 from blue to
                    // green draws from {red, blue} to {red, green}.
                    int[] colorsBefore = {mixtCircleButtonsController.getColorButton1().getColor(), color};
                    int[] colorsNew = {mixtCircleButtonsController.getColorButton1().getColor(), newColor};
                    if (patternExist)
                        drawBackgroundWithPattern(colorsBefore, colorsNew, mixtCircleButtonsController.getPatternButton()
                                .getColor());
                    else
                        drawBackgroundWithoutPattern(colorsBefore, colorsNew);
                } else {
                    int[] colors = {mixtCircleButtonsController.getColorButton1().getColor(),
                            mixtCircleButtonsController.getColorButton2().getColor()};
                    drawBackgroundWithPattern(colors, colors, newColor);
                }
                break;
            case 2:
                if (buttonName.equals("color1")) {
                    int[] colorsBefore = {color, mixtCircleButtonsController.getColorButton3().getColor(),
                            mixtCircleButtonsController.getColorButton2().getColor()};
                    int[] colorsNew = {newColor, mixtCircleButtonsController.getColorButton3().getColor(),
                            mixtCircleButtonsController.getColorButton2().getColor()};
                    if (patternExist)
                        drawBackgroundWithPattern(colorsBefore, colorsNew, mixtCircleButtonsController.getPatternButton()
                                .getColor());
                    else
                        drawBackgroundWithoutPattern(colorsBefore, colorsNew);
                } else if (buttonName.equals("color2")) {

                    int[] colorsBefore = {mixtCircleButtonsController.getColorButton1().getColor(),
                            mixtCircleButtonsController.getColorButton3().getColor(), color};
                    int[] colorsNew = {mixtCircleButtonsController.getColorButton1().getColor(),
                            mixtCircleButtonsController.getColorButton3().getColor(), newColor};
                    if (patternExist)
                        drawBackgroundWithPattern(colorsBefore, colorsNew, mixtCircleButtonsController.getPatternButton()
                                .getColor());
                    else
                        drawBackgroundWithoutPattern(colorsBefore, colorsNew);
                } else if (buttonName.equals("color3")) {
                    // color3 is the middle slot, so a color3 change replaces index 1 of both
                    // arrays.
                    int[] colorsBefore = {mixtCircleButtonsController.getColorButton1().getColor(), color,
                            mixtCircleButtonsController.getColorButton2().getColor()};
                    int[] colorsNew = {mixtCircleButtonsController.getColorButton1().getColor(), newColor,
                            mixtCircleButtonsController.getColorButton2().getColor()};
                    if (patternExist)
                        drawBackgroundWithPattern(colorsBefore, colorsNew, mixtCircleButtonsController.getPatternButton()
                                .getColor());
                    else
                        drawBackgroundWithoutPattern(colorsBefore, colorsNew);
                } else {
                    int[] colors = {mixtCircleButtonsController.getColorButton1().getColor(),
                            mixtCircleButtonsController.getColorButton3().getColor(),
                            mixtCircleButtonsController.getColorButton2().getColor()};
                    drawBackgroundWithPattern(colors, colors, newColor);
                }
                break;
        }
    }

    private Bitmap getPatternBitmap(int color) {
        // The drawable id is read from the pattern button, so the tile follows the currently
        // selected pattern. The returned bitmap has the resource's decoded size.
        Bitmap maskBitmap = BitmapFactory.decodeResource(context.getResources(),
                mixtCircleButtonsController.getPatternButton().getPatternDrawable());
        int width = maskBitmap.getWidth();
        int height = maskBitmap.getHeight();
        Bitmap outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);

        // tint the opaque pixels of the pattern with the given color
        canvas.drawBitmap(maskBitmap, 0, 0, null);
        Paint maskedPaint = new Paint();
        maskedPaint.setColor(color);
        // SRC_ATOP keeps the destination's alpha and replaces only its color. Transparent gaps in
        // the pattern stay transparent, and partly transparent edges keep their softness.
        maskedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawRect(0, 0, width, height, maskedPaint);
        return outBitmap;
    }

    private void checkNumState(int previousNumState, int nextState) {
        // Adds or removes color buttons to move from the previous count to nextState, both counted
        // 1 to 3. The new count is stored only when a change is made, so equal counts or values
        // outside 1 to 3 change nothing. Example: previous 3 and next 1 removes two buttons and
        // stores 1.
        switch (nextState) {
            case 1:
                if (previousNumState == 2) {
                    view.removeButton();
                    settings.edit().putInt("previousNumState", 1).apply();
                } else if (previousNumState == 3) {
                    view.removeTwoButtons();
                    settings.edit().putInt("previousNumState", 1).apply();
                }
                break;
            case 2:
                if (previousNumState == 1) {
                    // Going from one to two colors adds the color2 button, while going from two to
                    // three adds color3. This mirrors how the color arrays grow: color2 is second
                    // in two-color mode, and color3 joins in the middle.
                    view.addButton(mixtCircleButtonsController.getColorButton2().getButton());
                    settings.edit().putInt("previousNumState", 2).apply();
                } else if (previousNumState == 3) {
                    view.removeButton();
                    settings.edit().putInt("previousNumState", 2).apply();
                }
                break;
            case 3:
                if (previousNumState == 1) {
                    view.addTwoButtons();
                    settings.edit().putInt("previousNumState", 3).apply();
                } else if (previousNumState == 2) {
                    view.addButton(mixtCircleButtonsController.getColorButton3().getButton());
                    settings.edit().putInt("previousNumState", 3).apply();
                }
                break;
        }
    }

    /**
     * Redraws from the current button colors, using the same array as old and new because only the
     * mode, orientation or pattern changed. It takes the orientation as an argument instead of
     * reading storage. Modes outside 0 to 2 draw nothing.
     */
    private void changeBackgroundSettings(int colorsNum, int orientation, boolean pattern) {
        if (colorsNum == 0) {
            int[] colors = {mixtCircleButtonsController.getColorButton1().getColor(),
                    mixtCircleButtonsController.getColorButton1().getColor()};
            if (pattern)
                drawBackground.drawPattern(orientation, colors, colors,
                        mixtCircleButtonsController.getPatternButton().getColor(), mixtCircleButtonsController
                                .getPatternButton().getPatternDrawable());
            else drawBackground.draw(orientation, colors, colors);
        } else if (colorsNum == 1) {
            int[] colors = {mixtCircleButtonsController.getColorButton1().getColor(),
                    mixtCircleButtonsController.getColorButton2().getColor()};
            if (pattern)
                drawBackground.drawPattern(orientation, colors, colors,
                        mixtCircleButtonsController.getPatternButton().getColor(), mixtCircleButtonsController
                                .getPatternButton().getPatternDrawable());
            else drawBackground.draw(orientation, colors, colors);
        } else if (colorsNum == 2) {
            int[] colors = {mixtCircleButtonsController.getColorButton1().getColor(),
                    mixtCircleButtonsController.getColorButton3().getColor(),
                    mixtCircleButtonsController.getColorButton2().getColor()};
            if (pattern)
                drawBackground.drawPattern(orientation, colors, colors,
                        mixtCircleButtonsController.getPatternButton().getColor(), mixtCircleButtonsController
                                .getPatternButton().getPatternDrawable());
            else drawBackground.draw(orientation, colors, colors);
        }
    }

}

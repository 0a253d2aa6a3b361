/*
 * Holds the data for one circular button: a name, a preference-style hex key name, an int colour,
 * its hex string, a left margin and a circle size. It also holds the Android Button it draws with.
 * The controller reads these values to size the view and tint its background, and writes the
 * colour and hex back when the user changes them.
 */
package com.pelberix.papaya.mixt.model;

import android.widget.Button;

public class MixtCircleButton {
    private String name;
    private String hexName;
    private int color;
    private String hex;
    private int marginLeft;
    /**
     * Circle size and margin are in dp; the controller converts both to pixels with
     * Utils.dpiToPixels before laying out the view.
     */
    private int cirleSize;

    /**
     * This base constructor does not create the button, so subclasses or setButton must supply it;
     * otherwise getButton returns null.
     */
    protected Button button;

    public MixtCircleButton(String name, String hexName, int color, String hex, int marginLeft, int cirleSize) {
        this.name = name;
        this.hexName = hexName;
        this.color = color;
        this.hex = hex;
        this.marginLeft = marginLeft;
        this.cirleSize = cirleSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHex() {
        return hex;
    }

    public void setHex(String hex) {
        this.hex = hex;
    }

    public int getCirleSize() {
        return cirleSize;
    }

    public void setCirleSize(int cirleSize) {
        this.cirleSize = cirleSize;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getHexName() {
        return hexName;
    }

    public void setHexName(String hexName) {
        this.hexName = hexName;
    }

    public Button getButton() {
        return button;
    }

    public void setButton(Button button) {
        this.button = button;
    }
}

/*
 * A concrete circle button that keeps its colour, hex and layout values in MixtCircleButton and
 * creates its own Android Button from the given context, so getButton returns a usable view as
 * soon as it is built.
 */
package com.pelberix.papaya.mixt.model;

import android.content.Context;
import android.widget.Button;

public class ColorButton extends MixtCircleButton {
    public ColorButton(String name, String hexName, int color, String hex, int marginLeft, int cirleSize, Context context) {
        super(name, hexName, color, hex, marginLeft, cirleSize);
        button = new Button(context);
    }
}

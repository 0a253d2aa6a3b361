/*
 * A circle button that also stores a drawable resource id for its pattern. Like ColorButton, it
 * creates its own Button from the context, and the controller sizes it with the smaller pattern
 * size.
 */
package com.pelberix.papaya.mixt.model;

import android.content.Context;
import android.widget.Button;

public class PatternButton extends MixtCircleButton {
    private int patternDrawable;

    public PatternButton(String name, String hexName, int color, String hex, int marginLeft, int cirleSize, Context context, int patternDrawable) {
        super(name, hexName, color, hex, marginLeft, cirleSize);
        button = new Button(context);
        this.patternDrawable = patternDrawable;
    }

    public int getPatternDrawable() {
        return patternDrawable;
    }

    public void setPatternDrawable(int patternDrawable) {
        this.patternDrawable = patternDrawable;
    }
}

/*
 * An ImageView subclass that adds nothing: both constructors only pass their arguments on to
 * ImageView.
 */
package com.pelberix.papaya.mixt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ForegroundImageView extends ImageView {

    public ForegroundImageView(Context context) {
        super(context);
    }

    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

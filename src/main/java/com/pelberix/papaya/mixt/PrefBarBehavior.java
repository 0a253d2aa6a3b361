/*
 * CoordinatorLayout behaviour for a RelativeLayout child that declares a dependency on every
 * sibling view and claims fling events. Each callback only logs and returns true; it never moves
 * or resizes the child. The (Context, AttributeSet) constructor lets the behaviour be created from
 * a layout attribute.
 */
package com.pelberix.papaya.mixt;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

public class PrefBarBehavior extends CoordinatorLayout.Behavior<RelativeLayout> {

    public PrefBarBehavior(Context context, AttributeSet attrs) {
        super(context,attrs);
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, RelativeLayout child, View dependency) {


        // Any non-null dependency is a View, so this returns true for every sibling and
        // onDependentViewChanged runs whenever any of them changes.
        return dependency instanceof View;
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, RelativeLayout child, View dependency) {
        Log.d("onDependent","");
        // Returning true tells the coordinator that the child's position or size changed, though
        // this method changes nothing.
        return true;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, RelativeLayout child, View target, float velocityX, float velocityY) {
        Log.d("onPreFlingEvent","");
        // Returning true consumes the fling before the scrolling target handles it.
        return true;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, RelativeLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        Log.d("onFlingEvent","");
        return true;
    }
}

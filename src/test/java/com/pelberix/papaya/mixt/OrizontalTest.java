/*
 * Starts Orizontal in Robolectric and checks its left-to-right gradient background and its two
 * colour circles. The colours come from Xrwmata1 and Xrwmata2 in its SharedPreferences file, or
 * from the defaults when none are stored. It also checks that back starts MainActivity in a new
 * task. setUp clears the static colours before each test, so one test's colours cannot leak into
 * the next.
 */
package com.pelberix.papaya.mixt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Orizontal, the v1.5 left-to-right screen, started by an explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class OrizontalTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Orizontal keeps the colours in statics across tests of one class loader.
        Orizontal.color1 = 0;
        Orizontal.color2 = 0;
        prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(Orizontal.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Test
    public void opensWithTheStoredColoursLeftToRight() {
        // commit() writes synchronously, so the values are stored before setup() lets the activity
        // read them.
        prefs.edit().putInt("Xrwmata1", 0xff112233).putInt("Xrwmata2", 0xff445566).commit();
        Orizontal activity = Robolectric.buildActivity(Orizontal.class).setup().get();

        GradientDrawable background = (GradientDrawable) activity.findViewById(R.id.lout3).getBackground();
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, background.getOrientation());
        // getColors lists the gradient from start to end, here left then right.
        assertArrayEquals(new int[] {0xff112233, 0xff445566}, background.getColors());
        assertEquals(0xff112233, colour(activity, R.id.place4));
        assertEquals(0xff445566, colour(activity, R.id.place6));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.place4).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.place6).getVisibility());
    }

    @Test
    public void opensWithTheDefaultColoursWhenNoneAreStored() {
        Orizontal activity = Robolectric.buildActivity(Orizontal.class).setup().get();
        // With nothing stored, the gradient falls back to this pair, the same pair SecondTest uses
        // as its defaults.
        assertArrayEquals(new int[] {0xfffd6330, 0xffff0046},
                ((GradientDrawable) activity.findViewById(R.id.lout3).getBackground()).getColors());
    }

    @Test
    public void backStartsTheTopLevelMainActivity() {
        Orizontal activity = Robolectric.buildActivity(Orizontal.class).setup().get();
        // A full press, down then up, because back handling acts on the key's release.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Masks one flag bit, so other flags on the intent do not affect the check.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private static int colour(Orizontal activity, int id) {
        // Reads a solid GradientDrawable's colour from the default of its ColorStateList.
        return ((GradientDrawable) activity.findViewById(id).getBackground()).getColor().getDefaultColor();
    }
}

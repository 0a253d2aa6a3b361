/*
 * Runs MainActivity in Robolectric with native graphics. One test lets the PathView logo's reveal
 * finish and checks a drawn pixel, then checks that buttonS starts Second for a result with
 * scale-up options. The other test opens the about dialog and checks its three link spans, the
 * translators link, the faq view and the dialog title.
 */
package com.pelberix.papaya.mixt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The top-level MainActivity (v1.5), started by an explicit intent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegacyMainActivityTest {

    @Test
    public void opensWithItsLogoAndButtonSOpensSecondWithScaleUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the looper past PathView's 1900 ms trace and fill, so the logo is fully drawn.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        PathView logo = activity.findViewById(R.id.state);
        Bitmap shot = Bitmap.createBitmap(logo.getWidth(), logo.getHeight(), Bitmap.Config.ARGB_8888);
        logo.draw(new Canvas(shot));
        // Samples the pixel at half width and three quarters of the height; any non-zero alpha
        // there means the shape was stroked or filled.
        assertTrue("the revealed logo is drawn", Color.alpha(shot.getPixel(logo.getWidth() / 2, logo.getHeight() * 3 / 4)) > 0);

        activity.findViewById(R.id.buttonS).performClick();
        // Records both the intent and the options Bundle that were passed when the activity was
        // started.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Second.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(2 /* ActivityOptions.ANIM_SCALE_UP */, next.options.getInt("android:activity.animType"));
    }

    @Test
    public void aboutShowsTheLollipopDialogWithItsLinksOnTheirWords() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.aboutButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        Spanned text = (Spanned) message.getText();
        // The test expects the spans in the same order as words, so links[i] is matched to
        // words[i].
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] words = {"Chris Mixer", "translators", "developers"};
        for (int i = 0; i < 3; i++) {
            assertEquals(words[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
        }
        // The translators link opens the translators screen.
        links[1].onClick(message);
        assertEquals(Translators.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The faq view is part of the dialog's own layout, so it is looked up on the dialog.
        assertNotNull(dialog.findViewById(R.id.faq));
        assertEquals(activity.getString(R.string.about_us), shadowOf(dialog).getTitle().toString());
    }
}

/*
 * Robolectric tests that drive MainActivity through its views and handlers, then check what it
 * draws and which activities it starts. Each test clicks a view or calls a handler and reads the
 * resulting intents, oldest first, through next(). The logo test renders a view into a bitmap with
 * pixels() and moves the main looper's clock past the reveal animation before sampling pixels
 * again.
 */
package com.pelberix.papaya.mixt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.pelberix.papaya.mixt.Faq;
import com.pelberix.papaya.mixt.LibrariesDevs;
import com.pelberix.papaya.mixt.R;
import com.pelberix.papaya.mixt.Translators;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit creates a new test instance for each test method, so every test gets its own activity,
     * already taken through create, start and resume by setup(). The started-intent queue
     * therefore never carries over from one test to the next.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void logoIsDrawnInOnlyAfterTheReveal() {
        View logo = activity.findViewById(R.id.state);
        // A fresh ARGB_8888 bitmap starts fully transparent, and getPixel returns 0 for such a
        // pixel, so 0 here means the view painted nothing at that point.
        assertEquals(0, pixels(logo).getPixel(80, 140)); // nothing before reveal()
        // 350 ms delay, 1400 ms trace, 500 ms fill
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350 + 1400 + 500));
        Bitmap shot = pixels(logo);
        assertEquals(0xFFFF6330, shot.getPixel(80, 140)); // inside the shape of raw/mixt
        assertEquals(0, shot.getPixel(80, 24));            // in the notch of its "M"
    }

    @Test
    public void pickColoursOpensTheCreatorWithScaleUp() {
        activity.findViewById(R.id.buttonS).performClick();
        // The button must start the creator with startActivityForResult. Otherwise this returns
        // null, and reading started.intent throws.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LayoutCreator.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2 /* ActivityOptions.ANIM_SCALE_UP */, started.options.getInt("android:activity.animType"));
    }

    @Test
    public void aboutDialogLinksAndButtonsOpenTheirTargets() {
        activity.findViewById(R.id.aboutButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        Spanned text = (Spanned) message.getText();
        // The loop below relies on at least three spans, returned in the same order as the words
        // appear in the text.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] words = {"Chris Mixer", "translators", "developers"};
        for (int i = 0; i < 3; i++) {
            assertEquals(words[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
        }

        // Each click starts exactly one activity, and next() is read right after it, so every
        // assertion checks the intent produced by the click just before it.
        links[0].onClick(message);
        Intent site = next();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.designer.example", site.getDataString());
        links[1].onClick(message);
        assertEquals(Translators.class.getName(), next().getComponent().getClassName());
        links[2].onClick(message);
        assertEquals(LibrariesDevs.class.getName(), next().getComponent().getClassName());

        dialog.findViewById(R.id.feedback).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail intent it offers in its EXTRA_INTENT extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@app.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Mixt feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        dialog.findViewById(R.id.rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.pelberix.papaya.mixt", next().getDataString());
        dialog.findViewById(R.id.faq).performClick();
        assertEquals(Faq.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void backGoesHomeAndKeepsTheActivity() {
        activity.onBackPressed();
        Intent home = next();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The activity is not finishing, which shows that back only moves to the home screen and
        // never calls finish().
        assertFalse(activity.isFinishing());
    }

    /**
     * Returns the oldest started intent not yet read, or null once none remain.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The bitmap takes the view's laid-out size, so the view must already be measured and laid
     * out, as setup() does. A width or height of 0 makes createBitmap throw.
     */
    private static Bitmap pixels(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

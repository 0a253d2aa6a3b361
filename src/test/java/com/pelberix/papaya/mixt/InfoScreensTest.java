package com.pelberix.papaya.mixt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Faq, Translators and LibrariesDevs: action bar, text, back control (branches as taken on SDK 35). */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void faqShowsItsBarAndThreeAnswersAndItsBackControlCloses() {
        Faq faq = Robolectric.buildActivity(Faq.class).setup().get();
        ActionBar bar = faq.getActionBar();
        assertTrue(bar.getCustomView().isShown());
        assertEquals("FAQ", text(bar.getCustomView(), R.id.toolbarText));
        int[] ids = {R.id.q1, R.id.an1, R.id.q2, R.id.an2, R.id.q3, R.id.an3};
        int[] strings = {R.string.faq_q1, R.string.faq_an1, R.string.faq_q2, R.string.faq_an2, R.string.faq_q3, R.string.faq_an3};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(faq.getString(strings[i]), text(faq.getWindow().getDecorView(), ids[i]));
        }
        bar.getCustomView().findViewById(R.id.toParent).performClick();
        assertTrue(faq.isFinishing());
    }

    @Test
    public void translatorsShowsItsTitleAndTextAndUpCloses() {
        Translators screen = Robolectric.buildActivity(Translators.class).setup().get();
        ActionBar bar = screen.getActionBar();
        assertTrue(bar.isShowing());
        assertEquals("Translators", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(screen.getString(R.string.translators_text), pageText(screen));
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void librariesDevsShowsItsBarAndTextAndItsBackControlCloses() {
        LibrariesDevs screen = Robolectric.buildActivity(LibrariesDevs.class).setup().get();
        ActionBar bar = screen.getActionBar();
        assertTrue(bar.getCustomView().isShown());
        assertEquals("Libraries", text(bar.getCustomView(), R.id.toolbarText));
        assertEquals(screen.getString(R.string.libraries_text), pageText(screen));
        bar.getCustomView().findViewById(R.id.toParent).performClick();
        assertTrue(screen.isFinishing());
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // The layout's one TextView, inside its ScrollView.
    private static String pageText(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }
}

/*
 * Opens each of three info activities in Robolectric and checks the same three things on each.
 * These are the platform action bar with its title and up arrow, the page text against its string
 * resource, and that the home item finishes the activity.
 */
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

/** Faq, Translators and LibrariesDevs: action bar, text, up control (branches as taken on SDK 35). */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void faqShowsItsTitleAndThreeAnswersAndUpCloses() {
        Faq faq = Robolectric.buildActivity(Faq.class).setup().get();
        ActionBar bar = faq.getActionBar();
        assertUpBar(bar, "FAQ");
        // Parallel arrays: ids[i] must show strings[i], with questions and answers alternating.
        int[] ids = {R.id.q1, R.id.an1, R.id.q2, R.id.an2, R.id.q3, R.id.an3};
        int[] strings = {R.string.faq_q1, R.string.faq_an1, R.string.faq_q2, R.string.faq_an2, R.string.faq_q3, R.string.faq_an3};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(faq.getString(strings[i]), text(faq.getWindow().getDecorView(), ids[i]));
        }
        // Calls onOptionsItemSelected directly with the home id, as the up arrow would, instead of
        // clicking a view.
        faq.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(faq.isFinishing());
    }

    @Test
    public void translatorsShowsItsTitleAndTextAndUpCloses() {
        Translators screen = Robolectric.buildActivity(Translators.class).setup().get();
        ActionBar bar = screen.getActionBar();
        assertUpBar(bar, "Translators");
        assertEquals(screen.getString(R.string.translators_text), pageText(screen));
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void librariesDevsShowsItsTitleAndTextAndUpCloses() {
        LibrariesDevs screen = Robolectric.buildActivity(LibrariesDevs.class).setup().get();
        assertUpBar(screen.getActionBar(), "Libraries");
        assertEquals(screen.getString(R.string.libraries_text), pageText(screen));
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    // Android 5.0 and later (release "15" here, which sorts below "5.0" as text): the platform bar
    // with its title and up arrow, not the custom bar.
    private static void assertUpBar(ActionBar bar, String title) {
        assertTrue(bar.isShowing());
        assertEquals(title, bar.getTitle());
        // Masks both flags and expects only DISPLAY_HOME_AS_UP. HOME_AS_UP with SHOW_TITLE passes,
        // while HOME_AS_UP with SHOW_CUSTOM keeps both bits in the mask and fails.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, bar.getDisplayOptions() & (ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM));
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // The layout's one TextView, inside its ScrollView.
    private static String pageText(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Relies on the layout's shape: content's first child is the ScrollView and that child's
        // first child is the text. Another wrapper in between would make the cast fail.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }
}

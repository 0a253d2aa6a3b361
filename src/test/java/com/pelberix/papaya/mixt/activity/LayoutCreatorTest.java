/*
 * Exercises the current editor activity under Robolectric: opening, colour wheel and hex entry,
 * swap, colour count, orientation, pattern, moving the panel by buttons and flings, the wallpaper
 * choice, reset, export and settings. Tests start from whatever they write into the editor's
 * preferences file, so with no colour keys stored the screen shows the defaults C1, C2, C3 and
 * PAT. open clears the first-start flag, builds the activity and idles; actions that post work are
 * followed by idle, ok or choose, which run main-looper tasks due within a second. Assertions read
 * the preferences, the bottom bar's children and the end drawable of the background transition.
 */
package com.pelberix.papaya.mixt.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.pelberix.papaya.mixt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The editor screen (issue 3), driven from the screen under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class LayoutCreatorTest {

    /**
     * The colours the screen is expected to show when nothing is stored; reset is expected to
     * store them too, with hex forms such as fd6330 and ffed60.
     */
    private static final int C1 = 0xfffd6330, C2 = 0xffff0046, C3 = 0xffffb83c, PAT = 0xffffed60;
    /**
     * The colour used for wheel picks and hex entries; stored as hex it reads 00ff00.
     */
    private static final int GREEN = 0xff00ff00;

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The file name is written out here, so it must match the one the activity opens.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mixtPapaya.MyPreferences", 0);
        // AsyncTask work (wallpaper, export) runs at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // 1. Open
    @Test
    public void openShowsStoredCirclesInOrderAndTheGradient() {
        // color2 replaces one default; previousNumState 3, currentNumState 2 and the pattern flag
        // give three colours plus the pattern circle.
        prefs.edit().putInt("color2", 0xff112233).putInt("previousNumState", 3)
                .putInt("currentNumState", 2).putBoolean("patternCheck", true).commit();
        LayoutCreator a = open();
        View[] bar = bar(a);
        assertEquals(6, bar.length); // c1, c3, c2, pattern, spacer, expand (no swap with 3 + pattern)
        assertArrayEquals(new int[]{C1, C3, 0xff112233, PAT},
                new int[]{circle(bar[0]), circle(bar[1]), circle(bar[2]), circle(bar[3])});
        assertSame(a.findViewById(R.id.expandbtn), bar[5]);
        // Gradient stops follow the circle order color1, color3, color2; the pattern adds no stop.
        assertArrayEquals(new int[]{C1, C3, 0xff112233}, gradient(a).getColors());
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, gradient(a).getOrientation());
    }

    @Test
    public void firstStartShowsTheTutorialOnceAndOkClosesIt() {
        // first_time_in is not written here, so the first build shows the tutorial; tutOk must
        // store the flag so a second build shows none.
        Robolectric.buildActivity(LayoutCreator.class).setup();
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial.isShowing());
        tutorial.findViewById(R.id.tutOk).performClick();
        assertFalse(tutorial.isShowing());
        // Clears the latest dialog so the null check below sees only what the second build opens.
        ShadowDialog.reset();
        Robolectric.buildActivity(LayoutCreator.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    // 2. Pick a colour
    @Test
    public void pickColourStoresRepaintsAndRedrawsThatSlot() {
        int teal = 0xff2a9d8f; // neither full saturation nor full value
        prefs.edit().putInt("color2", teal).commit();
        LayoutCreator a = open();
        bar(a)[1].performClick(); // colour 2
        Dialog d = ShadowDialog.getLatestDialog();
        ColorPicker picker = d.findViewById(R.id.picker);
        assertEquals(teal, picker.getColor()); // the wheel opens on the circle's colour
        ok(d); // OK with no touch leaves it unchanged
        assertEquals(teal, prefs.getInt("color2", 0));
        assertEquals(teal, circle(bar(a)[1]));
        bar(a)[1].performClick();
        d = ShadowDialog.getLatestDialog();
        picker = d.findViewById(R.id.picker);
        picker.setColor(GREEN); // the user's pick on the wheel
        ok(d);
        assertEquals(GREEN, prefs.getInt("color2", 0));
        assertEquals("00ff00", prefs.getString("color2Hex", null));
        assertEquals(GREEN, circle(bar(a)[1]));
        // The transition fades from the old background to the new one: index 0 still holds teal
        // and index 1 the green, so only the changed slot differs.
        TransitionDrawable t = (TransitionDrawable) a.findViewById(R.id.parentBG).getBackground();
        assertArrayEquals(new int[]{C1, teal}, ((GradientDrawable) t.getDrawable(0)).getColors());
        assertArrayEquals(new int[]{C1, GREEN}, ((GradientDrawable) t.getDrawable(1)).getColors());
    }

    // 3. Enter a hex colour
    @Test
    public void hexOkStoresRepaintsAndRedraws() {
        LayoutCreator a = open();
        bar(a)[0].performLongClick(); // colour 1
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.hexInsert)).setText("00ff00");
        ok(d);
        assertEquals(GREEN, prefs.getInt("color1", 0));
        assertEquals("00ff00", prefs.getString("color1Hex", null));
        assertEquals(GREEN, circle(bar(a)[0]));
        // Changing color1 changes only the first stop; color2 keeps its default.
        assertArrayEquals(new int[]{GREEN, C2}, gradient(a).getColors());
    }

    @Test
    public void hexDoneOnKeyboardStoresAndTextThatIsNotHexShowsNotHex() {
        LayoutCreator a = open();
        bar(a)[1].performLongClick(); // colour 2
        EditText hex = ShadowDialog.getLatestDialog().findViewById(R.id.hexInsert);
        hex.setText("not hex");
        // Done on the keyboard commits like OK; with text that is not hex neither key may be
        // written, so the defaults remain.
        hex.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(a.getString(R.string.notHex), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("color2") || prefs.contains("color2Hex"));
        // The same field is used again after the warning, and Done with valid text stores and
        // repaints.
        hex.setText("00ff00");
        hex.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(GREEN, prefs.getInt("color2", 0));
        assertEquals("00ff00", prefs.getString("color2Hex", null));
        assertEquals(GREEN, circle(bar(a)[1]));
        assertArrayEquals(new int[]{C1, GREEN}, gradient(a).getColors());
    }

    // 4. Swap
    @Test
    public void swapExchangesColoursOneAndTwoAndTurnsTheButton() {
        LayoutCreator a = open();
        View swap = a.findViewById(R.id.swapButton);
        swap.performClick();
        // Lets work posted by the swap run before the stored values and the rotation are read.
        idle();
        assertEquals(C2, prefs.getInt("color1", 0));
        assertEquals(C1, prefs.getInt("color2", 0));
        assertEquals("ff0046", prefs.getString("color1Hex", null));
        assertEquals("fd6330", prefs.getString("color2Hex", null));
        assertArrayEquals(new int[]{C2, C1}, new int[]{circle(bar(a)[0]), circle(bar(a)[1])});
        assertArrayEquals(new int[]{C2, C1}, gradient(a).getColors());
        // With two colours at orientation 0 the swap button is expected at 180 degrees.
        assertEquals(180f, swap.getRotation(), 0.01f);
    }

    @Test
    public void swapWithThreeColoursTakesTheOuterTwoAndWithOneColourAndPatternThePatternColour() {
        // Three colours: swap exchanges the outer pair and keeps C3 in the middle.
        prefs.edit().putInt("previousNumState", 3).commit();
        LayoutCreator a = open();
        a.findViewById(R.id.swapButton).performClick();
        assertArrayEquals(new int[]{C2, C3, C1}, gradient(a).getColors());
        assertArrayEquals(new int[]{C2, C3, C1}, new int[]{circle(bar(a)[0]), circle(bar(a)[1]), circle(bar(a)[2])});

        // clear drops the state written by the first part, so the second activity starts from
        // defaults with one colour and the pattern on.
        prefs.edit().clear().putInt("previousNumState", 1).putBoolean("patternCheck", true).commit();
        a = open();
        a.findViewById(R.id.swapButton).performClick();
        assertEquals(PAT, prefs.getInt("color1", 0));
        assertEquals(C1, prefs.getInt("patternColor", 0));
        assertEquals("ffed60", prefs.getString("color1Hex", null));
        assertEquals("fd6330", prefs.getString("patternColorHex", null));
        assertArrayEquals(new int[]{PAT, C1}, new int[]{circle(bar(a)[0]), circle(bar(a)[1])});
        // One colour is painted as a repeated stop, now PAT; the dots take the old color1, C1, as
        // their SRC_ATOP filter.
        assertArrayEquals(new int[]{PAT, PAT}, gradient(a).getColors());
        assertEquals(new PorterDuffColorFilter(C1, PorterDuff.Mode.SRC_ATOP), dots(a).getColorFilter());
    }

    @Test
    public void swapWithOneColourAndNoPatternChangesNothing() {
        // One colour and no pattern leave nothing to exchange, so circle and gradient must stay at
        // C1.
        prefs.edit().putInt("previousNumState", 1).commit();
        LayoutCreator a = open();
        a.findViewById(R.id.swapButton).performClick(); // the button is hidden then
        assertEquals(C1, circle(bar(a)[0]));
        assertArrayEquals(new int[]{C1, C1}, gradient(a).getColors());
    }

    // 5. Number of colours
    @Test
    public void numberOfColoursAddsAndRemovesCircles() {
        LayoutCreator a = open();
        a.findViewById(R.id.expandbtn).performClick();
        Spinner count = a.findViewById(R.id.spinner3);
        // Position 0 means one colour: currentNumState keeps the position 0 and previousNumState
        // the count 1.
        count.setSelection(0);
        idle();
        assertEquals(4, bar(a).length); // c1, spacer, swap, expand
        assertEquals(C1, circle(bar(a)[0]));
        assertEquals(0, prefs.getInt("currentNumState", -1));
        assertEquals(1, prefs.getInt("previousNumState", -1));
        assertArrayEquals(new int[]{C1, C1}, gradient(a).getColors());
        // Three colours add two circles, giving c1, c3, c2, spacer, swap, expand.
        count.setSelection(2);
        idle();
        assertArrayEquals(new int[]{C1, C3, C2}, new int[]{circle(bar(a)[0]), circle(bar(a)[1]), circle(bar(a)[2])});
        assertEquals(6, bar(a).length);
        assertEquals(2, prefs.getInt("currentNumState", -1));
        assertEquals(3, prefs.getInt("previousNumState", -1));
        assertArrayEquals(new int[]{C1, C3, C2}, gradient(a).getColors());
        // Back to two colours the middle circle goes and five children remain.
        count.setSelection(1);
        idle();
        assertArrayEquals(new int[]{C1, C2}, new int[]{circle(bar(a)[0]), circle(bar(a)[1])});
        assertEquals(5, bar(a).length);
        assertEquals(2, prefs.getInt("previousNumState", -1));
        assertArrayEquals(new int[]{C1, C2}, gradient(a).getColors());
    }

    // 6. Orientation
    @Test
    public void orientationIsStoredAndTurnsGradientAndSwapButton() {
        LayoutCreator a = open();
        a.findViewById(R.id.expandbtn).performClick();
        ((Spinner) a.findViewById(R.id.spinner2)).setSelection(1);
        idle();
        assertEquals(1, prefs.getInt("orientationState", -1));
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, gradient(a).getOrientation());
        assertEquals(90f, a.findViewById(R.id.swapButton).getRotation(), 0.01f);
    }

    // 7. Pattern
    @Test
    public void patternOnAddsCircleAndDotsOffRemovesBoth() {
        LayoutCreator a = open();
        CheckBox pattern = a.findViewById(R.id.checkbox1);
        // The checkbox is clicked without expanding the panel first.
        pattern.performClick();
        assertTrue(prefs.getBoolean("patternCheck", false));
        assertEquals(PAT, circle(bar(a)[2])); // c1, c2, pattern, spacer, swap, expand
        assertEquals(6, bar(a).length);
        // Turning the pattern on tints the dots with the stored pattern colour, PAT by default.
        assertEquals(new PorterDuffColorFilter(PAT, PorterDuff.Mode.SRC_ATOP), dots(a).getColorFilter());
        pattern.performClick();
        assertFalse(prefs.getBoolean("patternCheck", true));
        assertEquals(5, bar(a).length);
        // With the pattern off the end drawable is the bare gradient again, not a layer list.
        assertFalse(((TransitionDrawable) a.findViewById(R.id.parentBG).getBackground()).getDrawable(1) instanceof LayerDrawable);
    }

    // 8. Bars
    @Test
    public void expandAndCollapseMoveThePanelAndEnableTheSpinners() {
        LayoutCreator a = open();
        Spinner count = a.findViewById(R.id.spinner3), orientation = a.findViewById(R.id.spinner2);
        // The spinners start disabled while the panel is collapsed.
        assertFalse(count.isEnabled() || orientation.isEnabled());
        a.findViewById(R.id.expandbtn).performClick();
        idle();
        assertEquals(-80, margin(a, R.id.preferencesPanel)); // 470 dp high screen
        assertTrue(count.isEnabled() && orientation.isEnabled());
        // Collapse returns the panel to -392 and disables both spinners again.
        a.findViewById(R.id.collapsebtn).performClick();
        idle();
        assertEquals(-392, margin(a, R.id.preferencesPanel));
        assertFalse(count.isEnabled() || orientation.isEnabled());
    }

    @Test
    public void verticalFlingsStepThroughExpandedCollapsedAndHidden() {
        LayoutCreator a = open();
        fling(a, 120, 320); // down: collapsed -> both hidden
        // Hidden moves both the panel and the bottom bar to a bottom margin of -500.
        assertEquals(-500, margin(a, R.id.preferencesPanel));
        assertEquals(-500, margin(a, R.id.bottomBar));
        fling(a, 320, 120); // up: hidden -> collapsed
        assertEquals(-392, margin(a, R.id.preferencesPanel));
        // Collapsed puts the panel at -392 and the bar at -400.
        assertEquals(-400, margin(a, R.id.bottomBar));
        fling(a, 320, 120); // up: collapsed -> expanded
        // Expanded by a fling the panel is expected at -40.
        assertEquals(-40, margin(a, R.id.preferencesPanel));
        fling(a, 120, 320); // down: expanded -> collapsed
        assertEquals(-392, margin(a, R.id.preferencesPanel));
    }

    // 9. Set wallpaper
    @Test
    public void doneOffersHomeLockBothAndRemembersTheChoice() {
        LayoutCreator a = open();
        // Without a remembered choice Done opens a dialog listing home, lock, and both.
        a.findViewById(R.id.actionbar_done1).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView choices = d.findViewById(R.id.wallpaper_choices_list);
        assertArrayEquals(new Object[]{a.getString(R.string.home_screen), a.getString(R.string.lock_screen),
                a.getString(R.string.home_screen_and_lock_screen)}, new Object[]{choices.getItemAtPosition(0),
                choices.getItemAtPosition(1), choices.getItemAtPosition(2)});
        ((CheckBox) d.findViewById(R.id.set_wallpaper_checkbox)).setChecked(true);
        choose(choices, 1); // lock screen
        Bitmap lock = wallpaper(WallpaperManager.FLAG_LOCK);
        assertEquals(320, lock.getWidth());
        assertEquals(470, lock.getHeight());
        assertFalse(d.isShowing());
        // The choice is stored in the default shared preferences, not the editor's file, as "2"
        // for the lock screen.
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(a).getString("pref_showdialog", null));
        ShadowDialog.reset();
        // With a choice remembered Done sets the lock wallpaper at once with no dialog; a new
        // bitmap object shows that it was set again.
        a.findViewById(R.id.actionbar_done1).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertNotSame(lock, wallpaper(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void homeAndBothChoicesSetTheirWallpapersAndAreAskedAgainUnlessRemembered() {
        LayoutCreator a = open();
        a.findViewById(R.id.actionbar_done1).performClick();
        // Home sets the system wallpaper and then starts an activity with the home category.
        choose(ShadowDialog.getLatestDialog().findViewById(R.id.wallpaper_choices_list), 0); // home
        Bitmap home = wallpaper(WallpaperManager.FLAG_SYSTEM);
        assertEquals(470, home.getHeight());
        assertTrue(shadowOf(a).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // Without the box checked nothing is remembered, so the next Done asks again.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(a).contains("pref_showdialog"));
        a.findViewById(R.id.actionbar_done1).performClick();
        // Both sets one bitmap for the system and the lock screen, the same object in each slot.
        choose(ShadowDialog.getLatestDialog().findViewById(R.id.wallpaper_choices_list), 2); // both
        Bitmap both = wallpaper(WallpaperManager.FLAG_SYSTEM);
        assertNotSame(home, both);
        assertSame(both, wallpaper(WallpaperManager.FLAG_LOCK));
        assertTrue(shadowOf(a).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    // 10. Reset
    @Test
    public void resetStoresAndPaintsTheDefaults() {
        // Green is seeded in color1 and the pattern so reset has stored values to overwrite.
        prefs.edit().putInt("color1", GREEN).putString("color1Hex", "00ff00")
                .putInt("patternColor", GREEN).putString("patternColorHex", "00ff00").commit();
        LayoutCreator a = open();
        // clickMenuItem delivers the menu selection as a user tap would.
        shadowOf(a).clickMenuItem(R.id.Lreset);
        assertEquals(C1, prefs.getInt("color1", 0));
        assertEquals("fd6330", prefs.getString("color1Hex", null));
        assertEquals(PAT, prefs.getInt("patternColor", 0));
        // Reset must restore the hex strings along with the ints.
        assertEquals("ffed60", prefs.getString("patternColorHex", null));
        assertEquals(C1, circle(bar(a)[0]));
        assertArrayEquals(new int[]{C1, C2}, gradient(a).getColors());
    }

    // 11. Export
    @Test
    public void exportScreenSizeWritesPngOnlyWithStoragePermission() {
        LayoutCreator a = open();
        // Position 0 of the export list is screen size; without the permission it only requests it
        // and writes nothing.
        exportChoice(a, 0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, pngs().length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After granting, the same choice writes one PNG at the screen size, shows img_saved and
        // hands that path to the media scanner.
        exportChoice(a, 0);
        File[] files = pngs();
        assertEquals(1, files.length);
        Bitmap png = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(320, png.getWidth());
        assertEquals(470, png.getHeight());
        assertEquals(a.getString(R.string.img_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(files[0].getPath(), ShadowMediaScannerConnection.getSavedPaths().iterator().next());
    }

    @Test
    public void exportKeepsEarlierImagesWhoseNameIsDrawnAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "Mixt");
        dir.mkdir();
        // Takes each name from mixt0.png to mixt9999.png with an empty file, so the name the
        // export picks is already in use.
        for (int n = 0; n < 10000; n++) new File(dir, "mixt" + n + ".png").createNewFile(); // every name taken
        exportChoice(open(), 0);
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        // The export must write under a name with a -1 suffix, keep the 10000 empty files
        // unchanged and add exactly one file.
        assertTrue(saved.getName().matches("mixt\\d+-1\\.png"));
        assertTrue(saved.length() > 0);
        assertEquals(10001, pngs().length);
        for (int n = 0; n < 10000; n++) assertEquals(0, new File(dir, "mixt" + n + ".png").length());
    }

    @Test
    public void exportThatCannotWriteTellsNoSaveAndScansNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new File(Environment.getExternalStorageDirectory(), "Mixt").createNewFile(); // a file, not a folder
        exportChoice(open(), 0);
        // A failed write must show no toast at all and scan no path.
        assertNull(ShadowToast.getLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void exportCustomSizeWritesPngOfThatSize() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LayoutCreator a = open();
        // Position 1 is custom size, which opens a dialog for width and height.
        exportChoice(a, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.width_dimension)).setText("300");
        ok(d); // no height
        // A missing height must show notDimension and write no file.
        assertEquals(a.getString(R.string.notDimension), ShadowToast.getTextOfLatestToast());
        assertEquals(0, pngs().length);
        exportChoice(a, 1);
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.width_dimension)).setText("300");
        ((EditText) d.findViewById(R.id.height_dimension)).setText("500");
        ok(d);
        // With both values the PNG must be exactly 300 by 500.
        Bitmap png = BitmapFactory.decodeFile(pngs()[0].getPath());
        assertEquals(300, png.getWidth());
        assertEquals(500, png.getHeight());
    }

    // 12. Settings
    @Test
    public void settingsLockScreenIsStoredAndUsedByTheNextDone() {
        LayoutCreator a = open();
        // The settings item must start SettingsActivity; the test builds that activity from the
        // recorded intent.
        shadowOf(a).clickMenuItem(R.id.settings);
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        idle();
        // Row 0 of the settings list opens the wallpaper setting's list dialog, where row 1 picks
        // the lock screen.
        choose(s.findViewById(android.R.id.list), 0); // the wallpaper setting
        choose(ShadowAlertDialog.getLatestAlertDialog().getListView(), 1); // lock screen
        // Settings and editor share the default preferences, so the lock choice stored here as "2"
        // is what Done reads.
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(a).getString("pref_showdialog", null));
        ShadowDialog.reset();
        a.findViewById(R.id.actionbar_done1).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // Done then sets the lock wallpaper directly, without a dialog.
        assertEquals(470, wallpaper(WallpaperManager.FLAG_LOCK).getHeight());
    }

    // helpers

    private LayoutCreator open() {
        prefs.edit().putBoolean("first_time_in", false).commit(); // no tutorial
        // setup runs the activity through create, start and resume.
        LayoutCreator a = Robolectric.buildActivity(LayoutCreator.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        // Runs main-looper tasks due within the next second, so work the screen posts with a short
        // delay also runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void ok(Dialog d) {
        ((AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void choose(ListView list, int position) {
        // performItemClick needs the row's view, so the row must already be laid out at that
        // position; the position doubles as the id.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    private static Bitmap wallpaper(int which) {
        // The bitmap last set for FLAG_SYSTEM or FLAG_LOCK, as recorded by the wallpaper manager's
        // shadow.
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(which);
    }

    private static void exportChoice(LayoutCreator a, int position) {
        shadowOf(a).clickMenuItem(R.id.Lexport);
        idle();
        // The export menu shows a fragment whose view is a list of size choices; get(0) takes the
        // first fragment as that list.
        choose((ListView) a.getSupportFragmentManager().getFragments().get(0).getView(), position);
    }

    private static File[] pngs() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "Mixt").listFiles();
        // listFiles gives null when Mixt is missing or not a folder, so an empty array keeps
        // length checks simple.
        return files == null ? new File[0] : files;
    }

    private static int margin(LayoutCreator a, int id) {
        // Panel and bar positions are read from the RelativeLayout bottom margin the screen sets.
        return ((RelativeLayout.LayoutParams) a.findViewById(id).getLayoutParams()).bottomMargin;
    }

    /** A quick vertical swipe on the background, from y0 to y1. */
    private static void fling(LayoutCreator a, float y0, float y1) {
        // Down, move and up 10 ms apart at x 160 make a fast vertical swipe; y1 greater than y0
        // swipes down.
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, y0, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160, (y0 + y1) / 2, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 160, y1, 0));
        idle();
    }

    private static View[] bar(LayoutCreator a) {
        LinearLayout bar = a.findViewById(R.id.bottomBar);
        // Copies the bar's children in order so tests can index and count them.
        View[] views = new View[bar.getChildCount()];
        for (int i = 0; i < views.length; i++) views[i] = bar.getChildAt(i);
        return views;
    }

    private static int circle(View button) {
        // A circle's colour is the solid colour of its GradientDrawable background.
        return ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
    }

    /** The dots layer (smallpolka) over the background's gradient. */
    private static BitmapDrawable dots(LayoutCreator a) {
        Drawable end = ((TransitionDrawable) a.findViewById(R.id.parentBG).getBackground()).getDrawable(1);
        // Layer 1 of the end layer list holds the dots; this cast fails if the pattern is off.
        return (BitmapDrawable) ((LayerDrawable) end).getDrawable(1);
    }

    /** The gradient the background ends on (the pattern's base layer when there is one). */
    private static GradientDrawable gradient(LayoutCreator a) {
        Drawable end = ((TransitionDrawable) a.findViewById(R.id.parentBG).getBackground()).getDrawable(1);
        // Index 1 of the transition is the end state; with a pattern, layer 0 holds the gradient.
        return (GradientDrawable) (end instanceof LayerDrawable ? ((LayerDrawable) end).getDrawable(0) : end);
    }
}

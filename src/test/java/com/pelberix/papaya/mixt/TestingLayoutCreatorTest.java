/*
 * Drives the older editor activity under Robolectric and checks the results in three places: the
 * shared preferences it reads and writes, the colour circles at the start of the bottom bar, and
 * the end drawable of the parent background's transition. setUp seeds each colour slot with a
 * known int and matching hex string. open then writes the colour count, orientation index and
 * pattern flag before building the activity, so the screen starts from exactly that state.
 * Interactions that post work are followed by idling the main looper, and AsyncTask work runs
 * inline so saving and setting the wallpaper finish before the assertions run.
 */
package com.pelberix.papaya.mixt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The older editor screen TestingLayoutCreator with the top-level circle buttons, started by an
 * explicit intent. LEGACY graphics: nothing here reads pixels, and the native graphics runtime in
 * the build has no Linux Arm library.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class TestingLayoutCreatorTest {

    /**
     * Four distinct opaque ARGB colours, seeded as color1, color2, color3 and patternColor;
     * because they differ, each assertion shows which slot ended where, e.g. a swap of the first
     * two reads B before A.
     */
    private static final int A = 0xFF112233, B = 0xFF445566, C = 0xFF778899, P = 0xFFAA00BB;

    /**
     * The Robolectric application, used for strings, permissions and the wallpaper manager.
     */
    private Application app;
    /**
     * Opened by the activity's own PREFS_NAME constant, so the test and the screen read and write
     * one store.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(TestingLayoutCreator.PREFS_NAME, Context.MODE_PRIVATE);
        // Each int colour is stored with its lowercase hex form without the alpha byte, matching
        // the pairs the screen is expected to write; first_time_in false keeps the tutorial dialog
        // out of every test that does not remove it.
        prefs.edit().putBoolean("first_time_in", false)
                .putInt("color1", A).putString("color1Hex", "112233")
                .putInt("color2", B).putString("color2Hex", "445566")
                .putInt("color3", C).putString("color3Hex", "778899")
                .putInt("patternColor", P).putString("patternColorHex", "aa00bb").commit();
        // AsyncTask bodies run on the calling thread, so a saved file or wallpaper exists as soon
        // as the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // ---------------------------------------------------------------- opening

    @Test
    public void opensWithStoredCirclesPatternAndBackground() {
        // Three colours with pattern: circles are expected as color1, color3, color2, pattern, so
        // the third colour sits in the middle, and the gradient stops follow the same A, C, B
        // order.
        TestingLayoutCreator a = open(3, 0, true);
        assertCircles(a, A, C, B, P);
        // With three colours plus the pattern circle the swap button is expected not to be a child
        // of the bar at all, so indexOfChild returns -1.
        assertEquals(-1, bar(a).indexOfChild(a.findViewById(R.id.swapButton)));
        assertBackground(a, GradientDrawable.Orientation.TOP_BOTTOM, P, A, C, B);
        // currentNumState holds the zero-based spinner position, so three colours store 2.
        assertEquals(2, prefs.getInt("currentNumState", -1));
    }

    @Test
    public void firstStartShowsTutorial() {
        // Without the flag the start counts as the first one; tutOk must close the dialog and
        // write the flag back as false.
        prefs.edit().remove("first_time_in").commit();
        open(2, 0, false);
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial.isShowing());
        tutorial.findViewById(R.id.tutOk).performClick();
        assertFalse(tutorial.isShowing());
        assertFalse(prefs.getBoolean("first_time_in", true));
    }

    // ---------------------------------------------------------------- colour and hex

    @Test
    public void tapCirclePicksColour() {
        TestingLayoutCreator a = open(2, 0, false);
        // In a two-colour layout child 1 is the color2 circle; a tap opens the colour wheel
        // dialog.
        bar(a).getChildAt(1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ColorPicker picker = dialog.findViewById(R.id.picker);
        picker.setColor(0xFF0000FF);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the OK handler, such as the repaint, run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF0000FF, prefs.getInt("color2", 0));
        // The hex string drops the alpha byte and is lowercase: 0xFF0000FF is stored as 0000ff.
        assertEquals("0000ff", prefs.getString("color2Hex", null));
        assertCircles(a, A, 0xFF0000FF);
        // null for dots because the pattern is off, so the end drawable is the bare gradient.
        assertBackground(a, GradientDrawable.Orientation.TOP_BOTTOM, null, A, 0xFF0000FF);
    }

    @Test
    public void tapPatternCircleRecoloursDots() {
        TestingLayoutCreator a = open(1, 0, true);
        // With one colour and the pattern on, child 1 is the pattern circle, not a second colour.
        bar(a).getChildAt(1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ColorPicker picker = dialog.findViewById(R.id.picker);
        picker.setColor(0xFF00FF00);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF00FF00, prefs.getInt("patternColor", 0));
        assertEquals("00ff00", prefs.getString("patternColorHex", null));
        assertCircles(a, A, 0xFF00FF00);
        // One colour is painted as a two-stop gradient A, A; the picked colour shows up only as
        // the dots' colour filter.
        assertBackground(a, GradientDrawable.Orientation.TOP_BOTTOM, 0xFF00FF00, A, A);
    }

    @Test
    public void longPressEntersHexOrWarns() {
        // A long press opens the hex dialog instead of the wheel; in a three-colour layout the
        // circles read color1, color3, color2.
        TestingLayoutCreator a = open(3, 0, false);
        enterHex(bar(a).getChildAt(1), "00ff00"); // the middle circle: color3
        assertEquals(0xFF00FF00, prefs.getInt("color3", 0));
        assertEquals("00ff00", prefs.getString("color3Hex", null));
        assertCircles(a, A, 0xFF00FF00, B);
        assertBackground(a, GradientDrawable.Orientation.TOP_BOTTOM, null, A, 0xFF00FF00, B);

        // Text that is not hex must raise the notHex toast and leave color1 and all three circles
        // as they were.
        enterHex(bar(a).getChildAt(0), "zz");
        assertEquals(app.getString(R.string.notHex), ShadowToast.getTextOfLatestToast());
        assertEquals(A, prefs.getInt("color1", 0));
        assertCircles(a, A, 0xFF00FF00, B);
    }

    // ---------------------------------------------------------------- swap

    @Test
    public void swapExchangesTwoColours() {
        // Orientation index 1 is expected to give a LEFT_RIGHT gradient.
        TestingLayoutCreator a = open(2, 1, false);
        a.findViewById(R.id.swapButton).performClick();
        // Swap exchanges both the int and the hex string of color1 and color2.
        assertStored(B, "445566", A, "112233");
        assertCircles(a, B, A);
        assertBackground(a, GradientDrawable.Orientation.LEFT_RIGHT, null, B, A);
    }

    @Test
    public void swapExchangesOuterOfThreeColours() {
        // With three colours swap takes only the outer pair, color1 and color2; color3 stays in
        // the middle, so circles read B, C, A.
        TestingLayoutCreator a = open(3, 0, false);
        a.findViewById(R.id.swapButton).performClick();
        assertStored(B, "445566", A, "112233");
        assertEquals(C, prefs.getInt("color3", 0));
        assertCircles(a, B, C, A);
        assertBackground(a, GradientDrawable.Orientation.TOP_BOTTOM, null, B, C, A);
    }

    @Test
    public void swapExchangesOneColourWithPattern() {
        // With one colour and the pattern on, swap exchanges color1 with patternColor, hex strings
        // included.
        TestingLayoutCreator a = open(1, 0, true);
        a.findViewById(R.id.swapButton).performClick();
        assertEquals(P, prefs.getInt("color1", 0));
        assertEquals("aa00bb", prefs.getString("color1Hex", null));
        assertEquals(A, prefs.getInt("patternColor", 0));
        assertEquals("112233", prefs.getString("patternColorHex", null));
        assertCircles(a, P, A);
        // The gradient repeats the new color1, P, twice, and the dots are filtered with the old
        // color1, A.
        assertBackground(a, GradientDrawable.Orientation.TOP_BOTTOM, A, P, P);
    }

    // ---------------------------------------------------------------- preferences panel

    @Test
    public void colourCountSpinnerChangesCirclesAndBackground() {
        // 2->3, 3->1, 1->3, 3->2, 2->1, 1->2: every add/remove branch of checkNumState.
        TestingLayoutCreator a = open(2, 0, false);
        // expandbtn opens the preferences panel before its spinners are used.
        a.findViewById(R.id.expandbtn).performClick();
        // Spinner position is the count minus one, so position 2 selects three colours.
        select(a, R.id.spinner3, 2);
        assertCircles(a, A, C, B);
        assertBackground(a, GradientDrawable.Orientation.TOP_BOTTOM, null, A, C, B);
        select(a, R.id.spinner3, 0);
        assertCircles(a, A);
        // One colour again gives a two-stop gradient of the same colour.
        assertBackground(a, GradientDrawable.Orientation.TOP_BOTTOM, null, A, A);
        // With one colour and no pattern the swap button stays in the bar but is INVISIBLE.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.swapButton).getVisibility());
        select(a, R.id.spinner3, 2);
        assertCircles(a, A, C, B);
        select(a, R.id.spinner3, 1);
        assertCircles(a, A, B);
        select(a, R.id.spinner3, 0);
        select(a, R.id.spinner3, 1);
        assertCircles(a, A, B);
        // After going from one colour to two, previousNumState holds the count 2, one more than
        // the spinner position.
        assertEquals(2, prefs.getInt("previousNumState", 0));
    }

    @Test
    public void orientationSpinnerTurnsBackgroundAndSwap() {
        TestingLayoutCreator a = open(2, 0, false);
        a.findViewById(R.id.expandbtn).performClick();
        // Orientation position 3 is expected to give BL_TR and a swap button turned 45 degrees.
        select(a, R.id.spinner2, 3);
        assertEquals(3, prefs.getInt("orientationState", -1));
        assertBackground(a, GradientDrawable.Orientation.BL_TR, null, A, B);
        assertEquals(45f, a.findViewById(R.id.swapButton).getRotation(), 0f);
    }

    @Test
    public void patternCheckboxAddsAndRemovesDots() {
        TestingLayoutCreator a = open(2, 0, false);
        a.findViewById(R.id.expandbtn).performClick();
        // Each click toggles patternCheck; on adds the pattern circle after the colours and wraps
        // the gradient in a layer with coloured dots, off removes both.
        a.findViewById(R.id.checkbox1).performClick();
        assertTrue(prefs.getBoolean("patternCheck", false));
        assertCircles(a, A, B, P);
        assertBackground(a, GradientDrawable.Orientation.TOP_BOTTOM, P, A, B);
        a.findViewById(R.id.checkbox1).performClick();
        assertFalse(prefs.getBoolean("patternCheck", true));
        assertCircles(a, A, B);
        assertBackground(a, GradientDrawable.Orientation.TOP_BOTTOM, null, A, B);
    }

    // ---------------------------------------------------------------- menu and done

    @Test
    public void saveWritesPng() throws Exception {
        // With the permission already granted the save writes straight away instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestingLayoutCreator a = open(3, 2, true);
        // onOptionsItemSelected must report the item as handled.
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(R.id.Lsave)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.img_saved), ShadowToast.getTextOfLatestToast());
        // Images go into a Mixt folder under external storage; exactly one file is expected after
        // one save.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Mixt").listFiles();
        assertEquals(1, saved.length);
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The PNG is expected at 320 by 470, the size of the test device's screen.
        assertEquals(320, png.getWidth());
        assertEquals(470, png.getHeight());
    }

    @Test
    public void saveKeepsEarlierImagesWhoseNameIsDrawnAgain() throws Exception {
        // Creates empty files mixt0.png through mixt9999.png so the name the save picks is already
        // taken.
        File dir = new File(Environment.getExternalStorageDirectory(), "Mixt");
        dir.mkdir();
        for (int n = 0; n < 10000; n++) {
            assertTrue(new File(dir, "mixt" + n + ".png").createNewFile());
        }
        save();
        // The new image must get a name ending in -1.png rather than overwrite; each seeded file
        // must stay empty, giving 10001 entries in all.
        File[] added = dir.listFiles((d, name) -> name.endsWith("-1.png"));
        assertEquals(1, added.length);
        assertTrue(added[0].length() > 0);
        for (int n = 0; n < 10000; n++) {
            assertEquals(0, new File(dir, "mixt" + n + ".png").length());
        }
        assertEquals(10001, dir.list().length);
    }

    @Test
    public void saveThatCannotWriteClaimsAndScansNothing() throws Exception {
        // A plain file named Mixt stands where the folder would go, so the image cannot be
        // written; no success toast and no media-scan path may follow.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Mixt").createNewFile());
        save();
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void saveWithoutPermissionAsksAndWarnsOnDenial() {
        TestingLayoutCreator a = open(2, 0, false);
        // Without the permission the save only requests WRITE_EXTERNAL_STORAGE.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.Lsave));
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // A denial delivered with request code 1 must show the permission warning and leave no
        // Mixt folder.
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Mixt").exists());
    }

    @Test
    public void resetRestoresDefaults() {
        TestingLayoutCreator a = open(3, 0, true);
        // Reset overwrites each seeded slot with fixed default colours and must report the item as
        // handled.
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(R.id.Lreset)));
        assertEquals(0xFFFD6330, prefs.getInt("color1", 0));
        assertEquals("ff0046", prefs.getString("color2Hex", null));
        assertEquals(0xFFFFB83C, prefs.getInt("color3", 0));
        assertEquals(0xFFFFED60, prefs.getInt("patternColor", 0));
        // The circle order still puts color3 before color2, so the defaults appear as color1,
        // color3, color2, pattern.
        assertCircles(a, 0xFFFD6330, 0xFFFFB83C, 0xFFFF0046, 0xFFFFED60);
        assertBackground(a, GradientDrawable.Orientation.TOP_BOTTOM, 0xFFFFED60,
                0xFFFD6330, 0xFFFFB83C, 0xFFFF0046);
    }

    @Test
    public void doneSetsWallpaperAndGoesHome() {
        TestingLayoutCreator a = open(2, 0, true);
        // Done must set the system wallpaper to a screen-sized bitmap and then start an activity
        // with the home category.
        a.findViewById(R.id.actionbar_done1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap wall = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wall);
        assertEquals(320, wall.getWidth());
        assertEquals(470, wall.getHeight());
        Intent home = shadowOf(a).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the screen with the stored colour count (1-3), orientation and pattern state. */
    private TestingLayoutCreator open(int count, int orientation, boolean pattern) {
        // Committed before the activity is built because the screen reads this state while
        // starting; setup runs it through create, start and resume.
        prefs.edit().putInt("previousNumState", count)
                .putInt("orientationState", orientation).putBoolean("patternCheck", pattern).commit();
        return Robolectric.buildActivity(TestingLayoutCreator.class).setup().get();
    }

    /** Saves with storage permission granted and lets the task finish. */
    private void save() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two colours and no pattern, since the save tests only inspect the file system.
        open(2, 0, false).onOptionsItemSelected(new RoboMenuItem(R.id.Lsave));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LinearLayout bar(TestingLayoutCreator a) {
        return a.findViewById(R.id.bottomBar);
    }

    private static void select(TestingLayoutCreator a, int spinnerId, int position) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(position);
        // Idles so the selection's effects are in place before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enterHex(View circle, String text) {
        // Opens the hex dialog on the circle, enters the text and confirms with OK, then idles.
        circle.performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.hexInsert)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the int and hex of color1 and color2 together, as a swap must move both.
     */
    private void assertStored(int c1, String hex1, int c2, String hex2) {
        assertEquals(c1, prefs.getInt("color1", 0));
        assertEquals(hex1, prefs.getString("color1Hex", null));
        assertEquals(c2, prefs.getInt("color2", 0));
        assertEquals(hex2, prefs.getString("color2Hex", null));
    }

    /** The circles at the start of the bottom bar, in order, by colour; the next view is not one. */
    private static void assertCircles(TestingLayoutCreator a, int... colors) {
        LinearLayout bar = bar(a);
        for (int i = 0; i < colors.length; i++) {
            // Each circle's colour is the solid colour of its GradientDrawable background.
            Drawable bg = bar.getChildAt(i).getBackground();
            assertEquals("circle " + i, colors[i], ((GradientDrawable) bg).getColor().getDefaultColor());
        }
        // The view right after the expected circles must not have a gradient background, so an
        // extra circle fails the check.
        assertFalse(bar.getChildAt(colors.length).getBackground() instanceof GradientDrawable);
    }

    /** The background the screen ends on: gradient orientation and colours, and dots (null: none). */
    private static void assertBackground(TestingLayoutCreator a, GradientDrawable.Orientation orientation,
                                         Integer dots, int... colors) {
        // Index 1 of the TransitionDrawable is the background the screen ends on; index 0 is the
        // one it fades from.
        Drawable end = ((TransitionDrawable) a.findViewById(R.id.parentBG).getBackground()).getDrawable(1);
        GradientDrawable gradient;
        if (dots == null) {
            gradient = (GradientDrawable) end;
        } else {
            // With a pattern the end drawable is a layer list: layer 0 the gradient, layer 1 the
            // dots.
            LayerDrawable layers = (LayerDrawable) end;
            gradient = (GradientDrawable) layers.getDrawable(0);
            // The dots are tinted with an SRC_ATOP filter in the pattern colour; the filters are
            // compared with equals.
            assertEquals(new PorterDuffColorFilter(dots, PorterDuff.Mode.SRC_ATOP),
                    layers.getDrawable(1).getColorFilter());
        }
        assertSame(orientation, gradient.getOrientation());
        // Both orientation and stop colours must match, in order.
        assertArrayEquals(colors, gradient.getColors());
    }
}

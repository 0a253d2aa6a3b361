/*
 * Drives Second in Robolectric through its colour circles, hex entry, swap, orientation and
 * colour-count spinners, drawer, reset, save and wallpaper actions. Each test checks the stored
 * SharedPreferences values and the background gradient that the change produces. open() builds the
 * activity and idles the main looper, and openWithoutTutorial first stores is_first. Picker and
 * hex dialogs are found as ShadowAlertDialog's latest dialog, so each helper needs the dialog it
 * just opened to be the newest one.
 */
package com.pelberix.papaya.mixt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** Second, the v1.5 gradient editor, started by an explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class SecondTest {

    /**
     * The default colour pair the activity shows when nothing is stored, and the pair that reset
     * writes back.
     */
    private static final int DEF1 = 0xfffd6330;
    private static final int DEF2 = 0xffff0046;

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Second keeps the colours in statics across tests of one class loader.
        Second.xrwma1 = 0;
        Second.xrwma2 = 0;
        Second.xrwma3 = 0;
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(Second.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Test
    public void opensWithDefaultColoursAndShowsTheTutorialOnlyOnFirstStart() {
        // First open with no is_first stored, so the tutorial dialog shows.
        Second activity = open();
        assertEquals(DEF1, colour(activity, R.id.button1));
        assertEquals(DEF2, colour(activity, R.id.button2));
        assertGradient(activity, GradientDrawable.Orientation.TOP_BOTTOM, DEF1, DEF2);
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial.isShowing());
        tutorial.findViewById(R.id.tutOk).performClick();
        assertFalse(tutorial.isShowing());

        // A second open in the same test sees the first start as done, so the count of shown
        // dialogs stays at one.
        open();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void opensWithStoredColoursOnThePairOfTheStoredOrientation() {
        // menuOrientation 3 picks the diagonal layout. Colour one moves from button1 to place1 and
        // colour two to place9, and the gradient runs from top-left to bottom-right.
        prefs.edit().putInt("Xrwmata1", 0xff112233).putInt("Xrwmata2", 0xff445566)
                .putInt("menuOrientation", 3).commit();
        Second activity = open();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.button1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.place1).getVisibility());
        assertEquals(0xff112233, colour(activity, R.id.place1));
        assertEquals(0xff445566, colour(activity, R.id.place9));
        assertGradient(activity, GradientDrawable.Orientation.TL_BR, 0xff112233, 0xff445566);
    }

    @Test
    public void pickingColourOneStoresItAndFadesToTheNewGradient() {
        Second activity = openWithoutTutorial();
        activity.findViewById(R.id.button1).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Android 15 is after 5.0: the dialog takes the default theme, not Holo light.
        TypedValue style = new TypedValue();
        // With resolveRefs true, resourceId ends up as the style the dialog's theme points to;
        // that style's entry name is checked for Holo.
        picker.getContext().getTheme().resolveAttribute(android.R.attr.alertDialogStyle, style, true);
        assertFalse(app.getResources().getResourceEntryName(style.resourceId).contains("Holo"));
        ColorPicker wheel = picker.findViewById(R.id.picker);
        // The wheel may adjust a colour it is given, so checks use getColor's result rather than
        // the value set.
        wheel.setColor(0xff2080c0);
        int picked = wheel.getColor();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the click's queued main-looper work before prefs and views are read.
        idle();

        assertEquals(picked, prefs.getInt("Xrwmata1", 0));
        // Stored as six hex digits without alpha: 0xff2080c0 gives "ff2080c0", and substring(2)
        // gives "2080c0".
        assertEquals(Integer.toHexString(picked).substring(2), prefs.getString("Xrwma1hex", null));
        assertEquals(picked, colour(activity, R.id.button1));
        assertGradient(activity, GradientDrawable.Orientation.TOP_BOTTOM, picked, DEF2);
    }

    @Test
    public void hexEntryStoresAValidColourAndRejectsOtherText() {
        Second activity = openWithoutTutorial();
        // A long-press opens the hex dialog. Six digits get full alpha, so "00ff00" is stored as
        // 0xff00ff00.
        enterHex(activity, R.id.button2, "00ff00");
        assertEquals(0xff00ff00, prefs.getInt("Xrwmata2", 0));
        assertEquals("00ff00", prefs.getString("Xrwma2hex", null));
        assertEquals(0xff00ff00, colour(activity, R.id.button2));
        assertGradient(activity, GradientDrawable.Orientation.TOP_BOTTOM, DEF1, 0xff00ff00);

        // Text that is not hex shows the notHex toast and leaves the stored colour as it was.
        enterHex(activity, R.id.button2, "green");
        assertEquals(app.getString(R.string.notHex), ShadowToast.getTextOfLatestToast());
        assertEquals(0xff00ff00, prefs.getInt("Xrwmata2", 0));
    }

    @Test
    public void colourThreeTakesTypedHexOnlyOnceParsedAsSixDigits() {
        Second activity = openWithoutTutorial();
        // Position 1 of spinner3 switches on colour three.
        select(activity, R.id.spinner3, 1);
        // Rejected text, then a short code; picking colour 1 next mixes it with colour 3's digits.
        for (String typed : new String[] {"green", "ff"}) {
            // After both rounds, "ff" has ended as "0000ff" and as 0xff0000ff: the two typed
            // digits fill the low byte and the rest are zero.
            enterHex(activity, R.id.swapB, typed);
            activity.findViewById(R.id.button1).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertEquals("0000ff", prefs.getString("Xrwma3hex", null));
        assertEquals(0xff0000ff, colour(activity, R.id.swapB));
    }

    @Test
    public void swapAlsoExchangesTheHexCodes() {
        Second activity = openWithoutTutorial();
        enterHex(activity, R.id.button1, "112233");
        enterHex(activity, R.id.button2, "445566");
        activity.findViewById(R.id.swapB).performClick();
        // hexShown reopens the hex dialog and reads its prefilled text, which is how the swapped
        // codes are seen.
        assertEquals("445566", hexShown(activity, R.id.button1));
        assertEquals("112233", hexShown(activity, R.id.button2));
    }

    @Test
    public void swapExchangesColoursOneAndTwo() {
        Second activity = openWithoutTutorial();
        activity.findViewById(R.id.swapB).performClick();
        // Swap writes the exchanged colours to preferences as well as to the circles and the
        // gradient.
        assertEquals(DEF2, prefs.getInt("Xrwmata1", 0));
        assertEquals(DEF1, prefs.getInt("Xrwmata2", 0));
        assertEquals(DEF2, colour(activity, R.id.button1));
        assertEquals(DEF1, colour(activity, R.id.button2));
        assertGradient(activity, GradientDrawable.Orientation.TOP_BOTTOM, DEF2, DEF1);
    }

    @Test
    public void drawerOpensAndItsOrientationSpinnerMovesTheCircles() {
        Second activity = openWithoutTutorial();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.Lpreferences));
        drawFrames(activity);
        View drawer = activity.findViewById(R.id.left_drawer);
        // The drawer's parent is expected to be the DrawerLayout.
        assertTrue(((DrawerLayout) drawer.getParent()).isDrawerOpen(drawer));

        select(activity, R.id.spinner2, 1);
        // Position 1 of spinner2 is stored as menuOrientation 2, the left-to-right layout that
        // moves colour one to place4.
        assertEquals(2, prefs.getInt("menuOrientation", 0));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.button1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.place4).getVisibility());
        assertEquals(DEF1, colour(activity, R.id.place4));
        assertGradient(activity, GradientDrawable.Orientation.LEFT_RIGHT, DEF1, DEF2);
    }

    @Test
    public void threeColoursMakeSwapTheColourThreeCircle() {
        Second activity = openWithoutTutorial();
        select(activity, R.id.spinner3, 1);
        // ColorSum 3 records three colours. Colour three starts at 0xffffb83c and sits between
        // colours one and two in the gradient.
        assertEquals(3, prefs.getInt("ColorSum", 0));
        assertEquals(0xffffb83c, colour(activity, R.id.swapB));
        assertGradient(activity, GradientDrawable.Orientation.TOP_BOTTOM, DEF1, 0xffffb83c, DEF2);

        // With three colours, swapB opens a picker for colour three instead of swapping.
        activity.findViewById(R.id.swapB).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ColorPicker wheel = picker.findViewById(R.id.picker);
        wheel.setColor(0xff2080c0);
        int picked = wheel.getColor();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(picked, prefs.getInt("Xrwmata3", 0));
        assertEquals(picked, colour(activity, R.id.swapB));
        assertGradient(activity, GradientDrawable.Orientation.TOP_BOTTOM, DEF1, picked, DEF2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesAPngOfTheGradient() throws Exception {
        // Granted before opening, so the save runs without asking for the permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Second activity = openWithoutTutorial();
        // Runs AsyncTask work inline on the calling thread; idle() then delivers whatever that
        // work posts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.Lsave));
        idle();

        assertEquals(app.getString(R.string.img_saved), ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Mixt").listFiles();
        assertEquals(1, saved.length);
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, png.getWidth());
        assertEquals(screen.heightPixels, png.getHeight());
        // Top to bottom from colour 1 to colour 2 (dithered, so within a few steps).
        assertNear(DEF1, png.getPixel(0, 0));
        assertNear(DEF2, png.getPixel(0, png.getHeight() - 1));
    }

    @Test
    public void saveKeepsAnEarlierImageWhoseNameIsDrawnAgain() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "Mixt");
        dir.mkdir();
        // Creates empty files mixt0.png to mixt9999.png, so whichever number in that range the
        // save picks is already taken.
        for (int n = 0; n < 10000; n++) {
            new File(dir, "mixt" + n + ".png").createNewFile();
        }
        save(openWithoutTutorial());

        // Only the new image has content; the pre-made files have length 0, which tells them
        // apart.
        File[] written = dir.listFiles(file -> file.length() > 0);
        // 10001 entries: no pre-made file was replaced, and one new file was added.
        assertEquals(10001, dir.list().length);
        assertEquals(1, written.length);
        assertTrue(written[0].getName(), written[0].getName().matches("mixt\\d+-1\\.png"));
    }

    @Test
    public void saveThatCannotWriteNeitherSaysSavedNorScans() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain file where the Mixt folder belongs, so the image cannot be written.
        new File(Environment.getExternalStorageDirectory(), "Mixt").createNewFile();
        save(openWithoutTutorial());

        // A failed write must show no toast and record no media-scan path.
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void resetRestoresTheDefaultColours() {
        prefs.edit().putInt("Xrwmata1", 0xff112233).putInt("Xrwmata2", 0xff445566).commit();
        Second activity = openWithoutTutorial();
        // Reset writes the defaults back over the stored pair, not only onto the views.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.Lreset));
        assertEquals(DEF1, prefs.getInt("Xrwmata1", 0));
        assertEquals(DEF2, prefs.getInt("Xrwmata2", 0));
        assertEquals(DEF1, colour(activity, R.id.button1));
        assertEquals(DEF2, colour(activity, R.id.button2));
        assertGradient(activity, GradientDrawable.Orientation.TOP_BOTTOM, DEF1, DEF2);
    }

    @Test
    public void doneSetsTheHomeWallpaper() {
        Second activity = openWithoutTutorial();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The done control lives in the action bar's custom view, not in the activity layout, so
        // it is looked up there.
        activity.getActionBar().getCustomView().findViewById(R.id.actionbar_done1).performClick();
        idle();

        // FLAG_SYSTEM reads the home-screen wallpaper that the shadow recorded.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
        Intent home = shadowOf(activity).getNextStartedActivity();
        // After setting the wallpaper, the activity starts the home screen.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    private Second open() {
        Second activity = Robolectric.buildActivity(Second.class).setup().get();
        // Runs main-looper work queued during setup, so dialogs and posted view updates are in
        // place before checks.
        idle();
        return activity;
    }

    private Second openWithoutTutorial() {
        // is_first true marks the first start as done, so open() skips the tutorial dialog.
        prefs.edit().putBoolean("is_first", true).commit();
        return open();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Host set-up: Robolectric draws no frames, so the drawer's slide (run from computeScroll while
     * drawing) would never move. Draws the window for a second of 16 ms frames, as a device would.
     */
    private static void drawFrames(Second activity) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms, about 0.96 s of clock time. Each frame is followed by a full draw,
        // so computeScroll advances the slide.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
        idle();
    }

    private static void select(Second activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        idle();
    }

    private static void enterHex(Second activity, int buttonId, String text) {
        // The hex dialog is opened by a long-press; both circles and swapB use it.
        activity.findViewById(buttonId).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.hexInsert)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String hexShown(Second activity, int buttonId) {
        activity.findViewById(buttonId).performLongClick();
        // Reopens the dialog only to read its prefilled code, and leaves it showing.
        return ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.hexInsert)).getText().toString();
    }

    private static void save(Second activity) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.Lsave));
        idle();
    }

    private static void assertNear(int expected, int actual) {
        // Largest per-channel difference, with alpha ignored: expected fd6330 against actual
        // fb6532 gives max(2,2,2)=2, within the 4 allowed.
        int diff = Math.max(Math.abs(Color.red(expected) - Color.red(actual)),
                Math.max(Math.abs(Color.green(expected) - Color.green(actual)),
                        Math.abs(Color.blue(expected) - Color.blue(actual))));
        assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected), diff <= 4);
    }

    private static int colour(Second activity, int id) {
        // Reads a circle's solid colour from the default of its GradientDrawable's ColorStateList.
        return ((GradientDrawable) activity.findViewById(id).getBackground()).getColor().getDefaultColor();
    }

    /** The background gradient, or the one a cross-fade ends on. */
    private static void assertGradient(Second activity, GradientDrawable.Orientation orientation, int... colours) {
        Drawable background = activity.findViewById(R.id.lout3).getBackground();
        if (background instanceof TransitionDrawable) {
            // Layer 1 of a TransitionDrawable is the gradient it fades towards; layer 0 is the old
            // one.
            background = ((TransitionDrawable) background).getDrawable(1);
        }
        GradientDrawable gradient = (GradientDrawable) background;
        assertEquals(orientation, gradient.getOrientation());
        // Compared in order, so three colours must be given as one, three, two, as the gradient
        // lists them.
        assertArrayEquals(colours, gradient.getColors());
    }
}

/*
 * Runs a full-screen, portrait-only editor whose parent layout shows a colour gradient, with a
 * bottom bar of colour buttons and a preferences panel that slides in from below. Clicks, long
 * presses, spinner choices, flings and menu items are handed to a LayoutCreatorPresenter, and the
 * presenter calls back into the view methods here to open the colour, hex, dimension and wallpaper
 * dialogs, to add or remove bar buttons and to animate the panels. Colours, hex strings, colour
 * count, orientation, pattern flag and the tutorial flag live in the private preferences file
 * "mixtPapaya.MyPreferences", which this class reads and writes. barsState records which panels
 * are visible and decides what a fling does. Saving a PNG and setting the home or lock wallpaper
 * run in a LongOperation task that asks the presenter for a bitmap of the wanted size.
 */
package com.pelberix.papaya.mixt.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.pelberix.papaya.mixt.BottomSheetDialogFragm;
import com.pelberix.papaya.mixt.R;
import com.pelberix.papaya.mixt.model.MixtCircleButton;
import com.pelberix.papaya.mixt.model.PatternButton;
import com.pelberix.papaya.mixt.presenter.LayoutCreatorPresenter;
import com.pelberix.papaya.mixt.presenter.LayoutCreatorPresenterImp;
import com.pelberix.papaya.mixt.util.Utils;
import com.pelberix.papaya.mixt.view.LayoutCreatorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of the presenter pair and as its own gesture listener; the
 * GestureDetectorCompat built in onCreate feeds flings back into onFling here.
 */
public class LayoutCreator extends AppCompatActivity implements LayoutCreatorView, GestureDetector.OnGestureListener {

    /**
     * Request code passed with the storage permission request in both saveImage overloads.
     */
    private static final int REQUEST_STORAGE = 1;
    //Gestures
    private static final int SWIPE_MAX_OFF_PATH = 250;
    /**
     * The swipe limits are raw pixel distances and pixel-per-second speeds compared in onFling: a
     * vertical fling counts only if it moves more than 120 px, is faster than 200 px/s and drifts
     * sideways no more than 250 px.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    /**
     * Panel state used by onFling, expand and collapse: 1 means the preferences panel is expanded,
     * 2 means it is collapsed with the colour bar showing, 3 means both bars are hidden.
     */
    private int barsState;
    /**
     * Tracks whether the swap button is currently a child of bottomBar; swapRevertButton removes
     * it in one case and uses this flag to put it back exactly once.
     */
    private boolean swapEnabled = true;

    // Views
    private Button colorbutton1, colorbutton2, colorbutton3, patternbutton;
    private RelativeLayout parent_layout;
    private Button swap;
    private Button expandBtn, collapseBtn;
    private CheckBox pattern;


    /**
     * Pattern flag read from the "patternCheck" key in onCreate and used to set the checkbox
     * before its listener is attached.
     */
    private boolean patterIsChecked;
    /**
     * Read from "first_time_in" (default true); firstTutorial shows the tutorial only while this
     * is true.
     */
    private boolean isFirstTime;

    /**
     * Stored colour count as 1, 2 or 3, default 2; onCreate turns it into the zero-based spinner
     * position.
     */
    private int previousNumState;
    private int currentOrientationState;
    private LinearLayout bottomBar;
    private RelativeLayout prefBar;


    private Spinner spinnerOri;
    private Spinner spinnerNum;
    /**
     * The shared "mixtPapaya.MyPreferences" store; colour keys here are the same strings as the
     * button names ("color1", "color2", "color3", "patternColor").
     */
    private SharedPreferences sharedpreferences;


    /**
     * Created in onCreate with this activity as view; every user action below is forwarded to it.
     */
    private LayoutCreatorPresenter presenter;
    private GestureDetectorCompat gestureDetectorCompat;


    /**
     * Builds the screen in a fixed order: window feature, content view, saved state, views,
     * presenter, action bar, window flags, spinners, tutorial, and finally the button listeners,
     * which need the buttons that presenter.initButtons() supplies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws; the overlay lets the transparent action bar sit on top of the gradient.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.main_creator);
        //default gradient background
        final GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFFAABBCC, 0x00FFAA00});
        //default shared preferences
        sharedpreferences = getSharedPreferences("mixtPapaya.MyPreferences", Context.MODE_PRIVATE);
        //get previous state for number of colors
        previousNumState = sharedpreferences.getInt("previousNumState", 2);
        //get orientation state
        currentOrientationState = sharedpreferences.getInt("orientationState", 0);
        //get patternChecked state and set it
        patterIsChecked = sharedpreferences.getBoolean("patternCheck", false);
        //get whether the tutorial should be shown


        isFirstTime = sharedpreferences.getBoolean("first_time_in", true);
        //get views
        parent_layout = ((RelativeLayout) findViewById(R.id.parentBG));

        //get views
        bottomBar = (LinearLayout) findViewById(R.id.bottomBar);
        // The preferences panel is the parent used below to look up the pattern checkbox and both
        // spinners.
        prefBar = (RelativeLayout) findViewById(R.id.preferencesPanel);
        swap = (Button) findViewById(R.id.swapButton);


        // expandBtn is hidden while the panel is open and shown again after collapse.
        expandBtn = (Button) findViewById(R.id.expandbtn);
        collapseBtn = (Button) findViewById(R.id.collapsebtn);


        // Gestures
        gestureDetectorCompat = new GestureDetectorCompat(this, this);
        //set preferences bar state to collapsed
        barsState = 2;


        //get presenter
        this.presenter = new LayoutCreatorPresenterImp(this, parent_layout, this, bottomBar);

        //get ChheckBox
        pattern = (CheckBox) prefBar.findViewById(R.id.checkbox1);

        //set background on parent layout
        parent_layout.setBackground(gd);

        //initialize action bar with a custom layout
        LayoutInflater mInflater = (LayoutInflater) getSupportActionBar().getThemedContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //get custom view
        View mCustomView = mInflater.inflate(R.layout.actionbar_custom_view_done, null);
        //get done button listener
        mCustomView.findViewById(R.id.actionbar_done1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setWallpaper(v);
            }
        });

        // change action var and set the view
        ActionBar actionBar = getSupportActionBar();
        // A fully transparent action bar background lets the gradient show through under the
        // custom view.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // The mask clears SHOW_HOME and SHOW_TITLE while turning SHOW_CUSTOM on, so only the
        // inflated custom view with its done button is drawn.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
        // The done button in this custom view sends its click to presenter.setWallpaper.
        actionBar.setCustomView(mCustomView);

        //disable landscape mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //hide status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //use 32-bit pixel format
        getWindow().setFormat(PixelFormat.RGBA_8888);

        //set pattern button state
        if (patterIsChecked) {
            // The saved state is applied before the listener below is attached, so restoring the
            // checkbox does not call presenter.enablePattern.
            pattern.setChecked(true);
        } else {
            pattern.setChecked(false);
        }
        // Pattern button listener
        pattern.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each later change of the checkbox goes to the presenter with the new checked
                // value.
                presenter.enablePattern(isChecked);
            }
        });


        //invert button pressed or long pressed
        swap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swap button's click is handled entirely by the presenter; its look is set
                // later by swapRevertButton.
                presenter.swapClicked();
            }
        });


        // Creating adapter for spinner Number
        spinnerNum = (Spinner) prefBar.findViewById(R.id.spinner3);

        // Spinner click listener
        spinnerNum.setOnItemSelectedListener(new CustomOnItemSelectedListenerSpinnerNum());

        // Spinner Drop down elements
        List<String> categories2 = new ArrayList<>();
        // Positions 0, 1 and 2 stand for one, two and three colours; the spaces only pad the
        // spinner text.
        categories2.add("    " + 1 + "   ");
        categories2.add("    " + 2 + "   ");
        categories2.add("    " + 3 + "   ");

        final ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(this,
                R.layout.spinner_item, categories2);

        dataAdapter2.setDropDownViewResource(R.layout.spinner_item);
        spinnerNum.setAdapter(dataAdapter2);
        // Converts the stored count to a position, so a stored 2 selects index 1, the " 2 " item.
        spinnerNum.setSelection(previousNumState - 1);


        // Both spinners stay disabled while the panel is collapsed; expand enables them and
        // collapse disables them again.
        spinnerNum.setEnabled(false);

        // Creating adapter for spinner Orientation
        spinnerOri = (Spinner) prefBar.findViewById(R.id.spinner2);

        // Spinner click listener
        spinnerOri.setOnItemSelectedListener(new CustomOnItemSelectedListenerSpinnerOri());

        // Spinner Drop down elements
        List<String> categories3 = new ArrayList<>();
        // Orientation positions 0 to 3 are vertical, horizontal and the two diagonals; the same
        // positions pick the swap button's rotation in swapRevertButton.
        categories3.add("  " + getResources().getString(R.string.vertical) + "  ");
        categories3.add("  " + getResources().getString(R.string.horizontal) + "  ");
        categories3.add("  " + getResources().getString(R.string.diagonal1) + "  \\  ");
        categories3.add("  " + getResources().getString(R.string.diagonal2) + "  /  ");


        final ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<>(this,
                R.layout.spinner_item, categories3);

        dataAdapter3.setDropDownViewResource(R.layout.spinner_item);
        spinnerOri.setAdapter(dataAdapter3);
        // Restores the orientation position saved under "orientationState", default 0.
        spinnerOri.setSelection(currentOrientationState);


        spinnerOri.setEnabled(false);
        // Runs after the spinners are set up so the tutorial dialog opens over a finished screen.
        firstTutorial();


        //expand preferences bar
        expandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides how far to open the panel and calls back into expand(int).
                presenter.expand();


            }
        });
        //collapse preferences bar
        collapseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing is routed through the presenter as well, which can call collapse()
                // here.
                presenter.collapse();
            }
        });


        /******Init buttons*******/
        presenter.initButtons();


        //set listener
        colorbutton1.setOnClickListener(new View.OnClickListener() {
            // colorbutton1 to 3 and patternbutton are assigned only in init, so
            // presenter.initButtons() above must lead to init before these listeners are set, or
            // these calls fail on null fields.
            @Override
            public void onClick(View v) {
                mixtButtonClicked("color1");
            }
        });
        colorbutton1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mixtButtonLongPress("color1");
                // Returning true consumes the long press, so the short-click listener does not
                // fire as well when the finger is lifted.
                return true;
            }
        });

        colorbutton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mixtButtonClicked("color2");
            }
        });
        colorbutton2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mixtButtonLongPress("color2");
                return true;
            }
        });


        colorbutton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mixtButtonClicked("color3");
            }
        });

        colorbutton3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mixtButtonLongPress("color3");
                return true;
            }
        });


        patternbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mixtButtonClicked("patternColor");
            }
        });


        patternbutton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mixtButtonLongPress("patternColor");
                return true;
            }
        });

    }

    /**
     * Color picker dialog
     *
     * @param buttonName
     */
    private void mixtButtonClicked(String buttonName) {
        // A short press opens colour picking; the name passed here comes back as the preference
        // key the new colour is stored under.
        presenter.pickColor(buttonName);
    }

    /**
     * Hex insertion dialog
     *
     * @param buttonName
     */
    private void mixtButtonLongPress(String buttonName) {
        // A long press opens hex entry for the same button name.
        presenter.insertHex(buttonName);
    }


    //gestures
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent sees only touches that no child view consumed, so flings start on
        // the bare background; the detector's result is ignored and the default handling still
        // runs.
        this.gestureDetectorCompat.onTouchEvent(event);
        // Be sure to call the superclass implementation
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.nougat_and_above, menu);

        // Returning true makes the inflated menu visible.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // Handled items return true; anything else falls to the superclass and its result.
        boolean result = true;
        switch (id) {
            case R.id.Lreset:
                resetColors();
                break;
            case R.id.Lexport:
                // Export is offered through a bottom sheet fragment instead of a dialog built
                // here.
                exportImage();
                break;
            case R.id.settings:
                showSettings();
                break;
            default:
                // Covers items such as Home/Up that this switch does not know.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    private void showSettings() {
        // Opens SettingsActivity; onPrepareOptionsMenu hides this item below Android N, so it is
        // reachable only on N and above.
        Intent settingsIntent = new Intent(this, SettingsActivity.class);
        startActivity(settingsIntent);
    }

    private void exportImage() {
        // The fragment is new, so getTag() returns null and the sheet is added without a tag.
        BottomSheetDialogFragment bottomSheetDialogFragment = new BottomSheetDialogFragm();
        bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
    }


    //hide settings item if android version < N
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Hides the settings item below Android N; the item must exist in the inflated menu or
        // findItem returns null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            MenuItem settingsItem = menu.findItem(R.id.settings);
            settingsItem.setVisible(false);
        }
        return true;
    }


    private void resetColors() {
        // Resetting is left wholly to the presenter.
        presenter.resetColors();
    }

    /**
     * Pick color dialog for mixtButtons
     *
     * @param currentColor
     * @param name
     * @param hexName
     */
    @Override
    public void pickColorDialog(final int currentColor, final String name, final String hexName) {
        // Dialog for picking color
        AlertDialog.Builder dialogPicker = new AlertDialog.Builder(LayoutCreator.this);
        // Shows a colour wheel with saturation and value bars starting at currentColor; on OK it
        // saves the colour under name and its hex under hexName, recolours the button and redraws
        // the background from the stored colours, passing both the colour map before and after the
        // change.
        dialogPicker.setCancelable(true);
        View view = LayoutInflater.from(LayoutCreator.this).inflate(R.layout.colorpick, null);
        dialogPicker.setView(view);
        final ColorPicker picker = (ColorPicker) view.findViewById(R.id.picker);
        SaturationBar saturation = (SaturationBar) view.findViewById(R.id.saturationbar);
        ValueBar valuebar = (ValueBar) view.findViewById(R.id.valuebar);
        // Only the new colour is shown in the wheel's centre, not the old one beside it.
        picker.setShowOldCenterColor(false);
        picker.addSaturationBar(saturation);
        picker.addValueBar(valuebar);
        // Set after the bars are attached so the saturation and value bars start from the current
        // colour too.
        picker.setColor(currentColor);
        dialogPicker.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Captured before anything is saved, so colorMapBefore can rebuild the background
                // as it was before this change.
                final int colorBefore = currentColor;
                final int lastColor = picker.getColor();
                final boolean isPattern = name.equals("patternColor");
                // toHexString of an opaque colour has eight digits, and dropping the first two
                // removes the alpha; 0xFFFD6330 gives "fffd6330" and then "fd6330".
                final String lastColorHex = Integer.toHexString(lastColor).substring(2);


                // Save color
                sharedpreferences.edit().putInt(name, lastColor).apply();
                // Save Hex
                sharedpreferences.edit().putString(hexName, lastColorHex).apply();

                // Change mixtButton color and text below
                presenter.changeMixtButtonColor(name, lastColor, lastColorHex);


                // These are read after the new colour has been saved, so stored lookups of other
                // keys already see the latest values; the defaults apply only when a key was never
                // written.
                final boolean patternCheck = sharedpreferences.getBoolean("patternCheck", false);
                // currentNumState 0, 1 and 2 stand for one, two and three colours, matching the
                // spinner positions; a value outside that range redraws nothing.
                final int currentNumberState = sharedpreferences.getInt("currentNumState", 1);
                final int patColor = sharedpreferences.getInt("patternColor", 0xffffed60);
                // With one colour the gradient is drawn from the same colour twice, so the map
                // still has two entries.
                if (currentNumberState == 0) {
                    if (!isPattern) {
                        // Both stops of the old map are the old colour and both stops of the new
                        // map are the new one.
                        int[] colorMapBefore = new int[]{colorBefore, colorBefore};
                        int[] colorMap = new int[]{lastColor, lastColor};
                        if (patternCheck) {
                            presenter.drawBackgroundWithPattern(colorMapBefore, colorMap, patColor);
                        } else {
                            presenter.drawBackgroundWithoutPattern(colorMapBefore, colorMap);

                        }
                    } else

                    {
                        // Changing the pattern colour in one-colour mode keeps color1 as the fill
                        // on both stops and passes the new colour as the pattern colour.
                        int[] colorMap = new int[]{sharedpreferences.getInt("color1", 0xfffd6330), sharedpreferences.getInt("color1", 0xfffd6330)};
                        presenter.drawBackgroundWithPattern(colorMap, colorMap, lastColor);
                    }

                } else if (currentNumberState == 1) {
                    if (isPattern) {

                        // With two colours the map is color1 then color2, and only the pattern
                        // colour changes.
                        int[] colorMap = new int[]{sharedpreferences.getInt("color1", 0xfffd6330), sharedpreferences.getInt("color2", 0xffff0046)};
                        presenter.drawBackgroundWithPattern(colorMap, colorMap, lastColor);
                    } else {
                        if (name.equals("color1")) {
                            // Changing color1 replaces the first stop; the second stop is the
                            // stored color2 in both maps.
                            int[] colorMapBefore = new int[]{colorBefore, sharedpreferences.getInt("color2", 0xffff0046)};
                            int[] colorMap = new int[]{lastColor, sharedpreferences.getInt("color2", 0xffff0046)};
                            if (patternCheck) {
                                presenter.drawBackgroundWithPattern(colorMapBefore, colorMap, patColor);


                            } else {

                                presenter.drawBackgroundWithoutPattern(colorMapBefore, colorMap);
                            }
                        } else {
                            // Any name other than color1 here is treated as color2 and replaces
                            // the second stop.
                            int[] colorMapBefore = new int[]{sharedpreferences.getInt("color1", 0xfffd6330), colorBefore};
                            int[] colorMap = new int[]{sharedpreferences.getInt("color1", 0xfffd6330), lastColor};
                            if (patternCheck) {
                                presenter.drawBackgroundWithPattern(colorMapBefore, colorMap, patColor);


                            } else {

                                presenter.drawBackgroundWithoutPattern(colorMapBefore, colorMap);
                            }

                        }
                    }

                } else if (currentNumberState == 2) {
                    if (isPattern)

                    {
                        // With three colours the map order is color1, color3, color2, the same
                        // order as the bar, where addTwoButtons puts colorbutton3 before
                        // colorbutton2.
                        int[] colorMap = new int[]{sharedpreferences.getInt("color1", 0xfffd6330), sharedpreferences.getInt("color3", 0xffffb83c), sharedpreferences.getInt("color2", 0xffff0046)};
                        presenter.drawBackgroundWithPattern(colorMap, colorMap, lastColor);
                    } else {
                        if (name.equals("color1")) {
                            // color1 is the first stop, so only index 0 differs between the two
                            // maps.
                            int[] colorMapBefore = new int[]{colorBefore, sharedpreferences.getInt("color3", 0xffffb83c), sharedpreferences.getInt("color2", 0xffff0046)};
                            int[] colorMap = new int[]{lastColor, sharedpreferences.getInt("color3", 0xffffb83c), sharedpreferences.getInt("color2", 0xffff0046)};
                            if (patternCheck) {
                                presenter.drawBackgroundWithPattern(colorMapBefore, colorMap, patColor);


                            } else {

                                presenter.drawBackgroundWithoutPattern(colorMapBefore, colorMap);
                            }
                        } else if (name.equals("color2")) {
                            // color2 is the last stop, index 2, in this three-colour order.
                            int[] colorMapBefore = new int[]{sharedpreferences.getInt("color1", 0xfffd6330), sharedpreferences.getInt("color3", 0xffffb83c), colorBefore};
                            int[] colorMap = new int[]{sharedpreferences.getInt("color1", 0xfffd6330), sharedpreferences.getInt("color3", 0xffffb83c), lastColor};
                            if (patternCheck) {
                                presenter.drawBackgroundWithPattern(colorMapBefore, colorMap, patColor);


                            } else {

                                presenter.drawBackgroundWithoutPattern(colorMapBefore, colorMap);
                            }
                        } else {
                            // Any other name here is treated as color3, which sits in the middle,
                            // index 1.
                            int[] colorMapBefore = new int[]{sharedpreferences.getInt("color1", 0xfffd6330), colorBefore, sharedpreferences.getInt("color2", 0xffff0046)};
                            int[] colorMap = new int[]{sharedpreferences.getInt("color1", 0xfffd6330), lastColor, sharedpreferences.getInt("color2", 0xffff0046)};
                            if (patternCheck) {
                                presenter.drawBackgroundWithPattern(colorMapBefore, colorMap, patColor);


                            } else {

                                presenter.drawBackgroundWithoutPattern(colorMapBefore, colorMap);
                            }
                        }
                    }
                }
                // The redraw has been requested by now, so the dialog closes after the preferences
                // and the button are already updated.
                dialog.dismiss();
            }
        });

        dialogPicker.setNegativeButton(getResources().
                getString

                        (R.string.cancel)

                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // getButton returns the buttons only after the dialog has been created, which show() does,
        // so the colouring below has to come after this call.
        AlertDialog dialog = dialogPicker.show();

        // Clearing the dim flag keeps the background fully bright behind the picker so the result
        // can be judged live.
        dialog.getWindow().

                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Calling show() again on a dialog that is already showing does not open a second one.
        dialog.show();

        //changing the color of the Button
        Button buttonPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Both buttons are set to black text to stay readable on the dialog background.
        buttonPositive.

                setTextColor

                        (Color.BLACK);
        Button buttonNegative =

                dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        buttonNegative.

                setTextColor

                        (Color.BLACK);


    }

    /**
     * Expand animation for settings bar
     */
    @Override
    public void expand(int prefBar_margin) {

        // Animates the panel's bottom margin from its current value to prefBar_margin; onFling
        // passes -40 px, so the panel ends 40 px below the screen edge.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) prefBar.getLayoutParams();

        // The start is read from the live params, so an animation that begins mid-slide continues
        // from where the panel is.
        ValueAnimator a = ValueAnimator.ofInt(params.bottomMargin, prefBar_margin);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                // Changing LayoutParams in place does not lay the view out again by itself, so
                // each frame calls requestLayout.
                params.bottomMargin = (Integer) a.getAnimatedValue();
                prefBar.requestLayout();
            }
        });

        //set Interpolator
        a.setInterpolator(PathInterpolatorCompat.create(0.34f, 0.6f, 0.43f, 1f));

        // 450 ms, the same length as the collapse animation.
        a.setDuration(450);
        a.start();

        //button and spinners
        spinnerOri.setEnabled(true);
        // The spinners are only usable while the panel is open.
        spinnerNum.setEnabled(true);
        expandBtn.setVisibility(View.INVISIBLE);
        // Also set here because expand can be reached through the presenter, not only through
        // onFling.
        barsState = 1;

    }

    //collapse settings bar
    @Override
    public void collapse() {

        //Retrieve dimensions from layout
        final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        // 392 dp converted to pixels with rounding; at density 2.0 this is (int) 784.5 = 784 px,
        // and the panel slides to a bottom margin of -784.
        int prefHeight = (int) (392 * scale + 0.5f);


        // Slide prefBar down
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) prefBar.getLayoutParams();
        final RelativeLayout.LayoutParams finalParams = params;
        // Animates from the current margin, so collapsing a half-open panel still ends at the same
        // place.
        ValueAnimator a = ValueAnimator.ofInt(params.bottomMargin, -prefHeight);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                finalParams.bottomMargin = (Integer) a.getAnimatedValue();
                prefBar.requestLayout();
            }
        });

        //set Interpolator
        a.setInterpolator(PathInterpolatorCompat.create(0.47f, 0.06f, 0.24f, 1f));


        a.setDuration(450);
        a.start();


        //button and spinners;
        spinnerOri.setEnabled(false);
        // The spinners are disabled again and expandBtn reappears so the panel can be reopened by
        // tapping.
        spinnerNum.setEnabled(false);
        expandBtn.setVisibility(View.VISIBLE);
        // Marks the panel as collapsed so the next downward fling calls hideBoth.
        barsState = 2;

    }


    @Override
    // show both bars
    public void showBoth() {
        //Retrieve dimensions from layout
        final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        // Target margins in pixels: the panel goes back to -392 dp, its collapsed place, and the
        // colour bar to -400 dp.
        int prefHeight = (int) (392 * scale + 0.5f);
        // hideBoth leaves the colour bar at -500 dp, so moving it to -400 dp raises it by 100 dp;
        // at density 3.0 that is from -1500 px to -1200 px.
        int mixtHeight = (int) (400 * scale + 0.5f);


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) prefBar.getLayoutParams();
        final RelativeLayout.LayoutParams paramsColor = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
        final RelativeLayout.LayoutParams finalParams = params;
        //delay animation start
        showAnimateNavBar();
        // The bar animations wait 310 ms so the navigation bar has finished its 300 ms colour
        // change and has been made visible before the bars slide up.
        Handler handler = new Handler();
        final int a_prefHeight = prefHeight;
        final int a_mixtHeight = mixtHeight;
        // Margins are read inside the delayed task, so the animations start from wherever the bars
        // are after those 310 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ValueAnimator a = ValueAnimator.ofInt(finalParams.bottomMargin, -a_prefHeight);
                a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator a) {
                        finalParams.bottomMargin = (Integer) a.getAnimatedValue();
                        prefBar.requestLayout();
                    }
                });
                // The colour bar has its own animator so it can run with a different length from
                // the panel.
                ValueAnimator b = ValueAnimator.ofInt(paramsColor.bottomMargin, -a_mixtHeight);
                b.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator a) {
                        paramsColor.bottomMargin = (Integer) a.getAnimatedValue();
                        bottomBar.requestLayout();
                    }
                });

                // The panel takes 335 ms and the colour bar 290 ms, so the colour bar arrives
                // first.
                a.setDuration(335);

                //set Interpolator
                a.setInterpolator(PathInterpolatorCompat.create(0.19f, 0.26f, 0.36f, 1f));

                // Both use the same curve; only the lengths differ.
                b.setDuration(290);

                //set Interpolator
                b.setInterpolator(PathInterpolatorCompat.create(0.19f, 0.26f, 0.36f, 1f));
                a.start();
                b.start();

            }
        }, 310);


    }

    private void showAnimateNavBar() {
        //show navigation bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // ofArgb and setNavigationBarColor need Lollipop or later, so below that the
            // navigation bar is left as it is.
            int colorFrom = getWindow().getNavigationBarColor();
            int colorTo = 0xff1A1A1A;
            ValueAnimator colorAnimation = ValueAnimator.ofArgb(colorFrom, colorTo);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // Repeats the version check inside the listener as well as around the whole
                    // block.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setNavigationBarColor((Integer) animator.getAnimatedValue());


                    }
                }
            });
            colorAnimation.setDuration(300);
            colorAnimation.start();

            // 300 ms matches the colour fade; setting only LAYOUT_STABLE drops the HIDE_NAVIGATION
            // flag that hideAnimateNavBar set, so the layout stops extending behind the navigation
            // bar.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }, 300);

        }


    }

    @Override
    //hide both bars
    public void hideBoth() {
        //Retrieve dimensions from layout
        final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        // 500 dp in pixels is the target bottom margin for both bars; at density 2.0 that is -1000
        // px, far enough to move both panels off screen.
        int barsHeight = (int) (500 * scale + 0.5f);


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) prefBar.getLayoutParams();
        final RelativeLayout.LayoutParams paramsColor = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
        final RelativeLayout.LayoutParams finalParams = params;
        // Both animations start from the bars' current margins, so hiding from a collapsed or an
        // expanded panel ends at the same place.
        ValueAnimator a = ValueAnimator.ofInt(finalParams.bottomMargin, -barsHeight);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                finalParams.bottomMargin = (Integer) a.getAnimatedValue();
                prefBar.requestLayout();
            }
        });
        ValueAnimator b = ValueAnimator.ofInt(paramsColor.bottomMargin, -barsHeight);
        b.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                paramsColor.bottomMargin = (Integer) a.getAnimatedValue();
                bottomBar.requestLayout();
            }
        });

        // The panel leaves in 200 ms and the colour bar in 340 ms, so the panel is gone first.
        a.setDuration(200);
        //set Interpolator
        a.setInterpolator(PathInterpolatorCompat.create(0.55f, 0.21f, 0.3f, 1f));


        // Same curve as the panel, only longer.
        b.setDuration(340);
        //set Interpolator
        b.setInterpolator(PathInterpolatorCompat.create(0.55f, 0.21f, 0.3f, 1f));
        a.start();
        b.start();
        Handler handler = new Handler();
        // The navigation bar fades after 200 ms, when the preferences panel's animation has ended.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideAnimateNavBar();
            }
        }, 200);


    }

    private void hideAnimateNavBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Like the show path, the navigation bar colour can only be animated on Lollipop and
            // later.
            int colorFrom = getWindow().getNavigationBarColor();
            // Fades the navigation bar to fully transparent so the gradient shows underneath.
            int colorTo = 0x00000000;
            ValueAnimator colorAnimation = ValueAnimator.ofArgb(colorFrom, colorTo);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setNavigationBarColor((Integer) animator.getAnimatedValue());
                    }
                }
            });
            //let layout extend behind the navigation bar
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

            // 500 ms, longer than the 300 ms fade used when showing the bars.
            colorAnimation.setDuration(500);
            colorAnimation.start();

        }
    }

    @Override
    public void addButton(Button mixtbutton) {
        // Inserts at index 1, just after the first child of the bar.
        bottomBar.addView(mixtbutton, 1);
    }

    @Override
    public void removeButton() {
        // Removes whatever view is at index 1, the place addButton inserts into.
        bottomBar.removeViewAt(1);
    }

    @Override
    public void addTwoButtons() {
        bottomBar.addView(colorbutton3, 1);
        bottomBar.addView(colorbutton2, 2);

    }

    @Override
    public void removeTwoButtons() {
        // Index 2 is removed before index 1 because removing 1 first would shift the old index 2
        // down and the wrong view would go.
        bottomBar.removeViewAt(2);
        bottomBar.removeViewAt(1);

    }

    @Override
    public void addPatternButton(int childCount) {
        // The index counts from the end: with 6 children and childCount 3 the pattern button goes
        // in at index 3, leaving three views after it.
        bottomBar.addView(patternbutton, bottomBar.getChildCount() - childCount);
    }

    @Override
    public void removePatternButton() {
        // removeView does nothing when the pattern button is not in the bar, so calling this twice
        // is harmless.
        bottomBar.removeView(patternbutton);
    }

    @Override
    public void menuItems() {

    }


    //Swap button control with backgrounds
    @Override
    public void swapRevertButton(int currentNumberState, int currentOrientationState, boolean patternCheck) {
        // One colour with a pattern: the button is shown with the invert drawable and no rotation,
        // re-added before the last child if an earlier call had removed it.
        if (currentNumberState == 0 && patternCheck) {
            if (!swapEnabled) {
                this.bottomBar.addView(swap, this.bottomBar.getChildCount() - 1);
            }
            swapEnabled = true;
            swap.setBackgroundResource(R.drawable.ripple_invert);
            swap.setRotation(0);
            swap.setVisibility(View.VISIBLE);
        } else if (currentNumberState == 2 && patternCheck) {
            // Three colours with a pattern is the one case where the swap button is taken out of
            // the bar entirely.
            this.bottomBar.removeView(swap);
            swapEnabled = false;
        } else if (currentNumberState == 0 && !patternCheck) {
            // One colour and no pattern: the button is kept in the bar but made invisible, so it
            // still takes up its space.
            if (!swapEnabled) {
                this.bottomBar.addView(swap, this.bottomBar.getChildCount() - 1);
            }
            swapEnabled = true;
            swap.setBackgroundResource(R.drawable.ripple_swap);
            swap.setRotation(0);
            // INVISIBLE keeps its place in the layout, unlike removing it as in the three-colour
            // pattern case.
            swap.setVisibility(View.INVISIBLE);
        } else {
            // All other combinations show the swap drawable rotated to match the orientation.
            if (!swapEnabled) {
                this.bottomBar.addView(swap, this.bottomBar.getChildCount() - 1);
            }
            swapEnabled = true;
            swap.setVisibility(View.VISIBLE);
            swap.setBackgroundResource(R.drawable.ripple_swap);
            // Positions 0 and 1 give 0 and 90 degrees, 2 gives -45 for the "\" diagonal and 3
            // gives +45 for "/"; other values leave the current rotation unchanged.
            switch (currentOrientationState) {
                case 0:
                    swap.setRotation(0);
                    break;
                case 1:
                    swap.setRotation(90);
                    break;
                case 2:
                    swap.setRotation(-45);
                    break;
                case 3:
                    swap.setRotation(+45);
                    break;
                case 4:
                    swap.setRotation(0);
                    break;

            }

        }

    }

    //rotation animation for button
    @Override
    public void swapAnimation(int rotation, int afterRotation) {
        // Rotates from rotation to afterRotation degrees over 750 ms; the start is given
        // explicitly, so the button jumps to it first if it is rotated otherwise.
        ObjectAnimator anim = ObjectAnimator.ofFloat(swap, View.ROTATION, rotation, afterRotation);
        anim.setDuration(750);
        anim.setInterpolator(Utils.getFastInSlowOutInterpolator());
        anim.start();
    }


    @Override
    public void firstTutorial() {
        // isFirstTime was read once in onCreate, so the tutorial appears at most once per launch
        // of this activity.
        if (isFirstTime) {
            // commit() writes at once, so the flag is already stored when the dialog opens and the
            // tutorial does not come back later even if the app is stopped now.
            sharedpreferences.edit().putBoolean("first_time_in", false).commit();
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tutorial, null);
            final Dialog dtut = new Dialog(LayoutCreator.this, R.style.CustomDialog);
            dtut.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dtut.setContentView(view);
            dtut.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog's own attributes are copied and only width and height are changed, so it
            // fills the whole screen.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dtut.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dtut.getWindow().setAttributes(lp);
            dtut.setCancelable(true);
            dtut.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // The OK listener is attached after show(); the view was inflated above, so finding
            // the button does not depend on the dialog being shown.
            dtut.show();
            Button ok = (Button) view.findViewById(R.id.tutOk);
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dtut.dismiss();
                }
            });

        }
    }

    /**
     * Initialize UI
     *
     * @param buttonArray
     * @param mixtButtons
     */
    @Override
    public void init(Button[] buttonArray, List<MixtCircleButton> mixtButtons) {
        // Positions 0 to 3 of buttonArray are color1, color2, color3 and the pattern button,
        // matching the names used in the listeners in onCreate.
        colorbutton1 = buttonArray[0];
        colorbutton2 = buttonArray[1];
        colorbutton3 = buttonArray[2];
        patternbutton = buttonArray[3];

        // Each model button is added at its list index, while a PatternButton instead goes in at
        // childCount - 3 counted from the end.
        for (int i = 0; i < mixtButtons.size(); i++) {
            if (mixtButtons.get(i) instanceof PatternButton) {
                // The pattern button comes from buttonArray[3] through addPatternButton, not from
                // the list entry itself.
                addPatternButton(3);
            } else {
                bottomBar.addView(mixtButtons.get(i).getButton(), i);
            }
        }
    }

    //show dimension dialog
    @Override
    public void showDimensionDialog() {


        final boolean preLollipop;
        AlertDialog.Builder dialogPicker;
        // Before Lollipop the builder gets an explicit theme value as its second argument; from
        // Lollipop on the activity theme is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            preLollipop = true;
        } else {
            preLollipop = false;
        }
        if (preLollipop) {
            dialogPicker = new AlertDialog.Builder(LayoutCreator.this, 3);
        } else {
            dialogPicker = new AlertDialog.Builder(LayoutCreator.this);
        }
        dialogPicker.setCancelable(true);
        View view = LayoutInflater.from(LayoutCreator.this).inflate(R.layout.dimensions_dialog, null);
        dialogPicker.setView(view);
        final EditText width = (EditText) view.findViewById(R.id.width_dimension);
        final EditText height = (EditText) view.findViewById(R.id.height_dimension);
        // Pressing Done on the keyboard in the height field saves directly with the typed sizes,
        // without going through the SAVE button.
        height.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions are ignored, and returning false below lets the default
                // handling go on.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        final int wDim = Integer.parseInt(width.getText().toString());
                        final int hDim = Integer.parseInt(height.getText().toString());
                        saveImage(wDim, hDim);
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.notDimension), Toast.LENGTH_LONG).show();
                    }
                }
                // false leaves the action unconsumed, so the keyboard still performs its own Done
                // behaviour.
                return false;
            }
        });
        // Non-numeric or empty text throws NumberFormatException and ends in a toast; no image is
        // saved then.
        dialogPicker.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    final int wDim = Integer.parseInt(width.getText().toString());
                    final int hDim = Integer.parseInt(height.getText().toString());
                    // Leads to the same LongOperation "save" with width and height as the Done
                    // path.
                    saveImageWithDimensions(wDim, hDim);
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.notDimension), Toast.LENGTH_LONG).show();
                }
            }
        });

        dialogPicker.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hides the keyboard before closing so it does not stay open over the editor.
                hideSoftKeyboard(width, getApplicationContext());
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = dialogPicker.show();
        // The dialog is already showing; the buttons are coloured only after it exists.
        dialog.show();
        //remove dimming behind the dialog
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        //changing the color of the Button
        Button buttonPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonPositive.setTextColor(Color.BLACK);
        Button buttonNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        buttonNegative.setTextColor(Color.BLACK);
        //delay keyboard
        Handler handler = new Handler();
        // Focus and the keyboard move to the width field 300 ms later, once the dialog window is
        // on screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(width, getApplicationContext());
            }
        }, 300);

    }

    //show soft keyboard
    public static void showKeyboard(EditText mEtSearch, Context context) {
        // The field must have focus for the keyboard input to go to it.
        mEtSearch.requestFocus();
        InputMethodManager keyboard = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard, so it hides it when it is already open.
        keyboard.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    private void saveImageWithDimensions(int wDim, int hDim) {
        saveImage(wDim, hDim);

    }

    public static void hideSoftKeyboard(EditText mEtSearch, Context context) {
        // Focus is cleared before the keyboard is hidden with the field's window token.
        mEtSearch.clearFocus();
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With a view that is not attached the token is null and nothing is hidden.
        imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);


    }


    //show a dialog for setting wallpaper
    @Override
    public void showWallpaperDialog(final ArrayAdapter<String> adapter) {
        // Uses the app's default preferences, a different store from "mixtPapaya.MyPreferences".
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(LayoutCreator.this);
        View view = LayoutInflater.from(LayoutCreator.this).inflate(R.layout.wallpaper_chocies_list_view, null);
        final ListView list = (ListView) view.findViewById(R.id.wallpaper_choices_list);
        list.setAdapter(adapter);
        final CheckBox askMe = (CheckBox) view.findViewById(R.id.set_wallpaper_checkbox);
        AlertDialog.Builder dialogPicker = new AlertDialog.Builder(LayoutCreator.this);
        dialogPicker.setTitle(getApplicationContext().getResources().getString(R.string.setWallpaper));
        dialogPicker.setCancelable(true);
        dialogPicker.setView(view);
        final AlertDialog dialog = dialogPicker.show();
        dialog.show();

        //check choice
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0, 1 and 2 of the adapter are home screen, lock screen and both; other
                // positions do nothing and leave the dialog open.
                switch (position) {
                    case 0:
                        if (askMe.isChecked()) {
                            // When the checkbox is ticked the choice is stored as "1", "2" or "3"
                            // under pref_showdialog before the wallpaper is set.
                            sharedPref.edit().putString("pref_showdialog", "1").apply();
                        }
                        // The wallpaper work starts before the dialog closes; it runs in the
                        // background.
                        setWallPaperOnHome();
                        dialog.dismiss();
                        break;
                    case 1:
                        if (askMe.isChecked()) {
                            sharedPref.edit().putString("pref_showdialog", "2").apply();
                        }
                        setWallPaperOnLockScreen();
                        dialog.dismiss();
                        break;
                    case 2:
                        if (askMe.isChecked()) {
                            sharedPref.edit().putString("pref_showdialog", "3").apply();
                        }
                        setWallPaperOnBoth();
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    //set wallpaper on both screens
    @Override
    public void setWallPaperOnBoth() {
        // Each call creates a new task, since an AsyncTask can be executed only once.
        LongOperation runner = new LongOperation();
        runner.execute("setBoth");
    }

    //set wallpaper on home screen
    @Override
    public void setWallPaperOnHome() {
        LongOperation runner = new LongOperation();
        runner.execute("setWallHome");
    }

    //set wallpaper on lock screen
    @Override
    public void setWallPaperOnLockScreen() {
        LongOperation runner = new LongOperation();
        runner.execute("setWallLock");
    }


    /**
     * Dialog for inserting hex value of a color
     *
     * @param buttonName
     * @param currentColor
     * @param hexName
     * @param lastColorHex
     */
    @Override
    public void showHexDialog(final String buttonName, final int currentColor, final String hexName, final String lastColorHex) {

        final boolean preLollipop;
        AlertDialog.Builder dPicker;


        // Same theme choice as the dimension dialog: an explicit theme value before Lollipop, the
        // default afterwards.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            preLollipop = true;
        } else {
            preLollipop = false;
        }


        if (preLollipop) {
            dPicker = new AlertDialog.Builder(LayoutCreator.this, 3);
        } else {
            dPicker = new AlertDialog.Builder(LayoutCreator.this);
        }


        dPicker.setCancelable(true);

        // Editing is done in the inflated hex input view, not in the dialog's own message.
        View view = LayoutInflater.from(LayoutCreator.this).inflate(R.layout.hexinput, null);

        dPicker.setView(view);

        // Hex insertion image widget
        final EditText hexText = (EditText) view.findViewById(R.id.hexInsert);

        // Starts from the hex string stored with the colour, such as "fd6330", with no alpha.
        hexText.setText(lastColorHex);

        // Tapping clears the hint and turns on touch focus and the cursor so the field becomes
        // editable.
        hexText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hexText.setHint(null);
                hexText.setFocusableInTouchMode(true);
                hexText.setCursorVisible(true);
                hexText.requestFocus();
            }
        });
        // Puts the cursor at the start of the prefilled text.
        hexText.setSelection(0);
        hexText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done saves and applies the colour but leaves the dialog open; only OK closes it.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    try {
                        int num;
                        // change rgb in text to integer
                        String newhex = hexText.getText().toString();

                        // Parses as base 16; empty text, a non-hex character or a value above
                        // 7fffffff such as "ffffffff" throws NumberFormatException and lands in
                        // the toast.
                        num = Integer.parseInt(newhex, 16);
                        // Converting to decimal text and parsing it back gives the same int.
                        int rgb = Integer.parseInt(String.valueOf(num), 10);
                        // add full alpha
                        rgb = -(16777216 - rgb);
                        // Save color
                        sharedpreferences.edit().putString(hexName, newhex).apply();
                        // The typed text is saved as written and the colour with full alpha;
                        // "ff0046" gives 16711750 - 16777216 = -65466, which is 0xFFFF0046.
                        sharedpreferences.edit().putInt(buttonName, rgb).apply();

                        // The button is recoloured and its label set to the typed hex before the
                        // background changes.
                        presenter.changeMixtButtonColor(buttonName, rgb, newhex);

                        // Unlike pickColorDialog, which builds the colour maps itself, here the
                        // presenter is given the old and new colour and decides how to redraw.
                        presenter.changeBackground(buttonName, currentColor, rgb);
                    } catch (NumberFormatException e) {
                        // On a parse failure nothing is saved and the previous colour stays.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.notHex), Toast.LENGTH_LONG).show();
                    }

                }
                return false;
            }
        });
        // Same conversion as the Done path, then the dialog is dismissed; on bad input the toast
        // appears instead.
        dPicker.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    int num;
                    // change rgb in text to integer
                    String newhex = hexText.getText().toString();

                    num = Integer.parseInt(newhex, 16);
                    int rgb = Integer.parseInt(String.valueOf(num), 10);
                    // add full alpha
                    rgb = -(16777216 - rgb);
                    // Save color
                    sharedpreferences.edit().putString(hexName, newhex).apply();
                    sharedpreferences.edit().putInt(buttonName, rgb).apply();

                    presenter.changeMixtButtonColor(buttonName, rgb, newhex);

                    presenter.changeBackground(buttonName, currentColor, rgb);
                    dialog.dismiss();
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.notHex), Toast.LENGTH_LONG).show();
                }
            }
        });
        // The listener is empty; pressing Cancel closes the dialog and changes nothing.
        dPicker.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = dPicker.show();
        dialog.show();
        // Clears dimming so the live background stays visible while typing.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //changing the color of the Button
        Button buttonPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonPositive.setTextColor(Color.BLACK);
        Button buttonNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        buttonNegative.setTextColor(Color.BLACK);


    }

    /**
     * Saving image
     */
    @SuppressLint("SdCardPath")
    @Override
    public void saveImage() {
        //get permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android M, storage access is granted at runtime and is checked before each
            // save.
            int hasWriteContactsPermission = checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            //check if permission is already granted
            if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                LongOperation onLong = new LongOperation();
                onLong.execute("save");
            } else {
                // When the permission is missing this call only asks for it and does not save.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE);
            }
        } else {
            // Below M the install-time permission covers writing, so the task starts directly.
            LongOperation onLong = new LongOperation();
            onLong.execute("save");
        }

    }

    @SuppressLint("SdCardPath")
    @Override
    public void saveImage(int wDim, int hDim) {

        //get permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Same permission gate as saveImage(), but the task also receives the chosen width and
            // height.
            int hasWriteContactsPermission = checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            //check if permission is already granted
            if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                LongOperation onLong = new LongOperation();
                // The sizes travel as strings, and three parameters select the sized branch of
                // doInBackground.
                onLong.execute("save", Integer.toString(wDim), Integer.toString(hDim));
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE);
            }
        } else {
            LongOperation onLong = new LongOperation();
            onLong.execute("save", Integer.toString(wDim), Integer.toString(hDim));
        }

    }

    /**
     * Gestures
     *
     * @param e
     * @return
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // The gesture methods other than onFling only fill the listener interface and report
        // nothing handled.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The result stays true unless the fling drifts too far sideways.
        boolean result = true;
        try {
            // A swipe that moves more than 250 px sideways is not treated as vertical, and false
            // is returned.
            if (Math.abs(e1.getX() - e2.getX()) > SWIPE_MAX_OFF_PATH)
                return false;

            // An upward fling is one where the end Y is more than 120 px above the start Y and the
            // speed is over 200 px/s; a fling from (300, 900) to (310, 700) at 800 px/s qualifies.
            if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE &&
                    Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                // Upward flings open one step: collapsed opens the panel, hidden shows both bars;
                // state 1 is already fully open.
                switch (barsState) {
                    case 2:
                        // Sets the state directly rather than through the presenter.
                        expand(-40);
                        barsState = 1;
                        break;
                    case 3:
                        // Brings both bars back and returns to collapsed, state 2.
                        showBoth();
                        barsState = 2;
                        break;
                    default:
                        break;

                }

            } else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE &&
                    Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                // Downward flings close one step: expanded collapses, collapsed hides both bars;
                // state 3 has nothing left to close.
                switch (barsState) {
                    case 1:
                        collapse();
                        barsState = 2;
                        break;
                    case 2:
                        // State 3 is set at once, while the bars are still animating out.
                        hideBoth();
                        barsState = 3;
                        break;
                    default:

                        break;

                }

            }
        } catch (Exception e) {
            //nothing
        }
        // true is also returned when an exception was thrown in the block above.
        return result;
    }


    /**
     * This class capture the selected Item in Spinner Ori
     */
    private class CustomOnItemSelectedListenerSpinnerOri implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // Passes the orientation position with the checkbox state as it is at that moment.
            presenter.onItemSelectedOri(position, pattern.isChecked());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {


        }
    }

    /**
     * This class capture the selected Item in Spinner Num
     */
    private class CustomOnItemSelectedListenerSpinnerNum implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // Passes the count position, 0 to 2, and the current pattern flag.
            presenter.onItemSelectedNum(position, pattern.isChecked());
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }


    /**
     * Sets the wallpaper or saves the image in the background
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        /**
         * Set by the two save branches to the chosen unused path; onPostExecute hands it to the
         * media scanner.
         */
        private File file;
        //Flag indicating if we should scan the file
        boolean flag;
        /**
         * Pixel size of the bitmap to render, filled by each branch before loadBitmapFromView is
         * called.
         */
        private int heigth, width;

        @Override
        protected String doInBackground(String... params) {
            // params[0] selects the branch: "setWallLock", "setWallHome", "setBoth", or "save"
            // with 1 or 3 parameters; any other value renders nothing and only sleeps.
            Log.w("Params: ", params[0]);

            //flags for Wallpaper services
            if (params[0].equals("setWallLock")) {
                // Wallpaper branches clear the flag so onPostExecute neither scans nor shows the
                // saved toast.
                flag = false;
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                // The height comes from the wallpaper manager's desired minimum and the width from
                // the screen.
                heigth = myWallpaperManager.getDesiredMinimumHeight();
                width = displaymetrics.widthPixels;
                // Below KitKat the width is doubled, so a 720 px wide screen gives a 1440 px wide
                // bitmap.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    width = width * 2;
                }
                Bitmap bmp = loadBitmapFromView(width, heigth);
                try {
                    // Lock-screen wallpaper needs the flagged setBitmap from Android N; below N
                    // the bitmap is rendered but not used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        myWallpaperManager.setBitmap(bmp, null, true, WallpaperManager.FLAG_LOCK);
                        bmp.recycle();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (params[0].equals("setWallHome")) {
                flag = false;
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                heigth = myWallpaperManager.getDesiredMinimumHeight();
                width = displaymetrics.widthPixels;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    width = width * 2;
                }
                Bitmap bmp = loadBitmapFromView(width, heigth);
                try {
                    // Sets the wallpaper, then recycles the bitmap, then opens the home screen as
                    // a new task so the result can be seen.
                    myWallpaperManager.setBitmap(bmp);
                    bmp.recycle();
                    // NEW_TASK is set on the HOME intent before startActivity is called from this
                    // worker thread.
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (params[0].equals("setBoth")) {
                flag = false;
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                heigth = myWallpaperManager.getDesiredMinimumHeight();
                width = displaymetrics.widthPixels;
                // No KitKat doubling here; the bitmap is as wide as the screen.
                Bitmap bmp = loadBitmapFromView(width, heigth);
                try {
                    // Both targets are set only from Android N; below N this branch renders a
                    // bitmap and changes nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        myWallpaperManager.setBitmap(bmp);
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_HOME);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        // The lock screen is set after the home intent was started, then the
                        // bitmap is recycled once both calls have used it.
                        myWallpaperManager.setBitmap(bmp, null, true, WallpaperManager.FLAG_LOCK);
                        bmp.recycle();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (params[0].equals("save") && params.length == 1) {
                // Set before writing so a successful save gets scanned; the catch below clears it
                // on failure.
                flag = true;
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                heigth = myWallpaperManager.getDesiredMinimumHeight();

                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                width = displaymetrics.widthPixels;
                // Screen width by the wallpaper's desired minimum height, the same size used for
                // the home wallpaper.
                Bitmap image = loadBitmapFromView(width, heigth);
                String root = Environment.getExternalStorageDirectory().getAbsolutePath();

                File newDir = new File(root + "/Mixt");
                // mkdir returns false if the folder already exists, and the result is ignored, so
                // the folder is made only the first time.
                newDir.mkdir();
                // Get the image's unique name
                String photoname = Utils.imageName();
                // Starts from the name the helper gives and then checks it against files already
                // in the folder.
                file = new File(newDir, photoname);
                // A name already in use is kept: "-1", "-2", ... is added until the name is free.
                for (int i = 1; file.exists(); i++) {
                    file = new File(newDir, photoname.replace(".png", "-" + i + ".png"));
                }
                // try-with-resources closes the stream even when compress or flush throws.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    image.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    flag = false;
                }

            } else if (params[0].equals("save") && params.length == 3) {
                flag = true;
                // The sizes arrive as strings built with Integer.toString, so parsing them back
                // gives the typed numbers.
                heigth = Integer.parseInt(params[2]);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                width = Integer.parseInt(params[1]);
                Bitmap b = loadBitmapFromView(width, heigth);
                String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                File newDir = new File(root + "/Mixt");
                newDir.mkdir();
                // Get the image's unique name
                String photoname = Utils.imageName();
                // Same uniqueness search as the screen-sized save: "-1", "-2" and so on are added
                // until the name is free.
                file = new File(newDir, photoname);
                for (int i = 1; file.exists(); i++) {
                    file = new File(newDir, photoname.replace(".png", "-" + i + ".png"));
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    flag = false;
                }

            }

            try {
                // Every branch waits 400 ms before returning, so onPostExecute runs at least that
                // long after the work ends.
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // Only a save that wrote its file keeps flag set, so only a written file is handed to
            // the media scanner, which lists it for media apps, and only then is the user told.
            if (flag) {
                MediaScannerConnection.scanFile(LayoutCreator.this,
                        new String[]{file.toString()}, null, null);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.img_saved), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns the view with dimensions into a bitmap
     *
     * @param width
     * @param height
     * @return
     */
    private Bitmap loadBitmapFromView(int width, int height) {
        // Rendering is done by the presenter; this is called on the worker thread inside
        // doInBackground.
        return presenter.createBitmap(width, height);
    }

}

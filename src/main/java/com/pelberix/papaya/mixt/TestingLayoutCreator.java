/*
 * Runs the screen where the user builds a background from one to three gradient colors, an
 * orientation and an optional tiled pattern layer, then saves it as a PNG or sets it as the
 * wallpaper. onCreate restores every choice from SharedPreferences, builds the color and pattern
 * buttons into the bottom bar, and wires spinners, a checkbox and buttons whose listeners redraw
 * through DrawBackground and reposition the swap button. The preferences act as shared state:
 * listeners store orientation, color count and colors there, and other code reads them back
 * instead of relying on fields. Vertical flings move the two bottom panels between expanded,
 * collapsed and hidden by animating their bottom margins. Saving and wallpaper rendering run in an
 * AsyncTask that paints the gradient and pattern into a Bitmap sized from the display.
 */
package com.pelberix.papaya.mixt;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own gesture listener, so onTouchEvent can pass touches through gestureDetectorCompat
 * into onFling; the other gesture callbacks do nothing.
 */
public class TestingLayoutCreator extends AppCompatActivity implements GestureDetector.OnGestureListener{

    //Layouts
    private RelativeLayout parent_layout;
    /**
     * Holds the two spinners and the pattern checkbox; it is expanded, collapsed or hidden by
     * animating its RelativeLayout bottomMargin.
     */
    private RelativeLayout prefBar;
    /**
     * Holds the color buttons first, then the pattern button and the swap button toward the end;
     * several methods insert or remove views at positions counted from its start or end, so the
     * child order matters.
     */
    private LinearLayout bottomBar;
    /**
     * True until the tutorial dialog has been shown once; backed by the "first_time_in"
     * preference.
     */
    private boolean firstTimeOpen;

    //ColorButtons and Pattern
    private ColorButton cb1;
    /**
     * cb2 gives the second stop of a two-color gradient and the last stop of a three-color one,
     * where cb3 sits in the middle; the bar lays them out cb1, cb3, cb2 to match.
     */
    private ColorButton cb2;
    private ColorButton cb3;
    /**
     * Only in bottomBar while the pattern checkbox is checked.
     */
    private PatternButton patternButton;

    //Spinners
    private Spinner spinnerOri;
    /**
     * Selects the color count: positions 0, 1 and 2 mean one, two and three colors, and the
     * position itself is stored as "currentNumState".
     */
    private Spinner spinnerNum;


    //Buttons values (Margin & size), depending on screen
    private int buttonsSize;
    /**
     * These sizes and buttonsMargin are passed to the button constructors; screenSize sets them
     * from the screen width in dp, so it has to run before the buttons are built.
     */
    private int patternSize;
    private int buttonsMargin;
    private int bottombar_margin;
    /**
     * Bottom margin the preferences panel animates to when expanded; screenSize sets -80 for
     * screens at most 540 dp tall and 0 for screens over 590 dp, and anything in between keeps
     * -40.
     */
    private int preferences_margin_bot_expand = -40;

    //Simple Buttons
    private Button swap;
    private Button collapseBtn;
    private Button expandBtn;

    //Classes
    private DrawBackground drawBackground;
    GestureDetectorCompat gestureDetectorCompat;

    //States
    private int previousNumState;
    /**
     * Uses the spinner scale 0 to 2, while previousNumState counts buttons from 1 to 3; the two
     * differ by one, as in spinnerNum.setSelection(previousNumState - 1).
     */
    private int currentNumState;
    private int currentOrientationState;
    /**
     * Restored at start and after a reset; the listeners read pattern.isChecked() directly
     * instead.
     */
    private boolean patterIsChecked;
    /**
     * onFling, the expand and collapse buttons and onBackPressed update it right after starting an
     * animation; no path skips a step, so hidden is reached only from collapsed and left only back
     * to collapsed.
     */
    private int barsState = 2; // 1-expanded, 2-collapsed, 3-hidden

    public static final String PREFS_NAME = "mixtPapaya.MyPreferences";
    /**
     * Static so the inner listener classes and the AsyncTask share one handle; it is assigned in
     * onCreate before any listener can run.
     */
    static SharedPreferences settings;

    //colors
    private static int color1;
    /**
     * These color fields hold the values restored at start; later code takes live colors from the
     * buttons or from the preferences.
     */
    private static int patternColor;
    private static int color2;
    private static int color3;

    //colorsHex
    private String color1Hex;
    private String color2Hex;
    private String color3Hex;
    private String patternHex;

    //CheckBox
    private CheckBox pattern;

    //Swipe action variables
    private static final int SWIPE_MIN_DISTANCE = 120;
    /**
     * SWIPE_MIN_DISTANCE and SWIPE_MAX_OFF_PATH are pixels of vertical travel and sideways drift,
     * while this limit is in pixels per second as onFling reports velocity.
     */
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private static final int SWIPE_MAX_OFF_PATH = 250;

    //Bitmap w x h
    private int width;
    /**
     * Size of the bitmap loadBitmapFromView paints; LongOperation sets both just before calling
     * it, so they keep whatever the last save or wallpaper run used.
     */
    private int heigth;

    /**
     * False while the swap button is detached from bottomBar, which happens for three colors with
     * a pattern; swapRevertButtn checks it so the button is added back only once.
     */
    private boolean swapEnabled = true;

    // request code for writing images to external storage
    private static final int REQUEST_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to be requested before setContentView; the overlay lets content draw under the
        // action bar, which is made transparent below.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.main_creator);

        // Restore preferences
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();

        firstTimeOpen = settings.getBoolean("first_time_in", true);

        //states
        previousNumState = settings.getInt("previousNumState", 2);
        currentNumState = settings.getInt("currentNumState", 2);
        currentOrientationState = settings.getInt("orientationState", 0);
        patterIsChecked = settings.getBoolean("patternCheck", false);

        //restore RGB colors
        color1 = settings.getInt("color1",0xFFFD6330);
        color1Hex = settings.getString("color1Hex","fd6330");
        color2 = settings.getInt("color2",0xFFFF0046);
        color2Hex = settings.getString("color2Hex","ff0046");
        color3 = settings.getInt("color3",0xFFFFB83C);
        color3Hex = settings.getString("color3Hex","ffb83c");
        patternColor = settings.getInt("patternColor", 0xFFFFED60);
        patternHex = settings.getString("patternColorHex", "ffed60");

        //Layouts
        parent_layout = (RelativeLayout)findViewById(R.id.parentBG);
        // Redraws after start-up go through this object, which is built around the parent layout.
        drawBackground = new DrawBackground(parent_layout, this);

        //onFling action initializers
        gestureDetectorCompat = new GestureDetectorCompat(this,this);

        prefBar = (RelativeLayout)findViewById(R.id.preferencesPanel);
        bottomBar = (LinearLayout)findViewById(R.id.bottomBar);
        // Panels always start collapsed; barsState is not stored in the preferences.
        barsState = 2;

        //GradientDrawables
        int[] colors = {color1, color2};

        //Customize actionbar
        LayoutInflater inflater = (LayoutInflater) getSupportActionBar().getThemedContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // The custom action bar view carries the done button that starts the wallpaper task;
        // inflating from the action bar's themed context gives it the action bar theme.
        View customActionBarView = inflater.inflate(
                R.layout.actionbar_custom_view_done, null);
        customActionBarView.findViewById(R.id.actionbar_done1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setAsWallpaper(v);
                    }
                });
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // The mask also covers SHOW_HOME and SHOW_TITLE, so those are turned off while SHOW_CUSTOM
        // is turned on, leaving only the custom view.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setCustomView(customActionBarView);

        //Force Portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //FullScreen, transparent actionbar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.RGBA_8888);


        // The first background is a plain top-to-bottom gradient of color1 and color2, regardless
        // of the saved count, orientation or pattern state.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        parent_layout.setBackgroundDrawable(gradientDrawable);


        //show tutorial the first time in
        firstTime();


        //----------------------------------------------------------------------------
        //                             Spinners
        //----------------------------------------------------------------------------

        spinnerNum = (Spinner) prefBar.findViewById(R.id.spinner3);
        spinnerNum.setOnItemSelectedListener(new CustomOnItemSelectedListenerSpinnerNum());

        // Spinner Drop down elements
        List<String> list2 = new ArrayList<String>();
        // Three entries, so positions 0 to 2 stand for one to three colors.
        list2.add("    1   ");
        list2.add("    2   ");
        list2.add("    3   ");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,
                R.layout.spinner_item, list2);

        // Drop down layout style
        dataAdapter2.setDropDownViewResource(R.layout.spinner_item);

        // attaching data adapter to spinner
        spinnerNum.setAdapter(dataAdapter2);

        // previousNumState counts from 1 and positions from 0, so three stored buttons select
        // position 2.
        spinnerNum.setSelection(previousNumState - 1);
        // Both spinners stay disabled until expandMe enables them, so they cannot be opened while
        // the panel is collapsed.
        spinnerNum.setEnabled(false);

        //Spinner orientation
        spinnerOri = (Spinner) prefBar.findViewById(R.id.spinner2);
        spinnerOri.setOnItemSelectedListener(new CustomOnItemSelectedListenerSpinnerOri());

        // Spinner Drop down elements
        List<String> list3 = new ArrayList<String>();
        // The entry order has to match the orientation codes used elsewhere: 0 vertical, 1
        // horizontal, 2 from top-left to bottom-right, 3 from bottom-left to top-right, as
        // loadBitmapFromView draws them.
        list3.add("  "+getResources().getString(R.string.vertical)+"  ");
        list3.add("  "+getResources().getString(R.string.horizontal)+"  ");
        list3.add("  "+getResources().getString(R.string.diagonal1)+"  \\  ");
        list3.add("  "+getResources().getString(R.string.diagonal2)+"  /  ");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this,
                R.layout.spinner_item, list3);

        // Drop down layout style
        dataAdapter3.setDropDownViewResource(R.layout.spinner_item);

        // attaching data adapter to spinner
        spinnerOri.setAdapter(dataAdapter3);
        spinnerOri.setSelection(currentOrientationState);
        spinnerOri.setEnabled(false);

        //----------------------------------------------------------------------------
        //                         CheckBox //
        //----------------------------------------------------------------------------
        pattern = (CheckBox)prefBar.findViewById(R.id.checkbox1);

        // The checked state is set before the listener is attached, so restoring it neither
        // redraws nor moves any button.
        if(patterIsChecked){
            pattern.setChecked(true);
        }else{
            pattern.setChecked(false);
        }

        pattern.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The spinner listeners store their state in the preferences, so it is read back
                // from there; the default of 1 applies only when nothing has been stored.
                currentNumState = settings.getInt("currentNumState", 1);
                currentOrientationState = settings.getInt("orientationState", 0);


                // When checking, swapRevertButtn runs first; with three colors it detaches the
                // swap button, leaving one child fewer, which is why addPattern counts back 2 from
                // the end in that case instead of 3.
                if(isChecked){
                    swapRevertButtn(currentNumState, currentOrientationState, true);
                    if(currentNumState==0){
                        int[] colors = {cb1.getColor(), cb1.getColor()};
                        drawBackground.drawPattern(currentOrientationState, colors, colors, patternButton.getColor());
                        // With one color swapRevertButtn keeps the swap button in the bar, so the
                        // pattern button goes three places from the end as with two colors.
                        addPattern(bottomBar, 3);
                    }else if(currentNumState==1){
                        int[] colors = {cb1.getColor(), cb2.getColor()};
                        drawBackground.drawPattern(currentOrientationState, colors, colors, patternButton.getColor());
                        addPattern(bottomBar, 3);
                    }else if(currentNumState==2){
                        int[] colors = {cb1.getColor(),cb3.getColor(), cb2.getColor()};
                        drawBackground.drawPattern(currentOrientationState, colors, colors, patternButton.getColor());
                        addPattern(bottomBar, 2);
                    }
                    settings.edit().putBoolean("patternCheck", true).apply();
                }else{
                    // When unchecking, the pattern button is removed before swapRevertButtn puts
                    // the swap button back at getChildCount() - 1, so that index is counted
                    // without the pattern button.
                    removePattern(bottomBar);
                    if(currentNumState==0){
                        int[] colors = {cb1.getColor(), cb1.getColor()};
                        drawBackground.draw(currentOrientationState, colors, colors);
                    }else if(currentNumState==1){
                        int[] colors = {cb1.getColor(), cb2.getColor()};
                        drawBackground.draw(currentOrientationState, colors, colors);
                    }else if(currentNumState==2){
                        int[] colors = {cb1.getColor(),cb3.getColor(), cb2.getColor()};
                        drawBackground.draw(currentOrientationState, colors, colors);
                    }
                    settings.edit().putBoolean("patternCheck", false).apply();
                    swapRevertButtn(currentNumState, currentOrientationState, false);
                }


            }
        });

        //----------------------------------------------------------------------------
        //                         Swap Button
        //----------------------------------------------------------------------------
        swap = (Button) findViewById(R.id.swapButton);

        swap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State comes from the preferences so it matches what the spinners last stored;
                // with a count of 0 (one color) the rotation is skipped but swapColors still runs.
                int orientation = settings.getInt("orientationState",0);
                int colorsNum = settings.getInt("currentNumState", 1);

                if(colorsNum != 0) {

                    if (orientation == 0) { // from top to bot
                        // Each case spins the button half a turn from the resting angle
                        // swapRevertButtn gives that orientation, for example 90 to 270 degrees
                        // for horizontal.
                        ObjectAnimator anim = ObjectAnimator.ofFloat(swap, View.ROTATION, 0f, 180f);
                        anim.setDuration(750);
                        anim.setInterpolator(TestingLayoutCreator.getFastInSlowOutInterpolator());
                        anim.start();
                    } else if (orientation == 1) {
                        ObjectAnimator anim = ObjectAnimator.ofFloat(swap, View.ROTATION, 90f, 270f);
                        anim.setDuration(750);
                        anim.setInterpolator(TestingLayoutCreator.getFastInSlowOutInterpolator());
                        anim.start();

                    } else if (orientation == 2) { // from top-left to bot-right
                        ObjectAnimator anim = ObjectAnimator.ofFloat(swap, View.ROTATION, -45f, 135f);
                        anim.setDuration(750);
                        anim.setInterpolator(TestingLayoutCreator.getFastInSlowOutInterpolator());
                        anim.start();
                    } else { // from top-right to bot-left
                        ObjectAnimator anim = ObjectAnimator.ofFloat(swap, View.ROTATION, 45f, 225f);
                        anim.setDuration(750);
                        anim.setInterpolator(TestingLayoutCreator.getFastInSlowOutInterpolator());
                        anim.start();
                    }
                }

                // After swapColors the colors are read back out of the buttons and stored, so the
                // saved values follow whatever swapColors left in them.
                if(colorsNum == 0){
                    // With one color a single-stop array is passed and cb1 stands in as both first
                    // and second button.
                    int[]colors = {settings.getInt("color1", 0xFFFD6330)};
                    if(pattern.isChecked()){
                        drawBackground.swapColors(orientation, colors, cb1, cb1, cb3, patternButton,true, patternButton.getColor() );
                    }else{
                        drawBackground.swapColors(orientation, colors, cb1, cb1, cb3, patternButton,false, 0 );
                    }
                    settings.edit().putInt("color1", cb1.color).apply();
                    settings.edit().putInt("patternColor", patternButton.color).apply();
                    settings.edit().putString("color1Hex", cb1.getHex()).apply();
                    settings.edit().putString("patternColorHex", patternButton.getHex()).apply();
                }else if(colorsNum == 1){

                    int[]colors = {settings.getInt("color1", 0xFFFD6330), settings.getInt("color2", 0xFFFF0046)};
                    if(pattern.isChecked()){
                        drawBackground.swapColors(orientation, colors, cb1, cb2, cb3, patternButton,true, patternButton.getColor() );
                    }else{
                        drawBackground.swapColors(orientation, colors, cb1, cb2, cb3, patternButton,false, 0 );
                    }
                    settings.edit().putInt("color1", cb1.color).apply();
                    settings.edit().putString("color1Hex", cb1.getHex()).apply();
                    settings.edit().putInt("color2", cb2.color).apply();
                    settings.edit().putString("color2Hex", cb2.getHex()).apply();

                }else{
                    // Three colors use the order color1, color3, color2, the same order as every
                    // three-color array drawn in this activity.
                    int[]colors = {settings.getInt("color1", 0xFFFD6330), settings.getInt("color3", 0xFFFFB83C), settings.getInt("color2", 0xFFFF0046)};
                    if(pattern.isChecked()){
                        drawBackground.swapColors(orientation, colors, cb1, cb2, cb3, patternButton,true, patternButton.getColor() );
                    }else{
                        drawBackground.swapColors(orientation, colors, cb1, cb2, cb3, patternButton,false, 0 );
                    }
                    settings.edit().putInt("color1", cb1.color).apply();
                    settings.edit().putString("color1Hex", cb1.getHex()).apply();
                    settings.edit().putInt("color2", cb2.color).apply();
                    settings.edit().putString("color2Hex", cb2.getHex()).apply();

                }

            }
        });

        //----------------------------------------------------------------------------
        //                        Expand Button
        //----------------------------------------------------------------------------

        expandBtn = (Button) findViewById(R.id.expandbtn);
        expandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandMe();
                barsState=1;

            }
        });


        //----------------------------------------------------------------------------
        //                         Collapse Button
        //----------------------------------------------------------------------------

        collapseBtn = (Button) findViewById(R.id.collapsebtn);
        collapseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseMe();
                barsState=2;

            }
        });


        //----------------------------------------------------------------------------
        //                          Adding Buttons
        //----------------------------------------------------------------------------


        screenSize();
        // screenSize has just set buttonsSize, patternSize and buttonsMargin; each button is also
        // given the preference key names for its color and hex string.
        cb1 = new ColorButton(this, drawBackground, "color1", "color1Hex", color1, color1Hex, buttonsSize, buttonsMargin);
        cb2 = new ColorButton(this, drawBackground, "color2", "color2Hex", color2, color2Hex, buttonsSize, buttonsMargin);
        cb3 = new ColorButton(this, drawBackground, "color3", "color3Hex", color3, color3Hex, buttonsSize, buttonsMargin);

        cb1.initButtons();
        cb2.initButtons();
        cb3.initButtons();

        patternButton = new PatternButton(this, drawBackground, "patternColor", "patternColorHex", patternColor, patternHex, patternSize, buttonsMargin);
        patternButton.initButtons();


        // The starting row follows the saved button count; for three colors cb3 goes between cb1
        // and cb2 so the middle button holds the middle gradient stop.
        if(previousNumState == 1){ //1 color
            bottomBar.addView(cb1.getButton(),0);

        }else if (previousNumState == 2){ //2 colors
            bottomBar.addView(cb1.getButton(),0);
            bottomBar.addView(cb2.getButton(),1);
        }else{ // 3 colors
            bottomBar.addView(cb1.getButton(),0);
            bottomBar.addView(cb3.getButton(),1);
            bottomBar.addView(cb2.getButton(),2);
        }

        if(patterIsChecked){
            // Placed three children from the end, the same position addPattern(bottomBar, 3) uses.
            bottomBar.addView(patternButton.getButton(), (bottomBar.getChildCount() - 3));
        }
    }

    /**
     * Shows the full-screen tutorial once; the flag is written with commit() before showing, so it
     * is stored even if the screen is left right away, and the OK button or back closes the
     * dialog.
     */
    private void firstTime() {
        if(firstTimeOpen==true){
            settings.edit().putBoolean("first_time_in", false).commit();
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tutorial, null);
            final Dialog dtut = new Dialog(this, R.style.CustomDialog);
            dtut.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dtut.setContentView(view);
            dtut.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Copies the dialog's window attributes, then sets MATCH_PARENT both ways so the
            // tutorial covers the whole screen.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dtut.getWindow().getAttributes());
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dtut.getWindow().setAttributes(lp);
            dtut.setCancelable(true);
            dtut.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dtut.show();
            Button ok = (Button)view.findViewById(R.id.tutOk);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dtut.dismiss();
                }
            });
        }
    }

    //------------------------------------------------------------
    // Add & removed Buttons
    //------------------------------------------------------------

    public void addButton(LinearLayout parent){
        // Reads the field previousNumState, which the count spinner reloads from the preferences
        // just before checkNumState runs; index 1 is right after cb1, so one to two gives cb1, cb2
        // and two to three gives cb1, cb3, cb2. Other values add nothing.
        if(previousNumState == 1){ //1 color -> 2
            parent.addView(cb2.getButton(),1);
        }else if (previousNumState == 2){ //2 colors -> 3
            parent.addView(cb3.getButton(),1);
        }

    }

    public void removeButton(LinearLayout parent){
        // Index 1 is the button after cb1: from cb1, cb2 it drops cb2, and from cb1, cb3, cb2 it
        // drops cb3, leaving cb1, cb2 in order.
        parent.removeViewAt(1);
    }

    public void addTwoButtons(LinearLayout parent){
        // From one color, cb3 and then cb2 go after cb1 to give the three-color order.
        parent.addView(cb3.getButton(),1);
        parent.addView(cb2.getButton(),2);
    }

    public void removeTwoButtons(LinearLayout parent){
        // Index 2 is removed before index 1 so the first removal does not shift the second; from
        // cb1, cb3, cb2 only cb1 is left.
        parent.removeViewAt(2);
        parent.removeViewAt(1);
    }

    //------------------------------------------------------------
    // Add & removed Pattern
    //------------------------------------------------------------
    public void addPattern(LinearLayout parent, int index){
        // The index counts back from the end of parent: for a bar of five children, index 3
        // inserts at position 2, ahead of the last three. The view goes into bottomBar, which is
        // what every caller passes as parent.
        bottomBar.addView(patternButton.getButton(), (parent.getChildCount() - index));
    }

    public void removePattern(LinearLayout parent){
        parent.removeView(patternButton.getButton());
    }


    //------------------------------------------------------------
    // Swap button rotation interpolator
    //------------------------------------------------------------
    public static CubicBezierInterpolator getFastInSlowOutInterpolator(){
        // A new interpolator is built on each call, so every swap animation gets its own instance.
        return new CubicBezierInterpolator(0.11, 0.14, 0.2, 1.0);
    }

    //------------------------------------------------------------
    // Swap On or Revert Off the swapButton & the subsequent Drawable
    //------------------------------------------------------------

    public void swapRevertButtn(int colorNum, int orientation, boolean pattern) {
        // One color with a pattern shows the swap button upright with the invert background; three
        // colors with a pattern detach it; one color without a pattern keeps it in the bar but
        // invisible, so its space stays; every other case shows it rotated for the orientation. It
        // is re-added just before the last child, and only when swapEnabled says it was detached.
        if (colorNum == 0 && pattern) { //revert
            if(!swapEnabled){
                bottomBar.addView(swap, bottomBar.getChildCount()-1);
            }

            swapEnabled = true;
            swap.setBackgroundResource(R.drawable.ripple_invert);
            swap.setRotation(0);
            swap.setVisibility(View.VISIBLE);

        } else if (colorNum == 2 && pattern) { //remove
            bottomBar.removeView(swap);
            swapEnabled = false;

        } else if (colorNum == 0 && !pattern) { //hide
            if(!swapEnabled){
                bottomBar.addView(swap, bottomBar.getChildCount()-1);
            }

            swapEnabled = true;
            swap.setBackgroundResource(R.drawable.ripple_swap);
            swap.setRotation(0);
            swap.setVisibility(View.INVISIBLE);

        } else {
            if(!swapEnabled){
                bottomBar.addView(swap, bottomBar.getChildCount()-1);
            }

            swapEnabled = true;
            swap.setVisibility(View.VISIBLE);
            swap.setBackgroundResource(R.drawable.ripple_swap);


            // These resting angles are the starting angles of the swap click animations; an
            // orientation outside 0 to 3 leaves the rotation unchanged.
            switch (orientation) {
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
                    swap.setRotation(45);
                    break;
                default:
                    break;
            }


        }
    }

    //------------------------------------------------------------
    // Menus (Save, Reset)
    //------------------------------------------------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            // Save and Reset are handled here; any other id goes to the superclass.
            case R.id.Lsave:
                saveImage();
                return true;
            case R.id.Lreset:
                resetColors();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    //------------------------------------------------------------
    // On back pressed (collapse preferences if expanded, otherwise exit)
    //------------------------------------------------------------
    @Override
    public void onBackPressed() {
        // Back first collapses an expanded panel; when collapsed or hidden it leaves the screen as
        // usual.
        if(barsState==1){
            collapseMe();
            barsState=2;
        }else{
            super.onBackPressed();
        }
    }

    //------------------------------------------------------------
    // Prefernces Expand method
    //------------------------------------------------------------

    public void expandMe() {
        // The animation starts from the current margin, so an expand begun during a collapse
        // continues from where the panel is; the spinners are enabled at once, not at the end of
        // the 450 ms animation.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) prefBar.getLayoutParams();
        ValueAnimator a = ValueAnimator.ofInt(params.bottomMargin, preferences_margin_bot_expand);

        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                // Each frame writes into the same LayoutParams object and asks for a new layout
                // rather than setting new params.
                params.bottomMargin = (Integer)a.getAnimatedValue();
                prefBar.requestLayout();
            }
        });
        a.setInterpolator(PathInterpolatorCompat.create(0.34f,0.6f,0.43f, 1.000f));
        a.setDuration(450).start();
        spinnerOri.setEnabled(true);
        spinnerNum.setEnabled(true);
        expandBtn.setVisibility(View.INVISIBLE);

    }

    //------------------------------------------------------------
    // Hide all menus
    //------------------------------------------------------------
    public void hideBoth(){
        // 500 dp converted to pixels and rounded: at density 3.0 this is 1500.5, cast to 1500, so
        // both panels move to a bottom margin of -1500.
        float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        int   pixels = (int) (500 * scale + 0.5f);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) prefBar.getLayoutParams();
        final RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
        ValueAnimator a = ValueAnimator.ofInt(params.bottomMargin, -pixels);

        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                params.bottomMargin = (Integer) a.getAnimatedValue();
                prefBar.requestLayout();
            }
        });
        ValueAnimator b = ValueAnimator.ofInt(params2.bottomMargin, -pixels);
        b.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                params2.bottomMargin = (Integer)a.getAnimatedValue();
                bottomBar.requestLayout();
            }
        });
        // The preferences panel takes 200 ms and the bottom bar 340 ms with the same curve, so the
        // preferences panel finishes first.
        a.setDuration(200);
        a.setInterpolator(PathInterpolatorCompat.create(0.55f, 0.21f, 0.3f, 1.000f));

        b.setDuration(340);
        b.setInterpolator(PathInterpolatorCompat.create(0.55f, 0.21f, 0.3f, 1.000f));
        a.start();
        b.start();
        // The nav bar fade starts 200 ms later, when the preferences panel's animation has run its
        // length.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideAnimateNavBar();
            }
        }, 200);
    }

    //------------------------------------------------------------
    // Prefernces Collapse method
    //------------------------------------------------------------

    public void collapseMe() {
        // 392 dp to pixels: at density 2.0, 392 * 2 + 0.5 = 784.5, cast to 784, so the panel's
        // bottom margin goes to -784; showBoth uses the same target.
        float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        int   pixels = (int) (392 * scale + 0.5f);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) prefBar.getLayoutParams();
        ValueAnimator a = ValueAnimator.ofInt(params.bottomMargin, -pixels);

        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                params.bottomMargin = (Integer) a.getAnimatedValue();
                prefBar.requestLayout();
            }
        });
        a.setInterpolator(PathInterpolatorCompat.create(0.47f, 0.06f, 0.24f, 1.000f));
        a.setDuration(450).start();

        // The spinners are disabled again so they cannot be used while collapsed.
        spinnerOri.setEnabled(false);
        spinnerNum.setEnabled(false);
        expandBtn.setVisibility(View.VISIBLE);

    }

    //------------------------------------------------------------
    // Show all (Preferences + Save Menu)
    //------------------------------------------------------------
    public void showBoth(){
        // Targets are the collapsed positions: the preferences panel to -392 dp and the bottom bar
        // to -400 dp, for example -784 and -800 px at density 2.0.
        float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        int   pixels = (int) (392 * scale + 0.5f);
        int pixels2 = (int) (400 * scale +0.5f);

        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) prefBar.getLayoutParams();
        final RelativeLayout.LayoutParams params2 =(RelativeLayout.LayoutParams) bottomBar.getLayoutParams();


        // Show system UI
        showAnimateNavBar();

        // The panels start moving after 310 ms, once the 300 ms nav bar fade and the LAYOUT_STABLE
        // switch scheduled by showAnimateNavBar have taken place.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ValueAnimator a = ValueAnimator.ofInt(params.bottomMargin, -pixels);
                a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator a) {
                        params.bottomMargin = (Integer) a.getAnimatedValue();
                        prefBar.requestLayout();
                    }
                });
                ValueAnimator b = ValueAnimator.ofInt(params2.bottomMargin, -pixels2);
                b.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator a) {
                        params2.bottomMargin = (Integer) a.getAnimatedValue();
                        bottomBar.requestLayout();
                    }
                });

                a.setDuration(335);
                a.setInterpolator(PathInterpolatorCompat.create(0.19f, 0.26f, 0.36f, 1.000f));
                b.setDuration(290);
                b.setInterpolator(PathInterpolatorCompat.create(0.19f, 0.26f, 0.36f, 1.000f));

                a.start(); b.start();
            }
        }, 310);
    }

    //------------------------------------------------------------
    // Change background (Swipe or orientation or colorsNumber changed)
    //------------------------------------------------------------

    public void changeBackgroundGradient(int colorsNumber, int orientation, boolean pattern) {
        // colorsNumber is the spinner position, not the button count. One color passes cb1 twice
        // so the gradient still gets two stops, two pass cb1 and cb2, three pass cb1, cb3, cb2;
        // the same array fills both array arguments, and a count outside 0 to 2 draws nothing.
        if (colorsNumber == 0) {

            int[] colors = {cb1.getColor(), cb1.getColor()};
            if (pattern) {
                drawBackground.drawPattern(orientation, colors, colors, patternButton.getColor());
            } else {
                drawBackground.draw(orientation, colors, colors);
            }
        } else if (colorsNumber == 1) {

            int[] colors = {cb1.getColor(), cb2.getColor()};

            if (pattern) {
                drawBackground.drawPattern(orientation, colors, colors, patternButton.getColor());
            } else {
                drawBackground.draw(orientation, colors, colors);
            }
        } else if (colorsNumber == 2) {
            int[] colors = {cb1.getColor(), cb3.getColor(), cb2.getColor()};
            if (pattern) {
                drawBackground.drawPattern(orientation, colors, colors, patternButton.getColor());
            } else {
                drawBackground.draw(orientation, colors, colors);
            }
        }

    }


    //------------------------------------------------------------
    // Reset all colors to their defaults
    //------------------------------------------------------------

    public void resetColors() {
        // These defaults are the same values onCreate uses when nothing is stored, so a reset
        // matches a fresh start.
        settings.edit().putInt("color1", 0xFFFD6330).apply();
        settings.edit().putString("color1Hex", "fd6330").apply();
        settings.edit().putInt("color2", 0xFFFF0046).apply();
        settings.edit().putString("color2Hex", "ff0046").apply();
        settings.edit().putInt("color3", 0xFFFFB83C).apply();
        settings.edit().putString("color3Hex", "ffb83c").apply();
        settings.edit().putInt("patternColor", 0xFFFFED60).apply();
        settings.edit().putString("patternColorHex", "ffed60").apply();

        cb1.setColor(0xFFFD6330);
        cb1.setHex("fd6330");
        cb2.setColor(0xFFFF0046);
        cb2.setHex("ff0046");
        cb3.setColor(0xFFFFB83C);
        cb3.setHex("ffb83c");
        patternButton.setColor(0xFFFFED60);
        patternButton.setHex("ffed60");


        // Each button is repainted after its new color and hex are set.
        cb1.buttonGradientBackground();
        cb2.buttonGradientBackground();
        cb3.buttonGradientBackground();
        patternButton.buttonGradientBackground();


        // State is reread from the preferences, where the spinners and checkbox store it, before
        // the background is redrawn with the default colors.
        currentNumState = settings.getInt("currentNumState", 2);
        currentOrientationState = settings.getInt("orientationState", 0);
        patterIsChecked = settings.getBoolean("patternCheck", false);

        changeBackgroundGradient(currentNumState, currentOrientationState, patterIsChecked);

    }

    //------------------------------------------------------------
    // Screen size and set button size/margin acordingly (see initialization)
    //------------------------------------------------------------

    public void screenSize(){
        // Widths in dp pick the button sizes: 411 dp gives 64 and 48 with margin 20, 360 dp gives
        // 58, 44 and 17, and anything under 340 dp gives 54, 40 and 15.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels/displayMetrics.density;
        float dpHeight = displayMetrics.heightPixels/displayMetrics.density;

        if(dpWidth >= 370){
            buttonsSize = 64;
            patternSize = 48;
            buttonsMargin = 20;
        }else if (dpWidth>=340){
            buttonsSize = 58;
            patternSize = 44;
            buttonsMargin = 17;
        }else if(dpWidth<340){
            buttonsSize = 54;
            patternSize = 40;
            buttonsMargin = 15;
        }

        // Heights above 540 and up to 590 dp match neither branch and keep -40; for example 640 dp
        // gives 0 and 520 dp gives -80.
        if(dpHeight <= 540.00){
            preferences_margin_bot_expand = -80;
        }else if(dpHeight > 590.00){
            preferences_margin_bot_expand= 0;
        }
    }

    //------------------------------------------------------------
    // Unused
    //------------------------------------------------------------
    @Override
    public boolean onDown(MotionEvent e) {
        // These callbacks report nothing handled; only onFling acts on gestures.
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

    //------------------------------------------------------------
    // On Swipe Up or Down, Expand/Hide Preference & BottomBar
    //------------------------------------------------------------

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // result turns false only when the finger drifts more than 250 px sideways; a vertical
        // fling that is too short or too slow still returns true without changing anything.
        boolean result = true;
        // Any exception thrown inside is caught and ignored, and result keeps its last value.
        try{
            if (Math.abs(e1.getX() - e2.getX()) > SWIPE_MAX_OFF_PATH) {
                result = false;
            }else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                // Upward fling: e1 is the start, so start Y minus end Y above 120 px means the
                // finger moved up, for example 900 to 700 is 200 px. Up expands from collapsed or
                // brings both panels back from hidden; when already expanded nothing happens.
                switch (barsState){
                    case 2:
                        expandMe();
                        barsState=1;
                        break;
                    case 3:
                        showBoth();
                        barsState=2;
                        break;
                }
            }else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                // Downward fling collapses an expanded panel or hides both from collapsed; when
                // already hidden nothing happens.
                switch (barsState){
                    case 1:
                        collapseMe();
                        barsState=2;
                        break;
                    case 2:
                        hideBoth();
                        barsState=3;
                        break;
                }
            }
        }catch (Exception e){

        }

        return result;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch reaching the activity goes to the gesture detector first, which calls
        // onFling; the superclass result is what is returned.
        gestureDetectorCompat.onTouchEvent(event);
        return super.onTouchEvent(event);
    }


    //------------------------------------------------------------
    // Main (add/remove colors/pattern logic)
    //------------------------------------------------------------

    //check Drawables
    public void checkNumState(int previouState, int nextState) {

        // previouState is the current button count and nextState the wanted one, both 1 to 3; each
        // branch changes the bar and stores the new count as "previousNumState", while equal or
        // other values change nothing. Example: 3 to 1 calls removeTwoButtons and stores 1.
        switch (nextState) {
            case 1: //next state is 1
                if (previouState == 2) { //2 colors -> 1
                    removeButton(bottomBar);
                    settings.edit().putInt("previousNumState", 1).apply();
                } else if (previouState == 3) { //3 colors -> 1
                    removeTwoButtons(bottomBar);
                    settings.edit().putInt("previousNumState", 1).apply();
                }
                break;
            case 2: //next state is 2
                if (previouState == 1) { //1 color -> 2
                    // Here previousNumState is 1, so addButton puts cb2 after cb1.
                    addButton(bottomBar);
                    settings.edit().putInt("previousNumState", 2).apply();
                } else if (previouState == 3) { // 3 Colors -> 2 colors
                    removeButton(bottomBar);
                    settings.edit().putInt("previousNumState", 2).apply();
                }
                break;
            case 3: //next State is 3
                if (previouState == 1) {
                    addTwoButtons(bottomBar);
                    settings.edit().putInt("previousNumState", 3).apply();
                } else if (previouState == 2) {
                    // Here previousNumState is 2, so addButton inserts cb3 between cb1 and cb2.
                    addButton(bottomBar);
                    settings.edit().putInt("previousNumState", 3).apply();
                }
                break;
        }

    }



    //------------------------------------------------------------
    // Animate navbar hide
    //------------------------------------------------------------

    public void hideAnimateNavBar(){
        // Navigation bar color calls exist only from Lollipop on; older versions skip the whole
        // fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Fade the navigation bar color out.
            int colorFrom = getWindow().getNavigationBarColor();
            // Fully transparent, so the bar fades out while the content is laid out behind it.
            int colorTo = Color.TRANSPARENT;
            ValueAnimator colorAnimation = ValueAnimator.ofArgb(colorFrom, colorTo);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setNavigationBarColor((Integer) animator.getAnimatedValue());
                    }
                }
            });

            // Lay out behind the navigation bar.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION );

            // LAYOUT_HIDE_NAVIGATION is set at once, while the color takes 500 ms to fade.
            colorAnimation.setDuration(500);
            colorAnimation.start();
        }
    }

    //------------------------------------------------------------
    // Animate navbar show
    //------------------------------------------------------------

    public void showAnimateNavBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Restore the color of navigation bar
            int colorFrom = getWindow().getNavigationBarColor();
            // Opaque dark gray target with alpha 255, reached over 300 ms.
            int colorTo = Color.argb(255, 26, 26, 26);

            ValueAnimator colorAnimation = ValueAnimator.ofArgb(colorFrom, colorTo);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setNavigationBarColor((Integer) animator.getAnimatedValue());
                    }

                }
            });
            colorAnimation.setDuration(300);
            colorAnimation.start();
            final Handler handler = new Handler();
            // After the 300 ms fade, LAYOUT_STABLE replaces the whole flag set, which drops the
            // LAYOUT_HIDE_NAVIGATION set by hideAnimateNavBar.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // navbar is showing
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }, 300);
        }
    }

    //------------------------------------------------------------
    // Set as Wallpaper menu button method
    //------------------------------------------------------------
    public void setAsWallpaper (View v){
        // Starts LongOperation with "setWall", so rendering and setting the wallpaper happen off
        // the main thread.
        LongOperation runner = new LongOperation();
        runner.execute("setWall");
    }

    //------------------------------------------------------------
    // bitmap loader
    //------------------------------------------------------------

    public Bitmap loadBitmapFromView() {
        // Uses width and heigth set by the caller plus the stored orientation and count; with a
        // count of 0 the gradient has cb1 at both ends, giving a solid fill in any orientation.
        int orientation = settings.getInt("orientationState",0);
        int colorsNum = settings.getInt("currentNumState", 1);

        Bitmap  returnedBitmap = Bitmap.createBitmap(width, heigth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        LinearGradient grad = null;


        if (colorsNum == 0) { // 1 color

            grad = new LinearGradient(0, 0, 0, heigth, cb1.getColor(), cb1.getColor(), Shader.TileMode.CLAMP);

        } else if (orientation == 0 && colorsNum == 1) { //top-down && 2 colors

            grad = new LinearGradient(0, 0, 0, heigth, cb1.getColor(), cb2.getColor(), Shader.TileMode.CLAMP);

        } else if (orientation == 0 && colorsNum == 2) {  //top-down && 3 colors

            // Passing null positions spreads the three stops evenly, so cb3 sits halfway along the
            // gradient line at 0.5.
            int[] colors = {cb1.getColor(),cb3.getColor(), cb2.getColor()};
            grad = new LinearGradient(0, 0, 0, heigth, colors, null, Shader.TileMode.CLAMP);


        } else if (orientation == 1 && colorsNum == 1) {  //horizontal & 2 colors

            grad = new LinearGradient(0, 0, width,0, cb1.getColor(), cb2.getColor(), Shader.TileMode.CLAMP);

        } else if (orientation == 1 && colorsNum == 2) { //horizontal & 3 colors

            int[] colors = {cb1.getColor(),cb3.getColor(), cb2.getColor()};
            grad = new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.CLAMP);


        }else if (orientation == 2 && colorsNum == 1) {  //diagonal top-down & 2 colors

            grad = new LinearGradient(0, 0, width, heigth, cb1.getColor(), cb2.getColor(), Shader.TileMode.CLAMP);

        } else if (orientation == 2 && colorsNum == 2) { //diagonal top-down & 3 colors

            int[] colors = {cb1.getColor(),cb3.getColor(), cb2.getColor()};
            grad = new LinearGradient(0, 0, width, heigth, colors, null, Shader.TileMode.CLAMP);

        }else if (orientation == 3 && colorsNum == 1) {  //diagonal bottom-up & 2 colors

            // Orientation 3 runs from the bottom-left corner (0, heigth) to the top-right, the
            // mirror of orientation 2.
            grad = new LinearGradient(0, heigth, width, 0, cb1.getColor(), cb2.getColor(), Shader.TileMode.CLAMP);

        } else if (orientation == 3 && colorsNum == 2) { //diagonal bottom-up & 3 colors

            int[] colors = {cb1.getColor(),cb3.getColor(), cb2.getColor()};
            grad = new LinearGradient(0, heigth, width, 0, colors, null, Shader.TileMode.CLAMP);

        }

        // If no branch matched, grad is still null and the rectangle is filled with the Paint's
        // plain color.
        Paint p = new Paint();
        p.setFilterBitmap(true);
        p.setShader(grad);
        p.setDither(true);

        canvas.drawRect(0,0 ,width , heigth, p);

        // The pattern tile repeats in both directions from the top-left corner over the finished
        // gradient.
        if(pattern.isChecked()) {
            Bitmap bm = getPatternBitmap(patternButton.getColor());
            Shader mShader1 = new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Paint pattern = new Paint();
            pattern.setShader(mShader1);
            canvas.drawRect(0, 0, width, heigth, pattern);
        }

        return returnedBitmap;
    }

    //------------------------------------------------------------
    // helper method for loadBitmapFromView for Pattern image creation
    //------------------------------------------------------------

    protected Bitmap getPatternBitmap(int color) {
        // Copies the mask drawable into a new bitmap, then fills it with the color using SRC_ATOP,
        // which paints only where the mask already has pixels and keeps their alpha, so
        // transparent areas stay transparent. The tile keeps the drawable's decoded size.
        final Bitmap maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.smallpolka);
        final int width = maskBitmap.getWidth(), height = maskBitmap.getHeight();
        final Bitmap outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(outBitmap);
        canvas.drawBitmap(maskBitmap, 0, 0, null);
        final Paint maskedPaint = new Paint();
        maskedPaint.setColor(color);
        maskedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawRect(0, 0, width, height, maskedPaint);
        return outBitmap;
    }

    //------------------------------------------------------------
    // Save image method (requests storage permission on Android M and up)
    //------------------------------------------------------------
    @SuppressLint("SdCardPath")
    public void saveImage(){

        // From Android M the storage permission is checked at run time; without it the save waits
        // for onRequestPermissionsResult, while older versions save at once.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                LongOperation onLong = new LongOperation();
                onLong.execute("save");

            }else requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
        else{
            LongOperation onLong = new LongOperation();
            onLong.execute("save");
        }

    }

    //------------------------------------------------------------
    // Check if permission request for writing to external storage is granted
    //------------------------------------------------------------

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_STORAGE is handled here; an empty result array, as from a cancelled
        // request, counts as denied and shows the warning.
        if (requestCode == REQUEST_STORAGE) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                LongOperation onLong = new LongOperation();
                onLong.execute("save");
            } else {
                Toast.makeText(this, getResources().getString(R.string.permission_warning), Toast.LENGTH_SHORT).show();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    //------------------------------------------------------------
    // Async Task (Saving and setting wallpaper)
    //------------------------------------------------------------

    private class LongOperation extends AsyncTask<String, Void, String> {
        /**
         * 0 means set as wallpaper or a failed save, and 1 means a saved file. onPostExecute reads
         * it on the main thread.
         */
        float mode;

        /**
         * Set only on the save path and read in onPostExecute when mode is 1.
         */
        public File file;

        @Override
        protected String doInBackground(String... params) {
            // params[0] picks the path, "setWall" or "save", and any other value only sleeps; both
            // paths set the activity's width and heigth before loadBitmapFromView reads them.
            Log.w("Params: ",params[0]);
            settings.getInt("menuOrientation", 1);
            if(params[0].equals("setWall")){
                mode = 0f;

                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());

                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                // The wallpaper is the full display in pixels; before KitKat the width is doubled,
                // for example 720 becomes 1440.
                heigth = displaymetrics.heightPixels;
                width = displaymetrics.widthPixels;

                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                    width=width*2;
                }
                Bitmap bmp = loadBitmapFromView();
                try {
                    myWallpaperManager.setBitmap(bmp);
                    bmp.recycle();
                    // Once the wallpaper is set and the bitmap recycled, a HOME intent brings up
                    // the home screen; an IOException skips this and only prints the trace.
                    Intent endTask = new Intent(Intent.ACTION_MAIN);
                    endTask.addCategory(Intent.CATEGORY_HOME);
                    endTask.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(endTask);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if(params[0].equals("save")){
                mode = 1f;
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                // The saved image takes its height from the wallpaper manager's desired minimum
                // and its width from the display, so it need not match the screen size.
                heigth = myWallpaperManager.getDesiredMinimumHeight();
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                width = displaymetrics.widthPixels;
                Bitmap image = loadBitmapFromView();
                String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                File newDir = new File(root+"/Mixt");
                // If the folder is missing and cannot be made, the FileOutputStream below throws,
                // the catch sets mode to 0 and no toast is shown.
                newDir.mkdir();

                // The name holds a number from 0 to 9999.
                Random r = new Random();
                int Low = 10000;
                int n = r.nextInt(Low );
                String photoname = "mixt"+n+".png";

                file = new File(newDir, photoname);

                // A name already in use is kept: "-1", "-2", ... is added until the name is free.
                for (int i = 1; file.exists(); i++) {
                    // Each try is built from the first name: for mixt42.png the tries are
                    // mixt42-1.png, mixt42-2.png and so on.
                    file = new File(newDir, photoname.replace(".png", "-" + i + ".png"));
                }
                // try-with-resources closes the stream even when compress throws; PNG is lossless,
                // so the quality value 100 has no effect.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    image.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    mode = 0f;
                }
            }

            try {
                // Both paths wait 700 ms before onPostExecute runs.
                Thread.sleep(700);
            }catch(InterruptedException e){
                e.printStackTrace();
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // Only a saved file is passed to the media scanner, so it shows up in galleries, and
            // only then is the user told it was saved.
            if(mode==1f){
                MediaScannerConnection.scanFile(TestingLayoutCreator.this, new String[]{file.toString()}, null, null);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.img_saved), Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected void onPreExecute() {}

        @Override
        protected void onProgressUpdate(Void... values) {}
    }

    //------------------------------------------------------------
    // Spinner Orientation listener
    //------------------------------------------------------------

    private class CustomOnItemSelectedListenerSpinnerOri implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            // The count comes from the preferences; the orientation is stored with commit(), a
            // synchronous write, before the redraw. A position above 3 stores and draws nothing,
            // but swapRevertButtn still runs.
            currentNumState = settings.getInt("currentNumState", 2);

            switch(position) {
                case 0:
                    settings.edit().putInt("orientationState", 0).commit();
                    changeBackgroundGradient(currentNumState, position, pattern.isChecked());
                    break;
                case 1:
                    settings.edit().putInt("orientationState", 1).commit();
                    changeBackgroundGradient(currentNumState, position, pattern.isChecked());
                    break;
                case 2:
                    settings.edit().putInt("orientationState", 2).commit();
                    changeBackgroundGradient(currentNumState, position, pattern.isChecked());
                    break;
                case 3:
                    settings.edit().putInt("orientationState", 3).commit();
                    changeBackgroundGradient(currentNumState, position, pattern.isChecked());
                    break;
            }

            swapRevertButtn(currentNumState, position, pattern.isChecked());

        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0)
        {

        }
    }

    //------------------------------------------------------------
    // Spinner ColorsNum listener
    //------------------------------------------------------------

    private class CustomOnItemSelectedListenerSpinnerNum implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            // The position is stored as "currentNumState" on the 0 to 2 scale and passed to
            // checkNumState as position + 1, a button count. previousNumState is reloaded into the
            // field first because addButton reads the field; for example previous 2 and position 2
            // give next 3, so cb3 is inserted.
            settings.edit().putInt("currentNumState", position).apply();
            previousNumState = settings.getInt("previousNumState", 2);
            Log.d("PreviousNumState", Integer.toString(previousNumState));
            Log.d("NextState", Integer.toString(position));
            checkNumState(previousNumState, position+1);

            currentOrientationState = settings.getInt("orientationState", 0);

            // The redraw and the swap button reset take the spinner position as it is, on the same
            // 0 to 2 scale.
            changeBackgroundGradient(position, currentOrientationState, pattern.isChecked());

            swapRevertButtn(position, currentOrientationState, pattern.isChecked());

        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0)
        {

        }
    }

}

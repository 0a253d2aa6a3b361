/*
 * Shows a full-screen gradient of two or three user-chosen colours, lets the user edit each colour
 * with a picker dialog or a typed hex code, and writes the result out as the wallpaper or as a
 * PNG. The colours live in static fields (xrwma1 and xrwma2 are the ends, xrwma3 the middle in
 * three-colour mode) and are mirrored into SharedPreferences as an int plus a six-digit hex
 * string, next to the gradient direction (menuOrientation, 1-4) and the colour count (ColorSum, 2
 * or 3). onCreate restores these values and wraps the window content in a drawer holding two
 * spinners. It then calls one of four init methods, which picks the buttons to show, paints the
 * background and wires the buttons to allagh1, allagh2, insertHex or swapColors. Those handlers
 * update the fields, persist them and cross-fade the background from the old gradient to the new
 * one. Saving and setting the wallpaper both go through LongOperation, which renders the same
 * colours with loadBitmapFromView off the UI thread.
 */
package com.pelberix.papaya.mixt;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Lint's new-API warning is turned off for the whole class, so it will not point out platform
 * calls newer than the minimum level; version branching is done by hand through result,
 * bugVersion1, bugVersion2 and the SDK test for the drawer headings.
 */
@SuppressLint("NewApi")
public class Second extends Activity {

	/**
	 * b1 and b2 are the two endpoint buttons currently on screen. Each init method hides the pair
	 * they point at and then reassigns them to its own pair, so both must be non-null before any
	 * init method runs. swap is the centre button: a rotating swap icon with two colours, or the
	 * third colour's circle with three.
	 */
	Button b1, b2,swap,place1,place4,place6;
	public TextView text;
	/**
	 * Static so the static loadBitmapFromView can read ColorSum. It is assigned only in onCreate,
	 * so nothing may render or read preferences through it before the first onCreate has run.
	 */
	static SharedPreferences settings;
	public static final String PREFS_NAME = "mixtPapaya.MyPreferences";
	String name = "MainActivity";
	/**
	 * Values read from preferences in onCreate; insertHex also uses the hex strings as fallbacks
	 * when no hex is stored for a slot.
	 */
	static int epilogi1,epilogi2,epilogi3;
	static String epilogi1Hex,epilogi2Hex,epilogi3Hex;
	float sat,valBar;
	/**
	 * Padding of the gradient view. It is captured before each background change and put back
	 * after a TransitionDrawable is set, because setting a background drawable can replace a
	 * view's padding with the drawable's own.
	 */
	int left,top,right,bottom;
	RelativeLayout drawerLeft;
	TextView txPreferences,txOrientation,txNumberOfColors;
	Spinner spOri,spNoc;
	/**
	 * Static reference set by the two-colour branches of the init methods, by resetColors in
	 * either mode and by the horizontal case of swapColors; every other background change leaves
	 * it pointing at an older drawable.
	 */
	static Drawable gr;
	int r1,r2,r3,g1,g2,g3,bl1,bl2,bl3;
	/**
	 * Bitmap size in pixels for loadBitmapFromView, static because that method is static. Both are
	 * 0 until a LongOperation run fills them, and each run sets them again before rendering.
	 */
	static int width;
	static int heigth;
	/**
	 * Gives the 5 ms buzz on every long press that opens insertHex.
	 */
	Vibrator vibrator;
	boolean touched =true;
	/**
	 * The view with id lout3 that carries the gradient; the colour methods look it up again with
	 * findViewById before changing its background.
	 */
	View mylayout;
	DrawerLayout drl;
	Bitmap b;
	int bugVersion1,bugVersion2;
	ForegroundImageView fground;
	/**
	 * Six-digit RGB hex text of the three colours, kept beside the int colours and stored under
	 * Xrwma1hex to Xrwma3hex; allagh2 reads xrwma1Hex and xrwma3Hex two characters at a time.
	 */
	String xrwma1Hex,xrwma2Hex,xrwma3Hex;
	/**
	 * Negative before Android 5.0 (API level 21), positive from it on. The colour and hex dialogs
	 * use the Holo light theme when it is negative.
	 */
	int result = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? -1 : 1;
	/**
	 * Current colours as ARGB ints, static so the static loadBitmapFromView can paint them.
	 * Gradients list them as xrwma1, xrwma2 with two colours and as xrwma1, xrwma3, xrwma2 with
	 * three, so xrwma3 is the middle stop. xrwma4 receives the midpoint that allagh2 computes.
	 */
	static int xrwma1,xrwma2,xrwma3,xrwma4,xrwma5;
	static float satBarPos1,satBarPos2,valueBarPos1,valueBarPos2;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Private preferences file that holds every colour, orientation and colour-count setting
		// of this activity.
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        settings.edit();
        // bugVersion1 >= 0 && bugVersion2 < 0 holds from Android 4.2 up to but not including 4.4
        // (API levels 17 and 18). Every background change in this class takes the direct,
        // no-transition path there.
        bugVersion1= Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? -1 : 1;
        bugVersion2= Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? -1 : 1;
        // The defaults passed are the static fields, which are 0 in a fresh process, so a missing
        // key reads as 0 and picks the built-in colour below. A stored colour of exactly 0 is
        // treated the same as no stored colour.
        epilogi1=settings.getInt("Xrwmata1",xrwma1);
        epilogi2=settings.getInt("Xrwmata2",xrwma2);
        epilogi3=settings.getInt("Xrwmata3",xrwma3);
        epilogi1Hex=settings.getString("Xrwma1hex", xrwma1Hex);
        epilogi2Hex=settings.getString("Xrwma2hex", xrwma2Hex);
        epilogi3Hex=settings.getString("Xrwma3hex", xrwma3Hex);
        // is_first is false only until the tutorial below has been shown once.
        boolean first = settings.getBoolean("is_first", false);
        // 0 stands for no stored colour, so the built-in colour and its hex are used; otherwise
        // the stored int and hex are taken as they are.
        if (epilogi1==0){
        	xrwma1 = 0xfffd6330;
        	xrwma1Hex="fd6330";
        }
        else {
        	xrwma1 = epilogi1;
        	xrwma1Hex=epilogi1Hex;
        }
        if (epilogi2==0){
        	xrwma2 = 0xffff0046;
        	xrwma2Hex="ff0046";
        }
        else {
        	xrwma2 = epilogi2;
        }
        xrwma2Hex=epilogi2Hex;
        if (epilogi3==0){
        	xrwma3 = 0xffffb83c;
        	xrwma3Hex="ffb83c";
        }
        else {
        	xrwma3 = epilogi3;
        	xrwma3Hex=epilogi3Hex;
        }
        // The first background always uses two colours; the init method called later in onCreate
        // repaints it with the stored orientation and colour count.
        int[] colors = new int[] {
        		xrwma1, 
        		xrwma2
        };
        
        // Lays the content out as if the navigation bar were hidden, so the gradient can extend
        // behind it.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
		// getActionBar() is null when the theme has no action bar, so this needs an action-bar
		// theme. Inflating through the action bar's themed context styles the custom view like the
		// action bar; the same inflater later builds the drawer.
		LayoutInflater inflater = (LayoutInflater) getActionBar().getThemedContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View customActionBarView = inflater.inflate(R.layout.actionbar_custom_view_done, null);
		
        // The done button in the action bar sets the current gradient as the wallpaper.
        customActionBarView.findViewById(R.id.actionbar_done1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                setAsWallpaper(v);
			}
        });
        ActionBar actionBar = getActionBar();
        // A fully transparent background, so the gradient shows through the action bar.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // The mask names home, title and custom but only custom is set, so the icon and title are
        // hidden and only the custom view shows.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(customActionBarView);
        // Locked to portrait, so the display metrics later read for the bitmap size are portrait
        // ones.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The lout3 view from the place_holder layout becomes the content view and carries the
        // initial gradient.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.place_holder, null);
        mylayout = view.findViewById(R.id.lout3);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		mylayout.setBackgroundDrawable(gradientDrawable);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 32-bit window pixels keep the full 8 bits per channel for the gradient.
		getWindow().setFormat(PixelFormat.RGBA_8888);

		setContentView(mylayout);
		/* PREFERENCES */

		LayoutInflater.from(getApplicationContext()).inflate(R.layout.dekor, null);
		 // The drawer layout with the preferences panel; its two spinners drive the gradient
		 // direction and the colour count.
		 drl = (DrawerLayout) inflater.inflate(R.layout.dekor, null); 
		 drawerLeft = (RelativeLayout) drl.findViewById(R.id.left_drawer); 
		 spOri = (Spinner) drl.findViewById(R.id.spinner2);
		 spNoc = (Spinner) drl.findViewById(R.id.spinner3);
		 // The listeners are attached before the adapters and selections below, so they can also
		 // be called for the selection restored from preferences and then run the matching init
		 // method.
		 spOri.setOnItemSelectedListener(new CustomOnItemSelectedListenerSpinnerOri());
		 spNoc.setOnItemSelectedListener(new CustomOnItemSelectedListenerSpinnerNum());
		 // The drawer headings are made bold only before Android 5.0.
		 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
			 txPreferences=  (TextView) drl.findViewById(R.id.preferencesTxt);
			 txOrientation=  (TextView) drl.findViewById(R.id.orientationTxt);
			 txNumberOfColors=  (TextView) drl.findViewById(R.id.noColorsTxt);
			 txPreferences.setTypeface(txPreferences.getTypeface(), Typeface.BOLD);
			 txOrientation.setTypeface(txOrientation.getTypeface(), Typeface.BOLD);
			 txNumberOfColors.setTypeface(txNumberOfColors.getTypeface(), Typeface.BOLD);
		 }
		 // Move the activity content into the drawer container
		 ViewGroup decor = (ViewGroup) getWindow().getDecorView();
		 // Only the decor's first child is moved; views inside it are still found by findViewById
		 // because it stays under the decor, now through the drawer.
		 View child = decor.getChildAt(0);
		 decor.removeView(child);
		 FrameLayout container = (FrameLayout) drl.findViewById(R.id.container);
		 container.addView(child);
		 // Order matters: the child has to leave the decor before the container can take it, since
		 // a view may have only one parent, and only then does the drawer take its place.
		 decor.addView(drl);
		 
		 // Defaults for a first run: vertical (1) and two colours.
		 int orientationGrd = settings.getInt("menuOrientation", 1);
		 int sunolo_xrwmatwn = settings.getInt("ColorSum", 2);

	     // The entry order fixes the mapping: spinner position p stands for menuOrientation p + 1,
	     // the value CustomOnItemSelectedListenerSpinnerOri writes.
	     List<String> list = new ArrayList<String>();
	     list.add("  "+getResources().getString(R.string.vertical)+"  ");
	     list.add("  "+getResources().getString(R.string.horizontal)+"  ");
	     list.add("  "+getResources().getString(R.string.diagonal1)+"  \\  ");
	     list.add("  "+getResources().getString(R.string.diagonal2)+"  /  ");
	     ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
	     dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	     spOri.setAdapter(dataAdapter);
	     
	     // Position 0 means two colours and position 1 means three, matching
	     // CustomOnItemSelectedListenerSpinnerNum.
	     List<String> list2 = new ArrayList<String>();
	     list2.add("  2   ");
	     list2.add("  3   ");
	     ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list2);
	     dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	     spNoc.setAdapter(dataAdapter2);

	     // Selects the entry for the stored code; menuOrientation 3, for example, selects position
	     // 2. A value outside 1-4 leaves the spinner on its first entry.
	     if (orientationGrd==1){
	    	 spOri.setSelection(0);
	     }else if (orientationGrd==2){
	    	 spOri.setSelection(1);
	     }else if (orientationGrd==3){
	    	 spOri.setSelection(2);
	     }else if (orientationGrd==4){
	    	 spOri.setSelection(3);
	     }


	     // ColorSum 2 selects position 0 and 3 selects position 1; any other value leaves the
	     // first entry.
	     if (sunolo_xrwmatwn==2){
	    	 spNoc.setSelection(0);
	     }else if (sunolo_xrwmatwn==3){
	    	 spNoc.setSelection(1);
	     }
		 
		 // Force the overflow menu even on devices with a hardware menu key
		 try 
		    {
		        ViewConfiguration config = ViewConfiguration.get(this);
		        // Reads a private static ViewConfiguration field by reflection; if it is absent or
		        // not accessible the exception is only printed and the menu keeps the device's
		        // behaviour.
		        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
		        if(menuKeyField != null)
		        {
		            menuKeyField.setAccessible(true);
		            // The field is static, so setBoolean ignores the config argument; false makes
		            // the framework treat the device as having no hardware menu key.
		            menuKeyField.setBoolean(config, false);
		        }
		    }
		    catch (Exception e) 
		    {
		        e.printStackTrace();
		    }

		 
		 // First run only. The flag is committed before the dialog opens, so the tutorial does not
		 // come back even if the dialog is never closed with its button.
		 if (!first) {
			 settings.edit().putBoolean("is_first", true).commit();
			 View vw = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tutorial, null);
			 final Dialog dtut = new Dialog(this,R.style.CustomDialog);
			 dtut.requestWindowFeature(Window.FEATURE_NO_TITLE); 
			 dtut.setContentView(vw);
			 dtut.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			 // Copying the current attributes first keeps the dialog's other window settings while
			 // only width and height are made full screen.
			 WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			 lp.copyFrom(dtut.getWindow().getAttributes());
			 lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			 lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			 dtut.getWindow().setAttributes(lp);
			 dtut.setCancelable(true);
			 dtut.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			 dtut.show();
		     // The OK button is looked up in the inflated tutorial view that the dialog now shows.
		     Button ok = (Button) vw.findViewById(R.id.tutOk);
		     ok.setOnClickListener(new OnClickListener() {
		         public void onClick(View v) {
		         dtut.dismiss();
		         }
		       });
		 }


        // width and heigth are static and stay 0 until a LongOperation run in this process has set
        // them.
        Log.w("height", String.valueOf(Second.heigth));
		Log.w("width", String.valueOf(Second.width));
		Log.w("menuOrientation", String.valueOf(orientationGrd));
        
        
        swap = (Button) findViewById(R.id.swapB);
        // b1 and b2 must point at real buttons before an init method runs, because each init
        // method starts by hiding the current pair. menuOrientation is written only as 1-4, by the
        // orientation spinner listener, and only those four codes assign them here.
        if (orientationGrd==1){
        	Log.w("menuOrientation", "orientation=1");
            b1 = (Button) findViewById(R.id.place4);
            b2 = (Button) findViewById(R.id.place6);
        	b1.setVisibility(View.VISIBLE);
        	b2.setVisibility(View.VISIBLE);
        initVertical();
        }else if (orientationGrd==2){
        	Log.w("menuOrientation", "orientation=2");
        	 b1 = (Button) findViewById(R.id.button1);
             b2 = (Button) findViewById(R.id.button2);
        	b1.setVisibility(View.VISIBLE);
        	b2.setVisibility(View.VISIBLE);
        	initHorizontal();
        }else if (orientationGrd==3){
        	b1 = (Button) findViewById(R.id.place1);
            b2 = (Button) findViewById(R.id.place9);
        	b1.setVisibility(View.VISIBLE);
        	b2.setVisibility(View.VISIBLE);
        	initDiagonal1();
        }else if (orientationGrd==4){
        	b1 = (Button) findViewById(R.id.place3);
            b2 = (Button) findViewById(R.id.place7);
        	b1.setVisibility(View.VISIBLE);
        	b2.setVisibility(View.VISIBLE);
        	initDiagonal2();
        }


	    // Obtained after the init method has attached the long-click listeners; those listeners
	    // use it only when a long press happens, after onCreate has returned.
	    vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
        settings.getInt("ColorSum", 2);
	    b1.getHeight();
	    b1.getWidth();
        	swap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { 
            	swapColors(v,1);
            }
        	});

		
        }


	/**
	 * Opens the colour picker for slot num (1 or 2) of the two-colour gradient, starting at colour
	 * xrwma. On OK it stores the new colour as int and hex, cross-fades the background from the
	 * old to the new gradient in the direction of the orientation code (1-4) and recolours that
	 * slot's endpoint button. view is not read.
	 */
	public void allagh1 (final View view,final int xrwma, final int num,final int orientation){
		// The padding is read before the dialog opens, while the view still has its current
		// background.
		mylayout= findViewById(R.id.lout3);
		left=mylayout.getPaddingLeft();
		top=mylayout.getPaddingTop();
		right=mylayout.getPaddingRight();
		bottom=mylayout.getPaddingBottom();
		AlertDialog.Builder dialogPicker;
		// Before Android 5.0 the dialog is forced to the light Holo theme; later versions use the
		// activity's theme.
		if (result<0){
			dialogPicker = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
		}else {
			dialogPicker = new AlertDialog.Builder(this);
		}
		dialogPicker.setCancelable(true);
		View myView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.colorpick, null);
		dialogPicker.setView(myView);
		// The saturation and value bars are linked to the picker, so dragging them changes the
		// colour that picker.getColor() returns on OK.
		final ColorPicker     picker         = (ColorPicker)     myView.findViewById(R.id.picker);
		final SaturationBar saturation =(SaturationBar) myView.findViewById(R.id.saturationbar);
		final ValueBar valuebar =(ValueBar) myView.findViewById(R.id.valuebar);
        // Only the new colour is shown in the picker's centre, not the old one beside it.
        picker.setShowOldCenterColor(false);
        picker.addSaturationBar(saturation);      
        picker.addValueBar(valuebar); 
        // Starting colour; the callers pass the field's value at tap time, so the picker opens on
        // the colour currently shown.
        picker.setColor(xrwma);
        //Adding button to picker
       dialogPicker.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    TransitionDrawable transition;
                    GradientDrawable[] grTable = new GradientDrawable[2];
        		    // Taken before either field is updated, so it is the gradient now on screen
        		    // and the first layer of the transition.
        		    int[] colorsBef = new int[]{xrwma1,xrwma2};
                    	if (num==1){
                            Log.w("saturation a:", String.valueOf(sat));
                            Log.w("ValueBar a:", String.valueOf(valBar));
                    	// Example: a picked colour of 0xff123456 gives Integer.toHexString
                    	// "ff123456", and dropping the first two digits leaves "123456". The
                    	// two-digit cut relies on an opaque colour, whose hex string has 8 digits.
                    	xrwma1=picker.getColor();
                    	xrwma1Hex =Integer.toHexString(xrwma1);
                    	xrwma1Hex=xrwma1Hex.substring(2);  
                        Log.w("Xrwmaaaa1", String.valueOf(xrwma1));
                        // Colour, saturation, value and hex for slot 1 are each written and
                        // committed with their own edit.
                        settings.edit().putInt("Xrwmata1", xrwma1).commit();
                        settings.edit().putFloat("satBar1", sat).commit();
                        settings.edit().putFloat("valBar1", valBar).commit();
                        settings.edit().putString("Xrwma1hex", xrwma1Hex).commit();
                    	}
                    	else  if (num==2) {
                        xrwma2=picker.getColor();
                    	xrwma2Hex =Integer.toHexString(xrwma2);
                    	xrwma2Hex=xrwma2Hex.substring(2); 
                    	Log.w("Xrwmaaaa2", String.valueOf(xrwma2));
                        settings.edit().putInt("Xrwmata2", xrwma2).commit();
                        settings.edit().putFloat("satBar2", sat).commit();
                        settings.edit().putFloat("valBar2", valBar).commit();
                        settings.edit().putString("Xrwma2hex", xrwma2Hex).commit();
                    	}
                	
                    	// The new gradient in the same order as colorsBef, so the transition fades
                    	// each end from its old to its new colour.
                    	final int[] colors = new int[]{
                    	   xrwma1, 
                    	   xrwma2
                    	};

                    	// All four orientation codes share one pattern: build the old and new
                    	// gradients in the same direction (TOP_BOTTOM, LEFT_RIGHT, TL_BR, TR_BL
                    	// for 1 to 4), then either set the new one directly or fade between them
                    	// over 800 ms.
                    	if (orientation==1){
                            grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsBef);
                            grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
                            // Layer 0 is drawn first, and startTransition fades layer 1 in over
                            // it.
                            transition = new TransitionDrawable(grTable);
                            // See bugVersion1 in onCreate: from Android 4.2 up to 4.4 the new
                            // gradient is set directly, with no cross-fade.
                            if(bugVersion1 >= 0 && bugVersion2 < 0)  {
                            	GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                        		mylayout.setBackgroundDrawable(gradientDrawable);
                            }else {
						 mylayout.setBackgroundDrawable(transition);
						 // Restores the padding captured at the start, which setting the new
						 // background can change.
						 mylayout.setPadding(left, top, right, bottom);
                        transition.startTransition(800);
                            }
                            dialog.dismiss();
                    	}
                    	else if (orientation==2){
                            grTable[0] = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorsBef);
                            grTable[1] = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
                            transition = new TransitionDrawable(grTable);
                            if(bugVersion1 >= 0 && bugVersion2 < 0)  {
                            	GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                        		mylayout.setBackgroundDrawable(gradientDrawable);
                            }else {
                        mylayout.setBackgroundDrawable(transition);
                        mylayout.setPadding(left, top, right, bottom);
                        transition.startTransition(800);
                            }
                            dialog.dismiss();
                    	}
                    	else if (orientation==3){
                            grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colorsBef);
                            grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colors);
                            transition = new TransitionDrawable(grTable);
                            if(bugVersion1 >= 0 && bugVersion2 < 0)  {
                            	GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
                        		mylayout.setBackgroundDrawable(gradientDrawable);
                            }else {
						  mylayout.setBackgroundDrawable(transition);
						  mylayout.setPadding(left, top, right, bottom);
                        transition.startTransition(800);
                            }
                            dialog.dismiss();
                    	}

                    	else if (orientation ==4){

                            grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colorsBef);
                            grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TR_BL,colors);
                            transition = new TransitionDrawable(grTable);
                            if(bugVersion1 >= 0 && bugVersion2 < 0)  {
                            	GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
                        		mylayout.setBackgroundDrawable(gradientDrawable);
                            }else {
						  mylayout.setBackgroundDrawable(transition);
						  mylayout.setPadding(left, top, right, bottom);
                        transition.startTransition(800);
                            }
                            dialog.dismiss();
	                    	}

                    	
                    // Only the edited slot's button is recoloured; a num other than 1 or 2 changes
                    // no button.
                    if (num ==1){
            			// mutate() gives this button its own drawable state, so setColor does not
            			// spread to other views built from the same drawable resource. The
            			// background must be a GradientDrawable or the cast throws
            			// ClassCastException.
            			GradientDrawable sd = (GradientDrawable) b1.getBackground().mutate();
            			sd.setColor(xrwma1);
            			sd.invalidateSelf();
                    }
                    else if (num==2){
            			GradientDrawable sd = (GradientDrawable) b2.getBackground().mutate();
            			sd.setColor(xrwma2);
            			sd.invalidateSelf();
                    }
                }
        });
       dialogPicker.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        	dialog.dismiss();
        }
    });
		 // FLAG_DIM_BEHIND is cleared so the gradient behind the dialog stays undimmed while
		 // colours are picked.
		 AlertDialog alert1 = dialogPicker.show();
		 Window window = alert1.getWindow();
		 window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		 alert1.show();
		 // getButton returns null until the dialog has been shown, so the button text colours are
		 // set only after show().
		 Button pButton = alert1.getButton(DialogInterface.BUTTON_POSITIVE);
		 pButton.setTextColor(Color.BLACK); 
		 Button nButton = alert1.getButton(DialogInterface.BUTTON_NEGATIVE);
		 nButton.setTextColor(Color.BLACK);

	}
	
	
	/****************** XRVMATA 3 ****************************/
	public void allagh2 (final View view,final int xrwma, final int num, final int orientation){
		// Three-colour counterpart of allagh1: num 1 and 2 are the ends and num 3 is the middle
		// colour, drawn in the order xrwma1, xrwma3, xrwma2. Saving slot 1 also recomputes xrwma4
		// as the channel-wise midpoint of colours 1 and 3. Dialog setup, transition and padding
		// handling match allagh1, and num 3 recolours the swap button, which shows the third
		// colour in this mode.
		mylayout= findViewById(R.id.lout3);
		left=mylayout.getPaddingLeft();
		top=mylayout.getPaddingTop();
		right=mylayout.getPaddingRight();
		bottom=mylayout.getPaddingBottom();
		AlertDialog.Builder dialogPicker;
		if (result<0){
			dialogPicker = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
		}else {
			dialogPicker = new AlertDialog.Builder(this);
		}
		dialogPicker.setCancelable(true);
		View myView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.colorpick, null);
		dialogPicker.setView(myView);
		// Same picker wiring as in allagh1: the bars feed their changes into the picker.
		final ColorPicker   
		picker = (ColorPicker) myView.findViewById(R.id.picker);
		final SaturationBar saturation =(SaturationBar) myView.findViewById(R.id.saturationbar);
		final ValueBar valuebar =(ValueBar) myView.findViewById(R.id.valuebar);
        picker.setShowOldCenterColor(false);
        picker.addSaturationBar(saturation);   
        picker.addValueBar(valuebar);
        picker.setColor(xrwma);
        //Adding button to picker
        dialogPicker.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    TransitionDrawable transition;
                    GradientDrawable[] grTable = new GradientDrawable[2];
        		    // Old gradient in three-colour order, captured before any field changes.
        		    int[] colorsBef = new int[]{xrwma1, xrwma3, xrwma2};    
                    	if (num==1){
                            Log.w("saturation a:", String.valueOf(sat));
                            Log.w("ValueBar a:", String.valueOf(valBar));
                    	xrwma1=picker.getColor();
                    	xrwma1Hex =Integer.toHexString(xrwma1);
                    	xrwma1Hex=xrwma1Hex.substring(2);  
                        Log.w("Xrwmaaaa1", String.valueOf(xrwma1));
                        settings.edit().putInt("Xrwmata1", xrwma1).commit();
                        settings.edit().putFloat("satBar1", sat).commit();
                        settings.edit().putFloat("valBar1", valBar).commit();
                        settings.edit().putString("Xrwma1hex", xrwma1Hex).commit();
                    	// Middle color between color 1 and color 3
                    	int red1=Integer.parseInt((Character.toString(xrwma1Hex.charAt(0)) +Character.toString(xrwma1Hex.charAt(1))),16);
                    	int green1=Integer.parseInt((Character.toString(xrwma1Hex.charAt(2)) +Character.toString(xrwma1Hex.charAt(3))),16);
                    	int blue1=Integer.parseInt((Character.toString(xrwma1Hex.charAt(4)) +Character.toString(xrwma1Hex.charAt(5))),16);
                    	int red3=Integer.parseInt((Character.toString(xrwma3Hex.charAt(0)) +Character.toString(xrwma3Hex.charAt(1))),16);
                    	int green3=Integer.parseInt((Character.toString(xrwma3Hex.charAt(2)) +Character.toString(xrwma3Hex.charAt(3))),16);
                    	int blue3=Integer.parseInt((Character.toString(xrwma3Hex.charAt(4)) +Character.toString(xrwma3Hex.charAt(5))),16);
                    	int red4,green4,blue4;
                    	// Integer halves of each channel's sum. Example: xrwma1Hex "102030" and
                    	// xrwma3Hex "304050" give red (16+48)/2 = 32, green (32+64)/2 = 48 and
                    	// blue (48+80)/2 = 64, which become "20", "30" and "40".
                    	red4=(red1+red3)/2;
                    	green4=(green1+green3)/2;
                    	blue4=(blue1+blue3)/2;
                    	// toHexString drops leading zeros, so a channel below 16 is padded: 5
                    	// becomes "5" and then "05", keeping every channel at two digits.
                    	String ros=Integer.toHexString(red4);
                			if (ros.length()<2) {
                				StringBuilder s = new StringBuilder(ros);
                				s.insert(0, '0');
                    	    	ros=s.toString();
                    	    }
                    	String grn=Integer.toHexString(green4);
                			if (grn.length()<2) {
                				StringBuilder s = new StringBuilder(grn);
                				s.insert(0, '0');
                    	    	grn=s.toString();
                			}
                    	String blue=Integer.toHexString(blue4);
                			if (blue.length()<2) {
                				StringBuilder s = new StringBuilder(blue);
                				s.insert(0, '0');
                    	    	blue=s.toString();
                			}
                	    // The six digits are parsed without an alpha byte, so xrwma4 has a top
                	    // byte of 0: "203040" gives 0x00203040.
                	    xrwma4=Integer.parseInt((ros+grn+blue) ,16);
                    	}
                    	else  if (num==2) {
                        xrwma2=picker.getColor();
                    	xrwma2Hex =Integer.toHexString(xrwma2);
                    	xrwma2Hex=xrwma2Hex.substring(2); 
                    	Log.w("Xrwmaaaa2", String.valueOf(xrwma2));
                        settings.edit().putInt("Xrwmata2", xrwma2).commit();
                        settings.edit().putFloat("satBar2", sat).commit();
                        settings.edit().putFloat("valBar2", valBar).commit();
                        settings.edit().putString("Xrwma2hex", xrwma2Hex).commit();
                    	}
                    	else  if (num==3) {
                            // Slot 3 is the middle colour and is stored under the keys ending in
                            // 3.
                            xrwma3=picker.getColor();
                        	xrwma3Hex =Integer.toHexString(xrwma3);
                        	xrwma3Hex=xrwma3Hex.substring(2); 
                        	Log.w("Xrwmaaaa3", String.valueOf(xrwma3));
                            settings.edit().putInt("Xrwmata3", xrwma3).commit();
                            settings.edit().putFloat("satBar3", sat).commit();
                            settings.edit().putFloat("valBar3", valBar).commit();
                            settings.edit().putString("Xrwma3hex", xrwma3Hex).commit();
                        	}
                	
                    	// xrwma3 sits between the ends, so with evenly spread stops it is drawn at
                    	// the centre of the gradient.
                    	final int[] colors = new int[]{
                        	   xrwma1, 
                        	   xrwma3, 
                        	   xrwma2
                        	};

                    	if (orientation==1){
                            grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsBef);
                            grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
                            transition = new TransitionDrawable(grTable);
                            if(bugVersion1 >= 0 && bugVersion2 < 0)  {
                            	GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                        		mylayout.setBackgroundDrawable(gradientDrawable);
                            }else {
						 mylayout.setBackgroundDrawable(transition);
						 mylayout.setPadding(left, top, right, bottom);
                        transition.startTransition(800);
                            }
                            dialog.dismiss();
                    	}
                    	else if (orientation==2){
                            grTable[0] = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorsBef);
                            grTable[1] = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
                            transition = new TransitionDrawable(grTable);
                            if(bugVersion1 >= 0 && bugVersion2 < 0)  {
                            	GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                        		mylayout.setBackgroundDrawable(gradientDrawable);
                            }else {
                        mylayout.setBackgroundDrawable(transition);
                        mylayout.setPadding(left, top, right, bottom);
                        transition.startTransition(800);
                            }
                            dialog.dismiss();
                    	}
                    	else if (orientation==3){
                            grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colorsBef);
                            grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colors);
                            transition = new TransitionDrawable(grTable);
                            if(bugVersion1 >= 0 && bugVersion2 < 0)  {
                            	GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
                        		mylayout.setBackgroundDrawable(gradientDrawable);
                            }else {
						  mylayout.setBackgroundDrawable(transition);
						  mylayout.setPadding(left, top, right, bottom);
                        transition.startTransition(800);
                            }
                            dialog.dismiss();
                    	}
                    	else if (orientation ==4){
                            grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colorsBef);
                            grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TR_BL,colors);
                            transition = new TransitionDrawable(grTable);
                            if(bugVersion1 >= 0 && bugVersion2 < 0)  {
                            	GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
                        		mylayout.setBackgroundDrawable(gradientDrawable);
                            }else {
						  mylayout.setBackgroundDrawable(transition);
						  mylayout.setPadding(left, top, right, bottom);
                        transition.startTransition(800);
                            }
                            dialog.dismiss();
	                    }
                    	// Slot 3 recolours the swap button, whose background the three-colour init
                    	// branches set to a shape filled with xrwma3.
                    	if (num ==1){
                			GradientDrawable sd = (GradientDrawable) b1.getBackground().mutate();
                			sd.setColor(xrwma1);
                			sd.invalidateSelf();
                        }
                        else if (num==2){
                			GradientDrawable sd = (GradientDrawable) b2.getBackground().mutate();
                			sd.setColor(xrwma2);
                			sd.invalidateSelf();
                        }
                        else if (num ==3){
                			GradientDrawable sd = (GradientDrawable) swap.getBackground().mutate();
                			sd.setColor(xrwma3);
                			sd.invalidateSelf();
                        }
                }
        });
        dialogPicker.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	dialog.dismiss();
	        }
	    });
	    // As in allagh1: the window behind stays undimmed, and the button colours are set after
	    // show(), when getButton no longer returns null.
	    AlertDialog alert1 = dialogPicker.show();
        Window window = alert1.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		alert1.show();
		Button pButton = alert1.getButton(DialogInterface.BUTTON_POSITIVE);
		pButton.setTextColor(Color.BLACK); 
		Button nButton = alert1.getButton(DialogInterface.BUTTON_NEGATIVE);
		nButton.setTextColor(Color.BLACK);

	}
	

   /**
    * Each call builds a new interpolator from four fixed control values; swapColors uses this one
    * for the swap button's spin.
    */
   public static CubicBezierInterpolator getFastInSlowOutInterpolator(){
	   return new CubicBezierInterpolator(0.11, 0.14, 0.2, 1.0);
   }

   public static CubicBezierInterpolator getLinearOutSlowInInterpolator(){
	    return new CubicBezierInterpolator(0.0, 0.0, 0.2, 1.0);
   }

   public static CubicBezierInterpolator getFastOutLinearInInterpolator(){
	    return new CubicBezierInterpolator(0.4, 0.0, 1.0, 1.0);
   }

	/**
	 * Exchanges xrwma1 and xrwma2 in two-colour mode: swaps the int and hex fields, persists them,
	 * swaps the stored saturation positions, spins the swap button half a turn and cross-fades the
	 * background from the old order to the new one over 500 ms. orientation uses the
	 * menuOrientation codes 1-4 and picks both the gradient direction and the spin's start angle.
	 * view is not read.
	 */
	public void swapColors(View view,final int orientation){
		float scale = getBaseContext().getResources().getDisplayMetrics().density;
		// Converts 52 dp to pixels with rounding: at density 2.625, 52 * 2.625 = 136.5, plus 0.5
		// gives 137, where a plain cast would give 136.
		int pixels = (int) (52 * scale + 0.5f);
        swap.getLayoutParams().width = pixels;
        swap.getLayoutParams().height = pixels;
		// The gradient before the swap, used as the first layer of the transition.
		int[] colorsBef = new int[]{xrwma1,xrwma2};
	    TransitionDrawable transition;
	    GradientDrawable[] grTable = new GradientDrawable[2];

    	left=mylayout.getPaddingLeft();
    	top=mylayout.getPaddingTop();
    	right=mylayout.getPaddingRight();
    	bottom=mylayout.getPaddingBottom();
    	
    	// Ints and hex strings are swapped together so each stored pair stays in step: slot 1
    	// takes slot 2's colour and text, and slot 2 takes slot 1's.
    	int temp=xrwma1;
    	xrwma1=xrwma2;
    	xrwma2=temp;
    	String tempHex=xrwma1Hex;
    	xrwma1Hex=xrwma2Hex;
    	xrwma2Hex=tempHex;
        settings.edit().putInt("Xrwmata1", xrwma1).commit();
        settings.edit().putInt("Xrwmata2", xrwma2).commit();
        settings.edit().putString("Xrwma1hex", xrwma1Hex).commit();
        settings.edit().putString("Xrwma2hex", xrwma2Hex).commit();
    	
        // Both stored values are read before either is written; writing first would lose one of
        // them. The sat field is only the fallback when a key is missing.
        float storedSat1=settings.getFloat("satBar1", sat);
        float storedSat2=settings.getFloat("satBar2", sat);
        settings.edit().putFloat("satBar1", storedSat2).commit();
        settings.edit().putFloat("satBar2", storedSat1).commit();
	    
        final int[] colors = new int[]{
    	   xrwma1, 
    	   xrwma2
    	};

         // Each case spins from the base angle its init method gave the swap button (0, 90, 145 or
         // 36) to that angle plus 180, over 750 ms. ofFloat gets an explicit start value, so every
         // press begins again from the base angle.
         if (orientation==1){
        	 ObjectAnimator anim3 = ObjectAnimator.
        			  ofFloat(swap, View.ROTATION,
        			    new float[] { 0, 180 });
        			anim3.setDuration(750);
        			anim3.setInterpolator(getFastInSlowOutInterpolator());
        			anim3.start();		
                    grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsBef);
    	    	    grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
    	    	    transition = new TransitionDrawable(grTable);
	        // Used only on the direct path below; the fade path uses transition instead.
	        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
	    	// Looked up again so the background change goes to the view currently under id lout3.
	    	mylayout= findViewById(R.id.lout3);
	    	if(bugVersion1 >= 0 && bugVersion2 < 0)  {
	    		mylayout.setBackgroundDrawable(gradientDrawable);
	        }else {
	        	mylayout.setBackgroundDrawable(transition);
	        	mylayout.setPadding(left, top, right, bottom);
	         transition.startTransition(500);
	        }
         }
          else if (orientation ==2){
        	  ObjectAnimator anim3 = ObjectAnimator.
        			  ofFloat(swap, View.ROTATION,
        			    new float[] { 90, 270 });
        			anim3.setDuration(750);
        			anim3.setInterpolator(getFastInSlowOutInterpolator());
        			anim3.start();		      
              grTable[0] = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorsBef);
	    	  grTable[1] = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
	    	  transition = new TransitionDrawable(grTable);
	        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
	        // Only the horizontal case updates gr during a swap.
	        gr=gradientDrawable;
	    	mylayout= findViewById(R.id.lout3);
	    	if(bugVersion1 >= 0 && bugVersion2 < 0)  {
	    		mylayout.setBackgroundDrawable(gradientDrawable);
	        }else {
	        	mylayout.setBackgroundDrawable(transition);
	        	mylayout.setPadding(left, top, right, bottom);
	         transition.startTransition(500);
	        }
        }
       else if (orientation ==3){
    	   ObjectAnimator anim3 = ObjectAnimator.
        			  ofFloat(swap, View.ROTATION,
        			    new float[] { 145, 325 });
        			anim3.setDuration(750);
        			anim3.setInterpolator(getFastInSlowOutInterpolator());
        			anim3.start();		
            grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colorsBef);
    	    grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colors);
    	    transition = new TransitionDrawable(grTable);
	        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
	    	mylayout= findViewById(R.id.lout3);
	    	if(bugVersion1 >= 0 && bugVersion2 < 0)  {
	    		mylayout.setBackgroundDrawable(gradientDrawable);
	        }else {
	        	mylayout.setBackgroundDrawable(transition);
	        	mylayout.setPadding(left, top, right, bottom);
	         transition.startTransition(500);
	        }

        }

        else if (orientation ==4){
        	ObjectAnimator anim3 = ObjectAnimator.
        			  ofFloat(swap, View.ROTATION,
        			    new float[] { 36, 216 });
        			anim3.setDuration(750);
        			anim3.setInterpolator(getFastInSlowOutInterpolator());
        			anim3.start();		
        		    grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colorsBef);
        	    	grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TR_BL,colors);
        	    	transition = new TransitionDrawable(grTable);
	        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
	    	mylayout= findViewById(R.id.lout3);
	    	if(bugVersion1 >= 0 && bugVersion2 < 0)  {
	    		mylayout.setBackgroundDrawable(gradientDrawable);
	        }else {
	        	mylayout.setBackgroundDrawable(transition);
	        	mylayout.setPadding(left, top, right, bottom);
	         transition.startTransition(500);
	        }
        }

		
		// After the swap b1 shows the new xrwma1 and b2 the new xrwma2, so each button keeps
		// showing the colour of the end it stands for.
		GradientDrawable sd = (GradientDrawable) b1.getBackground().mutate();
		sd.setColor(xrwma1);
		sd.invalidateSelf();
		
		
		GradientDrawable sd2 = (GradientDrawable) b2.getBackground().mutate();
		sd2.setColor(xrwma2);
		sd2.invalidateSelf();
		
	}
	

	/******** Resets the colors to their defaults *********/
	public void resetColors(){
		// Restores the built-in colours for the current colour count, writes them and their hex
		// strings to preferences with saturation 0.8, and repaints the background at once with no
		// transition. The direction comes from the stored menuOrientation, read again here.
		int orientationGrd = settings.getInt("menuOrientation", 1);
		int sunoloo_xrwmatwn = settings.getInt("ColorSum", 2);
		GradientDrawable gradientDrawable=null;
		int[] colors = null;
    	// Two colours: xrwma1 and xrwma2 are assigned inside the array initialiser, so the array
    	// and the fields hold the same values.
    	if (sunoloo_xrwmatwn==2){
        	colors = new int[] {
    	   xrwma1 =-171216,
    	   xrwma2 = -65466
    	   };
    	settings.edit().putInt("Xrwmata1", xrwma1).commit();
        settings.edit().putInt("Xrwmata2", xrwma2).commit();
        settings.edit().putFloat("satBar1", 0.8f).commit();
        settings.edit().putFloat("satBar2", 0.8f).commit();
        settings.edit().putString("Xrwma1hex", "fd6330").commit();
        settings.edit().putString("Xrwma2hex", "ff0046").commit();
        }
    	else {
    		xrwma1 =-4005060;
    		xrwma2 = -1230312;
    		xrwma3 = -18372;
    		// This local xrwma4 hides the static field of the same name, so the static one keeps
    		// its value.
    		int xrwma4= -1911492;
        	colors = new int[] {
        			xrwma1,
        			xrwma4,
        			xrwma3,
        			xrwma2
        	};
        	settings.edit().putInt("Xrwmata1", xrwma1).commit();
            settings.edit().putInt("Xrwmata2", xrwma2).commit();
            settings.edit().putInt("Xrwmata3", xrwma3).commit();
            settings.edit().putFloat("satBar1", 0.8f).commit();
            settings.edit().putFloat("satBar2", 0.8f).commit();
            settings.edit().putString("Xrwma1hex", "c2e33c").commit();
            settings.edit().putString("Xrwma2hex", "ed3a18").commit();
            settings.edit().putString("Xrwma3hex", "ffb83c").commit();

    	}
        

        // A stored orientation outside 1-4 leaves gradientDrawable null, and setting that clears
        // the background.
        if (orientationGrd == 1) {
        	gradientDrawable= new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		}else if (orientationGrd == 2) {
			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
		}else if (orientationGrd == 3) {
			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
		}else if (orientationGrd == 4) {
			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
		}
    	gr=gradientDrawable;
		mylayout.setBackgroundDrawable(gradientDrawable);
		
		
		GradientDrawable sd = (GradientDrawable) b1.getBackground().mutate();
		sd.setColor(xrwma1);
		sd.invalidateSelf();

		
		
		GradientDrawable sd2 = (GradientDrawable) b2.getBackground().mutate();
		sd2.setColor(xrwma2);
		sd2.invalidateSelf();
		
	    // The swap button carries the third colour only in three-colour mode; in two-colour mode
	    // it is the swap icon and is left alone.
	    if (sunoloo_xrwmatwn != 2) {
			GradientDrawable sd3 = (GradientDrawable) swap.getBackground().mutate();
			sd3.setColor(xrwma3);
			sd3.invalidateSelf();
		}
	}


	
	/*---------------------------------------------------------*/                              
	/******** ΠΑΙΞΕ ΜΕ ΤΟΝ HEXADECIMAL OR DECIMAL CODE ***********/
	/*---------------------------------------------------------*/
	public void insertHex(final View view, final int i){
		// Opens a text dialog for slot i (1, 2 or 3) prefilled with that slot's stored hex. On OK
		// the text is parsed as hexadecimal; text that does not parse shows the notHex toast and
		// changes nothing. A parsed value becomes an opaque colour for the slot, is stored as int
		// and hex, and the background fades from the old to the new gradient in the stored
		// direction and colour count. view is not read.
		mylayout= findViewById(R.id.lout3);
		left=mylayout.getPaddingLeft();
		top=mylayout.getPaddingTop();
		right=mylayout.getPaddingRight();
		bottom=mylayout.getPaddingBottom();
		
		AlertDialog.Builder dPicker;
		if (result<0){
			dPicker = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
		}
		else {
			dPicker = new AlertDialog.Builder(this);
		}

				dPicker.setCancelable(true);

				View myView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.hexinput, null);
				dPicker.setView(myView);
				final EditText hex = (EditText) myView.findViewById(R.id.hexInsert);
				// The text comes from the saved hex; the epilogi strings read in onCreate are only
				// the fallback when no hex is stored.
				switch(i){
				case 1:
					hex.setText(settings.getString("Xrwma1hex", epilogi1Hex));
					break;
				case 2:
					hex.setText(settings.getString("Xrwma2hex", epilogi2Hex));
					break;
				case 3:
					hex.setText(settings.getString("Xrwma3hex", epilogi3Hex));
					break;
				}
				// Tapping the field clears the hint and makes it focusable, with a visible cursor.
				hex.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						hex.setHint(null);
						hex.setFocusableInTouchMode(true);
						hex.setCursorVisible(true);
						hex.requestFocus();
					}
				});
				// Places the cursor at the start of the prefilled text.
				hex.setSelection(0);

              dPicker.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				      @Override
				      public void onClick(DialogInterface dialog, int which) { dialog.dismiss();}
				      });
				  dPicker.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				                  @Override public void onClick(DialogInterface dialog, int which) {
								// Direction and colour count are read from preferences at the
								// moment OK is pressed.
								String valueHex = hex.getText().toString();
								int orientationGrd = settings.getInt("menuOrientation", 1);
								int colorsum = settings.getInt("ColorSum", 2);
				                	GradientDrawable gradientDrawable;
				                	int dec;
				                  try {
				                	String d;
				                  	// Integer.parseInt throws NumberFormatException for empty
				                  	// text, non-hex characters or a value past Integer.MAX_VALUE;
				                  	// the catch below turns each case into a toast.
				                  	dec = Integer.parseInt(valueHex,16);
				                  	// Only parsed text becomes the colour's hex, kept as six RGB
				                  	// digits as the picker stores them: "ff" becomes "0000ff".
				                  	valueHex = Integer.toHexString(0xff000000 | dec).substring(2);
				                  	if (i == 1) {
				                  		xrwma1Hex = valueHex;
				                  	} else if (i == 2) {
				                  		xrwma2Hex = valueHex;
				                  	} else if (i == 3) {
				                  		xrwma3Hex = valueHex;
				                  	}
				                    // d is the decimal text of dec; parsing it back with radix 10
				                    // below gives dec again.
				                    d = String.valueOf(dec);
				                    gradientDrawable=null;
				                    TransitionDrawable transition;
				                    GradientDrawable[] grTable = new GradientDrawable[2];
				                    int[] colors = null;
				          		    // Both old-colour arrays are taken before any int field
				          		    // changes, so the transition starts from the gradient on
				          		    // screen; the hex fields set above do not affect them.
				          		    int[] colorsBef2 = new int[]{xrwma1,xrwma2}; 
				          		    int[] colorsBef3 = new int[]{xrwma1,xrwma3,xrwma2};
				                    // Each branch pairs the slot with the colour count. i is 3
				                    // only from the swap button's long press, which exists only in
				                    // three-colour mode, so i == 3 with two colours takes no
				                    // branch.
				                    if (i==1 && colorsum==2){
				                    // For dec in 0 to 0xFFFFFF, dec - 0x1000000 equals dec with an
				                    // alpha byte of ff. Example: "ff" gives dec 255 and -(16777216
				                    // - 255) = -16776961, which is 0xFF0000FF.
				                    xrwma1= -(0x1000000  -  Integer.parseInt(d,10));
				                    settings.edit().putInt("Xrwmata1", xrwma1).commit();
				                    settings.edit().putString("Xrwma1hex", xrwma1Hex).commit();
				                     colors = new int[] {
				                   		   xrwma1, 
				                   		   xrwma2
				                   		};
				                     if (orientationGrd == 1) {
				                    	 gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
				                    	 grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colorsBef2);
				                         grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
				                		} else if (orientationGrd == 2) {
				                			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
				                			grTable[0] = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colorsBef2);
					                        grTable[1] = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
				                		} else if (orientationGrd == 3) {
				                			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
				                			grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colorsBef2);
					                        grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colors);
				                		}else if (orientationGrd == 4){
				                			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
				                			grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TR_BL,colorsBef2);
					                        grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TR_BL,colors);
				                		}
				                    
				                    	// The direct path shows gradientDrawable; otherwise
				                    	// grTable's old and new layers fade over 800 ms.
				                    	if(bugVersion1 >= 0 && bugVersion2 < 0)  {
				                    		mylayout.setBackgroundDrawable(gradientDrawable);
				                        }else {
				                            transition = new TransitionDrawable(grTable);
				    						 mylayout.setBackgroundDrawable(transition);
				    						 mylayout.setPadding(left, top, right, bottom);
				                            transition.startTransition(800);
				                        }
				                    		   dialog.dismiss();
						                	// Recolours the slot's button; mutate() keeps the
						                	// change to this button, as in allagh1.
						                	GradientDrawable sd = (GradientDrawable) b1.getBackground().mutate();
						                    sd.setColor(xrwma1);  
						                    sd.invalidateSelf();
				                    }else 
				                    if (i==1 && colorsum ==3){
				                       xrwma1= -(0x1000000  -  Integer.parseInt(d,10));
				                       settings.edit().putInt("Xrwmata1", xrwma1).commit();
				                       settings.edit().putString("Xrwma1hex", xrwma1Hex).commit();
				                       colors = new int[] {
				                        	   xrwma1, 
				                        	   xrwma3, 
				                        	   xrwma2
				                        	};
				                       if (orientationGrd == 1) {
				                    	   gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
				                    	   grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colorsBef3);
				                           grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
				                		} else if (orientationGrd == 2) {
				                			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
				                			grTable[0] = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colorsBef3);
					                        grTable[1] = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
				                		} else if (orientationGrd == 3) {
				                			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
				                			grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colorsBef3);
					                        grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colors);
				                		}else if (orientationGrd == 4){
				                			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
				                			grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TR_BL,colorsBef3);
					                        grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TR_BL,colors);
				                		}
				                       	if(bugVersion1 >= 0 && bugVersion2 < 0)  {
				                       		mylayout.setBackgroundDrawable(gradientDrawable);
				                        }else {
				                           transition = new TransitionDrawable(grTable);
				           				   mylayout.setBackgroundDrawable(transition);
				           				   mylayout.setPadding(left, top, right, bottom);
				                           transition.startTransition(800);
				                        }
				                    	 dialog.dismiss();
						                    GradientDrawable sd = (GradientDrawable) b1.getBackground().mutate();
						                    sd.setColor(xrwma1);
						                    sd.invalidateSelf();
				                    }else
				                    if (i==2 && colorsum ==2){
				                    	xrwma2Hex = valueHex;
				                    	xrwma2= -(0x1000000  -  Integer.parseInt(d,10));
				                    	settings.edit().putInt("Xrwmata2", xrwma2).commit();
				                    	settings.edit().putString("Xrwma2hex", xrwma2Hex).commit();
				                    	 colors = new int[] {
				                       	   xrwma1, 
				                       	   xrwma2
				                       	};
				                    	 if (orientationGrd == 1) {
				                    		 gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
				                    		 grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colorsBef2);
				                             grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
				                		} else if (orientationGrd == 2) {
				                			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
				                			grTable[0] = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colorsBef2);
					                        grTable[1] = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
				                		} else if (orientationGrd == 3) {
				                			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
				                			grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colorsBef2);
					                        grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colors);
				                		}else if (orientationGrd == 4){
				                			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
				                			grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TR_BL,colorsBef2);
					                        grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TR_BL,colors);
				                		}
				                    	if(bugVersion1 >= 0 && bugVersion2 < 0)  {
				                    		mylayout.setBackgroundDrawable(gradientDrawable);
				                        }else {
				                            transition = new TransitionDrawable(grTable);
				    						 mylayout.setBackgroundDrawable(transition);
				    						 mylayout.setPadding(left, top, right, bottom);
				                            transition.startTransition(800);
				                        }
				                    	dialog.dismiss();
				                    	GradientDrawable sd = (GradientDrawable) b2.getBackground().mutate();
				                    	sd.setColor(xrwma2);  
				                    	sd.invalidateSelf();
				                    }else if (i==2 && colorsum ==3){
				                    	xrwma2= -(0x1000000  -  Integer.parseInt(d,10));
				                    	settings.edit().putInt("Xrwmata2", xrwma2).commit();
				                    	settings.edit().putString("Xrwma2hex", xrwma2Hex).commit();
				                    	 colors = new int[] {
				                        	   xrwma1, 
				                        	   xrwma3, 
				                        	   xrwma2
				                        	};
				                    	 if (orientationGrd == 1) {
				                    		 gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
				                    		 grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colorsBef3);
				                             grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
				                		} else if (orientationGrd == 2) {
				                			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
				                			grTable[0] = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colorsBef3);
					                        grTable[1] = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
				                		} else if (orientationGrd == 3) {
				                			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
				                			grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colorsBef3);
					                        grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colors);
				                		}else if (orientationGrd == 4){
				                			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
				                			grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TR_BL,colorsBef3);
					                        grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TR_BL,colors);
				                		}
				                    	if(bugVersion1 >= 0 && bugVersion2 < 0)  {
				                    		mylayout.setBackgroundDrawable(gradientDrawable);
				                        }else {
				                            transition = new TransitionDrawable(grTable);
				    						 mylayout.setBackgroundDrawable(transition);
				    						 mylayout.setPadding(left, top, right, bottom);
				                            transition.startTransition(800);
				                        }
				                    	dialog.dismiss();
				                    	GradientDrawable sd = (GradientDrawable) b2.getBackground().mutate();
				                    	sd.setColor(xrwma2);  
				                    	sd.invalidateSelf();
				                    }else if (i==3 && colorsum ==3){
				                    	xrwma3Hex = valueHex;
				            			xrwma3=-(0x1000000-Integer.parseInt(d,10));
				            			settings.edit().putInt("Xrwmata3", xrwma3).commit();
				                    	settings.edit().putString("Xrwma3hex", xrwma3Hex).commit();
				            			colors = new int[] {
				                        	   xrwma1, 
				                        	   xrwma3, 
				                        	   xrwma2
				                        	};
				            			 if (orientationGrd == 1) {
				                    		 gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
				                    		 grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colorsBef3);
				                             grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
				                		} else if (orientationGrd == 2) {
				                			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
				                			grTable[0] = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colorsBef3);
					                        grTable[1] = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
				                		} else if (orientationGrd == 3) {
				                			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
				                			grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colorsBef3);
					                        grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colors);
				                		}else if (orientationGrd == 4){
				                			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
				                			grTable[0] = new GradientDrawable(GradientDrawable.Orientation.TR_BL,colorsBef3);
					                        grTable[1] = new GradientDrawable(GradientDrawable.Orientation.TR_BL,colors);
				                		}
				            			 if(bugVersion1 >= 0 && bugVersion2 < 0)  {
				            				 mylayout.setBackgroundDrawable(gradientDrawable);
				                         }else {
				                              transition = new TransitionDrawable(grTable);
				             				 mylayout.setBackgroundDrawable(transition);
				             				 mylayout.setPadding(left, top, right, bottom);
				                 	        transition.startTransition(800);
				                         }
				            			 dialog.dismiss();
					            			GradientDrawable sd = (GradientDrawable) swap.getBackground().mutate();
					            			sd.setColor(xrwma3);
					            			sd.invalidateSelf();
				                    }
				                  }catch(NumberFormatException nFE) {
				                        // not a valid int ; 
				                		Toast.makeText(getApplicationContext(),getResources().getString(R.string.notHex),Toast.LENGTH_LONG).show();
				                	 } 
								}
				   });	  
	            	// Undimmed dialog with black button text, set after show() as in allagh1.
	            	AlertDialog alert3 = dPicker.show();	
					Window window = alert3.getWindow();
					 window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					 alert3.show();
					 Button pButton = alert3.getButton(DialogInterface.BUTTON_POSITIVE);
					 pButton.setTextColor(Color.BLACK); 
					 Button nButton = alert3.getButton(DialogInterface.BUTTON_NEGATIVE);
					 nButton.setTextColor(Color.BLACK); 

	}
	
	
	/**
	 * The options menu from R.menu.main supplies the save, reset and preferences items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.main, menu);
	    return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Save renders a PNG, reset restores the default colours and preferences opens the drawer;
        // handled items return true, and any other id goes to the framework.
        switch (id){
        case R.id.Lsave:
        	saveImage();
        	break;
        case R.id.Lreset:
        	resetColors();
        	break;
        case R.id.Lpreferences:
        	showTheDrawer();
        	break;

         
        default:
        return super.onOptionsItemSelected(item);

        }
		 return true;
    }

/*-----------------------------------*/
/*---PREFERENCES PART-----------*/
	/*---------------------------*/
    private void showTheDrawer(){
    	// Opens the preferences drawer from the right edge; DrawerLayout throws
    	// IllegalArgumentException if it has no child laid out as a right-gravity drawer.
    	drl.openDrawer(Gravity.RIGHT);
    }

   /**
    * ColorSum is committed before the init method runs, because the init methods read it from
    * preferences to choose their two- or three-colour branch.
    */
   public void xrwmataTwo(){
	   settings.edit().putInt("ColorSum", 2).commit();
	   int orientation = settings.getInt("menuOrientation", 1);
	   if (orientation==1){
		   initVertical();
	   }else if(orientation==2){
		   initHorizontal();
	   }else if(orientation==3){
		   initDiagonal1();
	   }else if(orientation==4){
		   initDiagonal2();
	   }
   }


   /**
    * Same as xrwmataTwo with ColorSum 3; the init method then shows the third colour on the swap
    * button.
    */
   public void xrwmataThree(){
   settings.edit().putInt("ColorSum", 3).commit();
	   int orientation = settings.getInt("menuOrientation", 1);
	   if (orientation==1){
		   initVertical();
	   }else if(orientation==2){
		   initHorizontal();
	   }else if(orientation==3){
		   initDiagonal1();
	   }else if(orientation==4){
		   initDiagonal2();
	   }
   }

   /**
    * Starts a new LongOperation on the save branch, so the file is written off the UI thread.
    */
   @SuppressLint("SdCardPath")
   public void saveImage(){
	   LongOperation onLong = new LongOperation();
	   onLong.execute("save");
   }

/* ========================================================================== */

    private class LongOperation extends AsyncTask < String, Void, String > {
		
        /**
         * f is 1 only when save wrote its file, and 0 for setWall or a failed write, so
         * onPostExecute on the UI thread knows whether a file was written.
         */
        float f ;
    	/**
    	 * Set by the save branch to the file actually written and read by onPostExecute for the
    	 * media scan.
    	 */
    	public File file;  
        @Override
        protected String doInBackground(final String ...params) {
    	// params[0] chooses the branch, "setWall" or "save"; any other value runs neither and only
    	// sleeps. At least one parameter is needed, or params[0] throws.
    	Log.w("Params: ",params[0]);
		// The stored orientation (1-4), which is the argument loadBitmapFromView takes.
		int orientation = settings.getInt("menuOrientation",1);
    	if 	(params[0].equals("setWall")){
    		f=0;
			// Wallpaper path: the bitmap gets the display's size in pixels.
			WallpaperManager myWallpaperManager
		      	= WallpaperManager.getInstance(getApplicationContext());
		    final DisplayMetrics displaymetrics = new DisplayMetrics();
		  	getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			// The static size fields are written here, on the background thread, just before
			// loadBitmapFromView reads them.
			heigth = displaymetrics.heightPixels;
			width = displaymetrics.widthPixels;
			final Bitmap bmp = loadBitmapFromView(orientation);
			try {
				// If setBitmap throws IOException, the catch prints it, the bitmap is not recycled
				// and the home screen is not opened.
				myWallpaperManager.setBitmap(bmp);
				// The bitmap is recycled as soon as setBitmap returns, so it must not be used
				// again.
				bmp.recycle();
				// Opens the home screen, where the new wallpaper is visible, once setBitmap has
				// returned.
				Intent endTask = new Intent(Intent.ACTION_MAIN);
				endTask.addCategory(Intent.CATEGORY_HOME);
				endTask.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(endTask);
			}catch (IOException e) {
				e.printStackTrace();
			}
        }else   if (params[0].equals("save")) {
        	f=1;
	    	final WallpaperManager myWallpaperManager
	      	= WallpaperManager.getInstance(getApplicationContext());
	    	// Save path: the height is the wallpaper manager's desired minimum height rather than
	    	// the display height, while the width is the display width.
	    	heigth = myWallpaperManager.getDesiredMinimumHeight();
	  		final DisplayMetrics displaymetrics = new DisplayMetrics();
	  		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			width = displaymetrics.widthPixels;
			final Bitmap image = loadBitmapFromView(orientation);
 		// The image goes into a Mixt folder at the root of external storage; mkdir leaves an
 		// existing folder as it is.
 		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
 	    File newDir = new File(root + "/Mixt");
 	    newDir.mkdir();
       // nextInt(10000) gives 0 to 9999, so names can repeat.
       Random r=new Random();
	   int n = 10000;
	   n = r.nextInt(n);
       // Example: n = 42 gives mixt42.png.
       String photoname="mixt"+n+".png";
	   file = new File(newDir,photoname );
	   // A name already in use is kept: "-1", "-2", ... is added until the name is free.
	   for (int i = 1; file.exists(); i++) {
		   // Example: if mixt42.png and mixt42-1.png exist, the loop stops at mixt42-2.png.
		   file = new File(newDir, photoname.replace(".png", "-" + i + ".png"));
	   }
		   // try-with-resources closes the stream whether or not compress succeeds. PNG is
		   // lossless, so the quality value 100 has no effect.
		   try (FileOutputStream out = new FileOutputStream(file)) {
		       image.compress(Bitmap.CompressFormat.PNG, 100, out);
			   out.flush();
		   }catch (Exception e) {
		       e.printStackTrace();
		       // Any failure clears f, so onPostExecute neither scans nor reports a saved file.
		       f=0;
		    }
            }
    	try {
    		// Both branches pause 700 ms on the background thread before onPostExecute runs.
    		Thread.sleep(700);
    	} catch (InterruptedException e) {
    		e.printStackTrace();
    	}
	// The returned text is only handed to onPostExecute, which does not use it.
	return "Executed";

        }

        @Override
        protected void onPostExecute(String result) {

            if (f == 1) {

                // Registers the new file with the media store so gallery apps can list it, and
                // only then tells the user it was saved. f is 1 only when the save branch wrote
                // the file.
                MediaScannerConnection.scanFile(Second.this, new String[]{file.toString()}, null, null);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.img_saved), Toast.LENGTH_LONG).show();
            }
        }


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }	


  /*------------------------------------------*/  
 /*-----SET AS WALLPAPER PART-------------*/
/*------------------------------------------*/
	public void setAsWallpaper(View v) {
		// A new task for each call, because an AsyncTask instance may be executed only once.
		LongOperation runner = new LongOperation();
		runner.execute("setWall");
	}

	/**
	 * Renders the current gradient into a width by heigth ARGB_8888 bitmap for the wallpaper or a
	 * saved PNG. It reads only static state, so width and heigth must already hold positive sizes;
	 * Bitmap.createBitmap throws on zero or negative dimensions. orientationNum uses the
	 * menuOrientation codes 1-4, and the colour count comes from the stored ColorSum.
	 */
	public static  Bitmap loadBitmapFromView(final int orientationNum) {
		// The colour count comes from preferences, the colours from the static fields.
		int colorsSums=settings.getInt("ColorSum",2);
		// ARGB_8888 keeps the full 8 bits per channel for the gradient.
		Bitmap  returnedBitmap = Bitmap.createBitmap(width,
						          	  heigth,
						                Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(returnedBitmap);

	    LinearGradient grad = null;
	    // Each branch spans the whole bitmap: orientation 1 runs top to bottom, 2 left to right, 3
	    // from top-left to bottom-right.
	    if (orientationNum==1 && colorsSums==2) {
	    	grad =new LinearGradient(0, 0, 0, heigth, xrwma1, xrwma2, Shader.TileMode.CLAMP);
	    }else if (orientationNum==1 && colorsSums==3) {
	    	int[] colors = new int[] {xrwma1, xrwma3,xrwma2};
	    	// With null positions LinearGradient spreads the colours evenly, so xrwma3 lands at
	    	// the midpoint of the line.
	    	grad =new LinearGradient(0, 0, 0, heigth,colors, null, Shader.TileMode.CLAMP);	
	    }else if (orientationNum==2 && colorsSums==2) {
	    	grad =new LinearGradient(0, 0, width, 0, xrwma1, xrwma2, Shader.TileMode.CLAMP);
	    }else if (orientationNum==2 && colorsSums==3) {
	    	int[] colors = new int[] {xrwma1, xrwma3,xrwma2};
	    	grad =new LinearGradient(0, 0, width , 0,colors, null, Shader.TileMode.CLAMP);	
	    }else if (orientationNum==3 && colorsSums==2) {
	    	grad =new LinearGradient(0, 0, width , heigth , xrwma1, xrwma2, Shader.TileMode.CLAMP);
	    }else if (orientationNum==3 && colorsSums==3) {
	    	int[] colors = new int[] {xrwma1, xrwma3,xrwma2};
	    	grad =new LinearGradient(0, 0, width , heigth , colors, null, Shader.TileMode.CLAMP);	
	    }else if (orientationNum==4 && colorsSums==2) {
	    	// Runs from bottom-left to top-right with the colours reversed, so xrwma1 ends
	    	// top-right and xrwma2 bottom-left, as in the on-screen TR_BL gradient.
	    	grad =new LinearGradient(0, heigth, width , 0 , xrwma2, xrwma1, Shader.TileMode.CLAMP);
	    }else if (orientationNum==4 && colorsSums==3) {
	    	int[] colors = new int[] {xrwma2, xrwma3,xrwma1};
	    	grad =new LinearGradient(0, heigth , width , 0 , colors, null, Shader.TileMode.CLAMP);	
	    }
	    // If no orientation and colour-count pair matched, grad is null and the rectangle is
	    // filled with the paint's default opaque black.
	    final Paint p = new Paint();
	    p.setFilterBitmap(true);
	    p.setShader(grad);
	    // Dithering reduces visible banding between the gradient's colour steps.
	    p.setDither(true);
	    // Fills the whole bitmap with the shader.
	    canvas.drawRect(0, 0, width, heigth, p);

	    return returnedBitmap;
	}

	
  /*---------------------------------------------*/
 /*-----ΣΥΝΑΡΤΗΣΕΙΣ ΣΧΕΔΙΑΣΗΣ ΤΟΥ ΥΠΟΒΑΘΡΟΥ-----------*/
/*----------------------------------------------------*/
	
	/*------- ΚΑΘΕΤΗ ---------*/
	public void initVertical(){
		
		// Vertical direction: the endpoint pair is button1 and button2, the gradient runs
		// TOP_BOTTOM, the swap icon rests at 0 degrees and picker calls carry orientation code 1.
		Log.w("menuOrientation", "Mpika sto vertical");
		
		// The previous pair keeps its layout space but is not drawn and gets
		// no touches.
		b1.setVisibility(View.INVISIBLE);
    	b2.setVisibility(View.INVISIBLE);
        // Reassigning the fields moves every later use of b1 and b2, in the other methods too,
        // onto this orientation's buttons.
        b1 = (Button) findViewById(R.id.button1);
        b2 = (Button) findViewById(R.id.button2);
    	b1.setVisibility(View.VISIBLE);
    	b2.setVisibility(View.VISIBLE);
    	// ColorSum from preferences, not a field, decides the branch, which is why the spinner
    	// callers commit it first.
    	int number_of_colors = settings.getInt("ColorSum", 2);
    	if (number_of_colors == 2)
    	{

    	    // Two colours: the swap button becomes the 52 dp swap icon turned to this
    	    // orientation's base angle, the angle swapColors spins from.
    	    swap.setBackgroundResource(R.drawable.swapbut);
    		float scale = getBaseContext().getResources().getDisplayMetrics().density;
       		int pixels = (int) (52 * scale + 0.5f);
            swap.getLayoutParams().width = pixels;
            swap.getLayoutParams().height = pixels;
    	    swap.setRotation(0);
        	int[] colors = new int[] {
        			xrwma1, 
        			xrwma2
        			};
    		// No transition here: the gradient is set directly.
    		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
    		gr=gradientDrawable;
    		mylayout.setBackgroundDrawable(gradientDrawable);
    		
    		
    		// The endpoint buttons take the colours of the gradient ends they stand for.
    		GradientDrawable sd = (GradientDrawable) b1.getBackground().mutate();
    		sd.setColor(xrwma1);
    		sd.invalidateSelf();
    		
    		
    		GradientDrawable sd2 = (GradientDrawable) b2.getBackground().mutate();
    		sd2.setColor(xrwma2);
    		sd2.invalidateSelf();

    		// Shrinks the button to 93 dp while pressed and returns it to 100 dp on release.
    		// Returning false leaves the event to the view, so click and long click still fire.
    		// Example at density 2.625: 244 px pressed and 262 px released, since the cast
    		// truncates 244.125 and 262.5.
    		b1.setOnTouchListener(new View.OnTouchListener() {

    		    @Override
    		    public boolean onTouch(View view, MotionEvent motionEvent) {
    		    	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)b1.getLayoutParams();
    		        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
    			        lp.width=(int)(93*Resources.getSystem().getDisplayMetrics().density);
    			        lp.height=(int)(93*Resources.getSystem().getDisplayMetrics().density);
    			        b1.setLayoutParams(lp);
    		        }
    		        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
    			        lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
    			        lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
    			        b1.setLayoutParams(lp);

    		        }
    		        return false;
    		    }
    		});
    		
    		b2.setOnTouchListener(new View.OnTouchListener() {

    		    @Override
    		    public boolean onTouch(View view, MotionEvent motionEvent) {
    		    	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)b2.getLayoutParams();
    		        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
    			        lp.width=(int)(93*Resources.getSystem().getDisplayMetrics().density);
    			        lp.height=(int)(93*Resources.getSystem().getDisplayMetrics().density);
    			        b2.setLayoutParams(lp);
    		        }
    		        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
    			        lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
    			        lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
    			        b2.setLayoutParams(lp);

    		        }
    		        return false;
    		    }
    		});    	

    		// The colour is read from the static field when the button is tapped, so the picker
    		// opens on the current colour.
    		b1.setOnClickListener(new OnClickListener() {
    		     @Override public void onClick(View v) {
    		            allagh1(v, xrwma1, 1,1);

    	    	}
    	    	 });
    		b2.setOnClickListener(new OnClickListener() {
   		     @Override public void onClick(View v) {
   		            allagh1(v, xrwma2, 2,1);

   	    	}
   	    	 });

    		// A long press opens the hex dialog for the same slot after a 5 ms vibration.
    		b1.setOnLongClickListener(new OnLongClickListener() {
   		     @Override public boolean onLongClick(View v) {
   		        vibrator.vibrate(5);
   		        insertHex(v,1);
   		     return false;
   	    	}
   	    	 });
    		b2.setOnLongClickListener(new OnLongClickListener() {
   		     @Override public boolean onLongClick(View v) {
   		        vibrator.vibrate(5);
   		        insertHex(v,2);
   	    	return false;
   	    	}
   	    	 });
            
            
    		// In this mode tapping swap exchanges the two colours in the vertical direction.
    		swap.setOnClickListener(new OnClickListener() {
    		     @Override public void onClick(View v) {
    		            swapColors(v,1);

    	    	}
    	    	 });
    		
    		// These no-op listeners replace the resize listener and the hex dialog that the
    		// three-colour branch attaches to swap, so switching back to two colours removes them.
    		swap.setOnTouchListener(new View.OnTouchListener() {

    		    @Override
    		    public boolean onTouch(View view, MotionEvent motionEvent) {
    		        return false;
    		    }
    		});    		
    		swap.setOnLongClickListener(new OnLongClickListener() {
   		     @Override public boolean onLongClick(View v) {
   	    	return false;
   	    	}
   	    	 });  
    		
    	}
    		else {
    			// Three colours: colour 3 sits in the middle of the gradient; gr is not updated in
    			// this branch.
    			int[] colors = new int[] {
                    	   xrwma1, 
                    	   xrwma3,
                    	   xrwma2
                    	};
        		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        		mylayout.setBackgroundDrawable(gradientDrawable);
        		
        		
        		GradientDrawable sd = (GradientDrawable) b1.getBackground().mutate();
        		sd.setColor(xrwma1);
        		sd.invalidateSelf();
        		
        		
        		GradientDrawable sd2 = (GradientDrawable) b2.getBackground().mutate();
        		sd2.setColor(xrwma2);
        		sd2.invalidateSelf();
        		
        		// The swap button becomes a 100 dp shape showing xrwma3; mutate() then recolours
        		// only this button's copy.
        		swap.setBackgroundResource(R.drawable.color1);
               	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)swap.getLayoutParams();
             	lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
            	lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
            	swap.setLayoutParams(lp);
        		GradientDrawable sd3 = (GradientDrawable) swap.getBackground().mutate();
        		sd3.setColor(xrwma3);
        		sd3.invalidateSelf();
        		
        		
        		// The same press feedback as the endpoint buttons, now on the middle-colour
        		// button.
        		swap.setOnTouchListener(new View.OnTouchListener() {

        		    @Override
        		    public boolean onTouch(View view, MotionEvent motionEvent) {
        				RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)swap.getLayoutParams();
        		    	
        		        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
        			        lp.width=(int)(93*Resources.getSystem().getDisplayMetrics().density);
        			        lp.height=(int)(93*Resources.getSystem().getDisplayMetrics().density);
        			        swap.setLayoutParams(lp);
        		        }
        		        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
        			        lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
        			        lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
        			        swap.setLayoutParams(lp);

        		        }
        		        return false;
        		    }
        		});    		
        		
        		// Tapping the middle button opens allagh2 for slot 3; the endpoint buttons below
        		// open allagh2 as well, since allagh1 handles only two colours.
        		swap.setOnClickListener(new OnClickListener() {
        		     @Override public void onClick(View v) {
        		            allagh2(v, xrwma3, 3, 1);

        	    	}
        	    	 });
        		swap.setOnLongClickListener(new OnLongClickListener() {
       		     @Override public boolean onLongClick(View v) {
       		        vibrator.vibrate(5);
       		        insertHex(v,3);
       		     return false;
       	    	}
       	    	 });
        		b1.setOnClickListener(new OnClickListener() {
        		     @Override public void onClick(View v) {
        		    	 allagh2(v, xrwma1, 1,1);

        	    	}
        	    	 });
        		b2.setOnClickListener(new OnClickListener() {
       		     @Override public void onClick(View v) {
       		            allagh2(v, xrwma2, 2,1);

       	    	}
       	    	 });
        		b1.setOnTouchListener(new View.OnTouchListener() {

        		    @Override
        		    public boolean onTouch(View view, MotionEvent motionEvent) {
        		    	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)b1.getLayoutParams();
        		        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
        			        lp.width=(int)(93*Resources.getSystem().getDisplayMetrics().density);
        			        lp.height=(int)(93*Resources.getSystem().getDisplayMetrics().density);
        			        b1.setLayoutParams(lp);
        		        }
        		        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
        			        lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
        			        lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
        			        b1.setLayoutParams(lp);

        		        }
        		        return false;
        		    }
        		});
        		b2.setOnTouchListener(new View.OnTouchListener() {

        		    @Override
        		    public boolean onTouch(View view, MotionEvent motionEvent) {
        		    	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)b2.getLayoutParams();
        		        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
        			        lp.width=(int)(93*Resources.getSystem().getDisplayMetrics().density);
        			        lp.height=(int)(93*Resources.getSystem().getDisplayMetrics().density);
        			        b2.setLayoutParams(lp);
        		        }
        		        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
        			        lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
        			        lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
        			        b2.setLayoutParams(lp);

        		        }
        		        return false;
        		    }
        		});
        		
        		b1.setOnLongClickListener(new OnLongClickListener() {
           		     @Override public boolean onLongClick(View v) {
           		        vibrator.vibrate(5);
           		        insertHex(v,1);
           	    	return false;
           	    	}
           	    	 });
        		b2.setOnLongClickListener(new OnLongClickListener() {
           		     @Override public boolean onLongClick(View v) {
           		        vibrator.vibrate(5);
           		        insertHex(v,2);
           	    	return false;
           	    	}
           	    	 });
    		}
	}
	
	/*------ ΟΡΙΖΟΝΤΙΑ -------*/
	
public void initHorizontal(){
	// Horizontal direction: the pair is place4 and place6, the gradient runs LEFT_RIGHT, the swap
	// icon rests at 90 degrees and picker calls carry orientation code 2; otherwise it follows
	// initVertical step by step.
	b1.setVisibility(View.INVISIBLE);
	b2.setVisibility(View.INVISIBLE);
    b1 = (Button) findViewById(R.id.place4);
    b2 = (Button) findViewById(R.id.place6);
	b1.setVisibility(View.VISIBLE);
	b2.setVisibility(View.VISIBLE);
	int number_of_colors = settings.getInt("ColorSum", 2);
	if (number_of_colors == 2)
	{
	    swap.setBackgroundResource(R.drawable.swapbut);
		float scale = getBaseContext().getResources().getDisplayMetrics().density;
   		int pixels = (int) (52 * scale + 0.5f);
        swap.getLayoutParams().width = pixels;
        swap.getLayoutParams().height = pixels;
	    // Base angle for this orientation; swapColors(v, 2) spins from 90 to 270.
	    swap.setRotation(90);
    	int[] colors = new int[] {
    			xrwma1, 
    			xrwma2
    			};
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
		gr=gradientDrawable;
		mylayout.setBackgroundDrawable(gradientDrawable);
		
		
		GradientDrawable sd = (GradientDrawable) b1.getBackground().mutate();
		sd.setColor(xrwma1);
		sd.invalidateSelf();
		
		
		GradientDrawable sd2 = (GradientDrawable) b2.getBackground().mutate();
		sd2.setColor(xrwma2);
		sd2.invalidateSelf();

		b1.setOnTouchListener(new View.OnTouchListener() {

		    @Override
		    public boolean onTouch(View view, MotionEvent motionEvent) {
		    	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)b1.getLayoutParams();
		        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			        lp.width=(int)(93*Resources.getSystem().getDisplayMetrics().density);
			        lp.height=(int)(93*Resources.getSystem().getDisplayMetrics().density);
			        b1.setLayoutParams(lp);
		        }
		        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			        lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
			        lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
			        b1.setLayoutParams(lp);

		        }
		        return false;
		    }
		});
		b2.setOnTouchListener(new View.OnTouchListener() {

		    @Override
		    public boolean onTouch(View view, MotionEvent motionEvent) {
		    	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)b2.getLayoutParams();
		        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			        lp.width=(int)(93*Resources.getSystem().getDisplayMetrics().density);
			        lp.height=(int)(93*Resources.getSystem().getDisplayMetrics().density);
			        b2.setLayoutParams(lp);
		        }
		        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			        lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
			        lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
			        b2.setLayoutParams(lp);

		        }
		        return false;
		    }
		});

		b1.setOnClickListener(new OnClickListener() {
		     @Override public void onClick(View v) {
		            // Orientation code 2 makes allagh1 build LEFT_RIGHT gradients.
		            allagh1(v, xrwma1, 1,2);

	    	}
	    	 });
		b2.setOnClickListener(new OnClickListener() {
		     @Override public void onClick(View v) {
		            allagh1(v, xrwma2, 2,2);

	    	}
	    	 });
		b1.setOnLongClickListener(new OnLongClickListener() {
		     @Override public boolean onLongClick(View v) {
		        vibrator.vibrate(5);
		        insertHex(v,1);
	    	return false;
	    	}
	    	 });
		b2.setOnLongClickListener(new OnLongClickListener() {
		     @Override public boolean onLongClick(View v) {
		        vibrator.vibrate(5);
		        insertHex(v,2);
	    	return false;
	    	}
	    	 });
        
		// Swap in this mode uses the horizontal direction and the 90 degree start.
		swap.setOnClickListener(new OnClickListener() {
   		     @Override public void onClick(View v) {
   		            swapColors(v,2);

   	    	}
   	    	 });

		
		swap.setOnTouchListener(new View.OnTouchListener() {

		    @Override
		    public boolean onTouch(View view, MotionEvent motionEvent) {
		        return false;
		    }
		});    		
		swap.setOnLongClickListener(new OnLongClickListener() {
		     @Override public boolean onLongClick(View v) {
	    	return false;
	    	}
	    	 });  

		
	}
		else {
			// Three-colour branch, as in initVertical but LEFT_RIGHT.
			int[] colors = new int[] {
                    	   xrwma1, 
                    	   xrwma3, 
                    	   xrwma2
                    	};
        		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        		mylayout.setBackgroundDrawable(gradientDrawable);
        		
        		
        		GradientDrawable sd = (GradientDrawable) b1.getBackground().mutate();
        		sd.setColor(xrwma1);
        		sd.invalidateSelf();
        		
        		
        		GradientDrawable sd2 = (GradientDrawable) b2.getBackground().mutate();
        		sd2.setColor(xrwma2);
        		sd2.invalidateSelf();
        		
        		swap.setBackgroundResource(R.drawable.color1);
               	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)swap.getLayoutParams();
             	lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
            	lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
            	swap.setLayoutParams(lp);
        		GradientDrawable sd3 = (GradientDrawable) swap.getBackground().mutate();
        		sd3.setColor(xrwma3);
        		sd3.invalidateSelf();

        		swap.setOnTouchListener(new View.OnTouchListener() {

        		    @Override
        		    public boolean onTouch(View view, MotionEvent motionEvent) {
        		    	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)swap.getLayoutParams();
        		        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
        			        lp.width=(int)(93*Resources.getSystem().getDisplayMetrics().density);
        			        lp.height=(int)(93*Resources.getSystem().getDisplayMetrics().density);
        			        swap.setLayoutParams(lp);
        		        }
        		        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
        			        lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
        			        lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
        			        swap.setLayoutParams(lp);

        		        }
        		        return false;
        		    }
        		});    		

        		// The middle-colour button opens allagh2 with orientation 2.
        		swap.setOnClickListener(new OnClickListener() {
        		     @Override public void onClick(View v) {
        		            allagh2(v, xrwma3, 3,2);

        	    	}
        	    	 });
        		swap.setOnLongClickListener(new OnLongClickListener() {
       		     @Override public boolean onLongClick(View v) {
       		        vibrator.vibrate(5);
       		        insertHex(v,3);
       		     return false;
       	    	}
       	    	 });
        		b1.setOnClickListener(new OnClickListener() {
        		     @Override public void onClick(View v) {
        		            allagh2(v, xrwma1, 1,2);

        	    	}
        	    	 });
        		b2.setOnClickListener(new OnClickListener() {
       		     @Override public void onClick(View v) {
       		            allagh2(v, xrwma2, 2,2);

       	    	}
       	    	 });
         		b1.setOnTouchListener(new View.OnTouchListener() {

         		    @Override
         		    public boolean onTouch(View view, MotionEvent motionEvent) {
         		    	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)b1.getLayoutParams();
         		        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
         			        lp.width=(int)(93*Resources.getSystem().getDisplayMetrics().density);
         			        lp.height=(int)(93*Resources.getSystem().getDisplayMetrics().density);
         			        b1.setLayoutParams(lp);
         		        }
         		        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
         			        lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
         			        lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
         			        b1.setLayoutParams(lp);

         		        }
         		        return false;
         		    }
         		});
         		b2.setOnTouchListener(new View.OnTouchListener() {

         		    @Override
         		    public boolean onTouch(View view, MotionEvent motionEvent) {
         		    	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)b2.getLayoutParams();
         		        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
         			        lp.width=(int)(93*Resources.getSystem().getDisplayMetrics().density);
         			        lp.height=(int)(93*Resources.getSystem().getDisplayMetrics().density);
         			        b2.setLayoutParams(lp);
         		        }
         		        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
         			        lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
         			        lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
         			        b2.setLayoutParams(lp);

         		        }
         		        return false;
         		    }
         		});
         		
        		 b1.setOnLongClickListener(new OnLongClickListener() {
           		     @Override public boolean onLongClick(View v) {
           		        vibrator.vibrate(5);
           		        insertHex(v,1);
           	    	return false;
           	    	}
           	    	 });
        		b2.setOnLongClickListener(new OnLongClickListener() {
           		     @Override public boolean onLongClick(View v) {
           		        vibrator.vibrate(5);
           		        insertHex(v,2);
           	    	return false;
           	    	}
           	    	 });
        	}


}

/*-------- Διαγώνια προς τα αριστερα ---------*/



public void initDiagonal1(){
	// First diagonal: the pair is place1 and place9, the gradient runs TL_BR from top-left to
	// bottom-right, the swap icon rests at 145 degrees and picker calls carry orientation code 3.
	b1.setVisibility(View.INVISIBLE);
	b2.setVisibility(View.INVISIBLE);
    b1 = (Button) findViewById(R.id.place1);
    b2 = (Button) findViewById(R.id.place9);
	b1.setVisibility(View.VISIBLE);
	b2.setVisibility(View.VISIBLE);
	int number_of_colors = settings.getInt("ColorSum", 2);
	if (number_of_colors == 2)
	{
	    swap.setBackgroundResource(R.drawable.swapbut);
		float scale = getBaseContext().getResources().getDisplayMetrics().density;
   		int pixels = (int) (52 * scale + 0.5f);
        swap.getLayoutParams().width = pixels;
        swap.getLayoutParams().height = pixels;
	    // swapColors(v, 3) spins from 145 to 325.
	    swap.setRotation(145);
    	int[] colors = new int[] {
    			xrwma1, 
    			xrwma2
    			};
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
		gr=gradientDrawable;
		mylayout.setBackgroundDrawable(gradientDrawable);
		
		
		GradientDrawable sd = (GradientDrawable) b1.getBackground().mutate();
		sd.setColor(xrwma1);
		sd.invalidateSelf();
		
		
		GradientDrawable sd2 = (GradientDrawable) b2.getBackground().mutate();
		sd2.setColor(xrwma2);
		sd2.invalidateSelf();

		
		b1.setOnTouchListener(new View.OnTouchListener() {

		    @Override
		    public boolean onTouch(View view, MotionEvent motionEvent) {
		    	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)b1.getLayoutParams();
		        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			        lp.width=(int)(93*Resources.getSystem().getDisplayMetrics().density);
			        lp.height=(int)(93*Resources.getSystem().getDisplayMetrics().density);
			        b1.setLayoutParams(lp);
		        }
		        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			        lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
			        lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
			        b1.setLayoutParams(lp);

		        }
		        return false;
		    }
		});

		b2.setOnTouchListener(new View.OnTouchListener() {

		    @Override
		    public boolean onTouch(View view, MotionEvent motionEvent) {
		    	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)b2.getLayoutParams();
		        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			        lp.width=(int)(93*Resources.getSystem().getDisplayMetrics().density);
			        lp.height=(int)(93*Resources.getSystem().getDisplayMetrics().density);
			        b2.setLayoutParams(lp);
		        }
		        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			        lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
			        lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
			        b2.setLayoutParams(lp);

		        }
		        return false;
		    }
		});

		b1.setOnClickListener(new OnClickListener() {
		     @Override public void onClick(View v) {
		            // Orientation code 3 gives TL_BR gradients in allagh1.
		            allagh1(v, xrwma1, 1,3);

	    	}
	    	 });
		b2.setOnClickListener(new OnClickListener() {
		     @Override public void onClick(View v) {
		            allagh1(v, xrwma2, 2,3);

	    	}
	    	 });
		
		b1.setOnLongClickListener(new OnLongClickListener() {
		     @Override public boolean onLongClick(View v) {
		        vibrator.vibrate(5);
		        insertHex(v,1);
	    	return false;
	    	}
	    	 });
		b2.setOnLongClickListener(new OnLongClickListener() {
		     @Override public boolean onLongClick(View v) {
		        vibrator.vibrate(5);
		        insertHex(v,2);
	    	return false;
	    	}
	    	 });
        
		// Swap in this mode uses the TL_BR direction and the 145 degree start.
		swap.setOnClickListener(new OnClickListener() {
   		     @Override public void onClick(View v) {
   		            swapColors(v,3);

   	    	}
   	    	 });

		
		swap.setOnTouchListener(new View.OnTouchListener() {

		    @Override
		    public boolean onTouch(View view, MotionEvent motionEvent) {
		        return false;
		    }
		});    		
		swap.setOnLongClickListener(new OnLongClickListener() {
		     @Override public boolean onLongClick(View v) {
	    	return false;
	    	}
	    	 });  

		
	}
	else {
		// Three-colour branch in the TL_BR direction.
		int[] colors = new int[] {
                	   xrwma1, 
                	   xrwma3, 
                	   xrwma2
                	};
    		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
    		mylayout.setBackgroundDrawable(gradientDrawable);
    		
    		
    		GradientDrawable sd = (GradientDrawable) b1.getBackground().mutate();
    		sd.setColor(xrwma1);
    		sd.invalidateSelf();
    		
    		
    		GradientDrawable sd2 = (GradientDrawable) b2.getBackground().mutate();
    		sd2.setColor(xrwma2);
    		sd2.invalidateSelf();
    		
    		swap.setBackgroundResource(R.drawable.color1);
           	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)swap.getLayoutParams();
         	lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
        	lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
        	swap.setLayoutParams(lp);
    		GradientDrawable sd3 = (GradientDrawable) swap.getBackground().mutate();
    		sd3.setColor(xrwma3);
    		sd3.invalidateSelf();
    		

    		swap.setOnTouchListener(new View.OnTouchListener() {

    		    @Override
    		    public boolean onTouch(View view, MotionEvent motionEvent) {
     		    	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)swap.getLayoutParams();
    		        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
    			        lp.width=(int)(93*Resources.getSystem().getDisplayMetrics().density);
    			        lp.height=(int)(93*Resources.getSystem().getDisplayMetrics().density);
    			        swap.setLayoutParams(lp);
    		        }
    		        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
    			        lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
    			        lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
    			        swap.setLayoutParams(lp);

    		        }
    		        return false;
    		    }
    		});    		
    		
    		swap.setOnClickListener(new OnClickListener() {
    		     @Override public void onClick(View v) {
    		            // The middle-colour button opens allagh2 with orientation 3.
    		            allagh2(v,  xrwma3,3,3);

    	    	}
    	    	 });
    		swap.setOnLongClickListener(new OnLongClickListener() {
   		     @Override public boolean onLongClick(View v) {
   		        vibrator.vibrate(5);
   		        insertHex(v,3);
   		     return false;
   	    	}
   	    	 });
    		b1.setOnClickListener(new OnClickListener() {
    		     @Override public void onClick(View v) {
    		    	 allagh2(v, xrwma1,1,3);

    	    	}
    	    	 });
    		b2.setOnClickListener(new OnClickListener() {
   		     @Override public void onClick(View v) {
   		            allagh2(v,xrwma2,2,3);

   	    	}
   	    	 });
    		b1.setOnTouchListener(new View.OnTouchListener() {

    		    @Override
    		    public boolean onTouch(View view, MotionEvent motionEvent) {
    		    	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)b1.getLayoutParams();
    		        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
    			        lp.width=(int)(93*Resources.getSystem().getDisplayMetrics().density);
    			        lp.height=(int)(93*Resources.getSystem().getDisplayMetrics().density);
    			        b1.setLayoutParams(lp);
    		        }
    		        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
    			        lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
    			        lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
    			        b1.setLayoutParams(lp);

    		        }
    		        return false;
    		    }
    		});
    		b2.setOnTouchListener(new View.OnTouchListener() {

    		    @Override
    		    public boolean onTouch(View view, MotionEvent motionEvent) {
    		    	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)b2.getLayoutParams();
    		        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
    			        lp.width=(int)(93*Resources.getSystem().getDisplayMetrics().density);
    			        lp.height=(int)(93*Resources.getSystem().getDisplayMetrics().density);
    			        b2.setLayoutParams(lp);
    		        }
    		        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
    			        lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
    			        lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
    			        b2.setLayoutParams(lp);

    		        }
    		        return false;
    		    }
    		});
    		
    		b1.setOnLongClickListener(new OnLongClickListener() {
       		     @Override public boolean onLongClick(View v) {
       		        vibrator.vibrate(5);
       		        insertHex(v,1);
       	    	return false;
       	    	}
       	    	 });
    		b2.setOnLongClickListener(new OnLongClickListener() {
       		     @Override public boolean onLongClick(View v) {
       		        vibrator.vibrate(5);
       		        insertHex(v,2);
       	    	return false;
       	    	}
       	    	 });
    	}
}



/*-------- Διαγώνια προς τα δεξια ---------*/




public void initDiagonal2(){
	// Second diagonal: the pair is place3 and place7, the gradient runs TR_BL from top-right to
	// bottom-left, the swap icon rests at 36 degrees and picker calls carry orientation code 4.
	b1.setVisibility(View.INVISIBLE);
	b2.setVisibility(View.INVISIBLE);
    b1 = (Button) findViewById(R.id.place3);
    b2 = (Button) findViewById(R.id.place7);
	b1.setVisibility(View.VISIBLE);
	b2.setVisibility(View.VISIBLE);
	int number_of_colors = settings.getInt("ColorSum", 2);
	if (number_of_colors == 2)
	{
	    swap.setBackgroundResource(R.drawable.swapbut);
		float scale = getBaseContext().getResources().getDisplayMetrics().density;
   		int pixels = (int) (52 * scale + 0.5f);
        swap.getLayoutParams().width = pixels;
        swap.getLayoutParams().height = pixels;
	    // swapColors(v, 4) spins from 36 to 216.
	    swap.setRotation(36);
    	int[] colors = new int[] {
    			xrwma1, 
    			xrwma2
    			};
    		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
    		gr=gradientDrawable;
    		mylayout.setBackgroundDrawable(gradientDrawable);
    		
    		
    		GradientDrawable sd = (GradientDrawable) b1.getBackground().mutate();
    		sd.setColor(xrwma1);
    		sd.invalidateSelf();
    		
    		
    		GradientDrawable sd2 = (GradientDrawable) b2.getBackground().mutate();
    		sd2.setColor(xrwma2);
    		sd2.invalidateSelf();

    		b1.setOnTouchListener(new View.OnTouchListener() {

    		    @Override
    		    public boolean onTouch(View view, MotionEvent motionEvent) {
    		    	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)b1.getLayoutParams();
    		        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
    			        lp.width=(int)(93*Resources.getSystem().getDisplayMetrics().density);
    			        lp.height=(int)(93*Resources.getSystem().getDisplayMetrics().density);
    			        b1.setLayoutParams(lp);
    		        }
    		        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
    			        lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
    			        lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
    			        b1.setLayoutParams(lp);

    		        }
    		        return false;
    		    }
    		});
    		b2.setOnTouchListener(new View.OnTouchListener() {

    		    @Override
    		    public boolean onTouch(View view, MotionEvent motionEvent) {
    		    	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)b2.getLayoutParams();
    		        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
    			        lp.width=(int)(93*Resources.getSystem().getDisplayMetrics().density);
    			        lp.height=(int)(93*Resources.getSystem().getDisplayMetrics().density);
    			        b2.setLayoutParams(lp);
    		        }
    		        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
    			        lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
    			        lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
    			        b2.setLayoutParams(lp);

    		        }
    		        return false;
    		    }
    		});    		
    		b1.setOnClickListener(new OnClickListener() {
    		     @Override public void onClick(View v) {
    		            // Orientation code 4 gives TR_BL gradients in allagh1.
    		            allagh1(v, xrwma1, 1,4);

    	    	}
    	    	 });
    		b2.setOnClickListener(new OnClickListener() {
   		     @Override public void onClick(View v) {
   		            allagh1(v, xrwma2, 2,4);

   	    	}
   	    	 });
    		
    		b1.setOnLongClickListener(new OnLongClickListener() {
       		     @Override public boolean onLongClick(View v) {
       		        vibrator.vibrate(5);
       		        insertHex(v,1);
       	    	return false;
       	    	}
       	    	 });
    		b2.setOnLongClickListener(new OnLongClickListener() {
       		     @Override public boolean onLongClick(View v) {
       		        vibrator.vibrate(5);
       		        insertHex(v,2);
       	    	return false;
       	    	}
       	    	 });
            
    		// Swap in this mode uses the TR_BL direction and the 36 degree start.
    		swap.setOnClickListener(new OnClickListener() {
       		     @Override public void onClick(View v) {
       		            swapColors(v,4);

       	    	}
       	    	 });

    		
    		swap.setOnTouchListener(new View.OnTouchListener() {

    		    @Override
    		    public boolean onTouch(View view, MotionEvent motionEvent) {
    		        return false;
    		    }
    		});    		
    		swap.setOnLongClickListener(new OnLongClickListener() {
    		     @Override public boolean onLongClick(View v) {
    	    	return false;
    	    	}
    	    	 });  

    		
    	}
    		else {
    			// Three-colour branch in the TR_BL direction.
    			int[] colors = new int[] {
                        	   xrwma1, 
                        	   xrwma3, 
                        	   xrwma2
                        	};
            		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
            		mylayout.setBackgroundDrawable(gradientDrawable);

            		// The swap background is replaced before the mutate() below, so the colour
            		// goes onto the new shape.
            		swap.setBackgroundResource(R.drawable.color1);
                   	RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)swap.getLayoutParams();
                 	lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
                	lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
                	swap.setLayoutParams(lp);
            		
            		GradientDrawable sd = (GradientDrawable) b1.getBackground().mutate();
            		sd.setColor(xrwma1);
            		sd.invalidateSelf();
            		
            		
            		GradientDrawable sd2 = (GradientDrawable) b2.getBackground().mutate();
            		sd2.setColor(xrwma2);
            		sd2.invalidateSelf();
            		
            		GradientDrawable sd3 = (GradientDrawable) swap.getBackground().mutate();
            		sd3.setColor(xrwma3);
            		sd3.invalidateSelf();
            		
            		swap.setOnTouchListener(new View.OnTouchListener() {

            			@Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)swap.getLayoutParams();
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                lp.width=(int)(93*Resources.getSystem().getDisplayMetrics().density);
                                lp.height=(int)(93*Resources.getSystem().getDisplayMetrics().density);
                                swap.setLayoutParams(lp);
                            }
                            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
                                lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
                                swap.setLayoutParams(lp);

                            }
                            return false;
        		    }
        		});    		

            		swap.setOnClickListener(new OnClickListener() {
            		     @Override public void onClick(View v) {
            		            // The middle-colour button opens allagh2 with orientation 4.
            		            allagh2(v, xrwma3, 3,4);

            	    	}
            	    	 });
            		swap.setOnLongClickListener(new OnLongClickListener() {
           		     @Override public boolean onLongClick(View v) {
           		        vibrator.vibrate(5);
           		        insertHex(v,3);
           		     return false;
           	    	}
           	    	 });
            		b1.setOnClickListener(new OnClickListener() {
            		     @Override public void onClick(View v) {
            		            allagh2(v, xrwma1, 1,4);

            	    	}
            	    	 });
            		b2.setOnClickListener(new OnClickListener() {
           		     @Override public void onClick(View v) {
           		            allagh2(v, xrwma2, 2,4);

           	    	}
           	    	 });
            		b1.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)b1.getLayoutParams();
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                lp.width=(int)(93*Resources.getSystem().getDisplayMetrics().density);
                                lp.height=(int)(93*Resources.getSystem().getDisplayMetrics().density);
                                b1.setLayoutParams(lp);
                            }
                            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
                                lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
                                b1.setLayoutParams(lp);

                            }
                            return false;
        		    }
        		});
            		
            		b2.setOnTouchListener(new View.OnTouchListener() {

                		@Override
				        public boolean onTouch(View view, MotionEvent motionEvent) {
                		 RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)b2.getLayoutParams();
                		 if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                		 lp.width=(int)(93*Resources.getSystem().getDisplayMetrics().density);
                		 lp.height=(int)(93*Resources.getSystem().getDisplayMetrics().density);
                		 b2.setLayoutParams(lp);
                		 }
                		 if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                		 lp.width=(int)(100*Resources.getSystem().getDisplayMetrics().density);
                		 lp.height=(int)(100*Resources.getSystem().getDisplayMetrics().density);
                		 b2.setLayoutParams(lp);

                		 }
                		 return false;
               		    }
               		});    
                		
                		b1.setOnLongClickListener(new OnLongClickListener() {
                   		     @Override public boolean onLongClick(View v) {
                   		        vibrator.vibrate(5);
                   		        insertHex(v,1);
                   	    	return false;
                   	    	}
                   	    	 });
                		b2.setOnLongClickListener(new OnLongClickListener() {
                   		     @Override public boolean onLongClick(View v) {
                   		        vibrator.vibrate(5);
                   		        insertHex(v,2);
                   	    	return false;
                   	    	}
                   	    	 });
    		}

	}
/*------------------------*/

    // Listener for the gradient orientation spinner
    public class CustomOnItemSelectedListenerSpinnerOri implements AdapterView.OnItemSelectedListener {

    	  @Override
    	  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

  	    	// Position p stores menuOrientation p + 1 and then runs the matching init method; the
  	    	// value is committed first so later reads in resetColors, insertHex and LongOperation
  	    	// see the new direction.
  	    	if (position==0){
  	  	    	settings.edit().putInt("menuOrientation", 1).commit();
  	    		initVertical();
  	    	}
  	    	else if (position==1){
  	  	    	settings.edit().putInt("menuOrientation", 2).commit();
  	    		initHorizontal();
  	    	}
  	    	else if (position==2){
  	  	    	settings.edit().putInt("menuOrientation", 3).commit();
  	    		initDiagonal1();
  	    	}
  	    	else if (position==3){
  	  	    	settings.edit().putInt("menuOrientation", 4).commit();
  	    		initDiagonal2();
  	    	}

    	  }

    	  @Override
    	  public void onNothingSelected(AdapterView<?> arg0) {
    	  }
    	}
    	
    // Listener for the number of colors spinner
    public class CustomOnItemSelectedListenerSpinnerNum implements AdapterView.OnItemSelectedListener {

      	  @Override
      	  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    	    	// Position 0 switches to two colours and position 1 to three; each call stores
    	    	// ColorSum and redraws in the stored direction.
    	    	if (position==0){
    	    		xrwmataTwo();
    	    	}
    	    	else if (position==1){
    	    		xrwmataThree();
    	    	}

      	  }

      	  @Override
      	  public void onNothingSelected(AdapterView<?> arg0) {
      	  }
      	}

}

/*
 * Builds a full-screen portrait screen with a left-to-right gradient background between two colors
 * read from shared preferences, and two buttons painted in those same colors. onCreate stores
 * "Orientation" as 1 and resolves each color, using a fixed default when the stored value is 0. It
 * then sets up a transparent action bar with a custom view, inflates the layout and adds touch
 * listeners that shrink a button while it is pressed. The color fields are static, so their
 * current values serve as defaults for the next preference read. Back opens MainActivity rather
 * than closing this screen.
 */
package com.pelberix.papaya.mixt;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

public class Orizontal extends Activity {
	View mylayout;


	/**
	 * Opened in onCreate on the private preferences file named by PREFS_NAME, which is also
	 * written there.
	 */
	SharedPreferences settings;
	public static final String PREFS_NAME = "mixtPapaya.MyPreferences"; 

	/**
	 * Raw values read from preferences; a value of 0 selects the built-in default color below.
	 */
	static int epilogi1;
	static int epilogi2;
	/**
	 * Resolved colors; because they are static and start at 0, whatever an earlier onCreate left
	 * here becomes the getInt default on the next read.
	 */
	static int color1 ;
	static int color2 ;
	static int width,heigth;

	Button firstButton;

	Button secondButton;

	Button swap;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// commit() writes synchronously, so the value is stored before the rest of onCreate runs.
		settings.edit().putInt("Orientation", 1).commit();//store Orientation

		// A missing key returns the current static color, so on a first run this yields 0 and the
		// fallback branch is taken.
		epilogi1 = settings.getInt("Xrwmata1", color1);
		epilogi2 = settings.getInt("Xrwmata2", color2);

		if(epilogi1 == 0){
			color1 = 0xFFFD6330;


		}

		else
		{
			color1 = epilogi1;

		}

		if(epilogi2 == 0){
			color2 = 0xFFFF0046;


		}

		else
		{
			color2 = epilogi2;

		}

		// Order matters: with LEFT_RIGHT the gradient runs from color1 at the left edge to color2
		// at the right.
		int[] colors = {color1, color2};

		View decorView = getWindow().getDecorView();
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
		decorView.setSystemUiVisibility(uiOptions);

		// ActionBar View
		LayoutInflater mInflater = (LayoutInflater) getActionBar().getThemedContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View customActionBarView = mInflater.inflate(R.layout.actionbar_custom_view_done, null);

		customActionBarView.findViewById(R.id.actionbar_done1).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// --------- onClick of Custom Button -----------------------

					}
				});


		ActionBar bar = getActionBar();
		// Fully transparent, so the gradient background shows behind the action bar.
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
				ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);

		bar.setCustomView(customActionBarView);

		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		///////
		mylayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.place_holder,null);
		// Find the view whose id is lout3
		mylayout = mylayout.findViewById(R.id.lout3);

		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
		mylayout.setBackgroundDrawable(gd);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(mylayout);


		// These lookups must come after setContentView, since findViewById searches the installed
		// content.
		firstButton = (Button) findViewById(R.id.place4); 
		secondButton = (Button) findViewById(R.id.place6); 

		swap = (Button) findViewById(R.id.swapB); 




		firstButton.setVisibility(View.VISIBLE);
		secondButton.setVisibility(View.VISIBLE);
		firstButton.getHeight();
		firstButton.getWidth();
		
		// The cast requires the button backgrounds to be GradientDrawables; mutate() gives this
		// button its own drawable state, so setColor does not recolor other views that share the
		// resource.
		GradientDrawable sd1 = (GradientDrawable)firstButton.getBackground().mutate();
		//dilwsh xrwmatos ston button
		sd1.setColor(color1);
		sd1.invalidateSelf();

		GradientDrawable sd2 = (GradientDrawable)secondButton.getBackground().mutate();
		//dilwsh xrwmatos ston button
		sd2.setColor(color2);
		sd2.invalidateSelf();


		Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

		firstButton.setOnTouchListener(new View.OnTouchListener(){


			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The cast requires the buttons to sit in a RelativeLayout.
				RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) firstButton.getLayoutParams();
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{



					// A press shrinks the button to a 93 dp square using the system density; at
					// density 2.0 that is 186 px, and release restores 100 dp, or 200 px.
					lp.width = (int)(93 * Resources.getSystem().getDisplayMetrics().density);
					lp.height =(int)(93 * Resources.getSystem().getDisplayMetrics().density);

					firstButton.setLayoutParams(lp);
				}

				if(event.getAction() == MotionEvent.ACTION_UP) {

					lp.width = (int)(100 * Resources.getSystem().getDisplayMetrics().density);
					lp.height =(int)(100 * Resources.getSystem().getDisplayMetrics().density);
					firstButton.setLayoutParams(lp);


				}


				// Returning false leaves the event unconsumed, so the button's own press and click
				// handling still runs.
				return false;  // return is important...
			}
		});	



		// Same press-to-shrink behavior as the first button, applied to the second.
		secondButton.setOnTouchListener(new View.OnTouchListener(){

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) secondButton.getLayoutParams();
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{


					lp.width = (int)(93 * Resources.getSystem().getDisplayMetrics().density);
					lp.height =(int)(93 * Resources.getSystem().getDisplayMetrics().density);

					secondButton.setLayoutParams(lp);
				}

				if(event.getAction() == MotionEvent.ACTION_UP) {

					lp.width = (int)(100 * Resources.getSystem().getDisplayMetrics().density);
					lp.height =(int)(100 * Resources.getSystem().getDisplayMetrics().density);
					secondButton.setLayoutParams(lp);

				}


				return false;  // return is important...
			}
		});

	}




	@Override
	public void onBackPressed() {

		// Back starts MainActivity in a new task instead of calling super, so the back key does
		// not finish this activity.
		Intent setIntent = new Intent(Orizontal.this,MainActivity.class);

		setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(setIntent);

	}


}

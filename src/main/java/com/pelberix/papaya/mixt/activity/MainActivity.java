/*
 * Runs the start screen and its About dialog. onCreate fixes portrait, full-screen layout and
 * loads the logo's SVG, then reveals it after a short delay. It also records in ver and result2
 * whether the device is below API 17 and below API 21. The pick-colours button opens
 * LayoutCreator, with a scale-up transition only when ver is 1. about builds an About dialog whose
 * theme, layout and title depend on result2, makes three stretches of its message clickable at
 * per-language character offsets, and wires the dialog's feedback, rate and FAQ buttons. Back
 * sends the user to the home screen instead of closing the activity.
 */
package com.pelberix.papaya.mixt.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberix.papaya.mixt.Faq;
import com.pelberix.papaya.mixt.LibrariesDevs;
import com.pelberix.papaya.mixt.PathView;
import com.pelberix.papaya.mixt.R;
import com.pelberix.papaya.mixt.Translators;

import java.util.Locale;

public class MainActivity extends Activity {

	Button pickColors;
	PathView logo;
	/**
	 * Set to 0 below API 17 and 1 otherwise; the pickColors click listener branches on it to
	 * choose between the plain and the animated launch of LayoutCreator.
	 */
	int ver;
	/**
	 * Negative below API 21, positive otherwise; set in onCreate and read by about to pick the
	 * dialog style, so about relies on onCreate having run first.
	 */
	int result2;

	public static final String PREFS_NAME = "mixtPapaya.MyPreferences";
	/**
	 * Assigned from getApplicationContext in onCreate, so the static field refers to the
	 * application-wide context rather than to this activity instance.
	 */
	private static Context context1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, which is why this call comes
		// ahead of the layout being set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context1 = getApplicationContext();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //Portrait Mode
		this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		// Replaces the flag set on the line above; the combined value lets the layout extend under
		// both the status bar and the navigation bar.
		this.getWindow().getDecorView()
    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
		setContentView(R.layout.fragment_main);

		pickColors = (Button)findViewById(R.id.buttonS);

		// negative when running below Android 4.2 / 5.0
		int result = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? -1 : 1;
		result2 = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? -1 : 1;
		Log.w("Version: ", String.valueOf(result));

		// Both branches load the same SVG and reveal it 350 ms later; they differ only in the
		// value stored in ver and in that the pre-API-17 branch also sets the in-app logo image.
		if (result<0){
			logo = (PathView) findViewById(R.id.state);
			logo.setSvgResource(R.raw.mixt);
			ver = 0;

			// The Handler is created on the main thread here, so reveal runs on the UI thread once
			// the 350 ms delay has passed.
			new Handler().postDelayed(new Runnable(){
				public void run() {
					logo.reveal();
				}
			}, 350);

			ImageView inapp = (ImageView)findViewById(R.id.inappLogo);

			inapp.setImageResource(R.drawable.mixt_inapp_logo);

		} else {
			logo = (PathView) findViewById(R.id.state);
			logo.setSvgResource(R.raw.mixt);
		   ver = 1;

			new Handler().postDelayed(new Runnable(){
				public void run() {
					logo.reveal();
				}
			}, 350);


		}

		//On click Listener for the pick colours button
		pickColors.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// ver 0 (below API 17) launches without a transition, ver 1 with the scale-up; any
				// other value would make the button do nothing.
				if(ver == 0){
					secondScreenIC(v);
				} else if (ver == 1) {
					secondScreen(v);
				}
			}
		});

	}


	/**
	 * Only reached when ver is 1, that is API 17 and up, where ActivityOptions is present; the
	 * annotation silences the lint check for that newer API.
	 */
	@SuppressLint("NewApi")
	public void secondScreen(View v){
		Intent i = new Intent(this, LayoutCreator.class);
		// The new activity scales up from the tapped view's own bounds, starting at its top-left
		// corner (0, 0) and growing to its full width and height.
		ActivityOptions activityOptions = ActivityOptions.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight());
		Bundle bundle = activityOptions.toBundle();
		startActivity(i, bundle);
	}

	public void secondScreenIC(View v){ // no transition animation
		Intent i = new Intent(this, LayoutCreator.class);
		startActivity(i);
	}

	/**
	 * Builds a fresh dialog, spans and listeners on every call; the branch taken depends on
	 * result2, so this must run after onCreate.
	 */
	public void about(View v){

		final Button rate;
		final Button faq;
		final Button feedback;

		// Below API 21 the dialog uses the Holo light theme and the sendfeedback layout, and the
		// about_us heading is written into the message text itself.
		if (result2<0) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this, AlertDialog.THEME_HOLO_LIGHT);
			// create alert dialog
			LayoutInflater inflater = LayoutInflater.from(MainActivity.this.getApplicationContext());
			View promptView = inflater.inflate(R.layout.sendfeedback, null);

			rate = (Button)promptView.findViewById(R.id.rate);
			faq = (Button)promptView.findViewById(R.id.faq);
			feedback = (Button)promptView.findViewById(R.id.feedback);

			alertDialogBuilder.setView(promptView);


			// Html.fromHtml turns the tags into line breaks, so the span offsets below index into
			// the resulting plain text, not the HTML source; editing this markup or any of the
			// string resources it includes shifts every offset.
			final SpannableString ss = new SpannableString (
					Html.fromHtml("<br><center>"+getResources().getString(R.string.about_us)+"</center>" + "</br>" +
							"<br><br><br>"+getResources().getString(R.string.dev) + "<br>" +
							getResources().getString(R.string.design) + "<br><br>" + getResources().getString(R.string.chris) +
							"<br><br>" + getString(R.string.thanks) + "<br><br>v2.0.1<br>"));

			// The three spans share one look, an accent colour with no underline, and differ only
			// in their tap action: opening the web page, launchTranslators or launchDevs.
			ClickableSpan myClickableSpan1 = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					String url = "http://www.designer.example";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}
				@Override
				public void updateDrawState(TextPaint ds) {// override updateDrawState
					ds.setColor(0xffe14b2e);
					ds.setUnderlineText(false); // set to false to remove underline
				}
			};

			ClickableSpan myClickableSpan2 = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					launchTranslators();
				}
				@Override
				public void updateDrawState(TextPaint ds) {// override updateDrawState
					ds.setColor(0xffe14b2e);
					ds.setUnderlineText(false); // set to false to remove underline
				}
			};
			ClickableSpan myClickableSpan3 = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					launchDevs();
				}
				@Override
				public void updateDrawState(TextPaint ds) {// override updateDrawState
					ds.setColor(0xffe14b2e);
					ds.setUnderlineText(false); // set to false to remove underline
				}
			};

			Locale current = Locale.getDefault();
			String lang = current.getLanguage();

			// Offsets are start-inclusive, end-exclusive character positions into ss, chosen per
			// language code; for English the first link covers 86 up to 98, twelve characters. Any
			// language not listed here falls back to the English offsets.
			if (lang.equals("en")) {
				ss.setSpan(myClickableSpan1, 86, 98, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan2, 138, 150, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan3, 158, 169, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else if (lang.equals("el")) {
				ss.setSpan(myClickableSpan1, 96, 107, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan2, 163, 174, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan3, 184, 195, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else if (lang.equals("de")) {
				ss.setSpan(myClickableSpan1, 86, 97, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan2, 138, 149, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan3, 158, 168, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else if (lang.equals("it")) {
				ss.setSpan(myClickableSpan1, 85, 96, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan2, 142, 153, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan3, 160, 172, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else if (lang.equals("ru")) {
				ss.setSpan(myClickableSpan1, 84, 95, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan2, 123, 135, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan3, 138, 151, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else if (lang.equals("fr")) {
				ss.setSpan(myClickableSpan1, 84, 95, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan2, 130, 142, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan3, 150, 162, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else if (lang.equals("tr")) {
				ss.setSpan(myClickableSpan1, 115, 126, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan2, 160, 172, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan3, 176, 191, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else if (lang.equals("cs")) {
				ss.setSpan(myClickableSpan1, 62, 75, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan2, 135, 149, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan3, 151, 163, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else {
				ss.setSpan(myClickableSpan1, 86, 98, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan2, 138, 150, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan3, 158, 169, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// set dialog message
			alertDialogBuilder
					.setMessage(ss)
					.setCancelable(true)
					.setPositiveButton(getResources().getString(R.string.done),null);
			// show the alert dialog

			final AlertDialog dialog = alertDialogBuilder.show();
			// The message TextView only exists once the dialog has been shown, which is why this
			// lookup and the styling follow show().
			TextView textView = (TextView) dialog.findViewById(android.R.id.message);
			textView.setTextSize(16f);
			textView.setGravity(Gravity.LEFT);
			// Without LinkMovementMethod the ClickableSpans would still draw in their colour but
			// would never receive taps.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			dialog.show();

			// Touch listeners give a pressed look: light grey on ACTION_DOWN, transparent on
			// ACTION_UP. Returning false leaves the event unconsumed, so the click listeners
			// attached at the end of about still fire.
			feedback.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN)
						feedback.setBackgroundColor(0xffe3e3e3);
					if(event.getAction() == MotionEvent.ACTION_UP)
						feedback.setBackgroundColor(0x00000000);
					return false;
				}
			});

			rate.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						rate.setBackgroundColor(0xffe3e3e3);
					if (event.getAction() == MotionEvent.ACTION_UP)
						rate.setBackgroundColor(0x00000000);
					return false;
				}
			});

			faq.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						faq.setBackgroundColor(0xffe3e3e3);
					if (event.getAction() == MotionEvent.ACTION_UP)
						faq.setBackgroundColor(0x00000000);
					return false;
				}
			});
		} else {
			// From API 21 the dialog uses the default theme, the sendfeedback5 layout and about_us
			// as its title, so the message is shorter and its offsets are lower than the older
			// branch's (English first link at 74 instead of 86).
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			// create alert dialog
			LayoutInflater inflater = LayoutInflater.from(MainActivity.this.getApplicationContext());
			View promptView = inflater.inflate(R.layout.sendfeedback5, null);

			feedback = (Button)promptView.findViewById(R.id.feedback);
			rate = (Button)promptView.findViewById(R.id.rate);
			faq = (Button)promptView.findViewById(R.id.faq);
			alertDialogBuilder.setView(promptView);


			// Same content as the older branch without the leading heading block, ending with an
			// extra line break.
			final SpannableString ss = new SpannableString(
					Html.fromHtml(getResources().getString(R.string.dev)+"<br>"+getResources().getString(R.string.design)+"<br><br>"+getResources().getString(R.string.chris)+"<br><br>"+getString(R.string.thanks)+"<br><br>v2.0.1<br><br>"));

			ClickableSpan myClickableSpan1 = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					String url = "http://www.designer.example";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}
				@Override
				public void updateDrawState(TextPaint ds) {// override updateDrawState
					ds.setColor(0xffe14b2e);
					ds.setUnderlineText(false); // set to false to remove underline
				}
			};

			ClickableSpan myClickableSpan2 = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					launchTranslators();
				}
				@Override
				public void updateDrawState(TextPaint ds) {// override updateDrawState
					ds.setColor(0xffe14b2e);
					ds.setUnderlineText(false); // set to false to remove underline
				}
			};
			ClickableSpan myClickableSpan3 = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					launchDevs();
				}
				@Override
				public void updateDrawState(TextPaint ds) {// override updateDrawState
					ds.setColor(0xffe14b2e);
					ds.setUnderlineText(false); // set to false to remove underline
				}
			};

			Locale current = Locale.getDefault();
			String lang = current.getLanguage();

			// Same per-language lookup as the older branch, with offsets measured against this
			// shorter message; unlisted languages again reuse the English values.
			if (lang.equals("en")) {
				ss.setSpan(myClickableSpan1, 74, 85, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan2, 126, 137, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan3, 146, 156, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (lang.equals("el")) {
				ss.setSpan(myClickableSpan1, 77, 88, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan2, 144, 156, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan3, 165, 176, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (lang.equals("de")) {
				ss.setSpan(myClickableSpan1, 77, 88, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan2, 129, 139, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan3, 144, 154, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (lang.equals("it")) {
				ss.setSpan(myClickableSpan1, 72, 83, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan2, 129, 139, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan3, 147, 159, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (lang.equals("ru")) {
				ss.setSpan(myClickableSpan1, 68, 79, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan2, 107, 119, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan3, 122, 135, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (lang.equals("fr")) {
				ss.setSpan(myClickableSpan1, 72, 83, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan2, 119, 130, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan3, 138, 150, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (lang.equals("tr")) {
				ss.setSpan(myClickableSpan1, 101, 112, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan2, 146, 158, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan3, 162, 177, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (lang.equals("cs")) {
				ss.setSpan(myClickableSpan1, 54, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan2, 126, 139, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan3, 142, 153, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				ss.setSpan(myClickableSpan1, 74, 85, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan2, 126, 137, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(myClickableSpan3, 146, 156, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			// set dialog message
			alertDialogBuilder
					.setMessage(ss)
					.setCancelable(true)
					.setPositiveButton(getResources().getString(R.string.done), null)
					.setTitle(getResources().getString(R.string.about_us));

			// show the alert dialog
			final AlertDialog dialog = alertDialogBuilder.show();
			final TextView textView = (TextView) dialog.findViewById(android.R.id.message);
			textView.setTextSize(16f);
			textView.setGravity(Gravity.LEFT);
			// Message text is recoloured grey from the app's colour resources, which the older
			// branch does not do.
			textView.setTextColor(getResources().getColor(R.color.grey));
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			dialog.show();

                // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog from being darkened
                // while it is open.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // getButton returns the dialog's buttons only after it has been shown; both button
            // text colours are forced to black here.
            Button pos =  dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            pos.setTextColor(Color.BLACK);
            Button neg =  dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            neg.setTextColor(Color.BLACK);
		}

		// feedback, rate and faq were assigned in whichever branch ran above, so these click
		// listeners are attached for both dialog styles.
		feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// ACTION_SENDTO with a mailto URI restricts handlers to mail apps, and the chooser
				// lets the user pick one each time instead of using a default.
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","feedback@app.example", null));
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Mixt feedback");
				startActivity(Intent.createChooser(sendIntent, ("Send us an email via")));
			}
		});

		rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "https://play.google.com/store/apps/details?id=com.pelberix.papaya.mixt";
				// Opens the app's store listing in whichever app handles that URL.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
			}
		});

		faq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchFaq();
			}
		});
	}

	/**
	 * Span that shows its given text in a short toast on tap and draws green with an underline.
	 */
	class MyClickableSpan extends ClickableSpan{

		String clicked;
		public MyClickableSpan(String clicked) {
			this.clicked = clicked;
		}
		@Override
		public void onClick(View tv) {
			Toast.makeText(MainActivity.this, clicked, Toast.LENGTH_SHORT).show();
		}
		@Override
		public void updateDrawState(TextPaint ds) {// override updateDrawState
			ds.setColor(Color.GREEN);
			ds.setUnderlineText(true); // set to false to remove underline
		}

	}

	// start activity - FAQ
	public void launchFaq() {
		Intent i = new Intent(this, Faq.class);
		startActivity(i);
	}

	// start activity - Translators
	public void launchTranslators() {
		Intent i = new Intent(this, Translators.class);
		startActivity(i);
	}

	// start activity - Libs & Devs
	public void launchDevs(){
		Intent i = new Intent(this, LibrariesDevs.class);
		startActivity(i);
	}

	/**
	 * ACTION_SEND with type text/html offers every app that accepts that type, prefilled with
	 * subject, recipient, CC and body from the fixed strings.
	 */
	public void sendUsFeedBack(View v){
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "THE SUBJECT");
		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"youremail@wherever.com"});
		sendIntent.putExtra(Intent.EXTRA_CC, new String[]{"anotheremail@wherever.com"});
		sendIntent.putExtra(Intent.EXTRA_TEXT, "PRESET TEXT");
		sendIntent.setType("text/html");
		startActivity(Intent.createChooser(sendIntent, ("CHOOSER DIALOG TEXT")));
	}

	/**
	 * Does not call super, so the activity is not finished; starting the home screen in a new task
	 * moves the app to the background instead.
	 */
	@Override
	public void onBackPressed() {
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
	}
}

/*
 * Runs the start screen: it locks portrait, draws a full-screen layout, animates a path logo and
 * opens Second from the pick button. From 4.2 on that launch scales up from the button; below 4.2
 * it is a plain start. about() builds an About dialog whose text holds three tappable links, to a
 * web page, the Translators activity and LibrariesDevs, plus feedback, rate and FAQ buttons; its
 * look and link positions depend on the release and the device language. onCreate sets the ver and
 * result2 fields that the button handler and about() read later, and Back goes to the home screen
 * instead of closing.
 */
package com.pelberix.papaya.mixt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class MainActivity extends Activity {
	/**
	 * Button that opens the next screen; its click handler reads ver.
	 */
	Button pickColors;
	/**
	 * ver picks the launch path (0 plain, 1 animated). result2 is negative below Lollipop and
	 * picks the dialog style in about(). Both are set in onCreate, so the handler and about()
	 * depend on onCreate having run first.
	 */
	int ver, result2;
	/**
	 * Name of the private preferences file read in onCreate.
	 */
	public static final String PREFS_NAME = "mixtPapaya.MyPreferences";
	SharedPreferences settings;
	/**
	 * Stored "Orientation" value, 0 when absent; secondScreen switches on it.
	 */
	int orientation;
	/**
	 * Static, so one value is shared by all instances; onCreate sets it to the application
	 * context.
	 */
	private static Context context1;
	/**
	 * Path-drawing logo view, loaded in onCreate and revealed by a delayed task.
	 */
	PathView logo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		orientation = settings.getInt("Orientation", 0);
		// requestWindowFeature must come before setContentView, otherwise the platform throws;
		// here it removes the title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MainActivity.context1 = getApplicationContext();
		// Forces portrait whatever orientation value is stored.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		// setSystemUiVisibility replaces the whole flag set, so this call with both flags is the
		// one in effect.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
		setContentView(R.layout.fragment_main);
		pickColors = (Button) findViewById(R.id.buttonS);
		// Negative below 4.2 (and 5.0 for result2). Below 4.2 ver is 0, which launches the next
		// screen without ActivityOptions.
		int result = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 ? -1 : 1;
		result2 = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP ? -1 : 1;
		Log.w("Version: ", String.valueOf(result));		
		
		// Releases before 4.2 also show the in-app logo image
		if (result < 0) {
			// Both branches load and reveal the logo; only ver and the in-app image differ.
			logo = (PathView) findViewById(R.id.state);
			logo.setSvgResource(R.raw.mixt);
			ver = 0;
			// A Handler made here posts to the main thread's looper, so reveal() runs on the UI
			// thread 350 ms after being queued.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					logo.reveal();
		        }
		    }, 350);
			ImageView inapp = (ImageView) findViewById(R.id.inappLogo);
	        inapp.setImageResource(R.drawable.mixt_inapp_logo);
		} else if (result == 0 || result > 0) {
			logo = (PathView) findViewById(R.id.state);
			logo.setSvgResource(R.raw.mixt);
			ver = 1;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					logo.reveal();
		        }
		    }, 350);
		}
		pickColors.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ver is fixed in onCreate, so every tap on this activity instance takes the same
				// path.
				if (ver == 0) {
					secondScreenIC(v);
				} else if (ver == 1) {
					secondScreen(v);
				}
			}
		});
	}

	/**
	 * Fragment that inflates the same main layout. attachToRoot false leaves it to the fragment
	 * manager to add the view to the container.
	 */
	public static class PlaceholderFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			return rootView;
		}
	}

	/**
	 * NewApi is suppressed because this is only reached when ver is 1, on 4.2 or later.
	 * makeScaleUpAnimation and startActivity with options need API 16.
	 */
	@SuppressLint("NewApi")
	public void secondScreen(View v) {
		Class<?> nextActivity = null;
		// Stored values 0 and 1 both lead to Second.
		switch (orientation) {
		case 0:
			nextActivity = Second.class;
			break;
		case 1:
			nextActivity = Second.class;
			break;
		}
		final Intent intent = new Intent(this, nextActivity);
		// The new screen scales up from the tapped view's own bounds, starting at its top-left (0,
		// 0) with its current width and height.
		ActivityOptions options = ActivityOptions.makeScaleUpAnimation(v, 0, 0,
				v.getWidth(), v.getHeight());

		startActivity(intent, options.toBundle());
	}

	/**
	 * Launch path for releases below 4.2, without ActivityOptions.
	 */
	public void secondScreenIC(View v) {
		final Intent intent = new Intent(this, Second.class);
		startActivity(intent);
	}

	/**
	 * Below Lollipop it builds a Holo Light dialog with the heading inside the message and adds
	 * pressed feedback to the three buttons. Otherwise it uses the default theme, puts the heading
	 * in the title, greys the text, removes the dim and makes the button text black. Each branch
	 * assigns the three final buttons exactly once, which lets the click listeners after the
	 * branches capture them.
	 */
	public void about(View v) {
		final Button rate;
		final Button faq;
		final Button feedback;
		if (result2<0) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
			View promptView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sendfeedback, null);
			rate = (Button) promptView.findViewById(R.id.rate);
			faq = (Button) promptView.findViewById(R.id.faq);
			feedback = (Button) promptView.findViewById(R.id.feedback);
			alertDialogBuilder.setView(promptView);
			// Html.fromHtml turns the br tags into line breaks, so the span offsets below count
			// characters of this rendered text, not of the HTML source.
			SpannableString ss  = new SpannableString(Html.fromHtml("<br><center>" + getResources().getString(R.string.about_us) + "</center></br>" + "<br><br><br>" + getResources().getString(R.string.dev) + "<br>"
					+ getResources().getString(R.string.design) + "<br><br>"
					+ getResources().getString(R.string.chris) + "<br><br>"
					+ getString(R.string.thanks) + "<br><br>v1.5<br>"));
			// Opens the web page in whichever app handles ACTION_VIEW for the URL.
			ClickableSpan clickableSpan = new ClickableSpan() {
			
				@Override
				public void onClick(View widget) {
					String url = "http://www.designer.example";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}
				// Each of these spans draws its link in one fixed colour with no underline.
				public void updateDrawState(TextPaint ds) {// override updateDrawState
					ds.setColor(0xffe14b2e);
					ds.setUnderlineText(false); // set to false to remove the underline
				}
			};
			ClickableSpan clickableSpan2 = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					// Opens the Translators activity through launchTranslators.
					launchTranslators();
				}

				public void updateDrawState(TextPaint ds) {// override
															// updateDrawState
					ds.setColor(0xffe14b2e);
					ds.setUnderlineText(false); // set to false to remove the
												// underline
				}
			};
			ClickableSpan clickableSpan3 = new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					// Opens LibrariesDevs through launchDevs.
					launchDevs();
				}

				public void updateDrawState(TextPaint ds) {// override
															// updateDrawState
					ds.setColor(0xffe14b2e);
					ds.setUnderlineText(false); // set to false to remove the
												// underline
				}
			};
			// Each language has fixed start and end offsets that must match where the link text
			// lands in that translation. For English the first link covers characters 92 to 103,
			// since the end 104 is exclusive. A language not in this chain gets no links. If a
			// translation makes the text shorter than an end offset, setSpan throws
			// IndexOutOfBoundsException.
			String language = Locale.getDefault().getLanguage();
			if (language.equals("en")) {
				ss.setSpan(clickableSpan, 92, 104,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan2, 144, 156,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan3, 164, 175,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (language.equals("el")) {
				ss.setSpan(clickableSpan, 96, 107,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan2, 163, 174,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan3, 184, 195,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (language.equals("de")) {
				ss.setSpan(clickableSpan, 74, 85,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan2, 126, 137,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan3, 146, 156,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (language.equals("it")) {
				ss.setSpan(clickableSpan, 85, 96,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan2, 142, 153,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan3, 160, 172,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (language.equals("ru")) {
				ss.setSpan(clickableSpan, 84, 95,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan2, 123, 135,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan3, 138, 151,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			} else if (language.equals("fr")) {
				ss.setSpan(clickableSpan, 84, 95,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan2, 130, 142,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan3, 150, 162,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (language.equals("tr")) {
				ss.setSpan(clickableSpan, 115, 126,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan2, 160, 172,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan3, 176, 191,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		alertDialogBuilder
				.setMessage(ss)
				.setCancelable(true)
				.setPositiveButton(getResources().getString(R.string.done), null);
		// The dialog's message view can only be found after show() has built the content, so
		// show() comes before the lookup.
		AlertDialog dialog = alertDialogBuilder.show();
		TextView textView = (TextView) dialog.findViewById(android.R.id.message);
		textView.setTextSize(16);
		textView.setGravity(Gravity.LEFT);
		// Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		dialog.show();
		
		// Pressed feedback: grey on down, transparent on up. Returning false leaves the event
		// unconsumed, so the click listener added later still fires.
		feedback.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event) 
	        {
	            if(event.getAction() == MotionEvent.ACTION_DOWN)
	            {
	            	feedback.setBackgroundColor(0xffe3e3e3);
	            }
	            if(event.getAction() == MotionEvent.ACTION_UP)
	            {
	            	feedback.setBackgroundColor(Color.TRANSPARENT);
	            }
	            return false;
	        }
		});
		rate.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event) 
	        {
	            if(event.getAction() == MotionEvent.ACTION_DOWN)
	            {
	            	rate.setBackgroundColor(0xffe3e3e3);
	            }
	            if(event.getAction() == MotionEvent.ACTION_UP)
	            {
	            	rate.setBackgroundColor(Color.TRANSPARENT);
	            }
	            return false;
	        }
		});
		faq.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event) 
	        {
	            if(event.getAction() == MotionEvent.ACTION_DOWN)
	            {
	            	faq.setBackgroundColor(0xffe3e3e3);
	            }
	            if(event.getAction() == MotionEvent.ACTION_UP)
	            {
	            	faq.setBackgroundColor(Color.TRANSPARENT);
	            }
	            return false;
	        }
		});
		}
		else{
			// Lollipop and later: default dialog theme with the sendfeedback5 layout.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			View promptView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sendfeedback5, null);
			feedback = (Button) promptView.findViewById(R.id.feedback);
			rate = (Button) promptView.findViewById(R.id.rate);
			faq = (Button) promptView.findViewById(R.id.faq);
			alertDialogBuilder.setView(promptView);
			// This text has no heading lines, since the heading goes into the dialog title. Its
			// offsets are therefore smaller than in the older branch: English here uses 74 to 85,
			// against 92 to 104 there.
			SpannableString ss  = new SpannableString(Html.fromHtml(getResources().getString(R.string.dev) + "<br>"
					+ getResources().getString(R.string.design) + "<br><br>"
					+ getResources().getString(R.string.chris) + "<br><br>"
					+ getString(R.string.thanks) + "<br><br>v1.5<br><br>"));
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					String url = "http://www.designer.example";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}
				public void updateDrawState(TextPaint ds) {// override updateDrawState
					ds.setColor(0xffe14b2e);
					ds.setUnderlineText(false); // set to false to remove the underline
				}
			};
			ClickableSpan clickableSpan2 = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					launchTranslators();
				}
		
				public void updateDrawState(TextPaint ds) {// override
															// updateDrawState
					ds.setColor(0xffe14b2e);
					ds.setUnderlineText(false); // set to false to remove the
												// underline
				}
			};
			ClickableSpan clickableSpan3 = new ClickableSpan() {
		
				@Override
				public void onClick(View widget) {
					launchDevs();
				}
		
				public void updateDrawState(TextPaint ds) {// override
															// updateDrawState
					ds.setColor(0xffe14b2e);
					ds.setUnderlineText(false); // set to false to remove the
												// underline
				}
			};
			String language = Locale.getDefault().getLanguage();
			if (language.equals("en")) {
				ss.setSpan(clickableSpan, 74, 85,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan2, 126, 137,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan3, 146, 156,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (language.equals("el")) {
				ss.setSpan(clickableSpan, 77, 88,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan2, 144, 156,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan3, 165, 176,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (language.equals("de")) {
				ss.setSpan(clickableSpan, 74, 85,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan2, 126, 137,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan3, 146, 156,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (language.equals("it")) {
				ss.setSpan(clickableSpan, 72, 83,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan2, 129, 139,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan3, 147, 159,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (language.equals("ru")) {
				ss.setSpan(clickableSpan, 68, 79,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan2, 107, 119,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan3, 122, 135,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
			} else if (language.equals("fr")) {
				ss.setSpan(clickableSpan, 72, 83,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan2, 119, 130,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan3, 138, 150,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (language.equals("tr")) {
				ss.setSpan(clickableSpan, 101, 112,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan2, 146, 158,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(clickableSpan3, 162, 177,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		alertDialogBuilder
				.setMessage(ss)
				.setCancelable(true)
				.setPositiveButton(getResources().getString(R.string.done), null)
				.setTitle(getResources().getString(R.string.about_us));
		AlertDialog dialog = alertDialogBuilder.show();
		TextView textView = (TextView) dialog.findViewById(android.R.id.message);
		textView.setTextSize(16);
		textView.setGravity(Gravity.LEFT);
		textView.setTextColor(getResources().getColor(R.color.grey));
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		dialog.show();
		// Clearing FLAG_DIM_BEHIND after showing leaves the screen behind the dialog undimmed.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    // getButton returns the dialog's button views once the dialog has been shown.
	    Button pos = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
	    pos.setTextColor(Color.BLACK);
	    Button neg = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
	    neg.setTextColor(Color.BLACK);
	    
		}
		// ACTION_SENDTO with a mailto URI limits the chooser to mail apps, and the subject is
		// filled in.
		feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				    "mailto","feedback@app.example", null));
				String subject = "Mixt feedback";
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
				startActivity(Intent.createChooser(sendIntent, "Send us an email via"));
				
			}
		});
		// Opens the app's store page through ACTION_VIEW.
		rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				String url = "https://play.google.com/store/apps/details?id=com.pelberix.papaya.mixt";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});
		// These listeners come after the if/else, so they are attached in both branches.
		faq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchFaq();
			}
		});
		
		
	}
	/**
	 * Each launcher starts its activity with a plain explicit intent; they are reached from the
	 * About dialog's links and its FAQ button.
	 */
	public void launchFaq() {
		Intent intent = new Intent(this, Faq.class);
		startActivity(intent);
	}
	public void launchTranslators() {
		Intent intent = new Intent(this, Translators.class);
		startActivity(intent);
	}
	public void launchDevs() {
		Intent intent = new Intent(this, LibrariesDevs.class);
		startActivity(intent);
	}
	/**
	 * Sends a prefilled HTML message through a chooser of ACTION_SEND handlers, with fixed
	 * subject, recipient, copy and body extras.
	 */
	public void sendUsFeedBack(View v){
		 Intent sendIntent = new Intent(Intent.ACTION_SEND);
		    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "THE SUBJECT");
		    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "youremail@wherever.com" });
		    sendIntent.putExtra(Intent.EXTRA_CC, new String[] { "anotheremail@wherever.com" });
		    sendIntent.putExtra(Intent.EXTRA_TEXT, "PRESET TEXT");
		    sendIntent.setType("text/html");
		    startActivity(Intent.createChooser(sendIntent, "CHOOSER DIALOG TEXT"));
	}
	@Override
	public void onBackPressed() {
		Intent setIntent = new Intent(Intent.ACTION_MAIN);
		setIntent.addCategory(Intent.CATEGORY_HOME);
		setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(setIntent);
	}

	/**
	 * Span that, when tapped, shows a short toast with the text given at construction; it draws
	 * green and underlined.
	 */
	class MyClickableSpan extends ClickableSpan // inner class
	{
		String clicked;

		public MyClickableSpan(String string) {
			clicked = string;
		}

		public void onClick(View tv) { // call this method when your span get
										// clicked
			Toast.makeText(MainActivity.this, clicked, Toast.LENGTH_SHORT)
					.show();
		}

		public void updateDrawState(TextPaint ds) {// override updateDrawState
			ds.setColor(Color.GREEN);
			ds.setUnderlineText(true); // set to false to remove underline
		}
	};
}

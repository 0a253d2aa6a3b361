/*
 * Shows the static translators layout with "Translators" as the action bar title and a way back.
 * Below Lollipop it installs a custom action bar view whose toParent control finishes the
 * activity. On Lollipop and above it uses the standard home-as-up arrow, which
 * onOptionsItemSelected maps to finish().
 */
package com.pelberix.papaya.mixt;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class Translators extends Activity{

	/**
	 * Sign of the API-level comparison; a negative value means the device is older than Lollipop.
	 */
	int result;
	
	TextView text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// compare API levels numerically, release strings like "10" sort before "5.0"
		result = Integer.compare(Build.VERSION.SDK_INT, Build.VERSION_CODES.LOLLIPOP);

		// Pre-Lollipop path: a colored custom action bar with its own back control.
		if(result < 0){

			// ActionBar View
			LayoutInflater lf = (LayoutInflater) getActionBar().getThemedContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View customActionBarView = lf.inflate(R.layout.actionbar_infaq, null);


			text = (TextView) customActionBarView.findViewById(R.id.toolbarText);
			text.setText("Translators");

			customActionBarView.findViewById(R.id.toParent).setOnClickListener(
					new View.OnClickListener() {
					
						

						@Override
						public void onClick(View v) {


							goBack(v);

						}


						private void goBack(View v) {
							
							finish();
							
							
						}
					}
					);



			ActionBar bar = getActionBar();
			bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff4f60")));
			bar.setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#dc4554")));
			// Only DISPLAY_SHOW_CUSTOM is enabled while home and title are masked off, so the
			// custom view replaces them.
			bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
					ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);

			bar.setCustomView(customActionBarView);
			// Up is disabled here because the custom toParent control already handles going back.
			getActionBar().setDisplayHomeAsUpEnabled(false);
			getActionBar().setTitle("Translators");







		}

		else{



			//for Lollipop and above
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setTitle("Translators" );	



		}


		setContentView(R.layout.translators);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		switch (item.getItemId()) {

		// Reached from the up arrow enabled on Lollipop and above; finishing returns to the
		// activity below in the back stack.
		case android.R.id.home:
			finish();
			return true;

		default:
			// Any other item falls through to the default Activity handling.
			return super.onOptionsItemSelected(item);

		}
	}


}

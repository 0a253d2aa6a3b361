/*
 * Shows a three-question FAQ screen whose top bar depends on the platform release. Below Lollipop
 * it replaces the action bar with a custom view in fixed colours, whose back control finishes the
 * activity, and it bolds the questions. From Lollipop on it keeps the normal title and turns on
 * the up arrow, which onOptionsItemSelected maps to finish(). The bar is set up before
 * setContentView, and the six text views are looked up after it.
 */
package com.pelberix.papaya.mixt;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class Faq extends Activity{
	/**
	 * Question and answer views; they can only be found after setContentView has loaded the
	 * layout.
	 */
	TextView q1, q2, q3, an1, an2, an3;
	int result;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Negative below Lollipop (5.0), positive from it on.
		this.result = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? -1 : 1;
		if (result < 0) {
			// The action bar's themed context gives the inflated view the bar's theme. A null
			// parent lets the bar supply the layout params when setCustomView is called.
			LayoutInflater layout = (LayoutInflater) getActionBar().getThemedContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = layout.inflate(R.layout.actionbar_infaq, null);
			v.findViewById(R.id.toParent).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goBack(v);
				}
				private void goBack(View v) {
					finish();
				}
			});
			ActionBar actionBar = getActionBar();
			actionBar.setBackgroundDrawable(new ColorDrawable(
					Color.parseColor("#ff4f60")));
			actionBar
					.setStackedBackgroundDrawable(new ColorDrawable(
							Color.parseColor("#dc4554")));
			// Only bits in the mask change, so the custom view is shown while title and home are
			// hidden.
			actionBar
					.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
							ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
			actionBar.setCustomView(v);
			// The up arrow stays off here because the custom view carries its own back control.
			getActionBar().setDisplayHomeAsUpEnabled(false);
			getActionBar().setTitle("FAQ");
		}
		else if (result == 0 || result > 0){
			// The up arrow reports android.R.id.home, which onOptionsItemSelected handles.
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setTitle("FAQ");
		}
		setContentView(R.layout.faqlayout);
		q1 = (TextView)findViewById(R.id.q1);
		an1 = (TextView)findViewById(R.id.an1);
		q2 = (TextView)findViewById(R.id.q2);
		an2 = (TextView)findViewById(R.id.an2);
		q3 = (TextView)findViewById(R.id.q3);
		an3 = (TextView)findViewById(R.id.an3);
		if (result <0) {
			// Passing the current typeface keeps its family and only adds the bold style.
			q1.setTypeface(q1.getTypeface(), Typeface.BOLD);
			q2.setTypeface(q2.getTypeface(), Typeface.BOLD);
			q3.setTypeface(q3.getTypeface(), Typeface.BOLD);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	       
	        // Returning true marks the item as handled; other items go to the superclass.
	        case android.R.id.home:
	            // app icon in action bar clicked; goto parent activity.
	            finish();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
}

/*
 * Shows the libraries screen with the same release split as the FAQ screen. Below Lollipop it uses
 * a custom action bar view titled "Libraries" whose back control finishes the activity. From
 * Lollipop on it uses the standard title and an up arrow, which onOptionsItemSelected maps to
 * finish(). The action bar is set up before setContentView loads the screen layout.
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

public class LibrariesDevs extends Activity {
	/**
	 * Text view inside the custom bar view; it is only set below Lollipop and stays null
	 * otherwise.
	 */
	TextView text;
	int result;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.result = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? -1 : 1;
		if (result < 0) {
			LayoutInflater layout = (LayoutInflater) getActionBar().getThemedContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// This reuses the FAQ bar layout and overwrites its text. The layout must contain both
			// toolbarText and toParent, or findViewById returns null and the next call throws.
			View v = layout.inflate(R.layout.actionbar_infaq, null);
			text = (TextView)v.findViewById(R.id.toolbarText);
			text.setText("Libraries");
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
			actionBar.setStackedBackgroundDrawable(new ColorDrawable(
							Color.parseColor("#dc4554")));
			// The mask turns the custom view on and the title and home views off; other display
			// options keep their values.
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
					ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
			actionBar.setCustomView(v);
			getActionBar().setDisplayHomeAsUpEnabled(false);
			getActionBar().setTitle("Libraries");
		}
		else if (result == 0 || result > 0){
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setTitle("Libraries");
		}
		setContentView(R.layout.librariesdev);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	       
	        // Both this branch and the custom back control end the activity with finish().
	        case android.R.id.home:
	            // app icon in action bar clicked; goto parent activity.
	            finish();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
}

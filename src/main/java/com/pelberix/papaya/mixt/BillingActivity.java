/*
 * Shows a purchasable list of treats and hands the tapped one to DispatchUser for an in-app
 * purchase. onCreate styles the toolbar, builds four PremiumItems, binds them through
 * BillingAdapter, starts the billing check, then wires the row clicks and a help dialog behind the
 * b_include button. The tapped row's item name, lowercased, becomes the product id passed to
 * goPremium, so each name must match a store product id. The up arrow closes the activity.
 */
package com.pelberix.papaya.mixt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelberix.papaya.mixt.model.PremiumItems;

import java.util.ArrayList;
import java.util.List;

public class BillingActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private Button whats_included;
    List<PremiumItems> list_items;
    /**
     * Parsed with Double.parseDouble when the list is built, so "2" becomes the price 2.0 shown
     * for Coffee.
     */
    String coffeePrice="2";
    private DispatchUser dispatchUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("You treat us something,");
        toolbar.setSubtitle("you get Mixt Premium!");
        // The title and subtitle were set just above, so the toolbar's first two children are
        // taken as the title and subtitle TextViews; a different child order would make these
        // casts throw.
        TextView subtitle = ((TextView) toolbar.getChildAt(1));
        TextView title = ((TextView) toolbar.getChildAt(0));
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setTextColor(Color.WHITE);
        subtitle.setTextColor(Color.WHITE);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        whats_included = (Button) findViewById(R.id.b_include);

        list_items= new ArrayList<>();
        list_items.add(new PremiumItems("Coffee","This will definitely make our day",Double.parseDouble(coffeePrice)));
        list_items.add(new PremiumItems("Beer","Aww! A bottle of cold beer will be perfect",3.00));
        list_items.add(new PremiumItems("Pizza","Who doesn't love eating pizza while developing?",5.00));
        list_items.add(new PremiumItems("Donate","Straight to the piggy bank for a new Nexus!",10.00));
        ListAdapter adapter = new BillingAdapter(this,list_items);
        ListView listView = (ListView) findViewById(R.id.features_list);
        listView.setAdapter(adapter);
        // The same activity serves as both context and activity; checkUser starts billing setup
        // now, before any row can be tapped, so the inventory query can run while the list is
        // shown.
        dispatchUser = new DispatchUser(this, this);
        dispatchUser.checkUser();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list_items in the order the adapter shows it; for example
                // tapping the first row sends "coffee" and the last sends "donate".
                dispatchUser.goPremium(list_items.get(position).getItem().toLowerCase());
            }
        });


        //set's up an alert the display on click on the "?" button
        final AlertDialog.Builder dPicker = new AlertDialog.Builder(this);
        SpannableString ss = new SpannableString(Html.fromHtml(""));
        dPicker.setMessage(ss);
        // Cancelable, so back or an outside tap also closes the dialog, besides the GOT IT button.
        dPicker.setCancelable(true);
        dPicker.setNegativeButton("GOT IT",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        //calls the aler and make it show, in the whats_included button listener
        whats_included.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog dialog = dPicker.show();
                dialog.show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){

        // Only the toolbar's up arrow is handled here; the activity finishes and the event still
        // goes to the superclass.
        if(menuItem.getItemId()==android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(menuItem);
    }
}

/*
 * Turns each PremiumItems into a row of name, description and price for the billing list. getView
 * inflates a new billing_list_items row on every call rather than reusing convertView, then fills
 * its three TextViews from the item at that position.
 */
package com.pelberix.papaya.mixt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelberix.papaya.mixt.model.PremiumItems;

import java.util.List;

public class BillingAdapter extends ArrayAdapter<PremiumItems> {

    /**
     * The same list the superclass holds; getView reads it by position.
     */
    private List<PremiumItems> resource;

    public BillingAdapter(Context context, List<PremiumItems> resource) {
        super(context, R.layout.billing_list_items, resource);
        this.resource=resource;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View thewView = LayoutInflater.from(getContext()).inflate(R.layout.billing_list_items, parent, false);

        final PremiumItems item = resource.get(position);

        TextView items = (TextView) thewView.findViewById(R.id.item_list_text);
        items.setText(item.getItem());

        TextView description = (TextView) thewView.findViewById(R.id.decription_item_text);
        description.setText(item.getDescription());
        TextView price = (TextView) thewView.findViewById(R.id.item_price_text);
        // Double.toString shows the raw double, so a price of 3.00 appears as "3.0" and 10.00 as
        // "10.0".
        price.setText(Double.toString(item.getPrice()));



        return thewView;
    }
}

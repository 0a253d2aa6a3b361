/*
 * Renders BottomSheetsItems as rows of an option label and an icon. Like BillingAdapter, getView
 * inflates a fresh bottom_sheet_items row on each call, ignoring convertView, and fills it from
 * the item at the given position.
 */
package com.pelberix.papaya.mixt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class BottomSheetAdapter extends ArrayAdapter<BottomSheetsItems>{

    private List<BottomSheetsItems> resource;

    public BottomSheetAdapter(Context context, List<BottomSheetsItems> resource) {
        super(context, R.layout.bottom_sheet_items, resource);
        this.resource = resource;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View thewView = LayoutInflater.from(getContext()).inflate(R.layout.bottom_sheet_items, parent, false);

        final BottomSheetsItems item = resource.get(position);

        TextView txt = (TextView) thewView.findViewById(R.id.bottom_sheet_txt);
        txt.setText(item.getOption());

        ImageView img = (ImageView) thewView.findViewById(R.id.bottom_sheet_img);
        // getImage_id must hold a drawable resource id, since setImageResource loads the image
        // from resources.
        img.setImageResource(item.getImage_id());


        return thewView;
    }
}

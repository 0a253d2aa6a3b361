/*
 * Builds the export sheet as a plain ListView whose two rows come from BottomSheetsItems through
 * BottomSheetAdapter. A tap casts the hosting activity to LayoutCreatorView, runs the matching
 * export action and then dismisses the sheet.
 */
package com.pelberix.papaya.mixt;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelberix.papaya.mixt.view.LayoutCreatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Export choices: the image at screen size or at a custom size. A tap runs the choice on the
 * LayoutCreatorView that shows the sheet, then closes the sheet.
 */
public class BottomSheetDialogFragm extends BottomSheetDialogFragment {

    /**
     * Positions in the list built in onCreateView. The order of the two items.add calls must match
     * these values, or a tap runs the other action.
     */
    private static final int SCREEN_SIZE = 0;
    private static final int CUSTOM_SIZE = 1;

    public BottomSheetDialogFragm() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<BottomSheetsItems> items = new ArrayList<BottomSheetsItems>();
        items.add(new BottomSheetsItems(getString(R.string.export_screen_size), R.drawable.mixt_inapp_logo));
        items.add(new BottomSheetsItems(getString(R.string.export_custom_size), R.drawable.mixt_inapp_logo));

        ListView list = new ListView(getActivity());
        list.setAdapter(new BottomSheetAdapter(getActivity(), items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet must be shown from a LayoutCreatorView activity; any other host throws
                // ClassCastException on the first tap.
                LayoutCreatorView creator = (LayoutCreatorView) getActivity();
                if (position == SCREEN_SIZE) {
                    creator.saveImage();
                } else if (position == CUSTOM_SIZE) {
                    creator.showDimensionDialog();
                }
                // Runs after either branch, so the sheet also closes for a position that matches
                // neither constant.
                dismiss();
            }
        });
        return list;
    }
}

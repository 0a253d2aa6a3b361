/*
 * Mutable pair of an option label and a drawable resource id, read by BottomSheetAdapter to fill
 * one row of text and image.
 */
package com.pelberix.papaya.mixt;

public class BottomSheetsItems {
    private String option;
    private int image_id;

    public BottomSheetsItems(String option, int image_id) {
        this.option = option;
        this.image_id = image_id;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public int getImage_id() {
        return image_id;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }
}

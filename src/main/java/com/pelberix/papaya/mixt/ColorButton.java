/*
 * Shows a colour-wheel dialog that lets one gradient colour button take a new colour. On OK the
 * chosen colour goes into the button's fields and the shared preferences, and the button is
 * repainted. The background is then redrawn through DrawBackground. It gets the gradient list from
 * before the change and the list after it, built from the stored colours for the current one-,
 * two- or three-colour mode. The base class calls pickColor on a tap, and each subclass supplies
 * its own version.
 */
package com.pelberix.papaya.mixt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;

public class ColorButton extends MixtCircleButton {

	/**
	 * The diameter and left margin are in dp and set here because the base constructor does not
	 * take them; initButtons converts them to pixels, so they must be set before it runs.
	 */
	public ColorButton(Context context, DrawBackground drawBackground, String name, String hexName, int color, String hex, int size, int margin) {
		super(context, drawBackground, name, hexName, color, hex);
		this.cirleSize = size;
		this.marginLeft = margin;
	}
	
	@Override
	public void pickColor() {
		// Before Lollipop the builder is given the Holo light theme explicitly; later versions use
		// the context's default dialog theme.
		boolean preLollipop = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
	
    	AlertDialog.Builder dialogPicker;
    	if(preLollipop){
    		dialogPicker = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
    	}else{
    		dialogPicker = new AlertDialog.Builder(context);
    	}
        dialogPicker.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.colorpick, null);

        dialogPicker.setView(view);
        final ColorPicker picker = (ColorPicker) view.findViewById(R.id.picker);
        final SaturationBar saturation = (SaturationBar) view.findViewById(R.id.saturationbar);
        final ValueBar valuebar = (ValueBar) view.findViewById(R.id.valuebar);
        
        picker.setShowOldCenterColor(false);
        // Linking the saturation and value bars lets them adjust the picker's colour. The picker
        // starts at the button's current colour, and the old-colour half of its centre is hidden.
        picker.addSaturationBar(saturation);
        picker.addValueBar(valuebar);
        picker.setColor(color);
        dialogPicker.setPositiveButton("OK", new DialogInterface.OnClickListener() {    
             @Override
             public void onClick(DialogInterface dialog, int which) {
            	 // The previous colour is kept so the background can be handed both the old and
            	 // the new colour list.
            	 int colorBefore = color;
            	 color = picker.getColor();
            	 // For an opaque colour, toHexString gives eight digits and substring(2) drops the
            	 // alpha pair, e.g. 0xffaabbcc becomes "ffaabbcc" and then "aabbcc".
            	 hex = Integer.toHexString(color);
            	 hex = hex.substring(2);
                 // Stored under this button's own keys, so the other buttons and later reads of
                 // the same preferences see the new value.
                 settings.edit().putInt(name, color).apply();
                 settings.edit().putString(hexName, hex).apply();
             	 
            	 buttonGradientBackground();

            	 // currentNumState picks how many gradient colours are in use: 0 means one, 1 two,
            	 // 2 three, defaulting to 1. For any other value the background is left as it is.
            	 boolean patternExist = settings.getBoolean("patternCheck", false);
            	 int orientationState = settings.getInt("orientationState", 0);
            	 int currentState = settings.getInt("currentNumState", 1);
            	 int patternColor = settings.getInt("patternColor", 0xffaabbcc);
            	 if(currentState == 0){
            		 // In one-colour mode both entries hold the same colour, e.g. {c, c}.
            		 int colorsBefore2[] = {colorBefore, colorBefore};
            		 int colors2[] = {color,color};
            		 if(patternExist){
            			 drawBackground.drawPattern(orientationState, colorsBefore2, colors2, patternColor);
            		 }else{
            			 drawBackground.draw(orientationState, colorsBefore2, colors2);
            		 }
            	 }
            	 else if(currentState == 1){
            		 // Only the edited slot differs between the old and new arrays; a button not
            		 // named color1 is treated as color2 at index 1.
            		 if(name.equals("color1")){
            			 int colorsBefore2[] = {colorBefore, settings.getInt("color2", 0xffff0046)};
            			 int colors2[] = {color,settings.getInt("color2", 0xffff0046)};
            			 if(patternExist){
                			 drawBackground.drawPattern(orientationState, colorsBefore2, colors2, patternColor);
                		 }else{
                			 drawBackground.draw(orientationState, colorsBefore2, colors2);
                		 }
            		 }else{
            			 int colorsBefore2[] = {settings.getInt("color1", 0xfffd6330), colorBefore};
            			 int colors2[] = {settings.getInt("color1", 0xfffd6330),color};
            			 if(patternExist){
                			 drawBackground.drawPattern(orientationState, colorsBefore2, colors2, patternColor);
                		 }else{
                			 drawBackground.draw(orientationState, colorsBefore2, colors2);
                		 }
            		 }
                 }
                 else if(currentState == 2){
                	 // The three-colour order is color1, color3, color2, so color3 sits in the
                	 // middle; editing color2 changes index 2 only and any other name than color1
                	 // or color2 changes index 1.
                	 if(name.equals("color1")){
                		 int colorsBefore2[] = {colorBefore, settings.getInt("color3", 0xffffb83c), settings.getInt("color2", 0xffff0046)};
                		 int colors2[] = {color,settings.getInt("color3", 0xffffb83c), settings.getInt("color2", 0xffff0046)};
                		 if(patternExist){
                			 drawBackground.drawPattern(orientationState, colorsBefore2, colors2, patternColor);
                		 }else{
                			 drawBackground.draw(orientationState, colorsBefore2, colors2);
                		 }
                	 }else if(name.equals("color2")){
                		 int colorsBefore2[] = {settings.getInt("color1", 0xfffd6330), settings.getInt("color3", 0xffffb83c), colorBefore};
                		 int colors2[] = {settings.getInt("color1", 0xfffd6330),settings.getInt("color3", 0xffffb83c), color};
                		 if(patternExist){
                			 drawBackground.drawPattern(orientationState, colorsBefore2, colors2, patternColor);
                		 }else{
                			 drawBackground.draw(orientationState, colorsBefore2, colors2);
                		 }
                	 }else{
                		 int colorsBefore2[] = {settings.getInt("color1", 0xfffd6330), colorBefore, settings.getInt("color2", 0xffff0046)};
               		     int colors2[] = {settings.getInt("color1", 0xfffd6330),color, settings.getInt("color2", 0xffff0046)};
               		  	 if(patternExist){
                			 drawBackground.drawPattern(orientationState, colorsBefore2, colors2, patternColor);
                		 }else{
                			 drawBackground.draw(orientationState, colorsBefore2, colors2);
                		 }
                	 }
                 }
                 
                 dialog.dismiss();
             }
        }); 
        dialogPicker.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			  	@Override
			  	public void onClick(DialogInterface dialog, int which) {
			  		dialog.dismiss();
			  	}
        });
        
        // show() creates the dialog, so the dim flag is cleared and the buttons are fetched only
        // after it; getButton returns null before the dialog is created.
        AlertDialog dialog1 = dialogPicker.show();
        
        dialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog1.show();
        
        // Both dialog buttons get black text so they read against the light dialog theme.
        Button positiveText = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
       	positiveText.setTextColor(Color.BLACK);
       	
       	Button negativeText = dialog1.getButton(DialogInterface.BUTTON_NEGATIVE);
      	negativeText.setTextColor(Color.BLACK);
	}
}

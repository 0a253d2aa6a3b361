/*
 * Lets the user pick the pattern colour that DrawBackground lays over the gradient. It uses the
 * same colour-wheel dialog as the gradient buttons. On OK the colour is saved under this button's
 * keys and the button is repainted. The background is then redrawn with drawPattern, unchanged
 * gradient colours taken from the preferences and the new colour as the pattern colour. The base
 * class calls pickColor on a tap, and a long press goes to the shared hex dialog.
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

public class PatternButton extends MixtCircleButton{

	/**
	 * Size and margin are in dp and must be set before initButtons converts them.
	 */
	public PatternButton(Context context, DrawBackground drawBackground, String name,String hexName , int color, String hex, int size, int margin) {
		super(context, drawBackground,name, hexName, color, hex);
		this.cirleSize = size;
		this.marginLeft = margin;
	}

	@Override
	public void pickColor() {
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
        picker.addSaturationBar(saturation);
        picker.addValueBar(valuebar);
        picker.setColor(color);
        dialogPicker.setPositiveButton("OK", new DialogInterface.OnClickListener() {    
             @Override
             public void onClick(DialogInterface dialog, int which) {
            	 // The hex string is the colour with its alpha pair removed, e.g. 0xff112233
            	 // becomes "112233".
            	 color = picker.getColor();
            	 hex = Integer.toHexString(color);
            	 hex = hex.substring(2);
                 settings.edit().putInt(name, color).apply();
                 settings.edit().putString(hexName, hex).apply();
             	 
            	 buttonGradientBackground();

            	 
            	 // Only the mode and orientation are read, and patternCheck is not checked, so
            	 // this path always draws a pattern.
            	 int currentState = settings.getInt("currentNumState", 1);
            	 int orientationState = settings.getInt("orientationState", 0);
            	 if(currentState == 0){
            		 // The same array goes in as old and new gradient, so only the pattern colour
            		 // changes; in one-colour mode color1 fills both slots.
            		 int colors2[] = {settings.getInt("color1", 0xfffd6330),settings.getInt("color1", 0xfffd6330)};
            		 drawBackground.drawPattern(orientationState, colors2,colors2, color);
                 }else if(currentState == 1){
                	 int colors2[] = {settings.getInt("color1", 0xfffd6330),settings.getInt("color2", 0xffff0046)};
                	 drawBackground.drawPattern(orientationState, colors2, colors2, color);
                 }else{
                	 int colors2[] = {settings.getInt("color1", 0xfffd6330),settings.getInt("color3", 0xffffb83c), settings.getInt("color2", 0xffff0046)};
                	 drawBackground.drawPattern(orientationState, colors2, colors2, color);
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
        
        // show() creates the dialog, so clearing the dim flag and fetching the buttons must come
        // after it.
        AlertDialog dialog1 = dialogPicker.show();
        
        dialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog1.show();
        
        Button positiveText = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
       	positiveText.setTextColor(Color.BLACK);
       	
       	Button negativeText = dialog1.getButton(DialogInterface.BUTTON_NEGATIVE);
      	negativeText.setTextColor(Color.BLACK);
	}
}

/*
 * Base for the round colour buttons. Each wraps an Android Button, its colour as an int and as a
 * hex string, and the two preference keys those are saved under. A tap calls the subclass's
 * pickColor. A long press opens insertHex, where a typed hex value replaces the colour. It then
 * saves it, repaints the button and redraws the background through DrawBackground. Subclasses set
 * the size and margin that initButtons turns into pixels. The preferences object is static, so
 * every instance reads and writes the same stored colours, mode and pattern settings.
 */
package com.pelberix.papaya.mixt;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public abstract class MixtCircleButton {
	
	/**
	 * Created here and handed out through getButton for the caller to add to a layout.
	 */
	protected Button button;
	
	protected DrawBackground drawBackground;
	
	protected Context context;
	
	/**
	 * Preference keys: name stores the colour int and hexName the hex string, and name also tells
	 * insertHex which gradient slot this button is.
	 */
	protected String name;
	protected String hexName;
	/**
	 * Six-digit RGB text without alpha, kept in step with color by both the picker dialog and the
	 * hex dialog.
	 */
	protected String hex;
	protected int color;
	
	/**
	 * Sizes in dp, filled in by subclass constructors and converted by initButtons.
	 */
	protected int cirleSize;
	protected int marginLeft;
	
	/**
	 * Name of the preference file that holds the colours, hex strings, mode and pattern settings.
	 */
	public static final String PREFS_NAME = "mixtPapaya.MyPreferences";
	
	/**
	 * Static, so all buttons share one preferences object; each constructor reassigns it to the
	 * same file.
	 */
	static SharedPreferences settings;
	
	public MixtCircleButton(Context context, DrawBackground drawBackground, String name, String hexName, int color, String hex){
		this.context = context;
		this.drawBackground = drawBackground;
		this.name = name;
		this.hexName = hexName;
		this.color = color;
		this.hex = hex;
		this.button = new Button(context);
		settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// A tap opens the subclass's picker, and a long press opens the hex entry dialog.
		button.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				pickColor();
			}
		});
		button.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				insertHex();
				// Returning true consumes the long press, so no tap event follows it.
				return true;
			}
		});
	}
	
	
    /**
     * Must run after the subclass has set cirleSize and marginLeft. It sets the button to a square
     * of cirleSize dp with a left margin of marginLeft dp, then paints it.
     */
    public void initButtons(){
    	
    	// The ActionBar params only carry width and height into the LinearLayout params.
    	final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ActionBar.LayoutParams(dpiToPixels(context,cirleSize), dpiToPixels(context,cirleSize)));      

		params.setMargins(dpiToPixels(context,marginLeft), 0, 0, 0);
    	button.setLayoutParams(params);
    	
    	buttonGradientBackground();
    	
    }
    
    /**
     * Resets the background from the resource, then fills it with the current colour; called after
     * every colour change.
     */
    public void buttonGradientBackground(){
    	button.setBackgroundResource(R.drawable.color1);
 		// mutate() gives this button its own drawable state, so setting its colour does not
 		// recolour other views that use the same resource. The cast needs the resource to be a
 		// GradientDrawable shape.
 		GradientDrawable shape = (GradientDrawable) button.getBackground().mutate();
		shape.setColor(color);
		shape.invalidateSelf();
    }
    
    public void insertHex(){
    	 boolean preLollipop = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    	
       	 AlertDialog. Builder dPicker;
       	 if(preLollipop){
    	 		dPicker = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
       	 }else{
       	 		dPicker = new AlertDialog.Builder(context);
       	 }
         dPicker.setCancelable(true);
         
         View view = LayoutInflater.from(context).inflate(R.layout.hexinput, null);
         
         dPicker.setView(view);
         
         final EditText hexText = (EditText) view.findViewById(R.id.hexInsert);
         hexText.setText(hex);
         // Tapping the field clears the hint and makes it editable with a visible cursor.
         hexText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hexText.setHint(null);
			    hexText.setFocusableInTouchMode(true);
			    hexText.setCursorVisible(true);
			    hexText.requestFocus();

			}
		});
         // Puts the cursor at the start of the prefilled hex text.
         hexText.setSelection(0);
         
       
        
         dPicker.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            try{
	           // Kept so the background receives both the old and the new colour list.
	           int colorBefore = color;
	           
	           // hex is replaced only after parsing. On a parse failure hex, color and the
	           // preferences keep their old values.
	           String newHex = hexText.getText().toString();
	           // Empty text or non-hex characters throw NumberFormatException, which is caught
	           // below. The hexinput box takes at most six digits.
	           int hexDecimal = Integer.parseInt(newHex,16); 
	           hex = newHex;
	           String hexDec = String.valueOf(hexDecimal);
	           // Subtracting 0x1000000 adds an opaque alpha to the RGB value. For example,
	           // "aabbcc" is 11189196, minus 16777216 gives -5588020, which is 0xffaabbcc.
	           color = (-(16777216 - Integer.parseInt(hexDec, 10))); 
	           
	           settings.edit().putString(hexName, hex).apply();
               settings.edit().putInt(name, color).apply();

               buttonGradientBackground();
           	   
           	   boolean patternExist = settings.getBoolean("patternCheck", false);
           	   int orientationState = settings.getInt("orientationState", 0);
           	   int currentState = settings.getInt("currentNumState", 1);
           	   int patternColor = settings.getInt("patternColor", 0xffaabbcc);
           	   // Same modes as in the picker dialog (0, 1 or 2 colours in use, default 1). Here
           	   // the key name also tells gradient buttons from the pattern button, which falls
           	   // into the last branch of each mode.
           	   if(currentState == 0){
           		   if(name.equals("color1")){
           			  int colorsBefore2[] = {colorBefore, colorBefore};
           			  int colors2[] = {color,color};
           			
           			  if(patternExist){
                			 drawBackground.drawPattern(orientationState, colorsBefore2, colors2, patternColor);
                		 }else{
                			 drawBackground.draw(orientationState, colorsBefore2, colors2);
                		 }
               	  }else{
               		  // A button not named color1 in one-colour mode only changes the pattern
               		  // colour: the gradient array is passed as both old and new and this colour
               		  // goes in as the pattern colour.
               		  int colorsBefore2[] = {settings.getInt("color1", 0xfffd6330), settings.getInt("color1", 0xfffd6330)};
               		  int colors2[] = colorsBefore2;
               		 
               		  drawBackground.drawPattern(orientationState, colorsBefore2, colors2, color);
               	  }
           	   }else if(currentState == 1){
           		   // Two-colour mode: color1 changes index 0, color2 changes index 1.
           		   if(name.equals("color1")){
           			   int colorsBefore2[] = {colorBefore, settings.getInt("color2", 0xffff0046)};
           			   int colors2[] = {color,settings.getInt("color2", 0xffff0046)};
           			   if(patternExist){
                			 drawBackground.drawPattern(orientationState, colorsBefore2, colors2, patternColor);
                		 }else{
                			 drawBackground.draw(orientationState, colorsBefore2, colors2);
                		 }
           		   }else if(name.equals("color2")){
           			   int colorsBefore2[] = {settings.getInt("color1", 0xfffd6330), colorBefore};
           			   int colors2[] = {settings.getInt("color1", 0xfffd6330),color};
           			   if(patternExist){
                			 drawBackground.drawPattern(orientationState, colorsBefore2, colors2, patternColor);
                		 }else{
                			 drawBackground.draw(orientationState, colorsBefore2, colors2);
                		 }
           		   }else{
           			   // Any other name keeps the two stored gradient colours and redraws with
           			   // this colour as the pattern colour.
           			   int colorsBefore2[] = {settings.getInt("color1", 0xfffd6330), settings.getInt("color2", 0xffff0046)};
           			   int colors2[] = colorsBefore2;
           			 
           			   drawBackground.drawPattern(orientationState, colorsBefore2, colors2, color);
           		   }
           	   }else if(currentState == 2){
           		   // Three-colour order is color1, color3, color2, so color3 is the middle slot.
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
           		   }else if(name.equals("color3")){
           			   int colorsBefore2[] = {settings.getInt("color1", 0xfffd6330), colorBefore, settings.getInt("color2", 0xffff0046)};
           			   int colors2[] = {settings.getInt("color1", 0xfffd6330),color, settings.getInt("color2", 0xffff0046)};
           			   if(patternExist){
                			 drawBackground.drawPattern(orientationState, colorsBefore2, colors2, patternColor);
                		 }else{
                			 drawBackground.draw(orientationState, colorsBefore2, colors2);
                		 }
           		   }else{
           			   // For a name that is none of the three gradient keys, the full stored
           			   // gradient is kept and only the pattern colour changes.
           			   int colorsBefore2[] = {settings.getInt("color1", 0xfffd6330), settings.getInt("color3", 0xffffb83c), settings.getInt("color2", 0xffff0046)};
           			   int colors2[] = colorsBefore2;
           			 
           			   drawBackground.drawPattern(orientationState, colorsBefore2, colors2, color);
           		   }
           	   }
           	   dialog.dismiss();
            }catch(NumberFormatException e){
            	Toast.makeText(context, context.getResources().getString(R.string.notHex), Toast.LENGTH_LONG).show();
            	Log.e("HEX", settings.getString(hexName, "hexl"));
            }
          }
       }); 
        
        dPicker.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
		  	@Override
		  	public void onClick(DialogInterface dialog, int which) {
		  		dialog.dismiss();
		  	}
        });
        
        // show() creates the dialog, so the dim flag and the buttons can be reached only after it.
        AlertDialog dialog1 = dPicker.show();
        
        
        dialog1.show();
        dialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        
        Button positiveText = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
       	positiveText.setTextColor(Color.BLACK);
       	
       	Button negativeText = dialog1.getButton(DialogInterface.BUTTON_NEGATIVE);
      	negativeText.setTextColor(Color.BLACK);
    }
    
    /**
     * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating, e.g.
     * 45 dp at density 1.5 gives 67.5 + 0.5 = 68.
     */
    public int dpiToPixels(Context context, int value) {
        int pixels;
        float scale = context.getResources().getDisplayMetrics().density;
        pixels = (int) (value * scale + 0.5f);
        return pixels;
    }
    
	public abstract void pickColor();
	
	public Button getButton() {
		return button;
	}

	public int getColor() {
		return color;
	}
	
	/**
	 * Only updates the field; nothing is saved and the button is not repainted until
	 * buttonGradientBackground runs.
	 */
	public void setColor(int color){
		this.color = color;
	}

	public String getHex() {
		return hex;
	}

	/**
	 * Only updates the field; the value is not saved to preferences here.
	 */
	public void setHex(String hex) {
		this.hex = hex;
	}

}

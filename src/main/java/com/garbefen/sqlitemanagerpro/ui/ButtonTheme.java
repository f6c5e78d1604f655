/*
 * Gives buttons a blue background on Honeycomb and later, with white text on text buttons. Before
 * Honeycomb both methods leave every view unchanged.
 */
package com.garbefen.sqlitemanagerpro.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.garbefen.sqlitemanager.R;
import com.garbefen.sqlitemanagerpro.compat.ThemeCompat;

import java.util.List;

/**
 * Applies the blue button background on Honeycomb and later.
 */
public class ButtonTheme {
    public static void styleButton(View button) {
    	// Only Button instances are styled here; ImageButton extends ImageView rather than Button,
    	// so it is skipped, unlike in styleButtons.
    	if (!ThemeCompat.isPreHoneycomb() && button instanceof Button) {
            button.setBackgroundResource(R.drawable.button_blue);
            ((Button) button).setTextColor(Color.WHITE);
        }
    }

    public static void styleButtons(List<View> buttons,IntHolder theme) {
    	if (!ThemeCompat.isPreHoneycomb()) {
            for (View button : buttons) {
            	// Text buttons get background and white text; image buttons get only the
            	// background, and other views are left alone.
            	if(button instanceof Button){
	                button.setBackgroundResource(R.drawable.button_blue);
	                ((Button) button).setTextColor(Color.WHITE);
                }else if(button instanceof ImageButton){
                	button.setBackgroundResource(R.drawable.button_blue);
                }
            }
        }
    }
}

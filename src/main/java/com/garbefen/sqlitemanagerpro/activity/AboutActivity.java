/*
 * Builds an about screen in code. The base class's ad row sits at the top, the text of a raw
 * resource below it, then an APPs button and a back button. The raw text is read once per process
 * into a static field and reused on later launches. Both buttons are collected in a static list so
 * that the Holo Light theme can restyle them.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbefen.sqlitemanager.R;
import com.garbefen.sqlitemanagerpro.ui.ButtonTheme;
import com.garbefen.sqlitemanagerpro.ui.IntHolder;
import com.garbefen.sqlitemanagerpro.compat.ThemeCompat;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity{
	/**
	 * Replaced with a new list in each onCreate, so it holds only the buttons of the latest screen
	 * built.
	 */
	static List buttons;
	public static String aboutText = null;
	public void registerButtons(IntHolder theme) {
		ButtonTheme.styleButtons(buttons, theme);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The stored theme must be applied before any view is created, or the views keep the
		// default theme.
		int theme=this.getIntPref("theme",android.R.style.Theme_Holo);		
		setTheme(theme);
		buttons=new ArrayList();

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// rootLayout only exists after BaseActivity.onCreate has run; updateAd then puts the ad
		// banner into it.
		layout.addView(rootLayout);		
		updateAd(false);

		// The static cache means the resource is read only while aboutText is still null.
		if(aboutText==null)
		{
			StringBuffer sb=new StringBuffer();

			
			InputStream ins = getResources().openRawResource(R.raw.about);
			byte[] buf=new byte[2048];
			try {			
				int len=ins.read(buf);
				// Reads until read returns 0 or -1. If an IOException occurs, whatever was read so
				// far is still cached below.
				while(len>0) {
					sb.append(new String(buf,0,len));
					buf=new byte[2048];
					len=ins.read(buf);
				}
				ins.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Carriage returns are removed, so CRLF line endings display as single line breaks.
			aboutText=sb.toString().replaceAll("\r", "");
		}
		TextView tv=new TextView(this);			

		tv.setTextSize(20);
		tv.setSingleLine(false);
		// Linkify.ALL makes web addresses, emails, phone numbers and map addresses in the text
		// clickable.
		tv.setAutoLinkMask(Linkify.ALL);
		tv.setText(aboutText);
		layout.addView(tv);
		LinearLayout.LayoutParams lpnp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpnp.setMargins(5,10,5,10);
		Button apps = new Button(this);
		apps.setText("APPs");
		apps.setOnClickListener(new OpenMarketListener(this));
		layout.addView(apps,lpnp);

		Button b = new Button(this);
		b.setText(this.getString(R.string.back));
		b.setOnClickListener(new AboutCloseListener(this));
		layout.addView(b,lpnp);		
		setContentView(layout);
		
		setTitle(getString(R.string.app_name)+" - "+versionName+" - Sam Rivers");
		buttons.add(apps);
		buttons.add(b);
		if(ThemeCompat.isHoloLightTheme())
		registerButtons(SQLiteManagerMain.theme);

	}
	

	
}

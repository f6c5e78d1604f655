/*
 * Common base for the app's activities. It keeps the preferences, screen density and version name
 * in static fields, and each instance owns a root layout for an optional ad banner plus a progress
 * dialog. onCreate must run first, since it sets online, rootLayout, density and prefs, which the
 * other methods rely on. Subclasses add rootLayout to their own layout and call updateAd, which
 * adds, keeps or removes the banner depending on upgrade state, connectivity and forceRefresh. The
 * lifecycle overrides pause, resume and release the banner and dismiss the dialog.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.UUID;

public class BaseActivity extends Activity {
	protected LinearLayout rootLayout;
	protected ProgressDialog progressDialog;
	Handler handler;
	protected boolean paused=false;
	protected String title;
    String uid;
	AdView adView;	
	protected boolean adRequested;
    /**
     * Set in onCreate; until an activity has been created it is 0, and dpToPx then returns 0 for
     * any input.
     */
    static float density;
	protected static String versionName="";
	public boolean online = false;
	
    public static SharedPreferences prefs;
    /**
     * The handler is created in the constructor, before onCreate, so it is available for the whole
     * lifecycle.
     */
    public BaseActivity() {
		 handler=new LoadHandler(this);
	 }

    /**
     * Rounds to the nearest pixel. At density 1.5, 10 dp gives (int)(15.0+0.5) = 15 and 3 dp gives
     * (int)(4.5+0.5) = 5.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * density + 0.5f);
    }
    
	/**
	 * Lines are joined with no separator between them. Any exception is printed, and the text read
	 * up to that point, possibly empty, is returned.
	 */
	public static String downloadText(String url) {
		StringBuffer sb=new StringBuffer();
		try
		{
			URL ourl=new URL(url);

			InputStreamReader insr=new InputStreamReader(ourl.openStream());
			BufferedReader br=new BufferedReader(insr);
			String temp=null;			
			while((temp=br.readLine())!=null)
				sb.append(temp);
			br.close();
			insr.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}        
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);   
	    online=hasActiveNetwork();
    	rootLayout=new LinearLayout(this);		
    	density = getResources().getDisplayMetrics().density;	
	    // Static and shared: every activity's onCreate reassigns it to the same preferences file.
	    prefs = this.getSharedPreferences(  
	    		"com.garbefen.wallpaper_preferences", Activity.MODE_PRIVATE);
	    
	    // Looked up only once per process. If the lookup fails, the value stays empty and the next
	    // onCreate tries again.
	    if(versionName.equals(""))
	    {
	    	try {
	    		PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
	    		versionName=pInfo.versionName;
	    	} catch (Exception e) {
	    	}
	    }
	}
    	

    /**
     * commit writes synchronously, so the value is already on disk when this returns.
     */
    public void putStringPref(String key, String value) {
    	SharedPreferences.Editor editor = prefs.edit();      
    	editor.putString(key, value);      	
    	editor.commit();
    }
    	
		protected void putIntPref(String key, int value) {
			SharedPreferences.Editor editor = prefs.edit();      
			editor.putInt(key, value);      	
			editor.commit();
		}
		public int getIntPref(String key,int defValue) {
			return prefs.getInt(key,defValue);
		}
		public String getStringPref(String key,String defValue) {
			return prefs.getString(key,defValue);
		}
	    
		private AdView createAdView() {
			adView=new AdView(this);

			adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");		      
			adView.setAdSize(com.google.android.gms.ads.e.a);		     
			adView.setAdListener(new AdListener(this));		    
			adView.a(new com.google.android.gms.ads.d().a()); 				    	 	
			return adView;
		}  
		/**
		 * An existing uid is reused. Otherwise one is built from 8 characters of a random UUID,
		 * the literal "ti" and the current milliseconds, then saved. The thread starts in both
		 * cases.
		 */
		protected void initUserId(){
			uid = getStringPref("uid",null);
			if(uid==null){
				uid = UUID.randomUUID().toString().substring(0,8)+"ti"+System.currentTimeMillis();
				putStringPref("uid",uid);
			}
			new AdTypeThread(this).start();
		}
		/**
		 * Only the Wi-Fi and mobile network types are checked. Any exception during the lookup is
		 * printed and the result is false.
		 */
		public Boolean isNetworkAvailable(Context context) {  
			try {  
				ConnectivityManager connectivity = (ConnectivityManager) context  
						.getSystemService(Context.CONNECTIVITY_SERVICE);  
				NetworkInfo wi = connectivity  
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
				NetworkInfo mobile = connectivity  
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
				if (wi.isConnected() || mobile.isConnected()) {  
					return true;  
				} 
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}						

			return false;  
		}   		 
		public boolean hasActiveNetwork() {
		    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    // True only when an active network exists and reports itself both available and
		    // connected.
		    return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected());
		    
		    /* Notice that this code requires the Manifest.permission.ACCESS_NETWORK_STATE permission */
		    
		} 		
		/**
		 * removeAllViews clears all of rootLayout, not just the banner, so anything else placed
		 * there is removed too.
		 */
		protected void removeAd() {
			if(adView!=null) {
				rootLayout.removeAllViews();					
				adView.a();
				adView=null;				
			}
		}
		/**
		 * Checks run in order. Upgraded builds never get a banner. With no network, any banner is
		 * removed. An existing banner is kept unless forceRefresh is set, in which case it is
		 * removed and rebuilt below.
		 */
		protected void updateAd(boolean forceRefresh) {
			if(com.garbefen.sqlitemanager.SQLiteManagerMain.isUpgraded()) //upgraded
				return ;
			if(!isNetworkAvailable(this)) {
				removeAd();
				return ;
			}
			if(adView!=null) {
				//not force refresh
				if(!forceRefresh)
				return ;
				else
				removeAd();
			}
			
			// Reached when no banner existed or when removeAd has just set adView to null.
			if(adView==null) {					
				adView=createAdView();
				adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			    rootLayout.addView(adView);								    	 	
			}
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Dismissing here keeps the dialog from outliving the activity's window.
			dismissProgressDialog();			
			if(adView!=null)
			adView.a();

		}
		@Override
		protected void onPause() {
			super.onPause(); 
			paused=true;
			// The dialog is dropped on pause as well, so a resumed activity starts without one.
			dismissProgressDialog();
			if(adView!=null)
				adView.b();
		}
		@Override
		protected void onResume() {
			super.onResume(); 
			paused=false;	
			if(adView!=null){
				adView.c();
				if(!adRequested){
					adView.a(new com.google.android.gms.ads.d().a()); 
				}
			}else {
				// With no banner yet, resuming gives updateAd another chance, for example after
				// the network has come back.
				updateAd(false);
			}
		}
		
		/**
		 * Creates and configures the dialog only when none exists, so repeated calls reuse the
		 * same instance.
		 */
		protected void showProgressDialog() {
			if(progressDialog==null) {
				progressDialog = new ProgressDialog(this);
	            progressDialog.setMessage("loading");
	            progressDialog.setIndeterminate(true);
	            progressDialog.setCancelable(false);	
			}
		}
		/**
		 * Can be called repeatedly; after the first call progressDialog is null and later calls do
		 * nothing.
		 */
		public void dismissProgressDialog() {
			if(progressDialog!=null) {
				progressDialog.dismiss();
				progressDialog=null;				
			}
		}    
	    @Override
	    protected void onStop() {
	        super.onStop();
	        dismissProgressDialog();
	        com.google.analytics.tracking.android.n.a().b(this);
	    }
	    @Override
		protected void onStart() {
	        super.onStart();
	        com.google.analytics.tracking.android.n.a().a(this);
	    }
}

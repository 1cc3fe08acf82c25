/*
 * Launch screen that prepares the local college database and routes to the list screen. onCreate
 * sets up ads first, then InitilizeDB refills the database through FileDecoder whenever the stored
 * app version or update flag marks it stale, keeping that state in the "cetcolleges" preferences.
 * The same preferences decide whether the new-colleges button shows and count launches, so every
 * tenth one offers the share dialog. Buttons open CollegeListActivity with a Config option code,
 * and the menu offers rating and sharing.
 */
package com.selvino.cet.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.selvino.cet.R;
import com.selvino.cet.db.CollegeListDBRW;
import com.selvino.cet.db.CollegeListReaderDbHelper;
import com.selvino.cet.model.Config;
import com.selvino.cet.utils.FileDecoder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivityLaunch extends AppCompatActivity
{
	/**
	 * Static, so a handler set by an earlier instance of this activity survives and the null check
	 * in InitilizeDB can skip fetching it again.
	 */
	static CollegeListDBRW mDbRWHandler;
    SharedPreferences sharedPref;
    
    InterstitialAd mInterstitialAd;
    
	/**
	 * Static and works with any Context; RATE opens the store page through ACTION_VIEW, and CANCEL
	 * only dismisses the dialog.
	 */
	public static void showRateDialog(final Context context)
    {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);

		dialog.setTitle("Rate Us");

		dialog.setMessage("Are You finding the Application Useful?\n\nPlease Consider Rating us in Play Store\n\nThanks");

		dialog.setPositiveButton("RATE", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.selvino.cet")));
			}
		});

		dialog.setNegativeButton("CANCEL", null);

		dialog.show();

	}

	/**
	 * Share runs the same shareThisApp that the menu item uses.
	 */
	public void showShareAppDialog(Context context)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);

		dialog.setTitle("Are you finding it Use?");

		dialog.setMessage("\nShare and Help your\nbest buddies as well!!\n\n\n");

		dialog.setPositiveButton("Share", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				shareThisApp();
			}
		});
		dialog.setNegativeButton("CANCEL", null);
		dialog.show();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_lauch);
		
        // Must follow setContentView, since adWorld looks up the AdView in the inflated layout.
        adWorld();
        
		InitilizeDB();

		SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
				"cetcolleges", Context.MODE_PRIVATE);

		String newCollegesStr = sharedPref.getString("newcolleges", "");

		// An empty or missing "newcolleges" string hides the button with GONE, so it takes no
		// space.
		if ( newCollegesStr.length() > 0 )
		{
			findViewById(R.id.BtnNewClgs).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.BtnNewClgs).setVisibility(View.GONE);
		}

		int usagecount = sharedPref.getInt("usagecount", 0);
		SharedPreferences.Editor editor = sharedPref.edit();
		// The pre-increment stores the new count and commit writes it before the check; e.g. a
		// stored 9 becomes 10 and opens the share dialog, while 11 through 19 do not.
		editor.putInt("usagecount", ++usagecount);
		editor.commit();

		if ( (usagecount % 10) == 0 )
		{
            showShareAppDialog(this);
		}

	}
	
	void adWorld()
	{
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        
        // Gets ad Id
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        
        // Create the interstitial.
        mInterstitialAd = new InterstitialAd(this);
        // The interstitial must exist before requestNewInterstitial, which loads into it.
        mInterstitialAd.setAdUnitId(getString(R.string.cet_return_homepage));

        // Create an ad listener.
        mInterstitialAd.setAdListener(new AdListener() 
        {
            // Reloading after each close keeps an ad ready for the next onRestart.
            @Override
            public void onAdClosed() 
            {
                // Load the next interstitial.
                requestNewInterstitial();
            }
        });
        
        requestNewInterstitial();
        
	}
	
    @Override
    protected void onRestart() 
    {
        super.onRestart();

        // Shows only an ad that has finished loading; otherwise returning to this screen shows
        // nothing.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) 
        {
        	mInterstitialAd.show();
        } 
    }
    
    private void requestNewInterstitial() 
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    void InitilizeDB()
	{
		// Compared with the stored "lastappvercode"; any mismatch, including the default 0 on
		// first run, discards the database and clears the update flag.
		int appversion = 13;
		
		// If New APK is detected discard the database.
		if ( appversion != getApplicationContext().getSharedPreferences(
			 "cetcolleges", Context.MODE_PRIVATE).getInt("lastappvercode", 0) )
		{
			mDbRWHandler = CollegeListDBRW.instanceOf(this);
			mDbRWHandler.delete();
			
			// Traced for a first run: the stored code reads 0, so this stores (false, 0), the
			// check below fails, the database is filled, and (true, 13) is stored; later launches
			// with the same code only fetch the handler.
			setDBUpdateStatusWithVersion(false,0);
		}
		
		// Check if db is updated
		if ( (CollegeListReaderDbHelper.doesDatabaseExist(getApplicationContext()) == true) 
				&& (getDBUpdateStatus() == true) )
		{
			// Get the Database Instance
			mDbRWHandler = CollegeListDBRW.instanceOf(this);
		}
		else
		{
			// A stale database that still exists is deleted before being refilled.
			if( CollegeListReaderDbHelper.doesDatabaseExist(getApplicationContext()) == true)
			{
				mDbRWHandler = CollegeListDBRW.instanceOf(this);
				mDbRWHandler.delete();
			}
			
			// Skips fetching when the static handler is already set.
			if (mDbRWHandler == null)
			{
				// Get Database Instance
				mDbRWHandler = CollegeListDBRW.instanceOf(this);
			}

				// Fill the database with file content
			FileDecoder fd = new FileDecoder(this, mDbRWHandler,this);
			// The update flag is set only after this returns, so if it throws, the flag stays
			// false and the next launch rebuilds.
			fd.decodeAssetList();

			// Change the database status to updated;
			setDBUpdateStatusWithVersion(true, appversion);
		}
	}
	

	public void collegeListVew(View v)
	{
		Intent intent = new Intent(this, CollegeListActivity.class);
		
		// Any id other than the two cases gets OPTION_TOP_COLLEGES.
		switch(v.getId()){
		
		case R.id.BtnNewClgs:
			
			intent.putExtra("option", Config.OPTION_NEW_ENGR_COLLEGES);
			break;
			
		case R.id.btnFavEngrClgs:
			intent.putExtra("option", Config.OPTION_FAV_ENGR_COLLEGES);
			break;
			
		default:
			intent.putExtra("option", Config.OPTION_TOP_COLLEGES);
			break;
		}
		
		startActivity(intent);
	}
	
	
	public void shareThisApp() 
	{ 
		// Any exception while starting the chooser is swallowed, leaving the screen as it was.
		try
		{ 
			Intent i = new Intent(android.content.Intent.ACTION_SEND); 
			i.setType("text/plain"); 
			i.putExtra(Intent.EXTRA_SUBJECT, "KARNATAKA CET"+ "\nFind Top Engineering Colleges and more"); 
			String sAux = "\nLet me recommend you this application\n\n"; 
			sAux += "https://play.google.com/store/apps/details?id=com.selvino.cet \n\n"; 
			i.putExtra(Intent.EXTRA_TEXT, sAux); 
			startActivity(Intent.createChooser(i, "Choose to Share")); 
		}
		catch(Exception e)
		{ 
		} 
	} 
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int id = item.getItemId();

		// Get the Option selected
		boolean rateOptionSelected = (id == R.id.ratethisapp);
		boolean shareOptionSelected = (id == R.id.sharetheapp);
		
		// Returns true for the two handled items; anything else goes to the superclass.
		if (rateOptionSelected)
		{
			MainActivityLaunch.showRateDialog(this);
		}
		else if(shareOptionSelected)
		{
			shareThisApp();
		}
		else
		{
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}

	/**
	 * Defaults to false when the key has never been written.
	 */
	boolean getDBUpdateStatus()
	{
		SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
				"cetcolleges", Context.MODE_PRIVATE);
		
		return sharedPref.getBoolean("dbupdated", false);
	}
	
	/**
	 * commit writes synchronously, so the flag and version are stored before InitilizeDB
	 * continues.
	 */
	void setDBUpdateStatusWithVersion(boolean flag, int appversion)
	{
		SharedPreferences 		sharedPref = getApplicationContext().getSharedPreferences(
			"cetcolleges", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor =   sharedPref.edit();

        editor.putBoolean("dbupdated", flag);
        editor.putInt("lastappvercode", appversion);
        editor.commit();
	}
}

/*
 * Detail screen for one college, chosen by the "clgcode" intent extra. onCreate binds the views,
 * loads the matching database row into mcollegeDInfo through getCollegeInfo, and only then fills
 * the views, so InitializeViews depends on both earlier steps. Seat counts are read into
 * courseseats in the projection's column order, which matches CourseCodeMapping.courselist, and
 * InitializeViews lists each course with a non-zero count by name. addToFavorite writes a Switch's
 * checked state back as the favorite flag through the shared CollegeListDBRW handler.
 */
package com.selvino.cet.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.selvino.cet.R;
import com.selvino.cet.db.CollegeDetailedInfo;
import com.selvino.cet.db.CollegeListContract;
import com.selvino.cet.db.CollegeListDBRW;
import com.selvino.cet.model.CollegeTypeMapping;
import com.selvino.cet.model.CourseCodeMapping;

public class CollageDetailedViewActivity extends AppCompatActivity
{
	TextView mhtVClgNameVal;
	TextView mhtVClgTypeVal;
	Switch mhswitchFav;
	TextView mhtVClgAdrVal;
	TextView mhtVClgTelNoVal;
	TextView mhtVbranchsVal;
    
	/**
	 * Null until getCollegeInfo reads a matching row; InitializeViews and addToFavorite both do
	 * nothing while it is null.
	 */
	CollegeDetailedInfo mcollegeDInfo;
	CollegeListDBRW mDbRWHandler;
	
	/**
	 * Stays null when the intent carries no extras.
	 */
	String msCollegeCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collage_detailed_view);
		
        // Get the passed in college code
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            msCollegeCode = extras.getString("clgcode");
        }
        
		// The handler must exist before getCollegeInfo, which queries through it.
		mDbRWHandler = CollegeListDBRW.instanceOf(this);
		
		AssignViews();
		
		// Must run before InitializeViews, which renders whatever this leaves in mcollegeDInfo;
		// with no matching row the views keep their layout contents.
		getCollegeInfo(msCollegeCode);
		
		
		InitializeViews();
	}

	void AssignViews()
	{
		mhtVClgNameVal = findViewById(R.id.tVClgNameVal);
		mhtVClgTypeVal = findViewById(R.id.tVClgTypeVal);
		mhswitchFav  = findViewById(R.id.switchFav);

		mhtVClgAdrVal = findViewById(R.id.tVClgAdrVal);
		
		mhtVClgTelNoVal = findViewById(R.id.tVClgTelNoVal);

		mhtVbranchsVal = findViewById(R.id.tVbranchsVal);
	}

	void InitializeViews()
	{
		if ( null != mcollegeDInfo )
		{
			int i = 0 ;
			StringBuilder tempbranches= new StringBuilder();
			
			// Setup College Name
			mhtVClgNameVal.setText(mcollegeDInfo.collegeName+ " ("+mcollegeDInfo.collegeCode+ ")");
			
			// Assign College Type
			mhtVClgTypeVal.setText(CollegeTypeMapping.collegeType.get(mcollegeDInfo.collegeType ));
			
			// Set the state of the switch fav
			mhswitchFav.setChecked((mcollegeDInfo.favorite == 1));
			
			// Assing Address;
			mhtVClgAdrVal.setText(mcollegeDInfo.collegeAdr);
			
			// Assing Phone;
			mhtVClgTelNoVal.setText(mcollegeDInfo.collegePh);
			
			// Each index i goes through CollegeListContract.courseIndex and is upper-cased to key
			// courselist, so that index order must agree with the seat order filled in
			// getCollegeInfo.
			for (i=0 ; i < CourseCodeMapping.COURSE_LIST_SIZE ; i++)
			{
				// Courses with zero seats are left out; e.g. 60 seats in a slot whose code
				// resolves to "Civil Engineering" adds the line "Civil Engineering = 60".
				if (mcollegeDInfo.courseseats[i] != 0)
				{
					tempbranches.append(CourseCodeMapping.courselist.get(CollegeListContract.courseIndex.get(i).toUpperCase()) + " = " +
							mcollegeDInfo.courseseats[i]+ "\n");
				}
			}
			
			// Assing tempbranches;
			mhtVbranchsVal.setText(tempbranches.toString());	
		}
	}
	
	/**
	 * Selects rows whose collegecode matches clgcode with LIKE and builds a fresh
	 * CollegeDetailedInfo for each row read, so when several rows match, the last one read is
	 * kept.
	 */
	void getCollegeInfo(String clgcode)
	{
		Cursor c = null;
		
		// Define a projection that specifies which columns from the database
		// you will actually use after this query.
		String[] projection =
		{
				"_id",
				"collegecode",
				"collegename",
				"collegetype",
				"collegeadr",
				"collegeph",
				"ae",
				"ar",
				"au",
				"bc",
				"bi",
				"bm",
				"bt",
				"ce",
				"ch",
				"cp",
				"cr",
				"cs",
				"ct",
				"ec",
				"ee",
				"ei",
				"en",
				"ep",
				"et",
				"ie",
				"ig",
				"im",
				"ip", 
				"it",
				"md",
				"me",
				"mn",
				"mr",
				"ms",
				"mt",
				"nt",
				"pe",
				"pl",
				"pm",
				"pt",
				"ro",
				"se",
				"st",
				"tc",
				"te",
				"tx",
				"favorite"
		};
		// Quotes in the code are doubled so it stays inside the SQL string literal
		String selection = "( "+"collegecode"+
				 " LIKE '"+ (clgcode == null ? null : clgcode.replace("'", "''"))+ "' )";
		
		
		
		c = mDbRWHandler.fetch(selection, projection);
    
		// The finally block closes the cursor even when getColumnIndexOrThrow throws
		// IllegalArgumentException for a missing column.
		try
		{
	    c.moveToFirst();
	    // On an empty cursor this is already after the last row, so the loop never runs and
	    // mcollegeDInfo keeps its previous value.
	    while (!c.isAfterLast()) 
	    {
	    	mcollegeDInfo = new CollegeDetailedInfo();
	    	int i = 0;
	    	mcollegeDInfo.collegeCode = 
	    			c.getString(c.getColumnIndexOrThrow("collegecode"));
	    	mcollegeDInfo.collegeName = 
	    			c.getString(c.getColumnIndexOrThrow("collegename"));
	    	mcollegeDInfo.collegeType = 
	    			c.getString(c.getColumnIndexOrThrow("collegetype"));
	    	mcollegeDInfo.collegeAdr = 
	    			c.getString(c.getColumnIndexOrThrow("collegeadr"));
	    	mcollegeDInfo.collegePh = 
	    			c.getString(c.getColumnIndexOrThrow("collegeph"));
	    	
	    	// i advances once per column, so the 41 reads below fill slots 0 to 40 in projection
	    	// order; adding or moving a course means changing the projection, this sequence and
	    	// courselist together.
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("ae"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("ar"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("au"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("bc"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("bi"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("bm"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("bt"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("ce"));
	    	
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("ch"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("cp"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("cr"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("cs"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("ct"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("ec"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("ee"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("ei"));
	    	
	    	
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("en"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("ep"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("et"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("ie"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("ig"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("im"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("ip"));
	    	
	    	
	    	
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("it"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("md"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("me"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("mn"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("mr"));
	    	
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("ms"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("mt"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("nt"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("pe"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("pl"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("pm"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("pt"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("ro"));

	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("se"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("st"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("tc"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("te"));
	    	mcollegeDInfo.courseseats[i++] = 
	    			c.getInt(c.getColumnIndexOrThrow("tx"));
	    	
	    	// Read after the seat columns, so it belongs to the same row just filled.
	    	mcollegeDInfo.favorite = 
	    			c.getInt(c.getColumnIndexOrThrow("favorite"));
	    	
	      // Without advancing, the loop would never reach isAfterLast.
	      c.moveToNext();
	    }
		}
		finally
		{
	    c.close();
		}
	}
	
	/**
	 * v must be a Switch, or the cast throws ClassCastException; the in-memory flag is set first
	 * so later reads match what is written.
	 */
	public void addToFavorite(View v)
	{
		// With no college loaded there is nothing to store.
		if ( null == mcollegeDInfo )
			return;
		mcollegeDInfo.favorite = ((Switch) v).isChecked() ? 1 : 0;
		// Matches the loaded college's code with single quotes doubled, the same way
		// getCollegeInfo builds its selection.
		String selection = "( "+"collegecode"+
				" LIKE '"+mcollegeDInfo.collegeCode.replace("'", "''")+ "' )";
		
		ContentValues values = new ContentValues(); 
		
		values.put("favorite", mcollegeDInfo.favorite);
		
		mDbRWHandler.update(selection, values);

		values.put("favorite", mcollegeDInfo.favorite);
		// The same favorite value is also written through updateTC with the same selection.
		mDbRWHandler.updateTC(selection, values);
	}

}

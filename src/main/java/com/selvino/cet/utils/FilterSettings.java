/*
 * Loads saved filter choices from the "FilterSettings" preferences into static fields, and
 * getCourseNames turns the stored comma-separated course codes into full names. Because the fields
 * are static, each construction replaces the values for all callers.
 */
package com.selvino.cet.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvino.cet.model.CourseCodeMapping;

public class FilterSettings {
	static String catSelected;
	static Boolean FilterBySeatAvail;
	static String courseNames;
	
	public FilterSettings(Context context){
		SharedPreferences sharedPref = context.getSharedPreferences(
				"FilterSettings", Context.MODE_PRIVATE);
		courseNames = sharedPref.getString("filtercoursenames", null);
		catSelected = sharedPref.getString("filtercatselected", null);
		FilterBySeatAvail = sharedPref.getBoolean("filterseatavail", false);
	}
	
	/**
	 * Returns up to five names, leaving unused slots null, or null when nothing is saved. A sixth
	 * two-letter code overflows the array.
	 */
	static String[] getCourseNames(){
		String[] coursenames = new String[5];
		int j=0;
		if(courseNames != null){
			String[] courseshortnames = courseNames.split(",");
			for(String i: courseshortnames){
				if(i.length() == 2){
					coursenames[j++] = CourseCodeMapping.courselist.get(i);
				}
			}
		}
		else
			coursenames = null;
		return coursenames;
	}

}

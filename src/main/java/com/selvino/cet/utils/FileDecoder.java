/*
 * Reads the app's bundled asset text files, parses college listings and cutoff tables from them,
 * and writes the results through the CollegeListDBRW helper. decodeAssetList sets the order. Each
 * asset named with "collegelist" is split into per-college blocks, and addCollege stores each
 * block with its seat counts. Each "engg_cutoff" asset then runs a line-by-line state machine held
 * in cutOfProcess, and its groups go to processCourses. processCourses keeps the last college of a
 * group in mholdLastCollege so that it can merge with the next group. Finally the college codes
 * that have no top-college row are saved to shared preferences.
 */
package com.selvino.cet.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;

import com.selvino.cet.db.CollegeDetailedInfo;
import com.selvino.cet.db.CollegeListDBRW;
import com.selvino.cet.db.TopCollegeInfo;
import com.selvino.cet.model.CollegeTypeMapping;
import com.selvino.cet.model.CourseCodeMapping;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileDecoder {
	CollegeListDBRW mDbRWHandler;
	Context context;
	Activity activity;
	AssetManager assetManager;
	/**
	 * Current stage of initializeTopCollegeDB, which resets it to EMPTY at the start of each file.
	 */
	CUTOFFSTEP cutOfProcess = CUTOFFSTEP.EMPTY;
	/**
	 * Maps a two-letter course code to slots 0–40 of courseseats and collegeCourseCutOff. An
	 * unmapped code makes get return null, and unboxing that null as an index throws
	 * NullPointerException.
	 */
	HashMap<String,Integer> courseIndex = new HashMap<String, Integer>();
	/**
	 * College code to type, filled by prepareClgTypeList and read whenever a top-college entry is
	 * inserted.
	 */
	HashMap<String, String> clgtype = new HashMap<String, String>();
	/**
	 * Last college of the previous cutoff group, still open because the next group may continue
	 * it; null when nothing is pending.
	 */
	TopCollegeInfo mholdLastCollege = null;
	
	public FileDecoder(Activity act, CollegeListDBRW helper, Context ctx){
		activity = act;
		assetManager = activity.getApplicationContext().getAssets();
		mDbRWHandler = helper;
		courseIndex.put("AE", 0);
		courseIndex.put("AR", 1);
		courseIndex.put("AU", 2);
		courseIndex.put("BC", 3);
		courseIndex.put("BI", 4);
		courseIndex.put("BM", 5);
		courseIndex.put("BT", 6);
		courseIndex.put("CE", 7);
		courseIndex.put("CH", 8);
		courseIndex.put("CP", 9);
		courseIndex.put("CR", 10);
		courseIndex.put("CS", 11);
		courseIndex.put("CT", 12);
		courseIndex.put("EC", 13);
		courseIndex.put("EE", 14);
		courseIndex.put("EI", 15);
		courseIndex.put("EN", 16);
		courseIndex.put("EP", 17);
		courseIndex.put("ET", 18);
		courseIndex.put("IE", 19);
		courseIndex.put("IG", 20);
		courseIndex.put("IM", 21);
		courseIndex.put("IP", 22);
		courseIndex.put("IT", 23);
		courseIndex.put("MD", 24);
		courseIndex.put("ME", 25);
		courseIndex.put("MN", 26);
		courseIndex.put("MR", 27);
		courseIndex.put("MS", 28);
		courseIndex.put("MT", 29);
		courseIndex.put("NT", 30);
		courseIndex.put("PE", 31);
		courseIndex.put("PL", 32);
		courseIndex.put("PM", 33);
		courseIndex.put("PT", 34);
		courseIndex.put("RO", 35);
		courseIndex.put("SE", 36);
		courseIndex.put("ST", 37);
		courseIndex.put("TC", 38);
		courseIndex.put("TE", 39);
		courseIndex.put("TX", 40);
		context = ctx;
	}
	
	/**
	 * Lists must load before cutoffs, because prepareClgTypeList reads the types that the
	 * college-list stage inserted.
	 */
	public void decodeAssetList(){
		String[] filelist = {};
		try {
			// Lists the asset root. If listing fails, nothing is decoded and the stored
			// new-college list is left unchanged.
			filelist = assetManager.list("");
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		for(String i : filelist){
			if(i.contains("collegelist"))
				initializeCollegeList(i);
		}
		for(String j : filelist){
			if(j.contains("engg_cutoff")){
				prepareClgTypeList();
				initializeTopCollegeDB(j);
			}
		}
		
		listAllNewColleges();
	}
	
	/**
	 * Takes the set difference: codes in the college table that are missing from the top-college
	 * table.
	 */
	void listAllNewColleges(){
		HashSet<String> collegeCodesTC = new HashSet<String>();
		StringBuilder newClgs = new StringBuilder();
		String[] projectiontc = {
				"_id",
				"collegecode"
		};
		Cursor ctc = mDbRWHandler.fetchTC(null, "", projectiontc);		
		try {
			for(ctc.moveToFirst(); !ctc.isAfterLast(); ctc.moveToNext()) {
				String collegeCode = ctc.getString(ctc.getColumnIndexOrThrow("collegecode"));
				collegeCodesTC.add(collegeCode);
			}
		} finally {
			ctc.close();
		}
		
		String[] projection = {
				"_id",
				"collegecode"
		};
		Cursor c = mDbRWHandler.fetch(null, 0, projection);		
		try {
			for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				String collegeCode = c.getString(c.getColumnIndexOrThrow("collegecode"));
				if(!collegeCodesTC.contains(collegeCode))
					newClgs.append(collegeCode+",");				
			}
		} finally {
			c.close();
		}
		// Drops the trailing comma, so "E001,E005," becomes "E001,E005". The string stays empty
		// when every code is present.
		if(newClgs.length() > 0)
			newClgs.delete(newClgs.length()-1, newClgs.length());
		SharedPreferences sharedPref = context.getSharedPreferences(
				"cetcolleges", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("newcolleges",newClgs.toString());
		editor.commit();
	}
	
	/**
	 * Accumulates lines into a buffer from one college code to the next and hands each finished
	 * block to addCollege. Returns true only when at least one code was seen.
	 */
	Boolean initializeCollegeList(String datafile){
		
		try (InputStream in = assetManager.open(datafile);
			BufferedReader br = new BufferedReader(new InputStreamReader(in))) {
			String str;
			boolean Start = false;
			StringBuffer buf = new StringBuffer();	
			String patternStr = "E\\d\\d\\d";
			Pattern pattern = Pattern.compile(patternStr);
			if (br != null) { 
				while ((str = br.readLine()) != null) { 
					Matcher matcher = pattern.matcher(str);					
					if(matcher.find()){
						int index = matcher.start();
						// Lines before the first code are ignored, and so is any text preceding
						// the code on its own line.
						if (!Start){
							Start = true;
							buf.append(str.substring(index)+"\n");
							continue;
						}
						else{
							// When the code sits mid-line, the earlier text belongs to the
							// previous college, less the one character before the code. For "Road
							// E045", index is 5 and "Road" is appended.
							if(index!=0) //Append all the lines of previous college to buffer
								buf.append(str.substring(0, index-1));
							addCollege(buf);
							buf.delete(0, buf.length());
							buf.append(str.substring(index)+"\n");
							Start = true;
							continue;
						}
					}
					if(Start){ 
						buf.append(str+"\n");
					}
				}
				// The final block has no following code, so it is flushed after end of file.
				if(Start){
					addCollege(buf);
					return true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Parses one block: code, type, name, address, phone and per-course seat counts. The block
	 * must contain "STD" after the type and a line break in the name text, or substring throws
	 * StringIndexOutOfBoundsException.
	 */
	void addCollege(StringBuffer buf){
		CollegeDetailedInfo clg = new CollegeDetailedInfo(); 

		Matcher matcher = Pattern.compile("E\\d\\d\\d").matcher(buf);
		if(matcher.find())
			clg.collegeCode = matcher.group();

		matcher = Pattern.compile("\\S+").matcher(buf);
		while(matcher.find()){
			// A token counts as the type when it occurs anywhere inside the printed key set (such
			// as "[A, B]"), so substring matches qualify too.
			if(CollegeTypeMapping.collegeType.keySet().toString().contains(matcher.group())){
				clg.collegeType = matcher.group();
				// "Priv." takes the following token as well, joined with a space.
				if(clg.collegeType.equals("Priv.")){
					matcher.find();
					clg.collegeType += " "+matcher.group();
				}
				break;
			}
		}

		// The token after the type starts the name. The name runs to its line end minus one
		// character, and the address follows up to one character before "STD".
		matcher.find();

		clg.collegeAdr = buf.substring(matcher.start(), buf.indexOf("STD")-1);
		int offset = clg.collegeAdr.indexOf("\n");            		
		clg.collegeName = clg.collegeAdr.substring(0, offset-1);
		clg.collegeAdr = clg.collegeAdr.substring(offset+1, clg.collegeAdr.length());

		// The phone number is the text between "STD-" and "(F)", where the F may sit on its own
		// line; all whitespace is stripped from it.
		matcher = Pattern.compile("STD-([\\s+|\\S+]+)[(](\n)?F(\n)?[)]").matcher(buf);
		if(matcher.find())
			clg.collegePh = matcher.group(1).replaceAll("\\s+","");

		// Everything through "(F)" is deleted and the remaining line breaks are removed, so seat
		// entries split across lines join up.
		matcher = Pattern.compile("[(](\n)?F(\n)?[)]").matcher(buf);
		if(matcher.find()){
			buf.delete(0, matcher.end());
			while(true){
				int i = buf.lastIndexOf("\n");
				if(i == -1)
					break;
				else
					buf.deleteCharAt(i);
			}
		}

		// Entries like "CS-120" put 120 into courseseats[11]; slots with no entry stay 0.
		matcher = Pattern.compile("(\\w{2})-(\\d{2,3})").matcher(buf);
		Arrays.fill(clg.courseseats, 0);
		while(matcher.find())
			clg.courseseats[courseIndex.get(matcher.group(1))] = Integer.valueOf(matcher.group(2));
		
		mDbRWHandler.insert(clg);
	}
	
	/**
	 * Each group is one or more college lines, then course codes, then a header row starting "1G",
	 * then one cutoff row per course.
	 */
	Boolean initializeTopCollegeDB(String datafile){
		ArrayList<TopCollegeInfo> entries = new ArrayList<TopCollegeInfo>();
		ArrayList<String> courses = new ArrayList<String>();
		ArrayList<Integer> coursescutoff = new ArrayList<Integer>();
		// Column of the general-merit category, used to pick that field from each space-split
		// cutoff row.
		int meritindex = CourseCodeMapping.catList.indexOf("GM");
		// Course checks test containment in this printed key set.
		String allcourse = CourseCodeMapping.courselist.keySet().toString();
		// Each file starts from EMPTY, whatever state the previous file ended in.
		cutOfProcess = CUTOFFSTEP.EMPTY;
		try (InputStream in = assetManager.open(datafile);
			BufferedReader br = new BufferedReader(new InputStreamReader(in))) {
			String str;
			StringBuffer buf = new StringBuffer();	
			if (br != null) { 
				while ((str = br.readLine()) != null) { 

					// Waits for a code line, which starts a fresh group.
					if(cutOfProcess == CUTOFFSTEP.EMPTY){
						Matcher matcher = Pattern.compile("(E\\d\\d\\d)\\s(.*)$").matcher(str);
						if(matcher.find()){
							TopCollegeInfo entry= new TopCollegeInfo();
							Arrays.fill(entry.collegeCourseCutOff, 0);
							entry.collegeCode = matcher.group(1);
							entry.collegeName = matcher.group(2);
							entries.clear();//New College encountered. Destroy previous cllg instances and start making new
							coursescutoff.clear();
							courses.clear();
							entries.add(entry);
							cutOfProcess = CUTOFFSTEP.FETCHCLG;
						}
						continue;
					}
					// Further code lines add colleges that share the same table. The first line
					// whose leading two-character word is a known course starts the course list.
					// Leading two-character words that are not courses are skipped, and any other
					// non-blank line extends the last name.
					if(cutOfProcess == CUTOFFSTEP.FETCHCLG){//FETCHCLG
						Matcher matcher = Pattern.compile("(E\\d\\d\\d)\\s(.*)$").matcher(str);
						if(matcher.find()){
							TopCollegeInfo entry = new TopCollegeInfo();
							Arrays.fill(entry.collegeCourseCutOff, 0);
							entry.collegeCode = matcher.group(1);
							entry.collegeName = matcher.group(2);
							entries.add(entry);
							continue;
						}
						matcher = Pattern.compile("^\\w{2}\\b").matcher(str);
						if(matcher.find()){
							String firstWord = matcher.group();
							if(allcourse.contains(firstWord)){
								courses.add(firstWord);
								cutOfProcess = CUTOFFSTEP.FETCHCOURSE;
							}
							continue;
						}
						matcher = Pattern.compile(".*\\w+.*$").matcher(str);
						if(matcher.find()){
							//college name occupies multiple lines
							TopCollegeInfo lastEntry = entries.get(entries.size()-1);
							// Appended with no separator between the name lines.
							lastEntry.collegeName += str;
							entries.set(entries.size()-1, lastEntry);
						}
						continue;
					}
					// Collects course codes until the "1G" header. A line without a leading
					// two-character word matches no branch and is skipped.
					if(cutOfProcess == CUTOFFSTEP.FETCHCOURSE){//FETCHCOURSE 
						Matcher matcher = Pattern.compile("^\\w{2}\\b").matcher(str);
						if(matcher.find()){
							String firstWord = matcher.group();
							if(firstWord.equals("1G")){//some colleges places courses on mupltiple lines
								cutOfProcess = CUTOFFSTEP.FETCHCUTOFF;
							}
							else
							{
								if(allcourse.contains(firstWord))
									courses.add(firstWord);
							}
							continue;
						}
						
					}					
					
					// Each row not starting with "1G" adds one cutoff, with "--" counted as 0.
					// Once all courses are filled, the next row flushes the group. That row is
					// used again only if it is a college line.
					if(cutOfProcess == CUTOFFSTEP.FETCHCUTOFF){//FETCHCUTOFF
						Matcher matcher = Pattern.compile("(\\w|-)+").matcher(str);
						if(matcher.find()){
							if(!matcher.group().equals("1G")){
								// Splitting on single spaces means meritindex counts fields
								// separated by exactly one space.
								String[] cutofflist = str.split(" ");
								if(coursescutoff.size() < courses.size()){
									//fill cutoffs in courses
									if(cutofflist[meritindex].equals("--"))
										coursescutoff.add(0);
									else
										coursescutoff.add(Integer.valueOf(cutofflist[meritindex]));
								}				
								else//cutoff structure is filled
								{
									processCourses(entries, courses, coursescutoff);
									matcher = Pattern.compile("(E\\d\\d\\d)\\s(.*)$").matcher(str);
									if(matcher.find()){
										TopCollegeInfo entry = new TopCollegeInfo();
										Arrays.fill(entry.collegeCourseCutOff, 0);
										entry.collegeCode = matcher.group(1);
										entry.collegeName = matcher.group(2);
										entries.clear();//New College encountered. Destroy previous cllg instances and start making new
										courses.clear();
										coursescutoff.clear();
										entries.add(entry);
										cutOfProcess = CUTOFFSTEP.FETCHCLG;
										continue;
									}
									else {
										// The group is written, so nothing is left for the end of the file.
										entries.clear();
										cutOfProcess = CUTOFFSTEP.EMPTY;
									}
								}
							}							
						}						
						continue;
					}					
				}
				// A group that is complete at end of file is flushed here.
				if((entries.size() > 0) && (courses.size()==coursescutoff.size())){//Make entry in DB for last college entry
					processCourses(entries, courses, coursescutoff);
				}
				// The held college has no following group to merge with, so it is written now.
				if(mholdLastCollege != null){//for last college in the top colleges list
					mholdLastCollege.collegeType = "PUA";
					mholdLastCollege.collegeType = clgtype.get(mholdLastCollege.collegeCode);
					mDbRWHandler.insert(mholdLastCollege);
					cascadeClgName(mholdLastCollege.collegeCode, mholdLastCollege.collegeName);
					mholdLastCollege = null;
				}				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Distributes a flat course list over the group's colleges. Each college lists its courses in
	 * ascending order, so a code not greater than the previous one moves to the next college. For
	 * courses [CS, EC, CS, ME] and cutoffs [100, 200, 300, 500], entry 0 gets CS=100 and EC=200
	 * with average 150, and entry 1 gets CS=300 and ME=500 with average 400.
	 */
	void processCourses(ArrayList<TopCollegeInfo> entries, ArrayList<String> courses, ArrayList<Integer> cutofflist){
		if(courses.size() != cutofflist.size())
			return;		
		String templast="";
		int j=0,k=0,count=0,sumofranks=0,m;
		for(String i : courses){
			if(i.compareTo(templast) <= 0){
				//New college entry is encountered. Time to move to next entry in main college entires list
				entries.get(j).collegeOACutoff=sumofranks/count;
				count=0;
				sumofranks=0;
				j++;
			}
			entries.get(j).collegeCourseCutOff[courseIndex.get(i)] = cutofflist.get(k);
			count++;
			sumofranks += cutofflist.get(k);
			templast = i;
			k++;			
		}
		entries.get(j).collegeOACutoff = sumofranks/count;
		// A single-entry group is inserted at once. In larger groups the last entry is held, and
		// the first either merges with or flushes the held college.
		for(m=0; m<entries.size();m++){
			TopCollegeInfo entry = entries.get(m);
			entry.favorite=0;
			if(m==0){
				if(mholdLastCollege != null){
					if(entry.collegeCode.equals(mholdLastCollege.collegeCode)){ 
						//Aggregate same college when it repeats
						int sum=0;
						int countl=0;
						for(int z=0; z<CourseCodeMapping.COURSE_LIST_SIZE; z++){
							// Nonzero held cutoffs overwrite the new entry's slots, and the
							// average is recomputed over the nonzero slots: held CS=100 plus new
							// EC=200 gives 150.
							if(mholdLastCollege.collegeCourseCutOff[z] != 0)
								entry.collegeCourseCutOff[z] = mholdLastCollege.collegeCourseCutOff[z];
							if(entry.collegeCourseCutOff[z] != 0){
								sum += entry.collegeCourseCutOff[z];
								countl++;
							}
						}
						entry.collegeOACutoff = sum/countl;
						mholdLastCollege = null;
					}
					else{
						mholdLastCollege.collegeType = "PUA";
						mholdLastCollege.collegeType = clgtype.get(mholdLastCollege.collegeCode);
						mDbRWHandler.insert(mholdLastCollege);						
						cascadeClgName(mholdLastCollege.collegeCode, mholdLastCollege.collegeName);
						mholdLastCollege = null;
					}					
				}
			}
			else{
				if(m == entries.size()-1){
					//hold the last entry for processing with the next set
					//and return
					mholdLastCollege = entry;
					break;
				}
			}
			// Entries never reached by the course split keep no overall cutoff and are not
			// inserted.
			if(entry.collegeOACutoff != null){
				entry.collegeType = "PUA";
				// Looked up from the college list; null when that code was not listed there.
				entry.collegeType = clgtype.get(entry.collegeCode);
				mDbRWHandler.insert(entry);
				cascadeClgName(entry.collegeCode, entry.collegeName);
			}
		}
	}

	/**
	 * Rebuilds the code-to-type map from every row the college-list stage stored.
	 */
	void prepareClgTypeList(){

		String[] projection = {
				"_id",
				"collegecode",
				"collegetype"
		};
		Cursor c = mDbRWHandler.fetch(null, 0, projection);		
		try {
			for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				String collegeCode = c.getString(c.getColumnIndexOrThrow("collegecode"));
				String collegetype = c.getString(c.getColumnIndexOrThrow("collegetype"));
				clgtype.put(collegeCode, collegetype);
			}
		} finally {
			c.close();
		}
		
	}

	/**
	 * Sets collegename to the name from the cutoff file on rows whose collegecode equals the given
	 * code.
	 */
	void cascadeClgName(String code, String name){
		ContentValues values = new ContentValues();
		String selection = "collegecode"+"='"+code+"'";
		values.put("collegename", name);
		mDbRWHandler.update(selection, values);
	}
}

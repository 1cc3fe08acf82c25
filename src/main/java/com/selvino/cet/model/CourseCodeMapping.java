/*
 * Fixed course and reservation-category tables shared by the model and the screens. courselist
 * maps each two-letter course code to its name in insertion order, so index i of getCourseNames is
 * the i-th put in the static block. The detail screen reads seat columns in this same order.
 * catList holds the category codes that getCatNames returns as an array in list order.
 */
package com.selvino.cet.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

public class CourseCodeMapping {
  /**
   * Must equal the number of courselist entries (41). getCourseNames writes into an array of this
   * size, so more entries would overflow it and fewer would leave trailing nulls. The detail
   * screen also loops over this many seat slots.
   */
  public static final int COURSE_LIST_SIZE = 41;

  /**
   * Equals the 25 entries in catList.
   */
  public static final int QUOTA_LIST_SIZE = 25;
  
  public static final LinkedHashMap<String, String> courselist = new LinkedHashMap<String, String>();
  
  /**
   * Most base categories appear as -G, -K and -R variants, GM appears bare with -K and -R, and
   * SN-Q stands alone; getCatNames returns them in this order.
   */
  public static final ArrayList<String> catList = new ArrayList<String>(Arrays.asList(
      "1G",
      "1K",
      "1R",
      
      "2A-G", 
      "2A-K",
      "2A-R",
      
      "2B-G", 
      "2B-K",
      "2B-R",
      
      "3A-G",
      "3A-K",
      "3A-R",
      
      "3B-G",
      "3B-K",
      "3B-R",
      
      "GM",
      "GM-K",
      "GM-R",
      
      "SC-G",
      "SC-K",
      "SC-R",
      
      "ST-G",
      "ST-K",
      "ST-R",
      
      "SN-Q"));
  
  static {
        // Insertion order is the course index order; keep it aligned with the seat column order
        // read in CollageDetailedViewActivity.getCollegeInfo.
        courselist.put("AE","Aeronautical Engineering"); 
        courselist.put("AR","Architecture");
        courselist.put("AU","Automobile Engineering");
        courselist.put("BC","Computer Technology"); //  Computer Technology
        courselist.put("BI","Information Technology");
        courselist.put("BM", "Bio Medical Engineering");
        courselist.put("BT", "Biotechnology Engineering");
        courselist.put("CE", "Civil Engineering");
        courselist.put("CH", "Chemical Engineering");
        courselist.put("CP", "Civil Engineering and Planning");
        courselist.put("CR", "Ceramics & Cement Technology");
        courselist.put("CS", "Computers Science & Engineering");
        courselist.put("CT", "Construction Technology & Management");
        courselist.put("EC", "Electronics & Communication Engineering"); 
        courselist.put("EE", "Electrical & Electronics Engineering");
        courselist.put("EI", "Electronics & Instrumentation Engineering");
        courselist.put("EN", "Environmental Engineering");
        courselist.put("EP", "BTech Technology and Entrepreneurship");
        courselist.put("ET", "Electronics & Telecommunication");
        courselist.put("IE", "Information Science & Engineering");
        courselist.put("IG", "Information Technology");
        courselist.put("IM", "Industrial Engineering Management");
        courselist.put("IP", "Industrial & Production Engineering");
        courselist.put("IT", "Instrumentation Technology");
        courselist.put("MD", "Medical Electronics");
        courselist.put("ME", "Mechanical Engineering");
        courselist.put("MN", "Mining Engineering");
        courselist.put("MR", "Marine Engineering"); 
        courselist.put("MS", "Manufacturing Science and Engin");
        courselist.put("MT", "Mechatronics Engineering");
        courselist.put("NT", "Nano Technology");
        courselist.put("PE", "Petrochem Engineering");
        courselist.put("PL", "Petroleum Engineering");
        courselist.put("PM", "Precision Manufacturing");
        courselist.put("PT", "Polymer Science & Technology");
        courselist.put("RO", "Automation and Robotics Engineering");
        courselist.put("SE", "Aero Space Engineering");
        courselist.put("ST", "Silk Technology");
        courselist.put("TC", "Telecommunication Engineering");
        courselist.put("TE", "Tool Engineering");
        courselist.put("TX", "Textile Technology");
  }
  
  /**
   * Copies the map values in insertion order, e.g. index 0 is "Aeronautical Engineering" and index
   * 40 is "Textile Technology".
   */
  public static String[] getCourseNames(){
    String [] coursenames = new String[COURSE_LIST_SIZE];
    
    int j = 0;
    for (String i : courselist.values()) {
        coursenames[j++] = i;
    }
    return coursenames;
  }
  
  public static String[] getCatNames(){
    // Sizing the array to catList exactly lets toArray fill it in place rather than allocate
    // another.
    return catList.toArray(new String[catList.size()]);
  }
}

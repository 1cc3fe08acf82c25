/*
 * Lookup table for college-type codes: a map from each short code to its display label, plus a
 * list of the same seven codes in the same order, giving each type a fixed position.
 */
package com.selvino.cet.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

public class CollegeTypeMapping {
  /**
   * The detail screen reads this with collegeType.get(code), so a code missing here shows as null
   * there.
   */
  public static final LinkedHashMap<String, String> collegeType = new LinkedHashMap<String, String>();
 
  public static final ArrayList<String> collegeTypeIndex = new ArrayList<String>(Arrays.asList(
      "GOVT.", 
      "PA",
      "PUA",
      "MR",
      "ML",
      "Priv. Univ.",
      "DU"));
  
  static {
    collegeType.put("GOVT.", "Government College");
    collegeType.put("PA","Private Aided College");
    collegeType.put("PUA","Private Un-aided College");
    collegeType.put("MR","Minority Religious College");
    collegeType.put("ML","Minority Linguistic College");
    collegeType.put("Priv. Univ.","Priv. Univ.");
    collegeType.put("DU","Deemed University");
  };
}

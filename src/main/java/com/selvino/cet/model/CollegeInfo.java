/*
 * Mutable record for one college's listing row, with one Integer seat slot per course sized by
 * CourseCodeMapping.COURSE_LIST_SIZE; slots start null.
 */
package com.selvino.cet.model;

public class CollegeInfo {
  public String collegeCode;
  public String collegeName;
  public String collegeType;
  public Integer[] courseseats = new Integer[CourseCodeMapping.COURSE_LIST_SIZE];
  public int seqNum;
  public Integer ranking;
  public int  favorite;
  
  public CollegeInfo() {
  }
}

/*
 * Data holder for one college's details and favourite flag, plus one seat count per course; the
 * Integer elements start null.
 */
package com.selvino.cet.db;

import com.selvino.cet.model.CourseCodeMapping;

public class CollegeDetailedInfo {
    public String collegeCode;
    public String collegeName;
    public String collegeType;
    public String collegeAdr;
    public String collegePh;
    public int    favorite;
    public Integer [] courseseats = new Integer[CourseCodeMapping.COURSE_LIST_SIZE];
}

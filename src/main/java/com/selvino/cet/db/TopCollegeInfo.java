/*
 * Plain data holder for one collagelisttc row, filled by callers and written by
 * CollegeListDBRW.insert.
 */
package com.selvino.cet.db;

import com.selvino.cet.model.CourseCodeMapping;

public class TopCollegeInfo {
    public String collegeCode;
    public Integer collegeOACutoff;
    public String collegeName;
    public String collegeType;
    public Integer[] collegeCourseCutOff = new Integer[CourseCodeMapping.COURSE_LIST_SIZE];
    public Integer favorite;
}

package com.selvino.cet.db;

public class CollegeDetailedInfo {
    public String collegeCode;
    public String collegeName;
    public String collegeType;
    public String collegeAdr;
    public String collegePh;
    public int    favorite;
    /**
     * One slot per courseIndex entry, in the same order. Elements start as null.
     */
    public Integer [] courseseats = new Integer[41];
}

/*
 * Option codes that MainActivityLaunch sends as the "option" extra to choose which college list to
 * show.
 */
package com.selvino.cet.model;

public class Config {
  
  public static final int OPTION_TOP_COLLEGES       = 0;
  public static final int OPTION_FAV_ENGR_COLLEGES  = 1;
  public static final int OPTION_NEW_ENGR_COLLEGES  = 2;
}

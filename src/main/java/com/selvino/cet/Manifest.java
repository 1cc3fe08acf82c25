/*
 * Holds one permission name string, nested in a permission class.
 */
package com.selvino.cet;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.selvino.cet.permission.C2D_MESSAGE";
  }
}

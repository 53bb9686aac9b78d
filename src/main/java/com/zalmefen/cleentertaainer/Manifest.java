/*
 * Holds the app's custom maps permission name as a constant string for code use.
 */
package com.zalmefen.cleentertaainer;

public final class Manifest {
  public static final class permission {
    /**
     * Permission to receive map-related data.
     */
    public static final String MAPS_RECEIVE="com.zalmefen.cleentertaainer.permission.MAPS_RECEIVE";
  }
}

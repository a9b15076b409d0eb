/*
 * Holds the field id that the Impl change handlers compare each notification against.
 */
package com.iw.wealthtracker;

/**
 * Binding-resource ids of the app's layouts, as the data-binding build generates them. No layout
 * declares a variable, so only _all (0) exists.
 */
public class BR {
  public static final int _all = 0;
}

/*
 * Holds two integer constants: _all as 0 and bean as 1.
 */
package com.dormelia.service;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;
}

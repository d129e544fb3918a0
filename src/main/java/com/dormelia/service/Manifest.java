/*
 * Holds two permission name strings as constants under Manifest.permission.
 */
package com.dormelia.service;

public final class Manifest {
  public static final class permission {
    public static final String DaemonService = "jpush.permission.DaemonService";
    public static final String JPUSH_MESSAGE = "com.dormelia.service.permission.JPUSH_MESSAGE";
  }
}

/*
 * Declares two public int constants, _all as 0 and bean as 1.
 */
package com.kernal.passportreader.sdk;

public class BR{
    public static final int _all = 0x00000000;
    public static final int bean = 0x00000001;
}

// Stand-in for the maker's library com.idroid: shared constants (offset of the server clock, in ms).
package com.idroid;

public class Constant {

    /** Milliseconds to take off the server's time spans; 0 until someone measures the server clock. */
    public static long SERVICE_TIME = 0;
}

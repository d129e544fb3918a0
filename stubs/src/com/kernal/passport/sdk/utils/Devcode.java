// Stand-in for the kernal OCR SDK Devcode: the licence code handed to CameraActivity (placeholder, as the repo's other keys).
package com.kernal.passport.sdk.utils;

public class Devcode {
    public static final String devcode = "YOUR_KERNAL_DEVCODE";
}

package com.dormelia.app;

/**
 * Process-wide mutable flags. They are not persisted, so both start false on every process start.
 */
public class Constant {
    public static boolean isJumpAd = false;//是否跳过广告界面，直接进入首页
    /**是否在item上显示红点，只显示一次，点击后重置*/
    public static boolean isShowRedPoint = false;
    /** The category type the mall shows (1 supplies, 0 fittings); DormeliaMallActivity sets it. */
    public static int mShoppingType = 1;
}

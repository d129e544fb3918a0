/*
 * Holds the shopping trolley action string as a shared constant.
 */
package com.dormelia.utils;

/**
 * 
 *
 * Aci动作
 */
public class AciAction {

    public static final String Action_Trolley = "dormelia.action.to.ShoppingTrolley";

}

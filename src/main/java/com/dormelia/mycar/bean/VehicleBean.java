package com.dormelia.mycar.bean;

/**
 * One of the member's cars. The members are declared in BindingModelsJiLu, the older name of
 * the same bean, so either type can hold a car that CarMgr returns.
 */
public class VehicleBean extends BindingModelsJiLu {

    private static final long serialVersionUID = 1L;

}

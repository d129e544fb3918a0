package com.dormelia.module.myorder.response;

import java.io.Serializable;

/**
 * Delivery of an order (ResponseOrderDetailPojo).
 */
public class ExpressInfoBean implements Serializable {

}

package com.dormelia.module.myorder.response;

import java.io.Serializable;

/**
 * Shop of an order (ResponseOrderDetailPojo).
 */
public class ShopInfoBean implements Serializable {

}

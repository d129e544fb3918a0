package com.dormelia.module.myorder.response;

import java.io.Serializable;

/**
 * A payment line of an order (ResponseOrderDetailPojo).
 */
public class PayDetailsBean implements Serializable {

}

package com.dormelia.module.myorder.response;

import java.io.Serializable;

/**
 * Receiver of an order (ResponseOrderDetailPojo).
 */
public class ConsigneeInfo implements Serializable {

}

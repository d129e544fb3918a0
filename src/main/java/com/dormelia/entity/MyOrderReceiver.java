package com.dormelia.entity;

import java.io.Serializable;

/**
 * The receiver of an old goods order (MyOrderEntity.orderRecv); no caller reads its members.
 */
public class MyOrderReceiver implements Serializable {

    private static final long serialVersionUID = 1L;

}

package com.dormelia.entity;

import java.io.Serializable;

/**
 * A row of the old cart confirmation; no caller reads its members.
 */
public class OrderDflistentity implements Serializable {

    private static final long serialVersionUID = 1L;

}

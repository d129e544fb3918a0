package com.dormelia.entity;

import java.io.Serializable;

/**
 * A city of the local city list read by InitData.getCity; no caller reads its members.
 */
public class CityDetaQNew implements Serializable {

    private static final long serialVersionUID = 1L;

}

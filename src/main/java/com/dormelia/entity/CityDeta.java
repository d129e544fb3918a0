package com.dormelia.entity;

import java.io.Serializable;

/**
 * A city or category row of the local JSON lists read by InitData and FileUtils.
 */
public class CityDeta implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
}

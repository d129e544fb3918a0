package com.dormelia.db.entity;

import java.io.Serializable;

/**
 * A city of the list kept by CityDataMgr; no caller reads its members.
 */
public class CitydataData implements Serializable {

    private static final long serialVersionUID = 1L;

}

package com.dormelia.db.entity;

import java.io.Serializable;

/**
 * A weather row of the list kept by WeatherMgr; no caller reads its members.
 */
public class WeatherData implements Serializable {

    private static final long serialVersionUID = 1L;

}

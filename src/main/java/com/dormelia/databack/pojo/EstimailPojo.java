package com.dormelia.databack.pojo;

import java.io.Serializable;

/**
 * The answer type of Estimail_Cb; nothing in the app reads its members.
 */
public class EstimailPojo implements Serializable {

    private static final long serialVersionUID = 1L;

}

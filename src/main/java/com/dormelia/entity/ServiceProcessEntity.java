package com.dormelia.entity;

import java.io.Serializable;

/**
 * A step of a service's process; no caller reads its members.
 */
public class ServiceProcessEntity implements Serializable {

    private static final long serialVersionUID = 1L;

}

/*
 * Constant strings for the service module: a tag name and a page size of ten, stored as text.
 */
package com.dormelia.module.service;

/**
 * 服务模块常量池
 */

public class ServiceConst {
    public static final String TAG = "ServiceMoudle";
    public static final String PAGE_SIZE = "10";
}

package com.dormelia.uiti.myphotos;

/** 业务模块 */
public final class BusinessModule {

    /** 配件包 */
    public static final int PRODUCTS = 0;
    /** 其他 */
    public static final int OTHER = 1;
    /** 自由文件 */
    public static final int FILE = 2;
    /** 相册 */
    public static final int Album = 3;
    /** 品牌介绍 */
    public static final int Brand = 4;
    /** 业务录入 */
    public static final int Service = 5;
    /** 小转盘 */
    public static final int PicCarouse = 6;
    /** 头像 */
    public static final int Head = 7;
    /** IM */
    public static final int IM = 8;
    /** 维修包 */
    public static final int WeiXiuBao = 9;
}

package com.dormelia.uiti.myphotos;

/** 文件类型 */
public final class Filetype {
    /** 图片 */
    public static final int Img = 1;
    /** 语音 */
    public static final int Voice = 2;
    /** 视频 */
    public static final int Video = 3;
    /** 其他 */
    public static final int Other = 4;
}

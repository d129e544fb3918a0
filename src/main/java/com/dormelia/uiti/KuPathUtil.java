/*
 * Lazily creates a single instance that builds and caches the app's storage folders. initAppDir
 * picks a storage root, derives a per-member folder and creates Image, Voice, Video and Cache
 * folders inside it. getFile then names new files in one of those folders, so initAppDir must run
 * first or the folder fields are still null.
 */
package com.dormelia.uiti;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Time;

import com.idroid.utils.CacheTool.MD5Util;
import com.dormelia.app.AccountMgr;

import java.io.File;

public class KuPathUtil {
    private static KuPathUtil instance = null;
    private String mPackageName;
    private File mStorageDir;
    private File mUserDir;
    private File mImageDir;
    private File mVoiceDir;
    private File mVideoDir;
    private File mCacheDir;
    /**
     * Appended to every generated name and never reset, so names made within the same second still
     * differ.
     */
    private int FILE_TAG = 0;

    private KuPathUtil() {
    }

    public static KuPathUtil getInstance() {
        if (instance == null) {
            instance = new KuPathUtil();
        }
        return instance;
    }

    /**
     * app首次进入应用初始化目录
     * 
     * @param context
     */
    public void initAppDir(Context context) {
        initStorageDir(context);
        File mFile = createUserDir(AccountMgr.getMemberId(context));
        mImageDir = createParentDir(mFile, "Image");
        mVoiceDir = createParentDir(mFile, "Voice");
        mVideoDir = createParentDir(mFile, "Video");
        mCacheDir = createParentDir(mFile, "Cache");

    }
    /**
     * 默认目录
     */
    private void initStorageDir(Context context) {
        if (TextUtils.isEmpty(mPackageName)) {
            mPackageName = context.getPackageName();
        }

        // Resolved once: external storage when its root exists, otherwise the app's internal files
        // directory.
        if (mStorageDir == null) {
            File file = Environment.getExternalStorageDirectory();
            if (file.exists()) {
                mStorageDir = file;
            } else {
                mStorageDir = context.getFilesDir();
            }
        }
    }

    /**
     * 得到MemberId 所在的文件夹，如果MemberId为空，则返回默认文件夹
     */
    private File createUserDir(String key) {
        // The Default folder is created even when a member id is given, so the path from
        // getDefaultPath exists after this runs.
        mUserDir = new File(mStorageDir, "DORMELIA" + File.separator + mPackageName + File.separator + "Default");
        if (!mUserDir.exists()) {
            mUserDir.mkdirs();
        }
        if (!TextUtils.isEmpty(key)) {
            String uid = MD5Util.getMD5(key).substring(0, 15);// 取MemberId的MD5前15位作为目录名
            mUserDir = new File(mStorageDir, "DORMELIA" + File.separator + mPackageName + File.separator + uid);
        }
        if (!mUserDir.exists()) {
            mUserDir.mkdirs();
        }
        return mUserDir;
    }

    private File createParentDir(File parentFile, String filepath) {
        File mCacheDir = new File(parentFile, filepath);
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        return mCacheDir;
    }

    private String getFileName(String suffix) {
        Time nowTime = new Time();
        nowTime.setToNow();
        // Time.toString begins with the 15-character stamp of year, month, day, a T, then hour,
        // minute and second; counter 3 with ".jpg" gives <stamp>3.jpg.
        return nowTime.toString().substring(0, 15) + FILE_TAG++ + suffix;
    }
    
    public File getUserDir(Context context) {
        // Reuses the cached folder only while it still exists; otherwise rebuilds it from the
        // member id, leaving the media folder fields unchanged.
        if(mUserDir != null && mUserDir.exists()) {
            return mUserDir;
        }
        return createUserDir(AccountMgr.getMemberId(context));
    }

    public File getFile(int i, String suffix) {
        // 默认目录
        // "sdcard/DORMELIA/<包名>/Default/"
        // MD5目录
        // "sdcard/DORMELIA/<包名>/<MD5>/Voice /Video
        // /Image /Cache"

        File mfile = null;
        // 0 is Image, 1 Voice, 2 Video and any other value Cache; a folder deleted since init is
        // recreated, but only the File object is built.
        switch (i) {
        case 0:
            if (!mImageDir.exists()) {
                mImageDir.mkdirs();
            }
            mfile = new File(mImageDir, getFileName(suffix));
            break;
        case 1:
            if (!mVoiceDir.exists()) {
                mVoiceDir.mkdirs();
            }
            mfile = new File(mVoiceDir, getFileName(suffix));
            break;
        case 2:
            if (!mVideoDir.exists()) {
                mVideoDir.mkdirs();
            }
            mfile = new File(mVideoDir, getFileName(suffix));
            break;
        default:
            if (!mCacheDir.exists()) {
                mCacheDir.mkdirs();
            }
            mfile = new File(mCacheDir, getFileName(suffix));
            break;
        }

        return mfile;
    }

    /**
     * Recomputes the path from fields that initAppDir sets, without creating the folder.
     */
    public String getDefaultPath() {
        // "sdcard/DORMELIA/<包名>/Default/"
        return new File(mStorageDir, "DORMELIA" + File.separator + mPackageName + File.separator + "Default").getPath();

    }

}

/*
 * Checks the server for a newer app version and offers it in a dialog. It then downloads the APK
 * with a progress bar and opens the system installer, but only when the file carries this app's
 * package name and the installed signatures. UpgradeData starts the chain, and the download button
 * calls downFile. The response callback in downFile saves the file and calls update, which checks
 * it with isSignedAsInstalledApp. The static fields carry the flag, the mandatory setting and the
 * saved file from one step to the next, so a second check running at the same time overwrites
 * them.
 */
package com.dormelia.module.upgrade;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.Toaster;
import com.idroid.widget.UpgradeDialog;
import com.dormelia.app.UrlPool;
import com.dormelia.module.upgrade.DOkHttpUitls.DOkHttp;
import com.dormelia.module.upgrade.DOkHttpUitls.FileUtils;
import com.lidroid.util.AppUtil;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @describe 封装更新检查与下载安装 args: flag 标识 0 手动检查更新(已是最新时提示),1 自动检查更新(强制更新不可跳过)
 */
public class UpgradeMechanism {

    /**
     * Downloaded APKs are saved in a "DORMELIA" folder under the external storage root. The path is
     * computed once, when the class loads.
     */
    public static final String dir = Environment.getExternalStorageDirectory().getPath() + File.separator + "DORMELIA";
    /**
     * Set from each server response and read by update to decide whether to end the process after
     * the installer is started.
     */
    private static boolean mForceUpdate = false;
    private static int mFlag = 1;
    /**
     * Result of the last save, and null when saving failed, in which case update shows the
     * download error toast.
     */
    private static File mDownFile;

    /**
     * @param context
     * @param mTAG
     * @param flag    0 手动检查更新,1 自动检查更新
     */
    public static void UpgradeData(final Context context, final String mTAG, int flag) {

        // Stored statically because the dialog listener and update read it later, after this call
        // has returned.
        mFlag = flag;
        final String mVerCode = AppUtil.getInstance(context).getVersionName();

        Params params = new Params();
        params.add("Ostype", "android");

        OkHttp.post(UrlPool.UPGRADE, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                if (context != null) {
                    final UpgradeBean bean = JSON.parseObject(data, UpgradeBean.class);
                    mForceUpdate = bean.isMust();
                    // Versions are compared by stripping the dots and parsing the rest. For
                    // example, server 2.1.3 becomes 213 and installed 2.1.0 becomes 210, which
                    // opens the dialog. Any character other than a digit or a dot makes parseInt
                    // throw.
                    int VersionNo = Integer.parseInt(bean.getVersionNo().replace(".", ""));
                    int VersionCode = Integer.parseInt(mVerCode.replace(".", ""));
                    if (VersionCode >= VersionNo) {
                        if (mFlag == 0) {
                            Toaster.show(context, "当前版本为最新版本");
                        }
                    } else {
                        final UpgradeDialog dialog = new UpgradeDialog(context);
                        // The dialog can't be cancelled, so the only way out is one of its two
                        // buttons.
                        dialog.setCancelable(false);
                        dialog.setContentText(bean.getVersionNo(), bean.getPackageSize(), bean.getUpgradeDescription());
                        dialog.setLeftTxt("以后再说", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A mandatory update found by an automatic check can't be skipped,
                                // so instead of dismissing, the button broadcasts the exit action
                                // locally. The static mFlag is read at click time, not when the
                                // dialog was built.
                                if (bean.isMust() && mFlag == 1) {
                                    Toaster.show(context, "抱歉,当前版本必须升级");
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.dormelia.exit_app"));
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.setRightTxt("立即更新", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProgressDialog mDialog = new ProgressDialog(context);
                                mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                mDialog.setIndeterminate(false);
                                // The file name is built from the server version, for example
                                // kuservice_2.1.3.apk inside dir.
                                downFile(context, "kuservice_" + bean.getVersionNo() + ".apk", bean.getPackageUrl(), mDialog);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(context, msg);
            }
        }, mTAG);
    }

    private static void downFile(final Context context, final String apkName, String url, final ProgressDialog mDialog) {
        mDialog.setCancelable(false);
        mDialog.setMax(100);
        mDialog.show();

        Request request = new Request.Builder().tag(context).get().url(url).build();

        DOkHttp.getInstance().download4ServerListener(request, new DOkHttp.MyCallBack_Progress() {
            @Override
            public void onFailure(Request request, IOException e) {
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Response response) {
                mDownFile = FileUtils.saveFile2Local(response, dir, apkName);
                mDialog.dismiss();
                update(context);
            }
        }, new DOkHttp.UIchangeListener() {
            @Override
            public void progressUpdate(long bytesWrite, long contentLength, boolean done) {
                // Multiplies before dividing, in long arithmetic, so 512 of 2048 bytes gives 25.
                // Dividing first would give 0 for every partial download.
                int index = (int) (bytesWrite * 100 / contentLength);
                mDialog.setProgress(index);
            }
        });
    }

    private static void update(Context context) {
        if (mDownFile != null && isSignedAsInstalledApp(context, mDownFile)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(mDownFile), "application/vnd.android.package-archive");
            // Needed because the context may not be an Activity, and starting an activity from
            // such a context requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Only a mandatory update found by an automatic check ends the process, and only after
            // the installer has been asked to start.
            if (mForceUpdate && mFlag == 1) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } else {
            Toaster.show(context, "文件下载出错,请到应用市场下载安装");
        }
    }

    private static boolean isSignedAsInstalledApp(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        // Rejects a file that can't be parsed as a package, that has no signatures, or that names
        // a package other than this app.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same number of signatures in the same order, with each one
            // equal.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}

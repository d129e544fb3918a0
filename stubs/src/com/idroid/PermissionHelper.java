// Stand-in for the maker's library com.idroid: asks for runtime permissions through ActivityCompat and reports when all are granted.
package com.idroid;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /** Request code used for the one request that asks for every missing permission. */
    private static final int REQUEST_CODE = 0x1d01;

    private final Activity mActivity;
    private PermissionModel[] mModels = new PermissionModel[0];
    private OnApplyPermissionListener mListener;

    public PermissionHelper(Activity activity) {
        mActivity = activity;
    }

    public void setOnApplyPermissionListener(OnApplyPermissionListener listener) {
        mListener = listener;
    }

    /**
     * Asks for the permissions of models that are not granted yet. When all are granted already,
     * the listener is called at once.
     */
    public void applyPermissions(PermissionModel[] models) {
        mModels = models == null ? new PermissionModel[0] : models;
        List<String> missing = new ArrayList<>();
        for (PermissionModel model : mModels) {
            if (!isGranted(model.permission) && !missing.contains(model.permission)) {
                missing.add(model.permission);
            }
        }
        if (missing.isEmpty()) {
            notifyAllGranted();
        } else {
            ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
        }
    }

    /** To be called from the activity's onRequestPermissionsResult. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (PermissionModel model : mModels) {
            if (!isGranted(model.permission) && !grantedIn(model.permission, permissions, grantResults)) {
                return;
            }
        }
        notifyAllGranted();
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean grantedIn(String permission, String[] permissions, int[] results) {
        if (permissions == null || results == null) {
            return false;
        }
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            if (permission.equals(permissions[i])) {
                return results[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    private void notifyAllGranted() {
        if (mListener != null) {
            mListener.onAfterApplyAllPermission();
        }
    }

    public interface OnApplyPermissionListener {
        void onAfterApplyAllPermission();
    }

    public static class PermissionModel {
        /** Name shown to the user, e.g. "电话". */
        public final String name;
        public final String permission;
        /** Why the app needs it. */
        public final String reason;
        public final int requestCode;

        public PermissionModel(String name, String permission, String reason, int requestCode) {
            this.name = name;
            this.permission = permission;
            this.reason = reason;
            this.requestCode = requestCode;
        }
    }
}

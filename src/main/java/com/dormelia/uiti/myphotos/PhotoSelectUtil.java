package com.dormelia.uiti.myphotos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens {@link PhotoSelectActivity} to pick up to N pictures (or take one with the camera). The
 * chosen paths come back as a List&lt;String&gt; posted on the EventBus with tag
 * {@link #TAG_PHOTO_CHECK_OK} ("OnPhotoCheckOK").
 */
public class PhotoSelectUtil {

    /** EventBus tag of the picked paths. */
    public static final String TAG_PHOTO_CHECK_OK = "OnPhotoCheckOK";

    static final String EXTRA_SURPLUS_SIZE = "surplussize";
    static final String EXTRA_JUMP_UI_CAMERA = "isjumpuicamera";

    private final Context mContext;
    private boolean mIsjumpUICamera;

    public PhotoSelectUtil(Context context) {
        mContext = context;
    }

    /**
     * true: the camera tile opens the document camera (its result goes to the caller as
     * "formUiCamerapath") instead of the system camera.
     */
    public void setIsjumpUICamera(boolean isjumpUICamera) {
        mIsjumpUICamera = isjumpUICamera;
    }

    /** Lets the user pick at most {@code maxCount} pictures (at least 1). */
    public void getPhoto(int maxCount) {
        Intent intent = new Intent(mContext, PhotoSelectActivity.class);
        intent.putExtra(EXTRA_SURPLUS_SIZE, Math.max(1, maxCount));
        intent.putExtra(EXTRA_JUMP_UI_CAMERA, mIsjumpUICamera);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}

// Part of the Qiniu upload replacement: per-upload options (none are used; callers pass null).
package com.qiniu.android.storage;

public final class UploadOptions {
}

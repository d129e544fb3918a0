package com.dormelia.uiti.myphotos;

/**
 * Result of an {@link ImgUpload}, on the main thread.
 */
public interface UpLoadListener {

    /**
     * @param isSuccess true when the server took the request
     * @param response  on success the server's data, a JSON object whose "resultList" holds one
     *                  {IsSuccess, Name} per file in upload order; on failure the error message
     */
    void onComplete(boolean isSuccess, String response);
}

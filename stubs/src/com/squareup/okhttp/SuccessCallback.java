// Stand-in for the maker's com.squareup.okhttp.SuccessCallback: callback of an OkHttp request that only reports success (Data when it is a boolean, else true).
package com.squareup.okhttp;

/** Written both raw and as SuccessCallback&lt;Boolean&gt; by callers; onSuccess always takes a Boolean. */
public abstract class SuccessCallback<T> {

    public abstract void onSuccess(Boolean data);

    public abstract void onFailure(int code, String msg);
}

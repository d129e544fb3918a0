// Stand-in for the maker's com.squareup.okhttp.RespondCallBack: callback of an OkHttp request that converts the envelope's Data text into T first.
package com.squareup.okhttp;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class RespondCallBack<T> {

    /**
     * Turns the Data text into T. By default a String T gets the text itself and any other T is
     * parsed by fastjson into the type argument of the subclass; an empty text gives null.
     */
    @SuppressWarnings("unchecked")
    protected T convert(String json) {
        Type type = dataType();
        if (type == null || type == String.class) {
            return (T) json;
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return (T) JSON.parseObject(json, type);
    }

    /** The text of field key in the JSON object json (as convert helpers read parts of Data); null when absent. */
    protected String get(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json).getString(key);
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(int code, String msg);

    /** Runs convert, then onSuccess; a convert that throws is reported through onFailure. */
    void deliver(String json) {
        T data;
        try {
            data = convert(json);
        } catch (RuntimeException e) {
            Log.e("RespondCallBack", "convert failed for " + json, e);
            onFailure(-1, "数据解析失败");
            return;
        }
        onSuccess(data);
    }

    /** The type argument given to RespondCallBack by the subclass chain, or null when it is not known. */
    private Type dataType() {
        for (Class<?> c = getClass(); c != null && c != RespondCallBack.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == RespondCallBack.class) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                return (arg instanceof Class || arg instanceof ParameterizedType) ? arg : null;
            }
        }
        return null;
    }
}

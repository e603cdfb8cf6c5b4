// Small working replacement for the Novate HTTP library (com.tamic.novate, not served by any
// registry): parses the reply {code, msg, data} and turns data into T, the type argument the
// caller's (anonymous) subclass gives.
package com.tamic.novate.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tamic.novate.Throwable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class RxGenericsCallback<T> extends ResponseCallback {

    public abstract void onNext(Object tag, int code, String msg, T data);

    @Override
    public void handleResponse(final Object tag, Response response) throws Exception {
        String body = response.body() == null ? "" : response.body().string();
        JSONObject json = JSON.parseObject(body);
        if (json == null) {
            throw new IllegalStateException("empty reply");
        }
        final int code = json.getIntValue("code");
        final String msg = json.getString("msg");
        T parsed = null;
        try {
            if (json.get("data") != null) {
                parsed = dataOf(json.getString("data"));
            } else if (this instanceof RxListCallback) {
                // a list reply without data is an empty list
                parsed = JSON.parseObject("[]", dataType());
            }
        } catch (RuntimeException e) {
            if (code == 200) {
                throw e;
            }
        }
        final T data = parsed;
        deliver(tag, new Runnable() {
            @Override
            public void run() {
                onNext(tag, code, msg, data);
            }
        });
    }

    /** fastjson builds non-static inner classes (e.g. NewUserInfo.speper) only from text, and not all of them; Gson can. */
    private T dataOf(String data) {
        try {
            return JSON.parseObject(data, dataType());
        } catch (JSONException e) {
            return new Gson().fromJson(data, dataType());
        }
    }

    private Type dataType() {
        Class<?> c = getClass();
        while (c != null && c.getSuperclass() != RxResultCallback.class
                && c.getSuperclass() != RxListCallback.class && c.getSuperclass() != Object.class) {
            c = c.getSuperclass();
        }
        Type sup = c == null ? null : c.getGenericSuperclass();
        if (sup instanceof ParameterizedType) {
            return ((ParameterizedType) sup).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}

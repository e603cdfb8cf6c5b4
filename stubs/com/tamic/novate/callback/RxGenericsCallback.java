// Small working replacement for the Novate HTTP library (com.tamic.novate, not served by any
// registry): parses the reply {code, msg, data} and turns data into T, the type argument the
// caller's (anonymous) subclass gives.
package com.tamic.novate.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
                parsed = parse(JSON.toJSONString(json.get("data")), dataType());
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
        post(new Runnable() {
            @Override
            public void run() {
                onNext(tag, code, msg, data);
                onCompleted(tag);
            }
        });
    }

    /**
     * fastjson first; models made of non-static inner classes (Report.reportDetail,
     * SellInfoList.SellOrderInfo.detailList) it cannot create, so those go to Gson as Novate does.
     */
    @SuppressWarnings("unchecked")
    private static <T> T parse(String text, Type type) {
        try {
            return JSON.parseObject(text, type);
        } catch (RuntimeException e) {
            return (T) new com.google.gson.Gson().fromJson(text, type);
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

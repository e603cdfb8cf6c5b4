// Small working replacement for the Novate HTTP library (com.tamic.novate, not served by any
// registry): base of the callbacks. Novate reads the reply on an OkHttp thread and the callback
// methods are then called on the main thread.
package com.tamic.novate.callback;

import android.os.Handler;
import android.os.Looper;

import com.tamic.novate.Throwable;

import okhttp3.Response;

public abstract class ResponseCallback {

    /**
     * Runs r on the main thread.
     */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Runs the reply's handling (the app's onNext) on the main thread, then onCompleted; what it
     * throws goes to onError instead, as the library hands it on.
     */
    void deliver(final Object tag, final Runnable next) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    next.run();
                } catch (RuntimeException e) {
                    onError(tag, new Throwable(e, -1));
                    return;
                }
                onCompleted(tag);
            }
        });
    }

    public void onStart(Object tag) {
    }

    public void onCompleted(Object tag) {
    }

    public abstract void onError(Object tag, Throwable e);

    public abstract void onCancel(Object tag, Throwable e);

    /**
     * Called by Novate on an OkHttp thread with a successful (2xx) reply.
     */
    public abstract void handleResponse(Object tag, Response response) throws Exception;

    /**
     * Reports a failure on the main thread.
     */
    public void deliverError(final Object tag, final Throwable e) {
        post(new Runnable() {
            @Override
            public void run() {
                onError(tag, e);
            }
        });
    }
}

// Small working replacement for the Novate HTTP library (com.tamic.novate, not served by any
// registry): hands the reply body on as text.
package com.tamic.novate.callback;

import okhttp3.Response;

public abstract class RxStringCallback extends ResponseCallback {

    public abstract void onNext(Object tag, String response);

    @Override
    public void handleResponse(final Object tag, Response response) throws Exception {
        final String body = response.body() == null ? "" : response.body().string();
        deliver(tag, new Runnable() {
            @Override
            public void run() {
                onNext(tag, body);
            }
        });
    }
}

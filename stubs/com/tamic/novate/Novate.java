// Small working replacement for the Novate HTTP library (com.tamic.novate, not served by any
// registry): builds requests against a base URL and hands them to OkHttp 3; replies go to the
// novate callbacks (or an rx Subscriber for uploads) on the main thread.
package com.tamic.novate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tamic.novate.callback.ResponseCallback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Subscriber;

public class Novate {

    private static final OkHttpClient SHARED = new OkHttpClient();

    private final OkHttpClient client;
    private final HttpUrl baseUrl;
    private final Map<String, String> headers;

    private Novate(Builder builder) {
        OkHttpClient.Builder b = SHARED.newBuilder();
        if (builder.connectTimeout > 0) {
            b.connectTimeout(builder.connectTimeout, TimeUnit.SECONDS);
        }
        if (builder.writeTimeout > 0) {
            b.writeTimeout(builder.writeTimeout, TimeUnit.SECONDS);
        }
        client = b.build();
        baseUrl = builder.baseUrl == null ? null : HttpUrl.parse(builder.baseUrl);
        headers = builder.headers;
    }

    private String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://") || baseUrl == null) {
            return url;
        }
        HttpUrl u = baseUrl.resolve(url);
        return u == null ? url : u.toString();
    }

    private Request.Builder request(String url) {
        Request.Builder rb = new Request.Builder().url(resolve(url));
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getValue() != null) {
                rb.header(e.getKey(), e.getValue());
            }
        }
        return rb;
    }

    /**
     * POST with the parameters as a form.
     */
    public void rxPost(String url, Map<String, Object> params, ResponseCallback callback) {
        FormBody.Builder fb = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    fb.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        execute(url, request(url).post(fb.build()).build(), callback);
    }

    /**
     * Downloads url into the callback's file.
     */
    public void rxDownload(String url, ResponseCallback callback) {
        execute(url, request(url).get().build(), callback);
    }

    /**
     * Sends a local file as the multipart part "file"; the body goes to the subscriber.
     */
    public void rxUploadWithPart(final String url, File file, final Subscriber<ResponseBody> subscriber) {
        RequestBody part = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), part).build();
        client.newCall(request(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        subscriber.onError(new Throwable(e, -1));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        final Throwable t = new Throwable(response.message(), response.code());
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                subscriber.onError(t);
                            }
                        });
                        return;
                    }
                    ResponseBody rb = response.body();
                    final ResponseBody copy = ResponseBody.create(rb == null ? null : rb.contentType(),
                            rb == null ? new byte[0] : rb.bytes());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            subscriber.onNext(copy);
                            subscriber.onCompleted();
                        }
                    });
                } catch (final IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void execute(final Object tag, Request request, final ResponseCallback callback) {
        callback.onStart(tag);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.deliverError(tag, new Throwable(e, -1));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        callback.deliverError(tag, new Throwable(response.message(), response.code()));
                        return;
                    }
                    callback.handleResponse(tag, response);
                } catch (Exception e) {
                    callback.deliverError(tag, new Throwable(e, -1));
                } finally {
                    response.close();
                }
            }
        });
    }

    public static final class Builder {
        private int connectTimeout;
        private int writeTimeout;
        private String baseUrl;
        private final Map<String, String> headers = new LinkedHashMap<>();

        /**
         * The context is ignored here, while the library's builder keeps it for its own use.
         */
        public Builder(Context context) {
        }

        public Builder connectTimeout(int seconds) {
            this.connectTimeout = seconds;
            return this;
        }

        public Builder writeTimeout(int seconds) {
            this.writeTimeout = seconds;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addHeader(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public Novate build() {
            return new Novate(this);
        }
    }
}

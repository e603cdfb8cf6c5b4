// Small working replacement for the Novate HTTP library (com.tamic.novate, not served by any
// registry): writes a downloaded body to destDir/fileName, reporting progress (percent) on the
// main thread, then hands on the file.
package com.tamic.novate.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class RxFileCallBack extends ResponseCallback {

    private final String destDir;
    private final String fileName;

    public RxFileCallBack(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    public abstract void onNext(Object tag, File file);

    /**
     * progress in percent (0..100), bytes read so far, total bytes (-1 if unknown).
     */
    public abstract void onProgress(Object tag, float progress, long current, long total);

    /**
     * progress in percent, bytes read so far, total bytes, bytes per second.
     */
    public void onProgress(Object tag, int progress, long current, long total, long speed) {
    }

    @Override
    public void handleResponse(final Object tag, Response response) throws Exception {
        ResponseBody body = response.body();
        File dir = new File(destDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File file = new File(dir, fileName);
        final long total = body == null ? -1 : body.contentLength();
        long start = System.currentTimeMillis();
        long current = 0;
        int lastPercent = -1;
        try (OutputStream out = new FileOutputStream(file)) {
            if (body != null) {
                InputStream in = body.byteStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    current += n;
                    int percent = total > 0 ? (int) (current * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        long ms = Math.max(1, System.currentTimeMillis() - start);
                        postProgress(tag, total > 0 ? current * 100f / total : 0f, percent, current,
                                total, current * 1000 / ms);
                    }
                }
            }
        }
        deliver(tag, new Runnable() {
            @Override
            public void run() {
                onNext(tag, file);
            }
        });
    }

    private void postProgress(final Object tag, final float progress, final int percent, final long current,
                              final long total, final long speed) {
        post(new Runnable() {
            @Override
            public void run() {
                onProgress(tag, progress, current, total);
                onProgress(tag, percent, current, total, speed);
            }
        });
    }
}

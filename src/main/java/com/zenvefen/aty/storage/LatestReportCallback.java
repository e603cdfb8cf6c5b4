package com.zenvefen.aty.storage;

import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxResultCallback;
import com.zenvefen.domain.Report;

/**
 * Hands a report page on to the screen's callback unless the screen switched report type after
 * the request was sent: gen is the switch count at sending, latestGen() the count now. It is
 * typed RxResultCallback&lt;Report&gt; itself, as the reply's data is parsed by that argument.
 */
abstract class LatestReportCallback extends RxResultCallback<Report> {
    private final RxResultCallback<Report> callback;
    private final int gen;

    LatestReportCallback(RxResultCallback<Report> callback, int gen) {
        this.callback = callback;
        this.gen = gen;
    }

    abstract int latestGen();

    @Override
    public void onNext(Object tag, int code, String str, Report model) {
        if (gen == latestGen()) {
            callback.onNext(tag, code, str, model);
        }
    }

    @Override
    public void onCancel(Object tag, Throwable e) {
        if (gen == latestGen()) {
            callback.onCancel(tag, e);
        }
    }

    @Override
    public void onError(Object tag, Throwable e) {
        if (gen == latestGen()) {
            callback.onError(tag, e);
        }
    }
}

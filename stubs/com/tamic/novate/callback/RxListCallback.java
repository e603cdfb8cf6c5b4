// Small working replacement for the Novate HTTP library (com.tamic.novate, not served by any
// registry): data of the reply {code, msg, data} parsed as the list type T (e.g. List<Brand>).
package com.tamic.novate.callback;

public abstract class RxListCallback<T> extends RxGenericsCallback<T> {
}

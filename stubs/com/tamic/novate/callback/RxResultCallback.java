// Small working replacement for the Novate HTTP library (com.tamic.novate, not served by any
// registry): data of the reply {code, msg, data} parsed as the object type T.
package com.tamic.novate.callback;

public abstract class RxResultCallback<T> extends RxGenericsCallback<T> {
}

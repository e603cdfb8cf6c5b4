// Small working replacement for the Novate HTTP library (com.tamic.novate, not served by any
// registry): the error handed to callbacks, carrying the HTTP status (or -1 for a network or
// parse failure).
package com.tamic.novate;

public class Throwable extends Exception {

    private final int code;

    public Throwable(java.lang.Throwable cause, int code) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = code;
    }

    public Throwable(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

// Small working replacement for weex's WXException (not served): the checked exception module registration may throw.
package com.taobao.weex.common;

public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}

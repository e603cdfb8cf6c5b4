// Small working replacement for the Zebra printer SDK's Base64 helper (not served), over java.util.Base64.
package com.gprinter.zb;

public class Base64 {
    /** Flag 8 asks for lines broken at 76 characters. */
    public static final int DO_BREAK_LINES = 8;

    public static String encodeBytes(byte[] source, int options) {
        if ((options & DO_BREAK_LINES) != 0) {
            return java.util.Base64.getMimeEncoder(76, "\n".getBytes()).encodeToString(source);
        }
        return java.util.Base64.getEncoder().encodeToString(source);
    }
}

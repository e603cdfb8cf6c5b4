// Stand-in for the Rong IM SDK (a hosted IM service, not served): keeps messages in this process.
package io.rong.imlib;

import java.security.MessageDigest;

public class MD5 {

    /** Hex MD5 of the UTF-8 text; lower-case hex when lowerCase is true, upper-case otherwise. */
    public static String encrypt(String text, boolean lowerCase) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(lowerCase ? "%02x" : "%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}

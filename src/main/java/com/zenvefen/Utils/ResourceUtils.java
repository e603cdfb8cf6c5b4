/*
 * Reads a whole asset file into a string as UTF-8 and returns an empty string on any failure.
 */
package com.zenvefen.Utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads text files from assets.
 */
public class ResourceUtils {

    /** The text of the asset at assetPath, or "" when it can't be read. */
    public static String getOriginalFundData(Context context, String assetPath) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream; each pass copies only the n bytes actually
            // read.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Closing in finally releases the stream on both the return path and the failure path.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

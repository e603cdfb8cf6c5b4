// Small working replacement for the Zebra printer SDK's dithering (not served): Floyd-Steinberg to a 1-bit raster.
package com.gprinter.zb;

import java.io.IOException;
import java.io.OutputStream;

public class DitheredImageProvider {
    /**
     * Writes one bit per pixel, rows padded to whole bytes, most significant bit first; a set bit
     * is a white pixel, a clear bit a black one.
     */
    public static void getDitheredImage(ZebraImageInternal image, OutputStream out) throws IOException {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] current = new int[width + 2];
        int[] next = new int[width + 2];
        byte[] row = new byte[(width + 7) / 8];
        for (int y = 0; y < height; y++) {
            int[] pixels = image.getRow(y);
            for (int x = 0; x < width; x++) {
                int c = pixels[x];
                int gray = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
                current[x + 1] += gray;
            }
            java.util.Arrays.fill(row, (byte) 0);
            for (int x = 0; x < width; x++) {
                int old = current[x + 1];
                int value = old < 128 ? 0 : 255;
                if (value == 255) {
                    row[x / 8] |= (byte) (1 << (7 - x % 8));
                }
                int error = old - value;
                current[x + 2] += error * 7 / 16;
                next[x] += error * 3 / 16;
                next[x + 1] += error * 5 / 16;
                next[x + 2] += error / 16;
            }
            out.write(row);
            int[] swap = current;
            current = next;
            next = swap;
            java.util.Arrays.fill(next, 0);
        }
    }
}

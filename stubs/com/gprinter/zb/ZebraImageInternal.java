// Small working replacement for the Zebra printer SDK's image type (not served): what ZebraImageAndroid implements.
package com.gprinter.zb;

import java.io.IOException;
import java.io.OutputStream;

public interface ZebraImageInternal {
    int[] getRow(int row);

    int getHeight();

    int getWidth();

    boolean scaleImage(int width, int height);

    byte[] getDitheredB64EncodedPng() throws IOException;

    void writeDitheredPng(OutputStream outputStream) throws IOException;
}

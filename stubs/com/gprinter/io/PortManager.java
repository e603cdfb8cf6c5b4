// Stand-in for the gprinter SDK (a printer device SDK, not served): an open connection to a printer.
package com.gprinter.io;

import com.gprinter.utils.Command;

import java.io.IOException;
import java.util.Vector;

public abstract class PortManager {

    public abstract boolean openPort();

    public abstract boolean closePort();

    public abstract boolean writeDataImmediately(Vector<Byte> data) throws IOException;

    public abstract boolean writeDataImmediately(byte[] data) throws IOException;

    /** 0 when the printer is ready. */
    public abstract int getPrinterStatus(Command command) throws IOException;

    public abstract Command getCommand();

    public abstract boolean getConnectStatus();
}

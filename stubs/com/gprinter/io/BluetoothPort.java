// Stand-in for the gprinter SDK (a printer device SDK, not served): a Bluetooth printer that is always found and ready; the bytes that would reach it are recorded in this process (getWritten).
package com.gprinter.io;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BluetoothPort extends PortManager {
    private static final List<byte[]> WRITTEN = new ArrayList<>();
    private final PrinterDevices devices;
    private boolean connected;

    public BluetoothPort(PrinterDevices devices) {
        this.devices = devices;
    }

    /** Everything written to any printer so far, one entry per write. */
    public static List<byte[]> getWritten() {
        synchronized (WRITTEN) {
            return new ArrayList<>(WRITTEN);
        }
    }

    /** Always connects; the caller reports the success to the device's listener. */
    @Override
    public boolean openPort() {
        CallbackListener l = devices.getCallbackListener();
        if (l != null) {
            l.onConnecting();
        }
        connected = true;
        return true;
    }

    @Override
    public boolean closePort() {
        if (connected) {
            connected = false;
            CallbackListener l = devices.getCallbackListener();
            if (l != null) {
                l.onDisconnect();
            }
        }
        return true;
    }

    @Override
    public boolean writeDataImmediately(Vector<Byte> data) throws IOException {
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.get(i);
        }
        return writeDataImmediately(bytes);
    }

    @Override
    public boolean writeDataImmediately(byte[] data) throws IOException {
        if (!connected) {
            throw new IOException("printer not connected");
        }
        synchronized (WRITTEN) {
            WRITTEN.add(data.clone());
        }
        return true;
    }

    @Override
    public int getPrinterStatus(Command command) throws IOException {
        if (!connected) {
            throw new IOException("printer not connected");
        }
        return 0;
    }

    @Override
    public Command getCommand() {
        return devices.getCommand();
    }

    @Override
    public boolean getConnectStatus() {
        return connected;
    }
}

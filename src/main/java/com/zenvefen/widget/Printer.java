package com.zenvefen.widget;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.io.BluetoothPort;
import com.gprinter.io.PortManager;
import com.gprinter.utils.Command;

import java.io.IOException;

/**
 * Holds the one label-printer connection of the app. connect() opens the device's Bluetooth
 * port on the worker thread and reports to the device's listener; the print screen then
 * writes label data through getPortManager() and closes the port when it is done.
 */
public class Printer {
    private static Printer printer;
    private static PortManager portManager;

    public static Printer getInstance() {
        if (printer == null) {
            printer = new Printer();
        }
        return printer;
    }

    public void connect(final PrinterDevices devices) {
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                close();
                PortManager port = new BluetoothPort(devices);
                if (port.openPort()) {
                    synchronized (Printer.class) {
                        portManager = port;
                    }
                    devices.getCallbackListener().onSuccess(devices);
                } else {
                    devices.getCallbackListener().onFailure();
                }
            }
        });
    }

    public static synchronized PortManager getPortManager() {
        return portManager;
    }

    /**
     * @return 0 when the printer is ready; other values are the printer's error state
     */
    public static int getPrinterState(Command command, int timeoutMillis) throws IOException {
        return portManager.getPrinterStatus(command);
    }

    public static synchronized void close() {
        if (portManager != null) {
            portManager.closePort();
            portManager = null;
        }
    }
}

// Stand-in for the gprinter SDK (a printer device SDK, not served): how the printer is reached.
package com.gprinter.utils;

public enum ConnMethod {
    BLUETOOTH
}

// Stand-in for the gprinter SDK (a printer device SDK, not served): the printer language.
package com.gprinter.utils;

public enum Command {
    TSC
}

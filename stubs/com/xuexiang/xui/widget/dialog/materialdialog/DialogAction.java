// Small working replacement for the XUI widget library (not served by any registry).
package com.xuexiang.xui.widget.dialog.materialdialog;

/**
 * The button of a MaterialDialog that was pressed.
 */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}

// Small working replacement for the XUI widget library (not served by any registry).
package com.xuexiang.xui.widget.picker.widget;

/**
 * The tree only declares a field of this type; no picker is built from it.
 */
public class OptionsPickerView<T> {
}

// Small working replacement for the XUI widget library (not served by any registry).
package com.xuexiang.xui.adapter.simple;

/**
 * One row of a simple list popup: its title.
 */
public class AdapterItem {

    private CharSequence title;

    public AdapterItem(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }
}

/*
 * Callback contract whose Change method receives an UpDownSelect.Week value named old.
 */
package com.zenvefen.CallBack;

import com.zenvefen.widget.UpDownSelect;

public interface TabStatusChangeCallBack {
    void Change(UpDownSelect.Week old);

}

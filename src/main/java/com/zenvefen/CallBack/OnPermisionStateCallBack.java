/*
 * Declares the same two methods as OnPermisionCallBack, but as a separate interface type.
 */
package com.zenvefen.CallBack;

public interface OnPermisionStateCallBack {
    void onPermisionGet ();

    void onPermisionUnGet ();
}

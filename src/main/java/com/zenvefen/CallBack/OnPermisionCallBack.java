/*
 * Two-method callback in which implementers handle onPermisionGet and onPermisionUnGet separately.
 */
package com.zenvefen.CallBack;

public interface OnPermisionCallBack {
    void onPermisionGet ();
    void onPermisionUnGet ();
}

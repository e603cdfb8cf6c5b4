/*
 * Result callback: Success receives a code and an info string; Fail receives an error string.
 */
package com.zenvefen.CallBack;

public interface StateNoExtraData {

    void Success(String code, String info);

    void Fail(String err);
}

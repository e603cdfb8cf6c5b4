/*
 * Result callback: Success receives a code and an untyped data object; Fail receives a message.
 */
package com.zenvefen.CallBack;

public interface Https {

    void Success(String code, Object json);

    void Fail(String msg);

}

/*
 * Result callback: Success receives a code, a value map and a message; Fail receives only a
 * message.
 */
package com.zenvefen.CallBack;

import java.util.Map;

public interface HttpState {

    void Success(String code, Map<String, Object> json,String msg);

    void Fail(String msg);

}

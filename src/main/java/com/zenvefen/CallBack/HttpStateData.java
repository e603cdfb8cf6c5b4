/*
 * Result callback: Success receives a code and a map of values; Fail receives a message.
 */
package com.zenvefen.CallBack;

import java.util.Map;

public interface HttpStateData {

    void Success(String code, Map<String, Object> json);

    void Fail(String msg);

}

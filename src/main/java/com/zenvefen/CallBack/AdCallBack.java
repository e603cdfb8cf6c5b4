/*
 * Callback contract with one method that hands a Ban object to the implementer.
 */
package com.zenvefen.CallBack;

import com.zenvefen.domain.Ban;

public  interface AdCallBack {

     void onAdCallBack(Ban ban);
}

/*
 * Callback contract whose even method receives a Ban object named banInfo.
 */
package com.zenvefen.CallBack;

import com.zenvefen.domain.Ban;

public interface OnHeadClickEvent {
    void even(Ban banInfo);
}

/*
 * Callback contract whose even method receives an AuctionBan object.
 */
package com.zenvefen.CallBack;

import com.zenvefen.domain.AuctionBan;

public interface OnHeadEvent {
    void even(AuctionBan auctionBan);
}

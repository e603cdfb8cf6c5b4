package com.zenvefen.aty.refund;

/**
 * 退款/售后入口("我的"页, extra "isSeller"): the same screen as RefundMsgListAty, whose type
 * RefundMsgFragment needs for its host.
 */
public class RefundListAty extends RefundMsgListAty {
}

/*
 * Holds the trade number, outer trade number and total amount of a successful trade, all as
 * strings.
 */
package com.cyriria.ui.auth;

class TradeSuccessResult {
    String tradeNo;
    String outTradeNo;
    String totalAmount;


    public TradeSuccessResult(String tradeNo, String outTradeNo, String totalAmount) {
        this.tradeNo = tradeNo;
        this.outTradeNo = outTradeNo;
        this.totalAmount = totalAmount;
    }
}

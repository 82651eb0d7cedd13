/*
 * Holds the code, subCode and subMsg of a failed trade, and toString prints them as quoted
 * key-value pairs inside braces.
 */
package com.cyriria.ui.auth;

class TradeErrorResult {
    String code;
    String subCode;
    String subMsg;

    public TradeErrorResult(String code, String subCode, String subMsg) {
        this.code = code;
        this.subCode = subCode;
        this.subMsg = subMsg;
    }


    public String toString() {
        return "{" +
                "code='" + code + '\'' +
                ", subCode='" + subCode + '\'' +
                ", subMsg='" + subMsg + '\'' +
                '}';
    }
}

/*
 * Response carrying one KeyData plus the base code and message.
 */
package com.cyriria.data.model.result;

public class KeyResult extends BaseResult {

    public KeyData data;
}

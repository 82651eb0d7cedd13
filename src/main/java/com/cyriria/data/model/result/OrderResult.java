/*
 * Response carrying an order string plus the base code and message.
 */
package com.cyriria.data.model.result;

public class OrderResult extends BaseResult {

    public String order;
}

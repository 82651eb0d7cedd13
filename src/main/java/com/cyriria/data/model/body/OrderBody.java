/*
 * Request body holding the plan identifier for placing an order.
 */
package com.cyriria.data.model.body;

public class OrderBody {
    
    public String plan;
    
    public OrderBody(String plan) {
        this.plan = plan;
    }
}

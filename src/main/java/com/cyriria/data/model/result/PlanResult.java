/*
 * Plan listing: plans read from JSON key list and a total count, alongside the base code and
 * message from BaseResult.
 */
package com.cyriria.data.model.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanResult extends BaseResult{
    @SerializedName("list")
    public List<Plan> list;
    public int total;

    @Override
    public String toString() {
        return "PlanResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", list=" + list +
                ", total=" + total +
                '}';
    }
}

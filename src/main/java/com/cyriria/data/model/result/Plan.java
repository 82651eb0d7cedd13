/*
 * Describes a purchasable plan: integer duration, float amount, name, detail, status flag and id,
 * plus a hasSelected flag that toString leaves out.
 */
package com.cyriria.data.model.result;

public class Plan {

    public int duration;
    public float amount;
    public String name;
    public String detail;
    public boolean status;
    public String id;
    public boolean hasSelected;

    @Override
    public String toString() {
        return "Plan{" +
                "duration=" + duration +
                ", amount=" + amount +
                ", name='" + name + '\'' +
                ", detail='" + detail + '\'' +
                ", status=" + status +
                ", id='" + id + '\'' +
                '}';
    }
}

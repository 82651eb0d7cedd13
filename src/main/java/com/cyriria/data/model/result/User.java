/*
 * Holds a user profile from the server together with its purchase deals, and works out when paid
 * time runs out by chaining each deal's duration onto the end of the time before it. Gender is an
 * int here, with a separate genderString field.
 */
package com.cyriria.data.model.result;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class User {

    public String id;
    public String wechatUid;
    public String qqUid;
    public String nickName;
    public int gender;
    public String avatar;
    public String imei;
    public String type;
    public List<Deal> deal;
    public String genderString;

    /**
     * 得到VIP截止时间
     */
    public Date getDealEndTime() {
        // A null or empty deal list returns null at once.
        if (deal != null && !deal.isEmpty()) {
            // Sorts the deal field in place, oldest create date first, so later readers see the
            // reordered list; a deal whose date cannot be parsed compares as equal to any other.
            Collections.sort(deal,(o1, o2) -> {
                if (o1.getCreateDate() == null) return 0;
                if (o2.getCreateDate() == null) return 0;
                return o1.getCreateDate().before(o2.getCreateDate()) ? -1 : 1;
            });

            Date endDate = null;
            // Calendar.getInstance uses the default time zone, and DATE steps add whole days.
            Calendar calendar = Calendar.getInstance();
            for (Deal d : deal) {
                Date createDate = d.getCreateDate();
                // A deal whose create date fails to parse adds no time.
                if(createDate == null) continue;
                // Example: a deal at day 0 for 30 days ends at day 30; one at day 10 for 30 days
                // is not after day 30, so it stacks to day 60; one at day 90 for 7 days starts
                // fresh and ends at day 97.
                if (endDate == null || createDate.after(endDate)) {
                    calendar.setTime(createDate);
                    calendar.add(Calendar.DATE, d.duration);
                    endDate = calendar.getTime();
                } else {
                    calendar.setTime(endDate);
                    calendar.add(Calendar.DATE, d.duration);
                    endDate = calendar.getTime();
                }
            }
            // Still null if no deal had a parsable create date.
            return endDate;
        }
        return null;
    }

    @Override
    public String toString() {
        return "User{" +
                "id='" + id + '\'' +
                ", wechatUid='" + wechatUid + '\'' +
                ", qqUid='" + qqUid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", gender=" + gender +
                ", avatar='" + avatar + '\'' +
                ", imei='" + imei + '\'' +
                ", type='" + type + '\'' +
                ", deal=" + deal +
                ", genderString='" + genderString + '\'' +
                '}';
    }
}

/*
 * Holds one purchase period as server strings and turns its timestamps into Date objects on
 * demand, caching each parsed value; User chains these periods to find when paid time ends.
 */
package com.cyriria.data.model.result;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Deal {
    /**
     * The quoted Z is matched as a literal letter, so timestamps are read in the JVM default time
     * zone; this single formatter is shared by all Deal objects.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CHINA);
    public String expire;
    public String createTime;
    public int duration;
    private Date expireDate;
    private Date createDate;

    public Date getCreateDate() {
        // A failed parse is printed and leaves the cache null, so this returns null and the next
        // call tries to parse again.
        if (createDate == null) {
            try {
                createDate = sdf.parse(createTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return createDate;
    }

    public Date getExpireDate() {
        // Same lazy parse as getCreateDate but on expire; a null result means the text could not
        // be parsed.
        if (expireDate == null) {
            try {
                expireDate = sdf.parse(expire);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return expireDate;
    }

    /**
     * expireDate and createDate print as null until the matching getter has run.
     */
    @Override
    public String toString() {
        return "Deal{" +
                "expire='" + expire + '\'' +
                ", createTime='" + createTime + '\'' +
                ", duration=" + duration +
                ", expireDate=" + expireDate +
                ", createDate=" + createDate +
                '}';
    }
}

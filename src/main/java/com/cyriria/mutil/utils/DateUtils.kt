/*
 * Converts server user data and time strings into local values. toLocalUser copies a User into
 * LocalUser and derives its expiry from the user's deals through calculateExpireTime. parseTime
 * and parseTimeMillis read timestamps with one shared formatter.
 */
package com.cyriria.mutil.utils

import com.cyriria.mutil.data.model.Deal
import com.cyriria.mutil.data.model.LocalUser
import com.cyriria.mutil.data.model.User
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

object DateUtils {


    /**
     * The Z is a quoted literal, so the text is parsed in the device's default time zone rather
     * than as UTC.
     */
    private val dateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CHINA)

    /**
     * Chains purchases. Deals are sorted by createDate in place, then each one starts at its
     * createDate or at the previous expiry, whichever is later, and adds duration days. Example:
     * 30 days bought on day 0 ends on day 30, 30 more bought on day 10 extend it to day 60, and 30
     * bought on day 70 end on day 100. Returns epoch millis, or 0 for null, empty or all-undated
     * lists.
     */
    private fun calculateExpireTime(deals: List<Deal>?): Long {
        var value: Long = 0
        if (null == deals || deals.isEmpty()) {
            return value
        }
        var lastExpireTime: Date? = null
        Collections.sort(deals) { deal: Deal, deal2: Deal ->
            compareByCreateDate(
                deal,
                deal2
            )
        }
        val calendar = Calendar.getInstance()
        for (deal in deals) {
            // Deals without a createDate add no time and leave the chain as it was.
            val createDate = deal.createDate ?: continue
            if (lastExpireTime == null || createDate.after(lastExpireTime)) {
                calendar.time = createDate
            } else {
                calendar.time = lastExpireTime
            }
            calendar.add(Calendar.DATE, deal.duration)
            lastExpireTime = calendar.time
        }
        return lastExpireTime?.time ?: 0
    }

    /**
     * If either date is missing the pair counts as equal; otherwise equal dates sort as greater,
     * so only a strictly earlier date returns -1.
     */
    private fun compareByCreateDate(deal: Deal, deal2: Deal): Int {
        if (deal.createDate == null) {
            return 0
        }
        if (deal2.createDate == null) {
            return 0
        }
        return if (deal.createDate!!.before(deal2.createDate)) -1 else 1
    }


    /**
     * Expiry is stored as a decimal string of epoch millis, which is "0" when no deal has a date.
     */
    fun toLocalUser(user: User, token: String): LocalUser {
        return LocalUser(
            user.id, user.wechatUid, user.qqUid, user.nickName,
            user.gender, user.avatar, user.imei, user.type, token,
            calculateExpireTime(user.deal).toString(),
            false, "", user.coin
        )
    }


    /**
     * Returns null instead of throwing when the text does not match the pattern.
     */
    fun parseTime(time: String): Date? {
        try {
            return dateFormat.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
            return null
        }
    }

    fun parseTimeMillis(time: String): Long {
        try {
            dateFormat.parse(time)?.let {
                // Adds eight hours (28800000 ms) to the parsed instant; unparseable text gives 0.
                return it.time + 28800000
            }
            return 0
        } catch (e: ParseException) {
            e.printStackTrace()
            return 0
        }
    }



}

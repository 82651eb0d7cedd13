/*
 * Holds a deal's expiry and creation times as strings and parses each into a Date on first read,
 * caching the result.
 */
package com.cyriria.mutil.data.model

import com.cyriria.mutil.utils.DateUtils
import java.util.Date

class Deal(
    val expire: String,
    val createTime: String,
    val duration: Int
) {
    /**
     * These cache fields are transient, so only the string fields are serialized.
     */
    @Transient
    private var createDateCache: Date? = null
    @Transient
    private var expireDateCache: Date? = null

    val createDate: Date?
        get() {
            // A null parse result is not cached, so a string that fails to parse is parsed again
            // on every read.
            if (createDateCache == null) {
                createDateCache = DateUtils.parseTime(createTime)
            }
            return createDateCache
        }

    val expireDate: Date?
        get() {
            if (expireDateCache == null) {
                expireDateCache = DateUtils.parseTime(expire)
            }
            return expireDateCache
        }
}

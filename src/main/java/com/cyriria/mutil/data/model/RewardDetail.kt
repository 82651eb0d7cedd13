/*
 * Holds one reward entry with its coin amount and parses createTime into a Date on first read,
 * keeping it in a transient cache.
 */
package com.cyriria.mutil.data.model

import com.cyriria.mutil.utils.DateUtils
import java.util.Date

class RewardDetail(
    val message: String,
    val type: String,
    val createTime: String,
    val coin: Int
) {
    @Transient
    private var createDateCache: Date? = null

    val createDate: Date?
        get() {
            // A null result is parsed again on the next read.
            if (createDateCache == null) {
                createDateCache = DateUtils.parseTime(createTime)
            }
            return createDateCache
        }
}

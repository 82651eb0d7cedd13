package com.cyriria.mutil.data.model

/**
 * One rule (from the server, with the ad settings) that decides when a user on a judged channel
 * counts as a normal user. Each condition is applied only when its `status` is true; the rule
 * passes when every applied condition holds (see UserSessionManager.judgeId).
 */
data class JudgeData(
    val id: String = "",
    /** value true: the privacy dialog was agreed at least once; false: never. */
    val privacy: Switch = Switch(),
    /** at least [Days.days] distinct days with a launch. */
    val activeDays: Days = Days(),
    /** value true: WeChat is installed in the engine; false: it is not. */
    val wechat: Switch = Switch(),
    /** value true: every launch opened at least one clone. */
    val clickAppEveryLaunch: Switch = Switch(),
    /** each listed day (counted from the first launch) has at least `times` launches. */
    val daySpanFirstLaunch: DaySpans = DaySpans(),
    /** each listed hour range [start, end) (from the first launch) has at least `times` launches. */
    val hourSpanFirstLaunch: HourSpans = HourSpans()
) {
    data class Switch(val status: Boolean = false, val value: Boolean = false)

    data class Days(val status: Boolean = false, val days: Int = 0)

    data class DaySpan(val days: Int = 0, val times: Int = 0)

    data class DaySpans(val status: Boolean = false, val list: List<DaySpan>? = null)

    data class HourSpan(val start: Double = 0.0, val end: Double = 0.0, val times: Int = 0)

    data class HourSpans(val status: Boolean = false, val list: List<HourSpan>? = null)
}

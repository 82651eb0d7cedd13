package model

/**
 * One row of the messages screen: [time] in epoch millis, [title] the sender line, [content] the
 * message and [remark] an optional line above it (a reply's original feedback), null for none.
 */
data class InfoItem(
    val time: Long,
    val title: String,
    val content: String,
    val remark: String? = null
)

package com.cyriria.mutil.data.model

/** One help-centre entry; [hideContent] is local (the list shows it collapsed). */
class HelpData(
    var title: String = "",
    var content: String = "",
    var hideContent: Boolean = false
) {
    val isHideContent: Boolean get() = hideContent
}

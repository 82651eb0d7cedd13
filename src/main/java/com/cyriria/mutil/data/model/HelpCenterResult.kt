/*
 * Answer to help/list: one page of HelpData entries, with list null when none came back.
 */
package com.cyriria.mutil.data.model

class HelpCenterResult(
    val list: List<HelpData>? = null,
    val total: Int = 0
) : BaseResult()

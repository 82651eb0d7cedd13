/*
 * Request body listing the engine apps whose newest builds the in-app version calls ask for.
 */
package com.cyriria.mutil.data.model

class InnerAppVersionListBody(
    val list: List<InnerAppVersionBody>,
    val timestamp: Long = System.currentTimeMillis()
)

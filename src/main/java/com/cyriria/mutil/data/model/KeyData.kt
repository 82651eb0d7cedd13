package com.cyriria.mutil.data.model

/**
 * The server text stored under key, as the key/value call returns it; value may be null.
 */
class KeyData(
    val key: String = "",
    val desc: String? = null,
    val value: String? = null
)

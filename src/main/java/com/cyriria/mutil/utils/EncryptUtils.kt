package com.cyriria.mutil.utils

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Signs API requests: an MD5 over the app's package, the request time and the user's token, so
 * the server can tell the request comes from this app and was not replayed with another time.
 */
@Singleton
class EncryptUtils @Inject constructor(@ApplicationContext val context: Context) {

    fun sign(timestamp: Long, token: String): String {
        return md5(context.packageName + timestamp + token)
    }

    fun md5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}

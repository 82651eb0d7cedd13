/*
 * Supplies the lazy initializer for the judge-data adapter: each call builds a fresh Moshi with
 * JsonAdapterFactory and returns an adapter for List<JudgeData>.
 */
package com.cyriria.mutil.storage

import com.cyriria.mutil.data.model.JudgeData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.JsonAdapterFactory

internal object JudgeAdapterProvider : () -> JsonAdapter<List<JudgeData>> {

    /**
     * The parameterized type is built once per object and reused, so every call to invoke asks
     * Moshi for the same List<JudgeData> type.
     */
    private val infoType = Types.newParameterizedType(List::class.java, JudgeData::class.java)

    override fun invoke(): JsonAdapter<List<JudgeData>> {
        return Moshi.Builder()
            .add(JsonAdapterFactory())
            .build()
            .adapter(infoType)
    }
}

package com.sysalor.aichat.mvvm.model.bean.ad

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.Serializable

data class AdConfigBean(
    val adList: JsonObject,
    val country: String
) : Serializable {
    /**
     * Re-serializes adList on every access with a fresh Gson; nothing is cached.
     */
    val adListJson: String
        get() = Gson().toJson(adList)

    /** JsonObject is not serializable, so the bean is written as its JSON text. */
    private fun writeReplace(): Any = Serialized(adListJson, country)

    private class Serialized(val adListJson: String, val country: String) : Serializable {
        private fun readResolve(): Any = AdConfigBean(JsonParser.parseString(adListJson).asJsonObject, country)
    }
}

package com.sysalor.aichat.mvvm.model.bean.ad

import com.google.gson.Gson
import com.google.gson.JsonObject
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
}

@file:JvmName("AiServiceExtJoin")

package com.sysalor.aiservice.extensions

import okhttp3.MultipartBody

// The top-level forms the Kotlin callers import, joined to the tree's Java facades
// AiServiceExtKt and MultipartExtKt.

fun log(tag: String, message: String) = AiServiceExtKt.log(tag, message)

fun analysis(events: String) = AiServiceExtKt.analysis(events)

@JvmName("analysisOf")
fun String.analysis() = AiServiceExtKt.analysis(this)

fun MultipartBody.Builder.addParts(parts: List<MultipartBody.Part>) = MultipartExtKt.addParts(this, parts)

package com.sysalor.ad.util

// The top-level forms the Kotlin callers import, joined to the tree's Java facade AdLogKt.

fun adLog(tag: String, msg: String?) = AdLogKt.adLog(tag, msg)

fun adLogE(tag: String, msg: String?) = AdLogKt.adLogE(tag, msg)

@JvmName("adLogOn")
fun String.adLog(msg: String?) = AdLogKt.adLog(this, msg)

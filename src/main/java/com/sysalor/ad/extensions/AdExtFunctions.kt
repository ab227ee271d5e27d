package com.sysalor.ad.extensions

import com.sysalor.ad.adbase.AdResult

// The extension form the Kotlin callers import, joined to the tree's Java facade AdExtKt.

fun AdResult.FailAdResult.printLoadFailInfo() = AdExtKt.printLoadFailInfo(this)

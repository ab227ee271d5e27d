/*
 * Joins event name parts with underscores and forwards them to AnalyticsManager.iAnalytics. It
 * also wraps the AnalyticsCache singleton so callers can queue, upload and clear material records.
 * String parts skip the separator after an empty part, while @StringRes parts are resolved with
 * getString and always separated. Context variants report through analysisX, Fragment variants
 * report only while the fragment has a context, and the splice variants return the joined text
 * without sending it.
 */
package com.sysalor.common.analytics

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

const val TAG = "埋点统计"

fun withAnalytics() = Builder()

fun applyMaterialAnalytics() =
    AnalyticsCache.instance.applyMaterialAnalytics()

/**
 * Defaults throwOutTheRest to true, unlike AnalyticsCache.addMaterialAnal, so a call through here
 * drops queued records of the same typeName before adding the new one unless false is passed.
 */
fun addMaterialAnal(
    typeName: String,
    materialIndex: Int,
    themeId: String,
    throwOutTheRest: Boolean = true // 是否抛弃剩下的
) = AnalyticsCache.instance.addMaterialAnal(typeName, materialIndex, themeId, throwOutTheRest)

fun clearMaterialAnalytics(typeName: String) =
    AnalyticsCache.instance.clearMaterialAnalRecord(typeName)

fun clearAllMaterialAnalytics() =
    AnalyticsCache.instance.clearAllMaterialAnalRecord()

/**
 * App开启统计
 */
fun analysisOnAppStart(context: Context) {
    // Safe call: while iAnalytics is null the event is dropped, and every forwarding function in
    // this file behaves the same way.
    AnalyticsManager.iAnalytics?.onAppStart(context)
}

/**
 * 进入页面统计
 */
fun onPageStart(context: Context, pageName: String) {
    AnalyticsManager.iAnalytics?.onPageStart(context, pageName)
}

fun onPageEnd(context: Context, pageName: String) {
    AnalyticsManager.iAnalytics?.onPageEnd(context, pageName)
}

/**
 * 用户统计（用户身份标识）
 */
fun onProfileSignIn(uuid: String) {
    AnalyticsManager.iAnalytics?.onProfileSignIn(uuid)
}

/**
 * 普通统计
 * event 格式 例：1_2_3
 */
fun Context.analysis(vararg events: String) {
    val stringBuilder = StringBuilder()
    // An underscore goes after each part but the last, and an empty non-last part adds nothing:
    // ("a", "", "b") gives "a_b", while ("a", "b", "") gives "a_b_" because the separator belongs
    // to "b".
    events.forEachIndexed { index, it ->
        if (index != events.size - 1) {
            stringBuilder.append(it)
            stringBuilder.append(if (it.isEmpty()) "" else "_")
        } else {
            stringBuilder.append(it)
        }
    }
    analysisX(stringBuilder.toString())
}

/**
 * Builds the same text as Context.analysis(vararg String) but only returns it, reporting nothing.
 */
fun Context.spliceAnalysis(vararg events: String): String {
    val stringBuilder = StringBuilder()
    events.forEachIndexed { index, it ->
        if (index != events.size - 1) {
            stringBuilder.append(it)
            stringBuilder.append(if (it.isEmpty()) "" else "_")
        } else {
            stringBuilder.append(it)
        }
    }
    return stringBuilder.toString()
}

/**
 * 普通统计
 */
fun Context.analysis(@StringRes vararg stringResIds: Int) {
    // getString throws for an unknown id; the catch prints the stack trace and nothing is
    // reported, not even the parts that did resolve.
    try {
        val stringBuilder = StringBuilder()
        stringResIds.forEachIndexed { index, stringId ->
            if (index != stringResIds.size - 1) {
                stringBuilder.append(getString(stringId))
                // Unlike the string variant, the separator is added even when a resource resolves
                // to an empty string.
                stringBuilder.append("_")
            } else {
                stringBuilder.append(getString(stringId))
            }
        }
        analysisX(stringBuilder.toString())
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * There is no try/catch here, so a failing getString propagates to the caller.
 */
fun Context.spliceAnalysis(@StringRes vararg stringResIds: Int): String {
    val stringBuilder = StringBuilder()
    stringResIds.forEachIndexed { index, stringId ->
        if (index != stringResIds.size - 1) {
            stringBuilder.append(getString(stringId))
            stringBuilder.append("_")
        } else {
            stringBuilder.append(getString(stringId))
        }
    }
    return stringBuilder.toString()
}

/**
 * 普通统计 直接使用什么参数的方式上传
 */
fun analysis(context: Context, event: String, label: String, map: Map<String, String>) {
    AnalyticsManager.iAnalytics?.analysis(context, event, label, map)
}

fun Context.analysisX(event: String) {
    AnalyticsManager.iAnalytics?.analysis(this, event)
}

/**
 * 素材统计
 */
fun analysisMaterial(themeId: String, materialIndex: Int) {
    AnalyticsManager.iAnalytics?.analysisMaterial(themeId, materialIndex)
}

/**
 * 1_2_3
 *
 * @see analysis
 */
fun Fragment.analysis(vararg events: String) {
    val stringBuilder = StringBuilder()
    events.forEachIndexed { index, it ->
        if (index != events.size - 1) {
            stringBuilder.append(it)
            stringBuilder.append(if (it.isEmpty()) "" else "_")
        } else {
            stringBuilder.append(it)
        }
    }
    // A fragment with no context sends nothing, and the joined text is discarded.
    context?.run {
        analysisX(stringBuilder.toString())
    }

}

fun Fragment.spliceAnalysis(vararg events: String): String {
    val stringBuilder = StringBuilder()
    events.forEachIndexed { index, it ->
        if (index != events.size - 1) {
            stringBuilder.append(it)
            stringBuilder.append(if (it.isEmpty()) "" else "_")
        } else {
            stringBuilder.append(it)
        }
    }
    return stringBuilder.toString()
}

fun Fragment.analysis(@StringRes vararg stringResIds: Int) {
    // Fragment.getString throws while the fragment is not attached; that case and unknown ids are
    // both caught, so nothing is sent.
    try {
        val stringBuilder = StringBuilder()
        stringResIds.forEachIndexed { index, stringId ->
            if (index != stringResIds.size - 1) {
                stringBuilder.append(getString(stringId))
                stringBuilder.append("_")
            } else {
                stringBuilder.append(getString(stringId))
            }
        }
        context?.run {
            analysisX(stringBuilder.toString())
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Resolves through Fragment.getString without catching, so a detached fragment or an unknown id
 * throws to the caller.
 */
fun Fragment.spliceAnalysis(@StringRes vararg stringResIds: Int): String {
    val stringBuilder = StringBuilder()
    stringResIds.forEachIndexed { index, stringId ->
        if (index != stringResIds.size - 1) {
            stringBuilder.append(getString(stringId))
            stringBuilder.append("_")
        } else {
            stringBuilder.append(getString(stringId))
        }
    }
    return stringBuilder.toString()
}

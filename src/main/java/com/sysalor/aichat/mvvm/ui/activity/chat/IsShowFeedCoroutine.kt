/*
 * Returns true when five_stars is false and successCount is 3 or a multiple of 5, such as 10, but
 * not 7.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import com.sysalor.common.util.SPUtil

internal suspend fun ChatActivity.isShowFeedCoroutine(successCount: Int): Boolean {
    return !SPUtil.getSP("five_stars", false) && (successCount == 3 || successCount % 5 == 0) && !SPUtil.getSP("five_stars", false)
}

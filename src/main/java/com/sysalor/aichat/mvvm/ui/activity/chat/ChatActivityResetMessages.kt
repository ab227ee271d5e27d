/*
 * Empties the adapter's list, redraws it, then reloads from page zero for this expert.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

/** 重置消息列表并重新发起请求 */
internal fun ChatActivity.resetMessages() {
    chatAdapter?.data?.clear()
    chatAdapter?.notifyDataSetChanged()
    pageNum = 0
    viewModel.getMsg(
        expertBean?.id ?: 0,
        limitTime, pageSize, pageNum, false
    )
}

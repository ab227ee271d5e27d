/*
 * Sends reported content through a shared ReportRepository that is created on first use.
 * Afterwards it shows a short bottom toast saying whether the report succeeded.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import com.sysalor.aichat.mvvm.model.repositorys.ReportRepository
import com.sysalor.common.util.ToastUtil

internal suspend fun reportMessage(content: String) {
    // Lazily create the shared repository instance (double-checked locking)
    val repository = ReportRepository.instance ?: synchronized(ReportRepository) {
        ReportRepository.instance ?: ReportRepository().also { ReportRepository.instance = it }
    }
    // Any false result is shown to the user as a network error.
    val isReport = repository.report(content)
    if (isReport) {
        ToastUtil.shortBottom(com.sysalor.common.R.string.lp1252)
    } else {
        ToastUtil.shortBottom(com.sysalor.common.R.string.net_error)
    }
}

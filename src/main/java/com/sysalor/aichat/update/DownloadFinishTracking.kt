/*
 * Sets app_download_finish to true, which UpdateCheckSuccessListener reads to offer install, and
 * logs an analytics event.
 */
package com.sysalor.aichat.update

import com.sysalor.aichat.application.App
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.SPUtil

internal fun trackDownloadFinish() {
    SPUtil.setSP("app_download_finish", true) // 是否下载完成了且未安装
    App.getApp().analysis("更新_安装包下载完成")
}

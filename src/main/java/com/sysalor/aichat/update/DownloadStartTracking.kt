/*
 * Logs one analytics event when an update download starts and stores nothing.
 */
package com.sysalor.aichat.update

import com.sysalor.aichat.application.App
import com.sysalor.common.analytics.analysis

internal fun trackDownloadStart() {
    App.getApp().analysis("更新_安装包下载")
}

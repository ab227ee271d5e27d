/*
 * Clears app_download_finish so UpdateCheckSuccessListener stops offering install, and logs the
 * install event.
 */
package com.sysalor.aichat.update

import com.sysalor.aichat.application.App
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.SPUtil

internal fun trackInstallSuccess() {
    // 重置刚才标记的是否下载完成且未安装
    SPUtil.setSP("app_download_finish", false)
    App.getApp().analysis("更新_安装成功")
}

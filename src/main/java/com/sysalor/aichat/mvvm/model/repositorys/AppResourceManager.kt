/*
 * Provides a lazily created shared instance whose construction requests the app's internal storage
 * directory for downloads.
 */
package com.sysalor.aichat.mvvm.model.repositorys

import android.os.Environment
import com.sysalor.aichat.application.App
import com.sysalor.common.util.EnvironmentUtil

class AppResourceManager {

    init {
        EnvironmentUtil.getInternalStorageDirectory(App.instance, Environment.DIRECTORY_DOWNLOADS)
    }

    companion object {
        val instance by lazy {
            AppResourceManager()
        }
    }
}

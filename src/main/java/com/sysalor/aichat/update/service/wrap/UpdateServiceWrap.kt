package com.sysalor.aichat.update.service.wrap

import com.sysalor.router.service.AutoServiceUtil
import update.UpdateService

/** Finds the in-app update service (registered with AutoService). */
class UpdateServiceWrap {
    companion object {
        /** Looked up once on first access; null when no service is registered. */
        val service: UpdateService? by lazy {
            AutoServiceUtil.load(UpdateService::class.java)
        }

        @JvmStatic
        fun getUpdateService(): UpdateService? = service
    }
}

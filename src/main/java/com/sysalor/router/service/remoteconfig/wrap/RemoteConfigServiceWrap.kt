/*
 * Forwards remote-config refreshes to a RemoteConfigService loaded lazily through AutoServiceUtil;
 * when loading yields null, both calls silently do nothing.
 */
package com.sysalor.router.service.remoteconfig.wrap

import com.sysalor.router.service.AutoServiceUtil
import com.sysalor.router.service.remoteconfig.RemoteConfigService

object RemoteConfigServiceWrap {

    private val service: RemoteConfigService? by lazy {
        AutoServiceUtil.load(RemoteConfigService::class.java)
    }

    suspend fun updateEnergyRemoteConfig() {
        service?.updateServerRemoteConfig()
    }

    fun updateFirebaseRemoteConfig() {
        service?.updateFirebaseRemoteConfig()
    }
}

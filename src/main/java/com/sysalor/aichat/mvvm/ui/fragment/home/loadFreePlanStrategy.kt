/*
 * Reads the free-plan strategy from remote config, parsed into FreePlanStrategy; it may be null.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home

import com.sysalor.aichat.mvvm.model.bean.vip.FreePlanStrategy
import com.sysalor.aichat.remote.AppRemoteConfigs

internal suspend fun loadFreePlanStrategy(): FreePlanStrategy? = AppRemoteConfigs.instance
    .getFreePlanConfig(FreePlanStrategy::class.java)

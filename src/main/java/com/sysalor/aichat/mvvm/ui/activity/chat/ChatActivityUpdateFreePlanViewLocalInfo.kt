/*
 * Suspends to read the free plan info stored locally through the activity's freePlanViewModel.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo

internal suspend fun loadLocalFreePlanInfo(activity: ChatActivity): LocalFreePlanInfo? =
    activity.freePlanViewModel.getLocalFreePlanInfo()

/*
 * Uses up one free use through the activity's free-plan view model, then marks the free-plan
 * repository as initialized.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository

internal suspend fun ChatActivity.initFreePlan() {
    val freePlanViewModel = freePlanViewModel
    freePlanViewModel.consumeFreeTimes()
    FreePlanRepository.initialized = true
}

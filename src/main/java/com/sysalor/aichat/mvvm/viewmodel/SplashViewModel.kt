/*
 * Decides whether the splash flow should continue and starts the background refreshes needed at
 * startup.
 */
package com.sysalor.aichat.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager
import com.sysalor.aichat.mvvm.model.repositorys.splash.SplashRepository
import com.sysalor.aiservice.AIServiceLib
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SplashViewModel(application: Application) : AndroidViewModel(application) {

    suspend fun isEnterVip(): Boolean {
        if (App.getInstance().isVip) {
            return false
        }
        val tooDayData = AppDataInfoManager.instance.getTodayData()
        // Returns false once today's showSplashAdCount reaches 2; no record for today returns
        // true.
        if (tooDayData != null && tooDayData.showSplashAdCount >= 2) {
            return false
        }
        return true
    }

    override fun onCleared() {

    }

    fun init() {
        // GlobalScope is not tied to this ViewModel, so the work keeps running after onCleared.
        // The three steps are called in this order.
        GlobalScope.launch {
            AppDataInfoManager.instance.initTodayInfo()
            SplashRepository.getInstance().updateRemoteConfig()
            AIServiceLib.updateAiServiceUUID()
        }
    }
}

/*
 * Lazily creates one RetrofitManager, shared through the companion's instance.
 */
package com.sysalor.aichat.mvvm.model.server

class RetrofitManager {
    companion object {
        val instance by lazy { RetrofitManager() }
    }
}

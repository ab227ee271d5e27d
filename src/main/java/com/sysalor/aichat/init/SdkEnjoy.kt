/*
 * Sets up the EnjoyStaInternal singleton in a GlobalScope coroutine, so initSdk returns before
 * init, debug-off and the request channel are applied, in that order.
 */
package com.sysalor.aichat.init

import android.content.Context
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SdkEnjoy : SdkModule {
    override fun initSdk(context: Context) {
        GlobalScope.launch {
            EnjoyStaInternal.getInstance()
                .init(context, 2)
            EnjoyStaInternal.getInstance()
                .setDebug(false)
            EnjoyStaInternal.getInstance()
                .requestChannel = "googleplay"
        }
    }
}

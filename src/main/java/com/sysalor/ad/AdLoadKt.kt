/*
 * Turns AdLoad's flow-based loading into plain callbacks that run in a main-thread scope tied to a
 * lifecycle. An owner registers this class as an observer, and ON_DESTROY cancels the scope, which
 * stops every collection started by either load overload.
 */
package com.sysalor.ad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.util.adLogE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AdLoadKt : LifecycleObserver {

    private var mainScope: CoroutineScope = MainScope()

    fun load(adPlacementId: String, callback: (AdResult) -> Unit) {
        mainScope.launch {
            // If loadAd returns null, nothing is collected and the callback never runs. The
            // isActive check drops results that arrive after cancellation.
            AdLoad.loadAd(adPlacementId = adPlacementId)?.collect {
                if (isActive) {
                    callback(it)
                }
            }
        }
    }


    /**
     *  加载广告
     */
    fun load(adPlacementIds: Array<String>, callback: (AdResult) -> Unit) {
        mainScope.launch {
            AdLoad.loadAd(adPlacementIds = adPlacementIds)?.collect {
                if (isActive) {
                    callback(it)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        adLogE(AdConfigure.TAG, "AdLoadKt onDestroy")
        // A cancelled scope cannot start new coroutines, so load calls made after this point have
        // no effect.
        mainScope.cancel()
    }
}

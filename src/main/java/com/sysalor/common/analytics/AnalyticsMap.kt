/*
 * Maps integer event ids to event names read from string resources, filled once when the object is
 * first accessed. from looks up an id and falls back to an empty string.
 */
package com.sysalor.common.analytics

import com.sysalor.common.R
import com.sysalor.common.extensions.resToString

object AnalyticsMap {
     /**
      * Public and mutable, so callers may add or overwrite entries after init.
      */
     val eventNames: HashMap<Int, String> = HashMap<Int, String>()

    init {
        eventNames[100000] = R.string.anal_home.resToString()
        eventNames[100002] = R.string.anal_splash.resToString()
        eventNames[100001] = R.string.anal_setting.resToString()
        // 10053 and 10055 share the same name, so from cannot tell them apart.
        eventNames[10053] = R.string.anal_splash_vip.resToString()
        eventNames[10055] = R.string.anal_splash_vip.resToString()
        eventNames[100005] = R.string.anal_expert.resToString()

        eventNames[10083] = R.string.anal_get_pro.resToString()
        eventNames[10082] = R.string.anal_home_image.resToString()
        eventNames[10084] = R.string.anal_freeplan_none.resToString()
        eventNames[11001] = R.string.anal_setting_remove_ad.resToString()

        eventNames[11002] = R.string.anal_manager_subscription.resToString()
        eventNames[11003] = R.string.anal_reward_ad.resToString()
        eventNames[10081] = R.string.anal_share.resToString()
        eventNames[10054] = R.string.anal_bubble.resToString()

        eventNames[10085] = R.string.anal_export.resToString()
        eventNames[12001] = R.string.anal_chat_radio.resToString()
        eventNames[12000] = R.string.anal_chat_trans.resToString()
        eventNames[10056] = R.string.anal_in_app_pay.resToString()
    }

    fun from(eventId: Int): String {
        // Unknown ids yield an empty string, never null.
        return eventNames[eventId] ?: ""
    }
}

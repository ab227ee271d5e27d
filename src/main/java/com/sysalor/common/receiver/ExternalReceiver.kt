/*
 * Finishes the activity it holds when a broadcast with the "external_back_home" action arrives.
 * register wraps the given activity in a new receiver and registers it as not exported, so other
 * apps cannot deliver that action to it, then returns the instance to the caller.
 */
package com.sysalor.common.receiver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

class ExternalReceiver(var activity: Activity?) : BroadcastReceiver() {
    companion object {
        const val INTENT_ACTION_EXTERNAL = "external_back_home"

        fun register(activity: Activity): ExternalReceiver {
            val receiver = ExternalReceiver(activity)
            ContextCompat.registerReceiver(
                /* context = */ activity,
                /* receiver = */ receiver,
                /* filter = */ IntentFilter(INTENT_ACTION_EXTERNAL),
                /* flags = */ ContextCompat.RECEIVER_NOT_EXPORTED,
            )

            return receiver
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == INTENT_ACTION_EXTERNAL) {
            // The activity reference is nullable and mutable, so once it is set to null a later
            // broadcast does nothing.
            activity?.finish()
        }
    }
}

/*
 * A shared callback that does nothing, for APIs that require a no-argument action.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

internal object ChatActivityNoOpAction : () -> Unit {

    override fun invoke() = Unit
}

/*
 * One shared, stateless no-argument callback whose invocation does nothing.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

/** 空回调 */
internal object ChatActivityInitViewLambda : () -> Unit {
    override fun invoke() {
        // no-op
    }
}

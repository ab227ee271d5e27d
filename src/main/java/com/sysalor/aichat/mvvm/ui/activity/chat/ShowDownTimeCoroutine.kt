/*
 * Shows the given styled countdown text in tvDownTime when the binding exists.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import android.text.SpannableStringBuilder

internal fun ChatActivity.showDownTimeCoroutine(spanBuilder: SpannableStringBuilder) {
    binding?.tvDownTime?.text = spanBuilder
}

/*
 * Fetches the selected bubble name, an Int, from the repository singleton.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home

import com.sysalor.aichat.mvvm.model.repositorys.BubbleRepository

internal suspend fun getBubbleTitle(): Int {
    return BubbleRepository.holder.getInstance().getSelectedBubbleName()
}

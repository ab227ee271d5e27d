/*
 * Implements the free-plan service, registered through AutoService so it can be found by
 * interface. Counts and status are read from the locally stored plan info of the
 * FreePlanRepository singleton, and add and reduce go straight to that repository. The four dialog
 * methods build the same dialog, passing true for adding and false for reducing, and hand the
 * caller's granted callback to it. Each dialog is shown only when a fragment manager can be
 * reached.
 */
package com.sysalor.aichat.service.freeplan

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.aichat.mvvm.ui.dialog.freeplan.FreePlanAddOrReduceDialog
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.router.service.freeplan.FreePlanService
import com.google.auto.service.AutoService

@AutoService(FreePlanService::class)
class FreePlanServiceImpl : FreePlanService {

    /**
     * Returns null rather than false when no local plan info is stored, so callers can tell a
     * missing plan from an unavailable one.
     */
    override suspend fun availableStatus(): Boolean? {
        return FreePlanRepository.getInstance().getLocalFreePlanInfo()?.availableStatus()
    }

    override suspend fun availableCount(): Int {
        // A missing plan info reads as zero uses left.
        return FreePlanRepository.getInstance().getLocalFreePlanInfo()?.availableCount() ?: 0
    }

    override suspend fun add(count: Int) {
        FreePlanRepository.getInstance().addFreeTimes(count)
    }

    override suspend fun reduce() {
        FreePlanRepository.getInstance().consumeFreeTimes()
    }

    /**
     * When activity is null the dialog is still created but never shown, so granted is never
     * called.
     */
    override suspend fun addAndShowDialog(activity: AppCompatActivity?, granted: () -> Unit) {
        val dialog = FreePlanAddOrReduceDialog.newInstance(true).apply {
            this.granted = {
                granted()
            }
        }
        activity?.supportFragmentManager?.let { dialog.show(it, "FreePlanAddDialog") }
    }

    override suspend fun addAndShowDialog(fragment: Fragment?, granted: () -> Unit) {
        val dialog = FreePlanAddOrReduceDialog.newInstance(true).apply {
            this.granted = {
                granted()
            }
        }
        // Uses the manager that hosts the fragment, not its child manager, with a different tag
        // from the reduce variants.
        fragment?.parentFragmentManager?.let { dialog.show(it, "FreePlanAddDialog") }
    }

    override suspend fun reduceAndShowDialog(activity: AppCompatActivity?, granted: () -> Unit) {
        val dialog = FreePlanAddOrReduceDialog.newInstance(false).apply {
            this.granted = {
                granted()
            }
        }
        activity?.supportFragmentManager?.let { dialog.show(it, "FreePlanReduceDialog") }
    }

    override suspend fun reduceAndShowDialog(fragment: Fragment?, granted: () -> Unit) {
        val dialog = FreePlanAddOrReduceDialog.newInstance(false).apply {
            this.granted = {
                granted()
            }
        }
        fragment?.parentFragmentManager?.let { dialog.show(it, "FreePlanReduceDialog") }
    }

    /**
     * Reads the reward count from remote config, passing 2 as the fallback value.
     */
    override fun getRewardCount(): Int =
        AppRemoteConfigs.getInstance().getInt("Benefit_ad_rewarding_Count", 2)
}

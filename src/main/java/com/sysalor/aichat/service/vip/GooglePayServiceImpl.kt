/*
 * Connects the VIP service to Google Play subscriptions. The dialog and the notification both open
 * the Play Store subscription page, built from the status's productId and this app's package name.
 * Statuses come from the SubscriptionRepository singleton: getSubscriptionStatuses returns that
 * repository's LiveData, and refresh asks the same instance to fetch again.
 */
package com.sysalor.aichat.service.vip

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import com.sysalor.aichat.mvvm.ui.dialog.CommonTipsDialog
import com.sysalor.aichat.utils.NotificationHelper
import com.sysalor.common.R
import com.sysalor.googlepay.data.SubscriptionRepository
import com.sysalor.googlepay.data.SubscriptionStatus
import com.google.auto.service.AutoService

/**
 * AutoService registers this class as a VipService provider for ServiceLoader, so callers look it
 * up rather than construct it.
 */
@AutoService(VipService::class)
class GooglePayServiceImpl : VipService {

    override fun showVipDialog(
        context: Context,
        fragmentManager: FragmentManager,
        subscriptionStatus: SubscriptionStatus
    ) {
        // Any dialog already added or pending under this tag blocks a new one. This stops
        // repeated status updates from stacking dialogs.
        fragmentManager.executePendingTransactions()
        // Because pending transactions were flushed just above, a dialog from a committed but not
        // yet run show() is found here too, so two calls close together cannot both pass.
        val isExist =
            fragmentManager.findFragmentByTag("accountHoldTipsDialog") != null
        if (isExist) {
            val logger = e8.a_2.a
            logger.g("谷歌订阅")
            logger.b("展示提示弹窗已存在，不再继续展示")
            return
        }
        // Tapping the sure button opens the subscription page with ACTION_VIEW. Any throwable,
        // such as having no activity to handle the link, is caught and only printed.
        val dialog = CommonTipsDialog().apply {
            setOnSureClickListener {
                val url =
                    "https://play.google.com/store/account/subscriptions?sku=${subscriptionStatus.productId}&package=${context.packageName}"
                try {
                    if (!TextUtils.isEmpty(url)) {
                        val uri = Uri.parse(url)
                        if (context != null) {
                            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
        // The dialog takes its text as string resource ids in its arguments: p104 for the tips
        // text and a112 for the confirm label, while res_no is set to 0.
        val bundle = Bundle().apply {
            putInt("res_tips", R.string.p104)
            putInt("res_ok", R.string.a112)
            putInt("res_no", 0)
        }
        dialog.arguments = bundle
        // This is the same tag checked above, which is what makes the duplicate guard work.
        dialog.show(fragmentManager, "accountHoldTipsDialog")
    }

    /**
     * The method starts no billing flow. It posts a notification, titled with the app name and
     * showing the p104 text, whose tap opens the same subscription page as the dialog.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    override fun launchPurchase(context: Context, status: SubscriptionStatus) {
        val purchaseIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/account/subscriptions?sku=${status.productId}&package=${context.packageName}")
        )
        // From Android 12 (S) a PendingIntent must declare mutability, so FLAG_IMMUTABLE is added
        // only there.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                0,
                purchaseIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context,
                0,
                purchaseIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        NotificationHelper.showNotification(
            context,
            context.getString(com.hilyfux.crop.R.string.app_name),
            context.getString(R.string.p104),
            pendingIntent
        )
    }

    override fun getSubscriptionStatuses(): LiveData<List<SubscriptionStatus>> {
        return SubscriptionRepository.getInstance().statuses
    }

    override fun refresh() {
        SubscriptionRepository.getInstance().fetchSubscriptionStatus()
    }
}

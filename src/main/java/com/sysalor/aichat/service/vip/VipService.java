/*
 * Contract for the subscription feature. It exposes subscription statuses as observable LiveData,
 * a refresh trigger, and entry points that start a purchase or show a dialog for one status.
 */
package com.sysalor.aichat.service.vip;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.sysalor.googlepay.data.SubscriptionStatus;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface VipService {
    void launchPurchase(@NotNull Context context, @NotNull SubscriptionStatus subscriptionStatus);

    @NotNull
    LiveData<List<SubscriptionStatus>> getSubscriptionStatuses();

    void refresh();

    void showVipDialog(@NotNull Context context, @NotNull FragmentManager fragmentManager, @NotNull SubscriptionStatus subscriptionStatus);
}

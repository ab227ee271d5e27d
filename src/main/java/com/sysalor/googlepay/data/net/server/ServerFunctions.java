/*
 * Declares the call that sends a list of subscription records to the payment server and yields
 * updated records, in the compiled form of a Kotlin suspend function, and holds the server
 * constants.
 */
package com.sysalor.googlepay.data.net.server;

import com.sysalor.googlepay.data.SubscriptionStatus;

import config.PayConfig;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ServerFunctions {
    @NotNull
    ServerConstants Companion = ServerConstants.INSTANCE;

    /**
     * The Continuation receives the result if the call suspends; the returned Object is either the
     * result list or Kotlin's suspension marker.
     */
    Object fetchSubscriptionStatus(@NotNull final List<SubscriptionStatus> subscriptions, @NotNull final Continuation<? super List<SubscriptionStatus>> continuation);

    final class ServerConstants {
        @NotNull
        public static final String baseUrl;
        @NotNull
        public static final ServerConstants INSTANCE = new ServerConstants();
        @Nullable
        public static volatile ServerFunctionsImpl instance;

        static {
            // Chosen once, when the class is initialized: PayConfig.isDebug selects one base URL
            // and its absence the other, so changing the flag later has no effect.
            baseUrl = PayConfig.isDebug ?
                "https://sit-buy.payments.example/zone/1.0.1/" : "https://buy.payments.example/zone/1.0.1/";
        }
    }
}

/*
 * Maps strategy keys to a pair of product id and billing type. The JSON comes from the Firebase
 * Remote Config string "payment_id_strategy", or from the bundled asset payment/Strategy.json when
 * that string is empty. SingletonHolder.getInstance lazily creates one shared registry with
 * double-checked locking over the volatile instance field. findStrategy reads through
 * getStrategies, which parses only while the shared map is empty and otherwise returns the cached
 * map; getProducts clears and refills that same map on each call.
 */
package com.sysalor.aichat.init.pay;

import com.sysalor.aichat.application.App;
import com.sysalor.common.util.AssetsUtil;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import e8.Logger;

import j1.Intrinsics;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.text.o_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import t4.OwnedProductStore;

public final class PayStrategyRegistry implements OwnedProductStore {

    @Nullable
    public static volatile PayStrategyRegistry instance;

    @NotNull
    public static final SingletonHolder singletonHolder = new SingletonHolder();

    public static final class SingletonHolder {

        @NotNull
        public final PayStrategyRegistry getInstance() {
            // The first read skips the lock once the registry exists; the second read inside the
            // lock stops two threads that both saw null from each creating a registry.
            PayStrategyRegistry payStrategyRegistry = instance;
            if (payStrategyRegistry == null) {
                synchronized (this) {
                    payStrategyRegistry = instance;
                    if (payStrategyRegistry == null) {
                        payStrategyRegistry = new PayStrategyRegistry();
                        instance = payStrategyRegistry;
                    }
                }
            }
            return payStrategyRegistry;
        }
    }

    /**
     * Shared cache filled only by getProducts; each value pairs the JSON value for the key with
     * "inapp" or "subs".
     */
    @NotNull
    public final ConcurrentHashMap<String, Pair<String, String>> strategies = new ConcurrentHashMap<>();

    /**
     * Returns null when the key has no entry, which includes keys whose JSON value was empty; the
     * call may trigger a full load through getStrategies.
     */
    @Nullable
    public final Pair<String, String> findStrategy(@NotNull String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        ConcurrentHashMap<String, Pair<String, String>> strategies2 = getStrategies();
        if (strategies2.containsKey(key)) {
            return strategies2.get(key);
        }
        return null;
    }

    @Override // t4.OwnedProductStore
    @NotNull
    public final ConcurrentHashMap<String, Pair<String, String>> getProducts() {
        try {
            // Remote Config takes priority whenever its string is non-empty, and the asset file is
            // read only as the fallback.
            String strategy = FirebaseRemoteConfig.getInstance().getString("payment_id_strategy");
            Intrinsics.checkNotNullExpressionValue(strategy, "getInstance().getString(\"payment_id_strategy\")");
            if (strategy.length() > 0) {
                Logger.Companion companion = Logger.INSTANCE;
                companion.setTag("billing");
                companion.log("使用Firebase支付策略-strategy:" + strategy);
            }
            if (strategy.length() == 0) {
                strategy = AssetsUtil.getAssetsFile(App.Companion.getApp(), "payment/Strategy.json");
                Intrinsics.checkNotNullExpressionValue(strategy, "getAssetsFile(App.getApp\u2026 \"payment/Strategy.json\")");
                Logger.Companion companion2 = Logger.INSTANCE;
                companion2.setTag("billing");
                companion2.log("使用本地支付策略-strategy:" + strategy);
            }
            // Because the map is cleared before parsing, a malformed string leaves it empty, and
            // the next getStrategies call loads again.
            this.strategies.clear();
            JSONObject jSONObject = new JSONObject(strategy);
            Iterator<String> keys = jSONObject.keys();
            Intrinsics.checkNotNullExpressionValue(keys, "jsonObject.keys()");
            while (keys.hasNext()) {
                String next = keys.next();
                String string = jSONObject.getString(next);
                Intrinsics.checkNotNullExpressionValue(string, "id");
                // Keys with an empty value are skipped and never get an entry.
                if (string.length() != 0) {
                    Intrinsics.checkNotNullExpressionValue(next, "key");
                    // Keys that o_2.r accepts together with "vip_lifetime" are stored as "inapp";
                    // every other key is stored as "subs".
                    if (o_2.r(next, "vip_lifetime")) {
                        this.strategies.put(next, new Pair<>(string, "inapp"));
                    } else {
                        this.strategies.put(next, new Pair<>(string, "subs"));
                    }
                }
            }
            return this.strategies;
        } catch (Throwable thrown) {
            // Any failure, including a JSON parse error, reaches the caller as the original
            // throwable.
            throw rethrow(thrown);
        }
    }

    @NotNull
    public final synchronized ConcurrentHashMap<String, Pair<String, String>> getStrategies() {
        if (this.strategies.isEmpty()) {
            return getProducts();
        }
        return this.strategies;
    }

    /**
     * Both addProduct and removeProduct leave the registry unchanged.
     */
    @Override // t4.OwnedProductStore
    public final void addProduct(@NotNull String productId) {
    }

    @Override // t4.OwnedProductStore
    public final void removeProduct(@NotNull String productId) {
    }

    /**
     * Returns o_2.r's answer for the id with "iap"; isSvip uses "svip", and isPermanent is true
     * when either "permanent" or "payment" is accepted.
     */
    @Override // t4.OwnedProductStore
    public final boolean isIap(@NotNull String productId) {
        return o_2.r(productId, "iap");
    }

    @Override // t4.OwnedProductStore
    public final boolean isSvip(@NotNull String productId) {
        return o_2.r(productId, "svip");
    }

    @Override // t4.OwnedProductStore
    public final boolean isPermanent(@NotNull String productId) {
        return o_2.r(productId, "permanent") || o_2.r(productId, "payment");
    }

    // Rethrows checked exceptions (such as JSON parse errors) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast checks nothing and the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...), and no value is
        // ever returned.
        throw (T) thrown;
    }
}

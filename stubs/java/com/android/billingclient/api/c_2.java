/*
 * STAND-IN for the Google Play Billing client (com.android.billingclient.api); the served library is not
 * used. Only the classes and members that the app calls, under the names it calls them by (the app also
 * uses the minified names of its release build: f_2 = BillingResult, k_2 = ProductDetails, c_2 = the
 * client, ...). It connects, answers product queries from the catalogue stubs/resources/billing/catalogue.json,
 * reports no purchases and answers every purchase flow unpaid (USER_CANCELED). Only test code may set
 * BillingClient.testPurchases to make it report purchases.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The billing client (BillingClientImpl under its minified name). Connection: the app's own code binds
 * the Play Store billing service and sets {@link #h} to a z_2, whose onServiceConnected completes the
 * setup. Queries are answered on a
 * background thread, purchase flows and the setup on the main thread. A purchase it has acknowledged
 * is reported acknowledged by later queries.
 */
public final class c_2 extends BillingClient {
    private static final String TAG = "BillingClient";

    /** connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed */
    public volatile int a;
    /** library version */
    public String b = "stand-in";
    /** application context */
    public Context e;
    /** service connection */
    public ServiceConnection h;
    /** acknowledge supported */
    public boolean l = true;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    /** the purchase tokens acknowledged so far */
    private final Set<String> acknowledgedTokens = ConcurrentHashMap.newKeySet();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "billing-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    public c_2(j_2 pendingPurchasesParams, Context context, PurchasesUpdatedListener listener) {
        this.e = context;
        this.purchasesUpdatedListener = listener;
    }

    /** isReady */
    public boolean a() {
        return a == 2;
    }

    /** queryProductDetailsAsync */
    public void c(o_2 params, ProductDetailsResponseListener listener) {
        queryProductDetailsAsync(params, listener);
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        executor.execute(() -> {
            List<ProductDetails> found = new ArrayList<>();
            if (!a()) {
                listener.onProductDetailsResponse(d0_2.j, found);
                return;
            }
            for (QueryProductDetailsParams.Product product : params.productList) {
                JSONObject entry = StandInCatalogue.products().get(product.productId);
                if (entry != null && product.productType.equals(entry.optString("type"))) {
                    found.add(new ProductDetails(entry));
                }
            }
            listener.onProductDetailsResponse(d0_2.i, found);
        });
    }

    /** queryPurchasesAsync: the test purchases (none by default) of the asked type */
    public void d(p_2 params, PurchasesResponseListener listener) {
        executor.execute(() -> {
            List<Purchase> found = new ArrayList<>();
            if (!a()) {
                listener.onQueryPurchasesResponse(d0_2.j, found);
                return;
            }
            List<Purchase> purchases = testPurchases;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    List<String> products = purchase.b();
                    if (!products.isEmpty() && params.productType.equals(StandInCatalogue.typeOf(products.get(0)))) {
                        found.add(acknowledgedTokens.contains(purchase.getPurchaseToken()) ? acknowledged(purchase) : purchase);
                    }
                }
            }
            listener.onQueryPurchasesResponse(d0_2.i, found);
        });
    }

    private static Purchase acknowledged(Purchase purchase) {
        try {
            return new Purchase(new JSONObject(purchase.a).put("acknowledged", true).toString(), purchase.b);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers unpaid (USER_CANCELED, no purchases) unless a test purchase is set for the product. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!a()) {
            uiHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(d0_2.j, null));
            return d0_2.j;
        }
        List<Purchase> paid = new ArrayList<>();
        List<Purchase> purchases = testPurchases;
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                for (BillingFlowParams.ProductDetailsParams p : params.productDetailsParamsList) {
                    if (purchase.b().contains(p.productDetails.getProductId()) && !paid.contains(purchase)) {
                        paid.add(purchase);
                    }
                }
            }
        }
        if (paid.isEmpty()) {
            uiHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new f_2(1, "User canceled."), null));
        } else {
            uiHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(d0_2.i, paid));
        }
        return d0_2.i;
    }

    /** The handler for results: the one of the calling thread's looper, else the main one. */
    public Handler f() {
        Looper looper = Looper.myLooper();
        return looper == null ? uiHandler : new Handler(looper);
    }

    /** The result for a call that cannot reach the service. */
    public f_2 h() {
        return a == 0 || a == 3 ? d0_2.j : new f_2(6, "Internal error.");
    }

    /** Runs the task in the background; after the timeout, if still running, cancels it and runs onTimeout on the handler. */
    public Future<?> k(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        try {
            Future<?> future = executor.submit(task);
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMillis * 0.95));
            return future;
        } catch (Exception e) {
            Log.w(TAG, "Async task failed to start", e);
            return null;
        }
    }

    /** log a failure event */
    public void l(String event) {
        Log.w(TAG, event);
    }

    /** log a success event */
    public void m(String event) {
        Log.v(TAG, event);
    }

    /** Ends the setup that the service connection z_2 reports. */
    void onServiceConnected(BillingClientStateListener listener) {
        a = 2;
        listener.onBillingSetupFinished(d0_2.i);
    }

    void onServiceDisconnected(BillingClientStateListener listener) {
        a = 0;
        listener.onBillingServiceDisconnected();
    }

    /** Acknowledges a purchase (run by k0_2); the answer goes to the listener on the main thread. */
    void acknowledge(a_2 params, AcknowledgePurchaseResponseListener listener) {
        acknowledgedTokens.add(params.a);
        uiHandler.post(() -> listener.onAcknowledgePurchaseResponse(d0_2.i));
    }
}

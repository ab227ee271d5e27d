/*
 * Checks each stored subscription with the server, one request per record, and returns the
 * statuses the server accepts. For each record, the purchase fields are merged with the device and
 * app parameters from getCommonParameters. The merged map is turned into JSON with Gson, sent
 * through b_2.j to the verifyPurchaseVip endpoint under the shared base URL, and the reply is
 * parsed back into a SubscriptionStatus. All of this runs on the IO dispatcher.
 */
package com.sysalor.googlepay.data.net.server

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import billing.BillingManager
import com.sysalor.googlepay.data.SubscriptionStatus
import com.google.gson.Gson
import com.vungle.warren.utility.b_2
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import util.LocaleUtil

class ServerFunctionsImpl : ServerFunctions {

    override suspend fun fetchSubscriptionStatus(localSubscriptionStatus: List<SubscriptionStatus>): List<SubscriptionStatus> =
        withContext(Dispatchers.IO) {
            val result = arrayListOf<SubscriptionStatus>()

            // Empty input returns an empty list right away, with no server calls.
            if (localSubscriptionStatus.isEmpty()) {
                return@withContext result
            }

            for (status in localSubscriptionStatus) {
                val commonParameterMap: MutableMap<String, Any> = HashMap()
                commonParameterMap["orderId"] = status.orderId
                commonParameterMap["productId"] = status.productId
                commonParameterMap["purchaseTime"] = status.purchaseTime
                commonParameterMap["purchaseToken"] = status.purchaseToken

                val context = BillingManager.appContext
                // Merged after the purchase fields, so a common key with the same name would
                // overwrite one of them.
                commonParameterMap.putAll(
                    getCommonParameters(
                        context
                    )
                )

                val url = ServerFunctions.ServerConstants.baseUrl + "googlePay/verifyPurchaseVip.html"
                // Any failure in the request or in parsing gives null, so that record is skipped
                // and the loop goes on to the next one.
                val subscriptionStatus = try {
                    val json = b_2.j(
                        url,
                        Gson().toJson(commonParameterMap)
                    )
                    Gson().fromJson(json, SubscriptionStatus::class.java)
                } catch (e: Throwable) {
                    null
                }

                delay(10)

                // Failed requests and replies with notificationType -2 are both dropped, so the
                // result can be shorter than the input, or empty.
                if (subscriptionStatus != null && subscriptionStatus.notificationType != -2) {
                    result.add(subscriptionStatus)
                }
            }

            return@withContext result
        }

    private fun getCommonParameters(context: Context): Map<String, Any> {
        val lang = LocaleUtil.getLanguage(context) + "-" + LocaleUtil.getCountry(context)

        val versionName: String
        // Falls back to an empty string when the package manager or package name is null, or when
        // the package is not found.
        versionName = if (context.packageManager != null && context.packageName != null) {
            try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                ""
            }
        } else {
            ""
        }

        var pkgName: String
        try {
            pkgName = context.packageManager.getPackageInfo(context.packageName, 0).packageName
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            pkgName = ""
        }

        val osVersion = Build.VERSION.RELEASE
        val phoneModel = Build.MODEL

        // requestId Use nanoTime generation; it doesn't guarantee uniqueness
        val commonParas: MutableMap<String, Any> = HashMap()
        commonParas["osType"] = 1.toString()
        commonParas["uuId"] = BillingManager.pendingProductId
        commonParas["lang"] = lang
        commonParas["versionName"] = versionName// version number
        commonParas["channelName"] = BillingManager.pendingProductType
        commonParas["pkgName"] = pkgName
        commonParas["osVersion"] = osVersion
        commonParas["phoneModel"] = phoneModel
        // The random part is appended with no separator: for example, 123456789 followed by 42
        // gives "12345678942".
        commonParas["requestId"] = System.nanoTime().toString() + Random.nextInt(10000)

        return commonParas
    }
}

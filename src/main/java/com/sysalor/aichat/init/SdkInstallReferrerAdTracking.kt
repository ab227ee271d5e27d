/*
 * Reports install-referrer attribution once per install, as an extension of SdkInstallReferrer. It
 * splits the referrer string into tokens and pulls out the UTM fields and gclid. It adds device,
 * app and user details to build an ordered parameter map, then posts that map through
 * ServiceFreePlanInfoRepository. A stored flag records success so later calls skip the work.
 */
package com.sysalor.aichat.init

import android.util.Log
import com.sysalor.aichat.application.App
import com.sysalor.aichat.init.SdkInstallReferrer.findValue as extractValue
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.ServiceFreePlanInfoRepository
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.SPUtil
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import kotlin.random.Random

suspend fun SdkInstallReferrer.adTracking(referrer: String) {
    // The flag is set only after a successful post, so a failed post is tried again on the next
    // call.
    if (SPUtil.getSP("sp_install_referrered", false)) return
    // Splitting on both separators flattens "utm_source=google&utm_medium=cpc" into utm_source,
    // google, utm_medium, cpc, with each key followed by its value.
    val tokens = referrer.split(*arrayOf("&", "="))
        .toTypedArray()
    val utmSource = extractValue(this, tokens, "utm_source")
    val utmMedium = extractValue(this, tokens, "utm_medium")
    val utmTerm = extractValue(this, tokens, "utm_term")
    val utmContent = extractValue(this, tokens, "utm_content")
    val utmCampaign = extractValue(this, tokens, "utm_campaign")
    val gclid = extractValue(this, tokens, "gclid")

    val userId = AppUtil.getUserId()

    var uuid = EnjoyStaInternal.getInstance().getUuid(false)
    // When the first lookup gives a null or empty uuid, the call is repeated with true.
    if (uuid.isNullOrEmpty()) {
        uuid = EnjoyStaInternal.getInstance().getUuid(true)
    }

    val installParams = LinkedHashMap<String, String>()
    installParams["osType"] = "1" //应用的OSId : android-1、ios-2
    installParams["appsflyerID"] = userId //appsFlyerId
    installParams["uuId"] = uuid //设备id
    installParams["userId"] = AppUtil.getUserId()
    installParams["pkgName"] = AppUtil.getPackageName(App.app) //应用的包名
    installParams["lang"] =
        AppUtil.getSetLanguageCode(App.app) + "-" + AppUtil.getCountryCode(App.app) //当前的语言
    installParams["appVersion"] = "" + AppUtil.getAppVersionName(App.app) //应用的版本号
    installParams["requestId"] =
        "" + System.nanoTime() + Random.nextInt(10000) //请求的唯一id
    installParams["phoneModel"] = "" + AppUtil.getOSModel() //当前设备的型号
    installParams["phoneBrand"] = "" + AppUtil.getOSBrand() //当前设备的品牌
    installParams["osVersion"] = "" + AppUtil.getOSVersion() //当前设备的系统版本
    installParams["activeDuration"] = "0" //累计的时间，填0
    installParams["channelName"] = "GOOGLEPLAY" //渠道名
    installParams["osId"] = ""
    installParams["userPseudoId"] = ""
    installParams["deviceAdId"] = ""
    installParams["utmSource"] = utmSource //utm_source
    installParams["utmMedium"] = utmMedium //utm_medium
    installParams["utmTerm"] = utmTerm //utm_term
    installParams["utmContent"] = utmContent //utm_content
    installParams["utmCampaign"] = utmCampaign //utm_campaign
    installParams["utmAnid"] = "" //utm_anid
    installParams["gclid"] = gclid //gclid

    // This is a suspend call, so the function can only be called from a coroutine.
    val result = ServiceFreePlanInfoRepository.instance.postInstallRefer(installParams)
    Log.e("test_test", "result: $result")
    if (result) {
        SPUtil.setSP("sp_install_referrered", true)
    }
}

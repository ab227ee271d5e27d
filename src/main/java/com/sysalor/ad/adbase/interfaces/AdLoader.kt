package com.sysalor.ad.adbase.interfaces

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.ad.requestAd.AdRequest
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.exception.AdLoadFailException
import com.sysalor.ad.extensions.printLoadFailInfo
import com.sysalor.ad.util.adLog
import com.sysalor.ad.util.adLogE
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry

interface AdLoader {

    /**
     * 广告加载
     *
     * @param context Context
     * @param adBean 广告数据
     */
    fun load(context: Context, adBean: AdBean, callback: ((AdResult) -> Unit)?) {}

    /**
     * 加载广告（不带展示）
     *
     * @param context Context
     * @param adBean 广告数据
     * @param callback ((AdResult) -> Unit)?
     */
    fun load(context: Context, adBean: AdBean, callback: ((AdResult) -> Unit)?, listener: AdListener?) {}

    /**
     * 协程方式广告加载
     *
     * @param context Context
     * @param beanList MutableList<AdBean>
     * @return Flow<AdResult>?
     */
    suspend fun load(context: Context, beanList: List<AdBean>): Flow<AdResult>

    /**
     * 协程方式广告加载
     *
     * @param context Context
     * @param adBean AdBean
     * @return AdResult
     */
    suspend fun loadByStrategy(
            request: AdRequest,
            context: Context,
            adBean: AdBean
    ): AdResult {
        // One 10,000 ms limit covers every attempt, retries included; when it runs out, a
        // TimeoutCancellationException is thrown from this call.
        return withTimeout(1000 * 10) {
            val flowResult = callbackFlow {
                request.setCallBack(object : AdLoadCallBack {
                    override fun callback(adResult: AdResult) {
                        // Skips sending once the producer scope is no longer active, e.g. after
                        // first() or the timeout has cancelled it.
                        if (isActive) {
                            trySend(adResult)
                        }
                        // The callback is dropped after its first result, so each attempt delivers
                        // at most one AdResult.
                        request.destroyCallBack()
                    }
                })
                request.load(context, adBean)
                awaitClose {
                    request.destroyCallBack()
                }
            }.onEach { // 加载到广告数据以后调用
                AdConfigure.instance.updateLanguage()
                // Turning a failure into an exception is what lets retry react to it; without the
                // throw, first() would return the failure.
                if (it is AdResult.FailAdResult) { // 加载失败抛异常，retry重试
                    it.printLoadFailInfo()
                    throw AdLoadFailException()
                }
            }.onStart { // 开始加载时调用
                if (currentCoroutineContext().isActive) {
                    AdConfigure.instance.updateLanguage()
                    adLog("广告", "开始加载:${adBean.placement}广告")
                }
            }.retry(adBean.numberOfRetries.toLong()) { // 仅在加载失败异常时重试
                adLogE("广告", "广告进入retry重试")
                it is AdLoadFailException
            }
            // Takes the first result that gets past onEach, which is always a success, and then
            // cancels the flow, which runs awaitClose.
            flowResult.first()
        }
    }


    /**
     * Callback version with no timeout and no retry; the result goes straight to back.
     */
    fun loadByStrategy(
            request: AdRequest,
            context: Context,
            adBean: AdBean,
            back: AdLoadCallBack?
    ) {

        request.load(context, adBean, back)
    }

    fun loadByStrategy(
            request: AdRequest,
            context: Context,
            adBean: AdBean,
            back: AdLoadCallBack?,
            listener: AdListener?
    ) {

        request.load(context, adBean, back,listener)
    }

    /**
     * 加载并展示激励视频
     *
     * @param activity Activity
     * @param result AdResult.SuccessAdResult
     * @param listener AdListener
     */
    fun showRewardedVideo(
            activity: Activity,
            result: AdResult.SuccessAdResult,
            listener: AdListener
    )

    /**
     * 加载并展示插屏广告
     *
     * @param activity Activity
     * @param result AdResult.SuccessAdResult
     * @param listener AdListener
     */
    fun showInterstitialAd(
            activity: Activity,
            result: AdResult.SuccessAdResult,
            listener: AdListener
    )

    /**
     * 显示开屏广告
     *
     * @param result AdResult.SuccessAdResult
     * @param listener AdListener
     * @param container ViewGroup?
     */
    fun showSplash(
            activity: Activity,
            container: ViewGroup?, result: AdResult.SuccessAdResult,
            listener: AdListener
    )

    /**
     * 显示插页全屏广告
     * @param activity Activity
     * @param result AdResult.SuccessAdResult
     * @param listener AdListener
     */
    fun showRewardedInterstitialAd(
            activity: Activity,
            result: AdResult.SuccessAdResult,
            listener: AdListener
    )

    /**
     * 广告暂停
     * @param adResult AdResult
     */
    fun pause(adResult: AdResult.SuccessAdResult)

    /**
     * 广告恢复
     * @param adResult AdResult
     */
    fun resume(adResult: AdResult.SuccessAdResult)

    /**
     * 广告销毁
     * @param adResult AdResult
     */
    fun destroy(adResult: AdResult.SuccessAdResult)

    /**
     * 获取AdView（Banner、原生、）
     *
     * @param adResult AdResult
     * @return View?
     */
    fun getAdView(adResult: AdResult.SuccessAdResult, adContentView: AdContentView): View?
}

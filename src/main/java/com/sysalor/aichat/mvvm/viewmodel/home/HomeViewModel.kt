/*
 * Turns a remote theme-package config into the expert list that the home screen observes through
 * experts. When the request or the mapping fails, it falls back to a cached or bundled list.
 * fetchHomeConfig starts the request and buildServiceExperts maps and filters the packages. Every
 * path that publishes marks purchased experts through updatePayment, then appends the default and
 * "more" entries last. The mapped list is also stored as JSON under "home_expert", which
 * updatePaidState later rewrites.
 */
package com.sysalor.aichat.mvvm.viewmodel.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import network.ConfigApi
import beat.music.motion.tempo.video.editor.filmola.R
import billing.BillingManager
import com.airbnb.lottie.LottieCompositionFactory
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.ThemePkg
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import com.sysalor.aichat.mvvm.model.bean.skin.SkinBean
import com.sysalor.aichat.mvvm.model.repositorys.ExpertsRepository
import com.sysalor.aichat.mvvm.model.repositorys.MessageRepository
import com.sysalor.aichat.mvvm.model.repositorys.splash.SplashRepository
import com.sysalor.common.extensions.resToString
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.DimenUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.net.RetrofitClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder
import java.io.UnsupportedEncodingException
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class HomeViewModel : ViewModel() {
    /**
     * Holds the config request so that it can be disposed when the ViewModel is cleared, rather
     * than calling back into a cleared ViewModel.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    val experts = MutableLiveData<List<ExpertBean>>()

    /**
     * Cancelling both the coroutine scope and the Rx subscriptions stops any in-flight config
     * request or cache load from posting to experts after the screen is gone.
     */
    override fun onCleared() {
        viewModelScope.cancel()
        compositeDisposable.dispose()
    }

    /**
     * Fallback used when the config request errors or its mapping throws. It publishes the cached
     * list, or the local list when the cache is empty, with purchase state applied and the default
     * and "more" entries at the end.
     */
    private fun postCache() {
        viewModelScope.launch {
            val addExperts = mutableListOf<ExpertBean>()
            val cacheExperts = getCache().updatePayment()
            addExperts.addAll(cacheExperts)
            addExperts.add(ExpertsRepository.getInstance().getDefaultExpert())
            addExperts.add(ExpertsRepository.getInstance().getMoreExpert())
            experts.postValue(addExperts)
        }
    }

    /**
     * Maps each theme package to one ExpertBean using only its first theme and that theme's first
     * app. Packages with an empty theme list are skipped, and any exception thrown during mapping
     * falls back to postCache.
     */
    private fun buildServiceExperts(services: List<ThemePkg.DataBean.ThemePackageListBean>) {
        try {
            val addExperts = mutableListOf<ExpertBean>()
            repeat(services.size) {
                val expertBean = ExpertBean()
                if (services[it].themeList.isNotEmpty()) {
                    val themeListBean = services[it].themeList[0]
                    val appDataBean = themeListBean.appList[0]

                    expertBean.themePkgTitle = services[it].themePackageTitle

                    // A missing expertId gives -1, which the filter below drops.
                    expertBean.id = appDataBean?.mulPara?.expertId?.toInt() ?: -1
                    expertBean.name = services[it].themePackageDescription
                    expertBean.describe = themeListBean.themeDescription
                    expertBean.guide = themeListBean.themeDescription2
                    expertBean.firstMsg = themeListBean.themeDescription3 ?: ""
                    expertBean.system = appDataBean?.mulPara?.system ?: ""
                    expertBean.name = com.sysalor.common.R.string.g165.resToString()
                    expertBean.thumbnail = appDataBean?.thumbnailIcon ?: ""

                    // Image, icon, lock and Lottie fields are filled only when the app has at
                    // least one picture; otherwise the bean keeps its defaults.
                    if (appDataBean?.picList?.size?:0 > 0) {
                        expertBean.imageUrl = services[it].themeList[0].appList[0].picList[0].icon
                        expertBean.iconUri = services[it].themeList[0].themeImage
                        // Remaps the server's ad lock: 1 becomes -2, the value that updatePayment
                        // and the bubble skin check for, and 2 becomes 1. Any other value, such as
                        // 0 or 3, is kept as is.
                        expertBean.lock = when (services[it].themeList[0].appList[0].picList[0].adLock) {
                            1 -> -2
                            2 -> 1
                            else -> {
                                services[it].themeList[0].appList[0].picList[0].adLock
                            }
                        }
                        expertBean.imageLottieUrl =appDataBean?.picList?.get(0)?.pic ?: ""
                        // Preload the lottie animation
                        LottieCompositionFactory.fromUrl(
                            App.instance,
                            appDataBean?.picList?.get(0)?.pic ?: ""
                        )
                    }

                    val skinBean = SkinBean()
                    // Only entries mapped from adLock 1 get the right-bubble drawable; other skins
                    // keep SkinBean's default.
                    if (expertBean.lock == -2) {
                        skinBean.textRightBubble = R.drawable.bg_svip_bubble_right_default
                    }
                    skinBean.homeBgNet = themeListBean.themeImage2 ?: ""
                    skinBean.explainBgNet = themeListBean.themeImage2 ?: ""
                    skinBean.chatBgNet = themeListBean.themeImage2 ?: ""
                    skinBean.homeStartBgColor = appDataBean?.color ?: ""
                    skinBean.chatMsgItemBgNet = themeListBean.themeNewPoster?.themeNewPosterUrl ?: ""

                    expertBean.skinBean = skinBean
                    expertBean.music = appDataBean?.banner ?: ""

                    expertBean.iapSku = appDataBean?.mulPara?.iapSku ?: ""
                    expertBean.isOnSale = appDataBean?.mulPara?.isOnSale ?: false
                    expertBean.isFreeNow = appDataBean?.mulPara?.isFreeNow ?: false
                    expertBean.iapVipSku = appDataBean?.mulPara?.iapVipSku ?: ""

                    expertBean.temperature = appDataBean?.mulPara?.temperature ?: ""

                    // isGpt4 is copied only when the string is non-empty and parses as a number;
                    // otherwise the bean keeps its default.
                    if (appDataBean?.mulPara?.isGpt4.isNullOrEmpty().not()) {
                        if (services[it].themeList[0].appList[0].mulPara.isGpt4.toDoubleOrNull() != null) {
                            expertBean.isGpt4 = services[it].themeList[0].appList[0].mulPara.isGpt4.toInt()
                        }
                    }

                    val expertId = appDataBean?.mulPara?.expertId?:""
                    val system = appDataBean?.mulPara?.system?:""
                    // 这里先过滤损害的数据
                    if (!expertId.isNullOrEmpty() && !system.isNullOrEmpty() && expertBean.id != -1 && expertBean.id != 5) {
                        addExperts.add(expertBean)
                    }
                }
            }
            // A non-empty mapped list is saved to "home_expert" before the purchase flags and the
            // two extra entries are added, so the stored JSON holds only server experts. An empty
            // result publishes the cache instead and leaves the preference untouched.
            viewModelScope.launch {
                if (addExperts.isNotEmpty()) {
                    SPUtil.setSP("home_expert", Gson().toJson(addExperts))
                } else {
                    addExperts.addAll(getCache())
                }

                addExperts.updatePayment()
                addExperts.add(ExpertsRepository.getInstance().getDefaultExpert())
                addExperts.add(ExpertsRepository.getInstance().getMoreExpert())
                experts.postValue(addExperts)

            }
        } catch (e: Throwable) {
            postCache()
        }
    }

    suspend fun getAllExperts(withMore: Boolean) = withContext(Dispatchers.IO) {
        ExpertsRepository.getInstance().getAllExperts(withMore).updatePayment()
    }

    /**
     * Prefers the repository's cached experts and falls back to its local list only when the cache
     * is empty.
     */
    suspend fun getCache() = withContext(Dispatchers.IO) {
        val cacheList = ExpertsRepository.getInstance().getCacheExperts()
        if (cacheList.isNotEmpty()) {
            cacheList
        } else {
            ExpertsRepository.getInstance().getLocalExperts()
        }
    }

    /**
     * Sends the request on an IO thread and runs buildServiceExperts on the main thread through
     * doOnNext. A request error goes to postCache, and subscribe ignores the value itself.
     */
    fun fetchHomeConfig() {
        val params = HashMap<String, String>()
        params["type"] = "2024_chatjoy_ai_home_config"
        params["currentPage"] = "1"
        params["showCount"] = "100"
        val commonParams = HashMap<String, String>()
        commonParams["ADsupport"] = ""
        commonParams["appType"] = "33"
        commonParams["batchId"] = AppUtil.getFactoryBatchId()
        commonParams["country"] = AppUtil.getLanguageCountry(App.instance)
        commonParams["language"] = AppUtil.getLanguageCode(App.instance)
        commonParams["languagecode"] = AppUtil.getLanguageCountry(App.instance)
        commonParams["pver"] = AppUtil.getOSRelease()
        commonParams["userid"] = AppUtil.getUserId()
        commonParams["countryCode"] = AppUtil.getLanguageCode(App.instance)
        commonParams["vercode"] = "" + AppUtil.getAppVersionCode(App.instance)
        commonParams["verCode"] = "" + AppUtil.getAppVersionCode(App.instance)
        commonParams["resolution"] = DimenUtil.getPhoneResolution()
        // If UTF-8 encoding throws, osModel is left out of the request.
        try {
            commonParams["osModel"] = URLEncoder.encode(AppUtil.getOSModel(), "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        commonParams["osBrand"] = AppUtil.getOSBrand()
        commonParams["androidId"] = AppUtil.getAndroidId()
        params.putAll(commonParams)
        compositeDisposable.add(
            RetrofitClient.instance.create(ConfigApi::class.java).getConfig(params)
                .map { it.data.themePackageList }
                .compose(ObservableTransformer<List<ThemePkg.DataBean.ThemePackageListBean>, List<ThemePkg.DataBean.ThemePackageListBean>> {
                    it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                })
                .doOnNext {
                    buildServiceExperts(it)
                }
                .subscribe({ }, { postCache() })
        )
    }

    suspend fun hasHistory(expertId: Int): Boolean {
        val messageEntity = MessageRepository.instance.querySingleMsgFromExpertId(expertId)
        return messageEntity != null
    }

    /**
     * Drops ids 5 and -1, then caps the list at 13 experts. For example, 20 usable experts give
     * the first 13 plus the default and "more" entries, 15 items in all, while 10 give all 10 plus
     * only the default, 11 items. The caller's list itself is not modified.
     */
    suspend fun subExperts(list: List<ExpertBean>) = withContext(Dispatchers.IO) {
        val resultExperts = CopyOnWriteArrayList<ExpertBean>()
        val copyAddExperts = CopyOnWriteArrayList(list)

        val newAddExperts = arrayListOf<ExpertBean>()

        copyAddExperts.forEach {
            if (it.id != 5 && it.id != -1) newAddExperts.add(it)
        }
        if (newAddExperts.size > 13) {
            resultExperts.addAll(newAddExperts.subList(0, 13))
            resultExperts.add(ExpertsRepository.getInstance().getDefaultExpert())
            resultExperts.add(ExpertsRepository.getInstance().getMoreExpert())
        } else {
            resultExperts.addAll(newAddExperts)
            resultExperts.add(ExpertsRepository.getInstance().getDefaultExpert())
        }

        resultExperts
    }

    /**
     * Same as postCache but launched on the IO dispatcher; postValue allows publishing from that
     * background thread.
     */
    fun updateCache() {
        viewModelScope.launch(Dispatchers.IO) {
            val addExperts = mutableListOf<ExpertBean>()
            val cacheExperts = getCache().updatePayment()
            addExperts.addAll(cacheExperts)
            addExperts.add(ExpertsRepository.getInstance().getDefaultExpert())
            addExperts.add(ExpertsRepository.getInstance().getMoreExpert())
            experts.postValue(addExperts)
        }
    }

    /**
     * Checks every purchase against every expert with lock -2 and sets isPaid when the purchase's
     * productId equals the expert's iapSku or iapVipSku. The list is changed in place and
     * returned. isPaid is never cleared, and a null billing client yields no purchases, so nothing
     * is marked.
     */
    suspend fun List<ExpertBean>.updatePayment() = withContext(Dispatchers.IO) {
        val purchaseList = BillingManager.billingClient?.queryPurchasesSync() ?: arrayListOf()
        if (this@updatePayment.isNotEmpty()) {
            purchaseList.forEach {
                this@updatePayment.forEach { expert ->
                    if (expert.lock == -2) {
                        val jsonObject = JSONObject(it.originalJson)
                        val productId = jsonObject.getString("productId")
                        if (productId == expert.iapSku || productId == expert.iapVipSku) {
                            expert.isPaid = true
                        }
                    }
                }
            }
        }
        this@updatePayment
    }

    /**
     * Marks the matching expert as paid in the stored "home_expert" JSON and writes it back. The
     * live experts list is not updated, and an empty preference means nothing is written.
     */
    fun updatePaidState(expertId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val expertStr = SPUtil.getSP("home_expert", "")
            if (expertStr.isNotEmpty()) {
                val dataList = Gson().fromJson<List<ExpertBean>>(expertStr, object : TypeToken<List<ExpertBean>?>() {}.type)
                dataList.forEach {
                    if (it.id == expertId) {
                        it.isPaid = true
                    }
                }
                SPUtil.setSP("home_expert", Gson().toJson(dataList))
            }
        }
    }

    /**
     * Refreshes the remote config first, then the free-plan config, one after the other.
     */
    suspend fun updateConfig() {
        SplashRepository.getInstance().updateRemoteConfig()
        SplashRepository.getInstance().updateFreePlanConfig()
    }
}

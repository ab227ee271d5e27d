/*
 * Holds one expert's display and configuration data: names, icons and images, prompt text, skin,
 * sound, purchase SKUs and sale flags, with inAppLock reading the lock field. It is a plain class
 * rather than a data class, so two instances compare by identity.
 */
package com.sysalor.aichat.mvvm.model.bean.expert

import com.sysalor.aichat.mvvm.model.bean.skin.SkinBean
import java.io.Serializable

/**
 * Java serialization of this bean also writes defaultTips and skinBean, so when they are non-null
 * their runtime types must be Serializable.
 */
class ExpertBean(
    var id: Int = 0,
    var lock: Int = 0,
    var name: String = "",
    var describe: String = "",
    var iconRes: Int = 2131231065,
    var iconUri: String = "",
    var image: Int = 2131230865,
    var imageUrl: String = "",
    var imageLottieUrl: String = "",
    var defaultTips: List<Int>? = null,
    var firstMsg: String = "",
    var system: String = "",
    var skinBean: SkinBean? = null,
    var guide: String = "",
    var music: String = "",
    var iapSku: String = "",
    var iapVipSku: String = "",
    var thumbnail: String = "",
    var isGpt4: Int = 0,
    var isPaid: Boolean = false,
    var themePkgTitle: String = "",
    var isOnSale: Boolean = false,
    var isFreeNow: Boolean = false,
    var isAnimeEnable: Boolean = false,
    var temperature: String = "",
    var viewType: Int = 0,
    var name2: String = "",
    var params: String = "",
    var iconVisible: Int = 0,
) : Serializable {

    companion object

    // A lock value of -2 marks an expert locked behind an in-app purchase
    fun inAppLock() = lock == -2
}

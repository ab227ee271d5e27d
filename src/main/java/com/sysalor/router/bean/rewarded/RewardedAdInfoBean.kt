/*
 * Serializable rewarded-ad request data; only rewardedVideoPlacementId is required, others default
 * to empty or zero.
 */
package com.sysalor.router.bean.rewarded

import java.io.Serializable

data class RewardedAdInfoBean(
    var rewardedVideoPlacementId: String,
    var rewardedInterstitialPlacementId: String = "",
    var message: String = "",
    var tips: String = "",
    var clickPos: Int = 0 //点击的位置
) : Serializable

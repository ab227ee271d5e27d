/*
 * Serializable holder of two required mutable flags: isVip and hasRewarded.
 */
package com.sysalor.router.bean.rewarded

import java.io.Serializable

data class RewardedResultBean(var isVip:Boolean,var hasRewarded:Boolean) : Serializable

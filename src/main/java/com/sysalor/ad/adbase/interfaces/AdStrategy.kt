package com.sysalor.ad.adbase.interfaces

/**
 * Decides whether a placement's ad may be loaded and shown.
 */
interface AdStrategy {
    fun setAdStrategy(strategyJson: String)
    fun isAvailable(adPlacementId: String): Boolean
    fun isConfigured(adPlacementId: String): Boolean
}

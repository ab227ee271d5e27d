package com.sysalor.ad.adbase.interfaces

/**
 * Lets the ad module refresh the app's language-dependent resources.
 */
interface AdResource {
    fun updateLanguage()
}

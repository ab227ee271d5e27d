/*
 * Builds a new map on each call, reading the app config, package, version, locale and user id as
 * they are at that moment.
 */
package params

import com.sysalor.common.BaseContext
import com.sysalor.common.util.AppUtil

/** The request params every server call carries by default, built from the current settings. */
object DefaultParamsProvider {
    @JvmStatic
    fun createDefaultParams(): Map<String, String> {
        val context = BaseContext.context
        // lang joins the set language code and the country code with a hyphen, so for example "en"
        // and "US" give "en-US".
        return hashMapOf(
            "appType" to BaseContext.config.appType.toString(),
            "channel" to BaseContext.config.flavorChannel,
            "pkgName" to AppUtil.getPackageName(context),
            "versionName" to AppUtil.getAppVersionName(context),
            "vercode" to AppUtil.getAppVersionCode(context).toString(),
            "language" to AppUtil.getLanguageCode(context),
            "country" to AppUtil.getCountryCode(context),
            "lang" to "${AppUtil.getSetLanguageCode(context)}-${AppUtil.getCountryCode(context)}",
            "userid" to AppUtil.getUserId()
        )
    }
}

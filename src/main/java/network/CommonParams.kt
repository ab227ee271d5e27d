package network

import com.sysalor.common.BaseContext
import com.sysalor.common.util.AppUtil

/**
 * Parameters every app-server config request carries: the device and app description that
 * HomeViewModel also sends with the home config, with the default params set on BaseContext
 * laid over them.
 */
object CommonParams {
    @JvmStatic
    fun getParams(): Map<String, String> {
        val context = BaseContext.context
        val params = HashMap<String, String>()
        params["appType"] = BaseContext.config.appType.toString()
        params["country"] = AppUtil.getLanguageCountry(context)
        params["language"] = AppUtil.getLanguageCode(context)
        params["userid"] = AppUtil.getUserId()
        params["vercode"] = AppUtil.getAppVersionCode(context).toString()
        params["pver"] = AppUtil.getOSRelease()
        params["osBrand"] = AppUtil.getOSBrand()
        params["androidId"] = AppUtil.getAndroidId()
        params.putAll(BaseContext.defaultParams)
        return params
    }
}

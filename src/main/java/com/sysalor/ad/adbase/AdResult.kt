package com.sysalor.ad.adbase

import com.sysalor.ad.adbase.bean.AdBean

/**
 * Result of one ad load: the loaded SDK ad, a failure, or nothing to load.
 */
sealed class AdResult(val adBean: AdBean, val code: Int, val msg: String?) {

    class SuccessAdResult(val adObject: Any, adBean: AdBean, code: Int, obj: String?) :
        AdResult(adBean, code, obj)

    class FailAdResult(adBean: AdBean, errorCode: Int, errorMsg: String?) :
        AdResult(adBean, errorCode, errorMsg)

    class EmptyAdResult(adBean: AdBean, code: Int, msg: String?) : AdResult(adBean, code, msg)
}

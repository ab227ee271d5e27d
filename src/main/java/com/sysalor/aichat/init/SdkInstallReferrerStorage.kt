package com.sysalor.aichat.init

import com.sysalor.common.util.SPUtil

/**
 * Stores the given id through SPUtil under the "sp_referrer_id" key.
 */
fun storageReferrerId(id: String) {
    SPUtil.setSP("sp_referrer_id", id)
}

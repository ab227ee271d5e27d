/*
 * Serializable bean holding a free count, a week flag and a ready flag.
 */
package com.sysalor.aichat.mvvm.model.bean.vip

import java.io.Serializable

data class FreePlanStrategy(
    val free_count: Int,
    var is_week: Boolean,
    var isReady: Boolean = false
) : Serializable

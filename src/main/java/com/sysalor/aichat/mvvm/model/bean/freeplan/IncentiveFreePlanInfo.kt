package com.sysalor.aichat.mvvm.model.bean.freeplan

import java.io.Serializable

/**
 * 激励免费信息
 * */
data class IncentiveFreePlanInfo(
    var status: String = ""
    , var message: String = "") : Serializable {

}

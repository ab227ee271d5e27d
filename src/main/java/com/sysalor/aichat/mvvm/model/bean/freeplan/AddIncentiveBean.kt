package com.sysalor.aichat.mvvm.model.bean.freeplan

import java.io.Serializable

/**
 * 增加激励
 * */
data class AddIncentiveBean(
    var status: String = ""
    , var message: String = ""
) : Serializable {

}

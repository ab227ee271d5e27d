/*
 * Serializable holder for free-plan values: two Long timestamps, two Int counts, a status and
 * is_new.
 */
package com.sysalor.aichat.mvvm.model.bean.freeplan

import java.io.Serializable

data class ServiceFreePlanInfo(var currentTime: Long, var excitationNumber: Int, var imgNumber: Int, var startTime: Long, var status: String, var is_new: Int) :
    Serializable {

}

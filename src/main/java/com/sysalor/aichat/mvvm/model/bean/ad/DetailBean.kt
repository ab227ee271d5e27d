/*
 * Serializable record of an integer bl and three strings: des, name and type.
 */
package com.sysalor.aichat.mvvm.model.bean.ad

import java.io.Serializable

data class DetailBean(
    val bl: Int,
    val des: String,
    val name: String,
    val type: String
) : Serializable

/*
 * Serializable data pair of an image resource id and an integer title.
 */
package com.sysalor.aichat.mvvm.model.bean.vip

import java.io.Serializable

data class VipFunctionBean(var imageResId: Int, var title: Int) : Serializable

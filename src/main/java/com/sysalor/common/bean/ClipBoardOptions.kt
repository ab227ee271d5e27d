package com.sysalor.common.bean

import java.io.Serializable

/**
 * 剪切板的选项类
 *
 * @param exportIcon 如果使用R图片进行展示此项为R图片的ID，反之自定义
 * @param showExitDialog 当按下返回时是否需要展示弹窗
 */
data class ClipBoardOptions(
    var exportIcon: Int = 0,
    var showExitDialog: Boolean = false
) : Serializable

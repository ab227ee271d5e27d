/*
 * Contract for a blur backend: prepare with a buffer and radius, blur any number of times, then
 * release the resources it holds.
 */
package com.sysalor.common.view.blur.impl;

import android.content.Context;
import android.graphics.Bitmap;

public interface BlurImpl {
    /**
     * 模糊处理前的准备操作
     *
     * @return 处理是否成功（如果失败将被中断）
     */
    boolean prepare(Context context, Bitmap buffer, float radius);

    /**
     * 执行模糊处理
     */
    void blur(Bitmap in, Bitmap out);

    /**
     * 终止模糊处理，释放资源
     */
    void release();
}

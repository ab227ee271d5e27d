/*
 * Runs a Gaussian blur through the platform android.renderscript API. prepare builds a
 * RenderScript context and a U8_4 ScriptIntrinsicBlur the first time it is called, sets the
 * radius, and sizes input and output allocations to the buffer bitmap. blur copies a bitmap in,
 * runs the intrinsic and copies the result out, so it needs a successful prepare first and bitmaps
 * matching the buffer's size and format. release destroys every native object, after which prepare
 * rebuilds everything from scratch.
 */
package com.sysalor.common.view.blur.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 使用 Native 的 RenderScript 进行高斯模糊
 * <p>
 * API 17 才支持的, 所以使用该实现时，要判断当前 Android 版本
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class AndroidStockBlurImpl implements BlurImpl {
    /**
     * All four handles are null until prepare succeeds and again after release; a null
     * renderScript is what makes prepare create the context and script again.
     */
    public RenderScript renderScript;
    public ScriptIntrinsicBlur blurScript;
    public Allocation inputAllocation;
    public Allocation outputAllocation;
    /**
     * Static, so the debuggable check runs once per process and every instance shares the result.
     */
    public static Boolean isDebuggable;

    @Override
    public boolean prepare(Context context, Bitmap buffer, float radius) {
        if (renderScript == null) {
            try {
                renderScript = RenderScript.create(context);
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            } catch (RSRuntimeException e) {
                if (isDebuggable == null) {
                    if (context != null) {
                        isDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                    }
                }
                // A debuggable app rethrows the RenderScript failure; otherwise the partial state
                // is released and false tells the caller to stop.
                if (isDebuggable) {
                    throw e;
                }
                release();
                return false;
            }
        }

        blurScript.setRadius(radius);

        // Old allocations are destroyed before new ones are made, so calling prepare again with a
        // different buffer does not keep the previous native buffers alive.
        if (null != inputAllocation) {
            inputAllocation.destroy();
            inputAllocation = null;
        }
        if (null != outputAllocation) {
            outputAllocation.destroy();
            outputAllocation = null;
        }
        inputAllocation = Allocation.createFromBitmap(renderScript, buffer, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());

        return true;
    }

    @Override
    public void blur(Bitmap input, Bitmap output) {
        inputAllocation.copyFrom(input);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(output);
    }

    @Override
    public void release() {
        if (null != inputAllocation) {
            inputAllocation.destroy();
            inputAllocation = null;
        }
        if (null != outputAllocation) {
            outputAllocation.destroy();
            outputAllocation = null;
        }
        if (null != blurScript) {
            blurScript.destroy();
            blurScript = null;
        }
        if (null != renderScript) {
            renderScript.destroy();
            renderScript = null;
        }
    }
}

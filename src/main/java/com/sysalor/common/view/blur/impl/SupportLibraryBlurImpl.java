/*
 * Gaussian blur built on the platform android.renderscript classes. prepare creates the context
 * and a U8_4 ScriptIntrinsicBlur only while renderScript is null, then sets the radius and
 * recreates both allocations from the buffer bitmap. Each blur call streams a bitmap through the
 * input allocation, the intrinsic and the output allocation, and copies the result into the out
 * bitmap. release tears down all four objects, and the next prepare starts over.
 */
package com.sysalor.common.view.blur.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class SupportLibraryBlurImpl implements BlurImpl {
    public RenderScript renderScript;
    public ScriptIntrinsicBlur blurScript;
    public Allocation inputAllocation;
    public Allocation outputAllocation;
    /**
     * Computed lazily from the application flags the first time creation fails, then reused by
     * every instance in the process.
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
                if (isDebuggable) {
                    throw e;
                }
                // Frees whatever creation managed to build before failing; returning false tells
                // the caller that blurring cannot go ahead.
                release();
                return false;
            }
        }

        blurScript.setRadius(radius);

        if (null != inputAllocation) {
            inputAllocation.destroy();
        }
        if (null != outputAllocation) {
            outputAllocation.destroy();
        }
        // The input allocation takes its size and format from buffer, so later in and out bitmaps
        // have to match it.
        inputAllocation = Allocation.createFromBitmap(renderScript, buffer, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());

        return true;
    }

    @Override
    public void blur(Bitmap in, Bitmap out) {
        inputAllocation.copyFrom(in);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(out);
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

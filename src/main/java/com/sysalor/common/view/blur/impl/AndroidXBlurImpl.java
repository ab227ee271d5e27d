/*
 * Blurs bitmaps with the platform android.renderscript classes. On first use, prepare creates the
 * RenderScript context and a U8_4 blur intrinsic; on every call it applies the radius and rebuilds
 * the input and output allocations, typed like the buffer bitmap. blur copies the input into the
 * input allocation, runs the intrinsic into the output and copies that back, so prepare must have
 * returned true first. release destroys all native objects and clears the fields.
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

public class AndroidXBlurImpl implements BlurImpl {
    public RenderScript renderScript;
    public ScriptIntrinsicBlur blurScript;
    public Allocation inputAllocation;
    public Allocation outputAllocation;
    /**
     * Shared by all instances and set from the app's FLAG_DEBUGGABLE bit the first time creation
     * fails while a context is available.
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
                // Debuggable builds surface the RenderScript error; other builds clean up and
                // report failure by returning false.
                if (isDebuggable) {
                    throw e;
                }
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
        // The output allocation reuses the input's Type, so both match the buffer's dimensions and
        // pixel format.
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

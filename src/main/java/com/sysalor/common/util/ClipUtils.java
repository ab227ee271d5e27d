/*
 * Reads the text of the clipboard's first item. It returns null when there is no clipboard
 * service, no clip, no items or no text, and returns "" if anything throws.
 */
package com.sysalor.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipUtils {
    public static String getClipData(Context context) {
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clp = cmb != null ? cmb.getPrimaryClip() : null;
            CharSequence text = (clp == null || clp.getItemCount() <= 0) ? null : clp.getItemAt(0).getText();
            return text != null ? text.toString() : null;
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }
}

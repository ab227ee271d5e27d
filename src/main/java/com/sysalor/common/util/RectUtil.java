/*
 * Holds one static rectangle helper that returns a resized copy built with new Rect(rect), so the
 * caller's Rect is left unmodified.
 */
package com.sysalor.common.util;

import android.graphics.Rect;

/**
 *
 * 矩形相关的工具方法
 *
 *
 **/
public class RectUtil {

    /**
     * 以矩形中心为基准按比例缩放，结果限制在 [0, maxWidth] x [0, maxHeight] 内
     */
    public static Rect scale(Rect rect, float scale, int maxWidth, int maxHeight) {
        Rect scaleRect = new Rect(rect);
        if (rect == null) {
            return null;
        }
        float width = rect.width();
        float height = rect.height();

        // Half of the size change goes to each side. Example: width 100 and scale 1.5 give addw =
        // (150 - 100) / 2 = 25, so left moves 25 lower and right 25 higher. A scale below 1 makes
        // addw negative and shrinks the rect.
        float addw = (width * scale - width) / 2;
        float addh = (height * scale - height) / 2;

        // The int cast truncates toward zero, so an offset such as 12.5 loses its fraction on each
        // edge.
        scaleRect.left = (int) (scaleRect.left - addw);
        scaleRect.top = (int) (scaleRect.top - addh);
        scaleRect.right = (int) (scaleRect.right + addw);
        scaleRect.bottom = (int) (scaleRect.bottom + addh);

        // Each edge is clamped on one side only. Left and top are raised to 0, right is capped at
        // maxWidth and bottom is capped at maxHeight.
        if (scaleRect.left < 0) {
            scaleRect.left = 0;
        }

        if (scaleRect.right > maxWidth) {
            scaleRect.right = maxWidth;
        }

        if (scaleRect.top < 0) {
            scaleRect.top = 0;
        }

        if (scaleRect.bottom > maxHeight) {
            scaleRect.bottom = maxHeight;
        }

        return scaleRect;
    }
}

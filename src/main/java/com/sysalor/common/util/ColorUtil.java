/*
 * Color helpers over Android packed ARGB ints: hex formatting, float conversion, random and
 * averaged colors, resource lookup, safe parsing, and ColorStateLists built from a tint color.
 */
package com.sysalor.common.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Random;

public class ColorUtil {
    public static String getHexString(int value) {
        // %08X prints all 32 bits as unsigned hex, so 0x80FF0000 gives "#80FF0000"; substring(3)
        // drops the '#' and the alpha pair, yielding "#FF0000".
        String alphaHexValue = String.format("#%08X", value);
        return "#" + alphaHexValue.substring(3);
    }

    public static float[] parseColorToFloat(int color) {
        float red = Color.red(color) / 255.0f;
        float green = Color.green(color) / 255.0f;
        float blue = Color.blue(color) / 255.0f;
        float alpha = Color.alpha(color) / 255.0f;
        // The order is red, green, blue, alpha, each scaled to the range 0..1.
        return new float[]{red, green, blue, alpha};
    }

    public static Color randomColor() {
        Random random = new Random();
        int red = random.nextInt(256);
        int green = random.nextInt(256);
        int blue = random.nextInt(256);
        // Alpha is left to the default of Color.valueOf, which is fully opaque.
        return Color.valueOf(red / 255.0f, green / 255.0f, blue / 255.0f);
    }

    public static ColorDrawable getColorDrawable(Context context, @ColorRes int colorId) {
        return new ColorDrawable(ContextCompat.getColor(context, colorId));
    }

    public static int parseColor(String colorStr, int def) {
        try {
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            return def;
        }
    }

    public static ColorStateList generateBackColorWithTintColor(int tintColor) {
        int[] colors = new int[6];
        // Subtracting a negative constant adds it onto tintColor as an int, and the sum wraps
        // around on overflow.
        colors[0] = tintColor - -520093696;
        colors[1] = 268435456;
        colors[2] = tintColor - -805306368;
        colors[3] = 536870912;
        colors[4] = tintColor - -805306368;
        colors[5] = 536870912;
        // ColorStateList returns the color of the first state set that matches, so order matters:
        // the disabled states come before the pressed and plain checked/unchecked ones. A negated
        // attribute means that state must be absent.
        return new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_checked, android.R.attr.state_pressed}, new int[]{-android.R.attr.state_checked, android.R.attr.state_pressed}, new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}}, colors);
    }

    public static ColorStateList generateThumbColorWithTintColor(int tintColor) {
        int[] colors = new int[6];
        colors[0] = tintColor - -1442840576;
        colors[1] = -4539718;
        colors[2] = tintColor - -1728053248;
        colors[3] = tintColor - -1728053248;
        // OR-ing with 0xff000000 sets the alpha byte to 255, so this entry is the tint made fully
        // opaque.
        colors[4] = tintColor | 0xff000000;
        colors[5] = -1118482;
        return new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_pressed, -android.R.attr.state_checked}, new int[]{android.R.attr.state_pressed, android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}}, colors);
    }

    public static int adjustAlpha(int color, float factor) {
        // Scales only alpha and rounds it: factor 0.5 on alpha 255 gives Math.round(127.5) = 128.
        return Color.argb(Math.round(((float) Color.alpha(color)) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int avgColorValue(List<Integer> colorList) {
        if (ListUtil.isEmpty(colorList)) {
            return 0;
        }
        int red = 0;
        int green = 0;
        int blue = 0;
        int alpha = 0;
        int count = 0;
        for (Integer color : colorList) {
            // Zero entries are skipped and not counted. For example, 0xFF000010, 0xFF000020 and 0
            // average to alpha 255 and blue (16+32)/2 = 24, using integer division.
            if (color != 0) {
                alpha += Color.alpha(color);
                red += Color.red(color);
                green += Color.green(color);
                blue += Color.blue(color);
                count++;
            }
        }
        // A list holding only zeros returns 0, avoiding division by zero.
        if (count == 0) {
            return 0;
        }
        return Color.argb(alpha / count, red / count, green / count, blue / count);
    }

    public static float[] getColorFloat(Integer i) {
        if (i != null) {
            // Shifts the input so that 50 is the pivot: 60 gives {20, 1}, 40 gives {0, -19}, and
            // null or exactly 50 gives {0, 1}.
            float f = ((float) i) - 50.0f;
            if (f * 2.0f > 0.0f) {
                return new float[]{f * 2.0f, 1.0f};
            } else if (f * 2.0f < 0.0f) {
                return new float[]{0.0f, 1.0f + (f * 2.0f)};
            }
        }
        return new float[]{0.0f, 1.0f};
    }
}

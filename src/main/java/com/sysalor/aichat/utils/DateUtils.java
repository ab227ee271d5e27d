/*
 * Date formatting for chat timestamps and file names. dateKey builds a compact year-month-day key
 * and formatTime applies a format chosen by the caller. formatChatTime formats a time in the
 * default locale and swaps its date part for one of two label resources when the time falls on the
 * current or the previous calendar day.
 */
package com.sysalor.aichat.utils;

import android.content.Context;

import com.sysalor.common.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.text.o_2;

import org.jetbrains.annotations.NotNull;

public final class DateUtils {
    @NotNull
    public static final DateUtils INSTANCE = null;

    /**
     * Month/day/year with a 12-hour clock and an am/pm marker, in the default locale.
     */
    @NotNull
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");

    /**
     * 24-hour time without separators after a comma, so names from the same day sort by time.
     */
    @NotNull
    public static final SimpleDateFormat fileNameFormat = new SimpleDateFormat("MM-dd-yyyy,HHmmss");

    /**
     * Calendar uses the default time zone, so the key follows the device's local day.
     */
    @NotNull
    public static final String dateKey(@NotNull Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, hence the +1.
        // Month and day are zero-padded, so no two days share a key.
        return String.format(Locale.US, "%d%02d%02d", calendar.get(1), calendar.get(2) + 1, calendar.get(5));
    }

    @NotNull
    public static final String formatChatTime(@NotNull Context context, long time) {
        try {
            // Formatting and then parsing with yyyyMMdd cuts a time down to local midnight. Two
            // instants therefore compare equal exactly when they fall on the same calendar day.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String dateStr = new SimpleDateFormat("MM-dd-yyyy,hh:mm a", Locale.getDefault()).format(new Date(time));
            Date today = dateFormat.parse(dateFormat.format(new Date()));
            // A null parse result counts as 0 for today and as null for the message day. A null
            // day gets no label.
            long todayTime = today != null ? today.getTime() : 0L;
            Date day = dateFormat.parse(dateFormat.format(new Date(time)));
            Long dayTime = day != null ? Long.valueOf(day.getTime()) : null;
            String label = "";
            if (dayTime == null || dayTime.longValue() != todayTime) {
                // Midnight of the previous calendar day
                if (dayTime != null && dayTime.longValue() == previousDay(todayTime)) {
                    label = context.getResources().getString(R.string.p651);
                }
            } else {
                label = context.getResources().getString(R.string.p650);
            }
            // Only a non-blank label changes the text: the leading date part before the comma is
            // replaced by the label, and the time after it is kept.
            if (!kotlin.text.StringsKt.isBlank(label)) {
                String datePart = dateStr.substring(0, o_2.w(dateStr, ",", 0, false, 6));
                dateStr = kotlin.text.StringsKt.replace(dateStr, datePart, label, false);
            }
            return dateStr;
        } catch (Throwable thrown) {
            // A ParseException from parse reaches the caller as it is, not wrapped in another
            // exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Subtracting a calendar day, rather than 24 hours of milliseconds, keeps the result at the
     * previous midnight across daylight-saving changes.
     */
    private static long previousDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTimeInMillis();
    }

    @NotNull
    public static final String formatTime(long time, @NotNull SimpleDateFormat format) {
        String result = format.format(new Date(time));
        return result;
    }

    /**
     * Rethrows checked exceptions such as ParseException without declaring them.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Text helpers for chat messages. extractImageLink pulls out a markdown image whose link ends in
 * nologo=true and puts the (---split) marker where the image markup was. splitContent builds the
 * reply text from the pieces around that same marker. linkifyUrls rewrites a TextView's text so
 * that plain http, https or ftp URLs become underlined, clickable spans.
 */
package com.sysalor.aichat.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.text.Regex;
import kotlin.text.o_2;

import links.LinkSpannableBuilder;
import links.UrlClickableSpan;

import org.jetbrains.annotations.NotNull;

public final class ChatTextKt {
    /**
     * Builds the result from at most the first two elements that o_2.H returns for the content and
     * the marker. The first element, passed through o_2.M, is followed by a blank line, then the
     * second, passed through o_2.N. Any later elements are dropped, and with a single element the
     * result ends with the blank line.
     */
    @NotNull
    public static final String splitContent(@NotNull String content) {
        StringBuilder newContent = new StringBuilder();
        List<String> parts = o_2.H(content, new String[]{"(---split)"});
        if (!parts.isEmpty()) {
            newContent.append(o_2.M(parts.get(0)).toString());
            newContent.append("\n\n");
        }
        if (parts.size() > 1) {
            newContent.append(o_2.N(parts.get(1)).toString());
        }
        String result = newContent.toString();
        return result;
    }

    /**
     * Keeps the text from the first clickable span on and turns plain URLs after
     * the last clickable span into underlined clickable links.
     */
    public static final void linkifyUrls(@NotNull TextView view) {
        // LinkMovementMethod is what lets taps on ClickableSpans in the view reach their handlers.
        // Without it the links render but do not respond.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = view.getText();
        Context context = view.getContext();
        LinkedList urls = new LinkedList();
        LinkedList ranges = new LinkedList();
        // Null or empty text becomes an empty string, so the length, span lookup and matching
        // below all work on an empty sequence.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        SpannableStringBuilder spanBuilder = new LinkSpannableBuilder(text);
        int length = text.length();
        ClickableSpan[] spans = spanBuilder.getSpans(0, length, ClickableSpan.class);
        CharSequence spannedPart;
        CharSequence remaining;
        if (!(spans.length == 0)) {
            int start = 0;
            int end = 0;
            // Each pass overwrites start with the first span's start and end with the current
            // span's end. After the loop, the range runs from the first returned span's start to
            // the last one's end.
            for (ClickableSpan clickableSpan : spans) {
                start = spanBuilder.getSpanStart(spans[0]);
                end = spanBuilder.getSpanEnd(clickableSpan);
            }
            // Only remaining is scanned for URLs, so text inside the kept span range is never
            // linked a second time.
            remaining = text.subSequence(end, text.length());
            spannedPart = text.subSequence(start, end);
        } else {
            spannedPart = null;
            remaining = text;
        }
        Pattern urlPattern = Pattern.compile("(https?|ftp)://[^\\s/$.?#].[^\\s]*\\w");
        Matcher matcher = urlPattern.matcher(remaining);
        // Match offsets are relative to remaining, not the full text, which is why every substring
        // below cuts remaining.
        while (matcher.find()) {
            UrlMatchRange urlMatchRange = new UrlMatchRange();
            urlMatchRange.start = matcher.start();
            urlMatchRange.end = matcher.end();
            urls.add(matcher.group());
            ranges.add(urlMatchRange);
        }
        // The rebuilt text starts with the kept span range, or is empty when the text had no
        // clickable spans.
        SpannableStringBuilder spannableStringBuilder = spannedPart != null ? new SpannableStringBuilder(spannedPart) : new SpannableStringBuilder();
        if (urls.size() > 0) {
            // With one URL the output is the text before it, then the URL with an underline and a
            // UrlClickableSpan, then everything after it.
            if (urls.size() == 1) {
                String before = remaining.toString().substring(0, ((UrlMatchRange) ranges.get(0)).start);
                spannableStringBuilder.append(before);
                String url = (String) urls.get(0);
                UrlClickableSpan spanClick = new UrlClickableSpan(context, url);
                int spanStart = spannableStringBuilder.length();
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text appended afterwards does not extend
                // the underline or the click span.
                spannableStringBuilder.append(url, new UnderlineSpan(), 33);
                int spanEnd = spannableStringBuilder.length();
                if (spanStart >= 0 && spanEnd > 0 && spanEnd > spanStart) {
                    spannableStringBuilder.setSpan(spanClick, spanStart, spanEnd, 33);
                }
                String after = remaining.toString().substring(((UrlMatchRange) ranges.get(0)).end);
                spannableStringBuilder.append(after);
            } else {
                int size = urls.size();
                for (int i = 0; i < size; i++) {
                    String url = (String) urls.get(i);
                    UrlClickableSpan spanClick = new UrlClickableSpan(context, url);
                    if (i == 0) {
                        String before = remaining.toString().substring(0, ((UrlMatchRange) ranges.get(0)).start);
                        spannableStringBuilder.append(before);
                    }
                    // Only one of the last-index and not-last branches fires per pass, so each URL
                    // is appended exactly once.
                    if (i == urls.size() - 1) {
                        int spanStart = spannableStringBuilder.length();
                        spannableStringBuilder.append((CharSequence) urls.get(i), new UnderlineSpan(), 33);
                        int spanEnd = spannableStringBuilder.length();
                        if (spanStart >= 0 && spanEnd > 0 && spanEnd > spanStart) {
                            spannableStringBuilder.setSpan(spanClick, spanStart, spanEnd, 33);
                        }
                        String after = remaining.toString().substring(((UrlMatchRange) ranges.get(i)).end);
                        spannableStringBuilder.append(after);
                    }
                    if (i != urls.size() - 1) {
                        int spanStart = spannableStringBuilder.length();
                        spannableStringBuilder.append((CharSequence) urls.get(i), new UnderlineSpan(), 33);
                        int spanEnd = spannableStringBuilder.length();
                        if (spanStart >= 0 && spanEnd > 0 && spanEnd > spanStart) {
                            spannableStringBuilder.setSpan(spanClick, spanStart, spanEnd, 33);
                        }
                        String between = remaining.toString().substring(((UrlMatchRange) ranges.get(i)).end, ((UrlMatchRange) ranges.get(i + 1)).start);
                        spannableStringBuilder.append(between);
                    }
                }
            }
        } else {
            spannableStringBuilder.append(remaining);
        }
        view.setText(spannableStringBuilder);
    }

    @NotNull
    public static final Pair extractImageLink(@NotNull String oriContent) {
        Matcher matcher = Pattern.compile("!\\[.*?][(\uff08].*?nologo=true[)\uff09]").matcher(oriContent);
        Regex regex = new Regex("!\\[.*?][(\uff08].*?nologo=true[)\uff09]");
        String newContent = regex.replace(oriContent, "(---split)");
        String linkRegex = "!\\[.*?][(\uff08]";
        String link = "";
        // find(0) searches from the start, and only this first match feeds the returned link,
        // while replace above rewrote every occurrence.
        if (matcher.find(0)) {
            String group = matcher.group(0);
            String matched = group == null ? "" : group;
            String withoutTitle = new Regex(linkRegex).replace(matched, "");
            // Removing the closing bracket leaves the link ending exactly at nologo=true.
            link = new Regex("nologo=true[)\uff09]").replace(withoutTitle, "nologo=true");
        }
        return new Pair(link, newContent);
    }

    /**
     * Start and end offsets of one URL match within the scanned remainder. As Matcher gives them,
     * the end is exclusive.
     */
    public static final class UrlMatchRange {
        public int start;
        public int end;
    }
}

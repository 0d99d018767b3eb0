/*
 * Builds spanned text: one given span on the first match of a target, or a separate colour span on
 * every match of a keyword.
 */
package com.nj.baijiayun.module_public.helper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpanHelper {
    public static ForegroundColorSpan getColorSpan(int color) {
        return new ForegroundColorSpan(color);
    }

    /**
     * text with span over the first occurrence of target.
     */
    public static CharSequence highlightText(String text, String target, Object span) {
        SpannableString result = new SpannableString(text);
        // A null or empty target counts as no match, so the text comes back without a span.
        int start = target == null || target.isEmpty() ? -1 : text.indexOf(target);
        if (start >= 0) {
            result.setSpan(span, start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * text with every occurrence of keyword in color (none for an empty or null keyword).
     */
    public static CharSequence highlightKeyword(int color, String text, String keyword) {
        SpannableString result = new SpannableString(text);
        if (keyword == null || keyword.isEmpty()) {
            return result;
        }
        // The search resumes after each match, so matches never overlap: "abab" with "ab" spans
        // 0-2 and 2-4, and "aaa" with "aa" spans only 0-2.
        for (int start = text.indexOf(keyword); start >= 0; start = text.indexOf(keyword, start + keyword.length())) {
            // A new span is made for each match, since setting one span object again would move it
            // rather than add a range.
            result.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}

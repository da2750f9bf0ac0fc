/*
 * Pins down StringUtil case by case: email checks must match the whole string, and line wrapping
 * counts a Chinese character as two columns. Number formatting keeps six decimals and drops a
 * leading zero. The small conversions are checked against null, mixed case and unparsable input.
 */
package com.fast.wcc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

public class StringUtilTest {

    @Test
    public void isEmailNeedsWholeStringToMatch() {
        assertTrue(StringUtil.isEmail("li.lei+shop@mall-1.example.cn"));
        // Surrounding spaces must make the match fail.
        assertFalse(StringUtil.isEmail(" li@mall.cn "));
        assertFalse(StringUtil.isEmail("li@mall"));
        assertFalse(StringUtil.isEmail("   "));
        assertFalse(StringUtil.isEmail(null));
    }

    @Test
    public void huanHangStringCountsChineseAsTwoColumns() {
        // At width 4, 中文 already fills four columns, so the break comes before ab.
        assertEquals("中文\nab", StringUtil.huanHangString("中文ab", 4));
        assertEquals("abc\nd", StringUtil.huanHangString("abcd", 3));
        // a is one column and 中 is two, making three; 文 would exceed 3, so it starts the next
        // line.
        assertEquals("a中\n文", StringUtil.huanHangString("a中文", 3));
        // Empty input gives null, not an empty string.
        assertNull(StringUtil.huanHangString("", 4));
    }

    @Test
    public void doubleToStringHasSixDecimalsAndNoLeadingZero() {
        assertEquals("3.141593", StringUtil.DoubleToString(3.1415926));
        // 0.5 becomes .500000 with no zero before the point.
        assertEquals(".500000", StringUtil.DoubleToString(0.5));
        assertEquals("2.000000", StringUtil.DoubleToString(2));
    }

    @Test
    public void conversions() {
        assertTrue(StringUtil.isEmpty(null) && StringUtil.isEmpty(""));
        assertFalse(StringUtil.isEmpty(" "));
        assertTrue(StringUtil.strToBool("tRuE"));
        assertFalse(StringUtil.strToBool("yes"));
        // Parsing with one pattern and formatting with another converts between the two layouts.
        assertEquals("2026-12-17", StringUtil.date2Str("yyyy-MM-dd", StringUtil.str2Date("yyyyMMdd", "20261217")));
        // Text that does not fit the pattern gives null instead of throwing.
        assertNull(StringUtil.str2Date("yyyy-MM-dd", "17.12.2026"));
        // Line breaks are dropped when the stream is read.
        assertEquals("ab", StringUtil.readInputStream(new ByteArrayInputStream("a\nb\n".getBytes(StandardCharsets.UTF_8))));
    }
}

package com.valdelin.warehouse.helper.converter;

/**
 * Turns Persian (U+06F0..U+06F9) and Arabic-Indic (U+0660..U+0669) digits into ASCII digits.
 */
public class ConvertorNum {

    public static String convertNumbersToEnglish(String text) {
        if (text == null)
            return null;
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c >= '\u06F0' && c <= '\u06F9')
                chars[i] = (char) ('0' + (c - '\u06F0'));
            else if (c >= '\u0660' && c <= '\u0669')
                chars[i] = (char) ('0' + (c - '\u0660'));
        }
        return new String(chars);
    }
}

package com.valdelin.warehouse.helper.converter;

/**
 * Makes the Arabic and Persian forms of Yeh and Kaf the same, so searches match either spelling.
 */
public class PersianYeKe {

    private static final char ARABIC_YEH = '\u064A';
    private static final char ALEF_MAKSURA = '\u0649';
    private static final char ARABIC_KAF = '\u0643';
    private static final char PERSIAN_YEH = '\u06CC';
    private static final char KEHEH = '\u06A9';

    /**
     * With toPersian true, Arabic Yeh/Alef Maksura become Persian Yeh and Arabic Kaf becomes Keheh;
     * with false, the Persian forms become the Arabic ones.
     */
    public static String ApplyUnifiedPersianYeKe(String text, boolean toPersian) {
        if (text == null)
            return null;
        if (toPersian)
            return text.replace(ARABIC_YEH, PERSIAN_YEH).replace(ALEF_MAKSURA, PERSIAN_YEH).replace(ARABIC_KAF, KEHEH);
        return text.replace(PERSIAN_YEH, ARABIC_YEH).replace(KEHEH, ARABIC_KAF);
    }
}

package com.valdelin.warehouse.helper.date;

import com.valdelin.warehouse.helper.converter.ConvertorNum;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Checks an entered expiry date: six digits yyyyMM (as stored for batches) or eight digits
 * yyyyMMdd, and a real month/day.
 */
public class DateValidatorRegex {

    public static boolean validateJavaDate(String strDate) {
        if (strDate == null)
            return false;
        String date = ConvertorNum.convertNumbersToEnglish(strDate.trim());
        String pattern;
        if (date.matches("\\d{6}"))
            pattern = "yyyyMM";
        else if (date.matches("\\d{8}"))
            pattern = "yyyyMMdd";
        else
            return false;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}

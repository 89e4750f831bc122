/*
 * Stand-in for ir.hamsaa.persiandatepicker.api.PersianPickerDate (hamsaa persiandatepicker, not served): a day in the
 * Persian (Jalali) calendar and the same day in the Gregorian calendar (months 1-based in both), converted with the
 * Jalali leap-year breaks (the jalaali algorithm).
 */
package ir.hamsaa.persiandatepicker.api;

import java.util.Calendar;
import java.util.Date;

public class PersianPickerDate {
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635, 2060, 2097,
            2192, 2262, 2324, 2394, 2456, 3178};

    private final int persianYear, persianMonth, persianDay;
    private final int gregorianYear, gregorianMonth, gregorianDay;

    public PersianPickerDate(int persianYear, int persianMonth, int persianDay) {
        this.persianYear = persianYear;
        this.persianMonth = persianMonth;
        this.persianDay = persianDay;
        int[] g = dayToGregorian(persianToDay(persianYear, persianMonth, persianDay));
        gregorianYear = g[0];
        gregorianMonth = g[1];
        gregorianDay = g[2];
    }

    /** The Persian date of a Gregorian one (month 1-based). */
    private static PersianPickerDate fromGregorian(int year, int month, int day) {
        int dayNumber = gregorianToDay(year, month, day);
        int jy = dayToGregorian(dayNumber)[0] - 621;
        int[] cal = jalCal(jy);
        int k = dayNumber - gregorianToDay(cal[1], 3, cal[2]);
        if (k >= 0) {
            if (k <= 185) {
                return new PersianPickerDate(jy, 1 + k / 31, k % 31 + 1);
            }
            k -= 186;
        } else {
            jy -= 1;
            k += 179;
            if (cal[0] == 1) {
                k += 1;
            }
        }
        return new PersianPickerDate(jy, 7 + k / 30, k % 30 + 1);
    }

    public static PersianPickerDate today() {
        Calendar now = Calendar.getInstance();
        return fromGregorian(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    public static boolean isLeapYear(int persianYear) {
        return jalCal(persianYear)[0] == 0;
    }

    /** {years since the last leap year, the Gregorian year of 1 Farvardin, its day in March}. */
    private static int[] jalCal(int jy) {
        int gy = jy + 621, leapJ = -14, jp = BREAKS[0], jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) {
                break;
            }
            leapJ += jump / 33 * 8 + (jump % 33) / 4;
            jp = jm;
        }
        int n = jy - jp;
        leapJ += n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) {
            leapJ += 1;
        }
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) {
            n = n - jump + (jump + 4) / 33 * 33;
        }
        int leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1) {
            leap = 4;
        }
        return new int[]{leap, gy, march};
    }

    private static int persianToDay(int jy, int jm, int jd) {
        int[] cal = jalCal(jy);
        return gregorianToDay(cal[1], 3, cal[2]) + (jm - 1) * 31 - jm / 7 * (jm - 7) + jd - 1;
    }

    private static int gregorianToDay(int gy, int gm, int gd) {
        int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd - 34840408;
        return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
    }

    private static int[] dayToGregorian(int dayNumber) {
        int j = 4 * dayNumber + 139361631;
        j = j + (4 * dayNumber + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        int i = (j % 1461) / 4 * 5 + 308;
        int gd = (i % 153) / 5 + 1;
        int gm = (i / 153) % 12 + 1;
        int gy = j / 1461 - 100100 + (8 - gm) / 6;
        return new int[]{gy, gm, gd};
    }

    public Date getGregorianDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(gregorianYear, gregorianMonth - 1, gregorianDay);
        return calendar.getTime();
    }

    public int getGregorianYear() {
        return gregorianYear;
    }

    public int getGregorianMonth() {
        return gregorianMonth;
    }

    public int getGregorianDay() {
        return gregorianDay;
    }

    public int getPersianYear() {
        return persianYear;
    }

    public int getPersianMonth() {
        return persianMonth;
    }

    public int getPersianDay() {
        return persianDay;
    }
}

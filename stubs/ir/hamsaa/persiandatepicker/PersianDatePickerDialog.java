/*
 * Stand-in for ir.hamsaa.persiandatepicker.PersianDatePickerDialog (hamsaa persiandatepicker, not served): a dialog
 * with year, month and day pickers of the Persian calendar (month lengths and leap years as the calendar has them),
 * opening on the init date; the positive button hands the picked day, with its Gregorian date, to the listener, the
 * today button moves the pickers to today, and closing the dialog reports onDismissed.
 */
package ir.hamsaa.persiandatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;

public class PersianDatePickerDialog {
    private final Context context;
    private String positiveButtonString = "OK", negativeButtonString = "Cancel", todayButtonString = "Today";
    private boolean todayButtonVisible;
    private int minYear = 1300, maxYear = 1450;
    private PersianPickerDate initDate = PersianPickerDate.today();
    private int actionTextColor;
    private boolean hasActionTextColor;
    private Typeface typeFace;
    private int titleType;
    private PersianPickerListener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
    }

    public PersianDatePickerDialog setPositiveButtonString(String text) {
        positiveButtonString = text;
        return this;
    }

    public PersianDatePickerDialog setNegativeButton(String text) {
        negativeButtonString = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButton(String text) {
        todayButtonString = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButtonVisible(boolean visible) {
        todayButtonVisible = visible;
        return this;
    }

    public PersianDatePickerDialog setMinYear(int year) {
        minYear = year;
        return this;
    }

    public PersianDatePickerDialog setMaxYear(int year) {
        maxYear = year;
        return this;
    }

    public PersianDatePickerDialog setInitDate(int persianYear, int persianMonth, int persianDay) {
        initDate = new PersianPickerDate(persianYear, persianMonth, persianDay);
        return this;
    }

    public PersianDatePickerDialog setActionTextColor(int color) {
        actionTextColor = color;
        hasActionTextColor = true;
        return this;
    }

    public PersianDatePickerDialog setTypeFace(Typeface typeFace) {
        this.typeFace = typeFace;
        return this;
    }

    /** 1: no title; otherwise the title shows the picked date. */
    public PersianDatePickerDialog setTitleType(int titleType) {
        this.titleType = titleType;
        return this;
    }

    /** Taken for the caller; this stand-in always shows a plain dialog. */
    public PersianDatePickerDialog setShowInBottomSheet(boolean showInBottomSheet) {
        return this;
    }

    public PersianDatePickerDialog setListener(PersianPickerListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        NumberPicker year = picker(minYear, maxYear, initDate.getPersianYear());
        NumberPicker month = picker(1, 12, initDate.getPersianMonth());
        NumberPicker day = picker(1, monthLength(initDate.getPersianYear(), initDate.getPersianMonth()), initDate.getPersianDay());
        LinearLayout root = new LinearLayout(context);
        root.addView(year);
        root.addView(month);
        root.addView(day);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(root)
                .setPositiveButton(positiveButtonString, (d, which) -> {
                    if (listener != null) {
                        listener.onDateSelected(new PersianPickerDate(year.getValue(), month.getValue(), day.getValue()));
                    }
                })
                .setNegativeButton(negativeButtonString, null)
                .setOnDismissListener(d -> {
                    if (listener != null) {
                        listener.onDismissed();
                    }
                });
        if (todayButtonVisible) {
            builder.setNeutralButton(todayButtonString, null);
        }
        if (titleType != 1) {
            builder.setTitle(title(year, month, day));
        }
        AlertDialog dialog = builder.create();
        NumberPicker.OnValueChangeListener change = (p, oldValue, newValue) -> {
            day.setMaxValue(monthLength(year.getValue(), month.getValue()));
            if (titleType != 1) {
                dialog.setTitle(title(year, month, day));
            }
        };
        year.setOnValueChangedListener(change);
        month.setOnValueChangedListener(change);
        day.setOnValueChangedListener(change);
        dialog.show();

        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button == null) {
                continue;
            }
            if (typeFace != null) {
                button.setTypeface(typeFace);
            }
            if (hasActionTextColor) {
                button.setTextColor(actionTextColor);
            }
        }
        Button today = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        if (today != null) {
            today.setOnClickListener(v -> {
                PersianPickerDate now = PersianPickerDate.today();
                year.setValue(now.getPersianYear());
                month.setValue(now.getPersianMonth());
                day.setMaxValue(monthLength(now.getPersianYear(), now.getPersianMonth()));
                day.setValue(now.getPersianDay());
                change.onValueChange(day, 0, now.getPersianDay());
            });
        }
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }

    private static String title(NumberPicker year, NumberPicker month, NumberPicker day) {
        return year.getValue() + "/" + month.getValue() + "/" + day.getValue();
    }

    private static int monthLength(int year, int month) {
        if (month <= 6) {
            return 31;
        }
        if (month <= 11) {
            return 30;
        }
        return PersianPickerDate.isLeapYear(year) ? 30 : 29;
    }
}

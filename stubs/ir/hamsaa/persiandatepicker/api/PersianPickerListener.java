/* Stand-in for ir.hamsaa.persiandatepicker.api.PersianPickerListener (hamsaa persiandatepicker, not served). */
package ir.hamsaa.persiandatepicker.api;

public interface PersianPickerListener {
    void onDateSelected(PersianPickerDate persianPickerDate);

    void onDismissed();
}

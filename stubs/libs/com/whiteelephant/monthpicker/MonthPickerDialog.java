// Small stand-in for whiteelephant's MonthPickerDialog (com.whiteelephant.monthpicker; no registry here
// serves it). show() opens an AlertDialog holding a NumberPicker for the year only; OK calls
// onDateSet(month, year) with the month given to the Builder unchanged and the picked year.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

public class MonthPickerDialog {

    /** The years the picker offers. */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    public interface OnDateSetListener {
        /**
         * selectedMonth is zero-based (0 = January).
         */
        void onDateSet(int selectedMonth, int selectedYear);
    }

    private final Context context;
    private final OnDateSetListener listener;
    private final int year;
    private final int month;
    private final String title;

    private MonthPickerDialog(Context context, OnDateSetListener listener, int year, int month, String title) {
        this.context = context;
        this.listener = listener;
        this.year = year;
        this.month = month;
        this.title = title;
    }

    public void show() {
        final NumberPicker yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(MAX_YEAR);
        yearPicker.setValue(year);
        yearPicker.setWrapSelectorWheel(false);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(yearPicker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDateSet(month, yearPicker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {

        private final Context context;
        private final OnDateSetListener listener;
        private int year;
        private final int month;
        private String title;

        /**
         * year and month (zero-based) are the initial selection.
         */
        public Builder(Context context, OnDateSetListener listener, int year, int month) {
            this.context = context;
            this.listener = listener;
            this.year = year;
            this.month = month;
        }

        /**
         * The year the picker opens on.
         */
        public Builder setActivatedYear(int year) {
            this.year = year;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The stand-in always picks the year only, so this changes nothing.
         */
        public Builder showYearOnly() {
            return this;
        }

        public MonthPickerDialog build() {
            return new MonthPickerDialog(context, listener, year, month, title);
        }
    }
}

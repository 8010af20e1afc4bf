/*
 * Shows a platform DatePickerDialog limited to minTime and maxTime, then, when showTime is set, a
 * 24-hour TimePickerDialog. A single Calendar carries the chosen values through both dialogs until
 * the listener gets the timestamp. Setters must be called before show() to affect that dialog, and
 * cancelling either dialog means the listener is not called.
 */
package com.ralrenix.hsy.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date between minTime and maxTime (then, if the time is shown, an hour and minute) and
 * hands the timestamp to the listener.
 */
public class DateTimePicker {

    public interface OnTimeSelectedListener {
        void onTimeSelected(long timestamp);
    }

    private final Context context;
    private final OnTimeSelectedListener listener;
    /**
     * Millisecond bounds for the date picker; minTime is also the start date when dateText does
     * not parse.
     */
    private final long minTime;
    private final long maxTime;
    private boolean cancelable = true;
    private boolean showTime = true;

    public DateTimePicker(Context context, OnTimeSelectedListener listener, long minTime, long maxTime) {
        this.context = context;
        this.listener = listener;
        this.minTime = minTime;
        this.maxTime = maxTime;
    }

    /**
     * Opens on the date in dateText ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm"), or on minTime if it does
     * not parse.
     */
    public void show(String dateText) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Texts longer than ten characters are read with hours and minutes; parse ignores
            // anything after the minutes, such as seconds.
            calendar.setTime(new SimpleDateFormat(dateText.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.CHINA).parse(dateText));
        } catch (ParseException e) {
            calendar.setTimeInMillis(minTime);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            // Only year, month and day change, so without the time dialog the timestamp keeps the
            // time of day from dateText or from minTime.
            calendar.set(year, month, day);
            if (!showTime) {
                listener.onTimeSelected(calendar.getTimeInMillis());
                return;
            }
            // The time dialog opens on the hour and minute already in the calendar; seconds and
            // milliseconds are never reset.
            new TimePickerDialog(context, (timeView, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                listener.onTimeSelected(calendar.getTimeInMillis());
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(minTime);
        dialog.getDatePicker().setMaxDate(maxTime);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Sets the same field as setShowTime.
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        showTime = canShowPreciseTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    // The platform date dialog always shows year, month and day, does not loop and has its own
    // animation, so these settings change nothing here.
    public void setShowYear(boolean showYear) {
    }

    public void setShowMonth(boolean showMonth) {
    }

    public void setShowDay(boolean showDay) {
    }

    public void setScrollLoop(boolean scrollLoop) {
    }

    public void setCanShowAnim(boolean canShowAnim) {
    }
}

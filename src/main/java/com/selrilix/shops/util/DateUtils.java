/*
 * Converts between dates, text and durations with SimpleDateFormat, and attaches date/time picker
 * dialogs to text fields. Both bind methods follow one flow on each click. They parse the field's
 * text with parseDateSafe, falling back to now. Then they seed a DatePicker, plus a 24-hour
 * TimePicker when showTime is set, from the inflated window_datepicker layout. On confirm they
 * write the picked value back. Parse failures become null or a fallback value; parseDate alone
 * lets ParseException escape.
 */
package com.selrilix.shops.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.selrilix.shops.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils
{
    /**
     * Only 0 to 9 get a leading zero: 7 gives "07", 12 gives "12", -3 stays "-3".
     */
    public static String padTwoDigits(final long n) {
        return (n < 0L || n >= 10L) ? String.valueOf(n) : ("0" + Long.toString(n));
    }
    
    /**
     * A bad pattern or any other exception is printed and yields an empty string.
     */
    public static String formatTimestamp(final long timestamp, final String pattern) {
        try {
            return new SimpleDateFormat(pattern).format(timestamp);
        }
        catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    /**
     * Zero or negative input gives "00:00"; otherwise the shape depends on size.
     */
    public static String formatDuration(final long totalSeconds) {
        if (totalSeconds > 0L) {
            long diffInSecond = totalSeconds;
            final long minute = diffInSecond / 60L;
            // Under an hour the result is mm:ss. For example, 125 gives minute 2 and remainder 5,
            // so "02:05".
            if (minute < 60L) {
                diffInSecond %= 60L;
                return padTwoDigits(minute) + ":" + padTwoDigits(diffInSecond);
            }
            final long hours = minute / 60L;
            // Up to 99 hours the result is hh:mm:ss. For example, 3725 gives minute 62, hours 1,
            // minuteOfHour 2 and seconds 3725 - 3600 - 120 = 5, so "01:02:05". From 360000 seconds
            // (100 hours) on, the result is capped at "99:59:59".
            if (hours <= 99L) {
                final long minuteOfHour = minute % 60L;
                // Taking away the whole hours and minutes leaves the seconds within the current
                // minute.
                diffInSecond -= hours * 3600L + minuteOfHour * 60L;
                return padTwoDigits(hours) + ":" + padTwoDigits(minuteOfHour) + ":" + padTwoDigits(diffInSecond);
            }
            return "99:59:59";
        }
        else {
            return "00:00";
        }
    }

    /**
     * Returns null instead of throwing when the text does not match the pattern.
     */
    public static Date parseDateSafe(final String dateStr, final String pattern) {
        try {
            return parseDate(dateStr, pattern);
        }
        catch (ParseException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    public static Date parseDate(final String dateStr, final String pattern) throws ParseException {
        final SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.parse(dateStr);
    }
    
    /**
     * Expects "yyyy-MM-dd HH:mm:ss" and reports only the largest whole unit with a Chinese suffix.
     * Days come first, then hours, then minutes. For example, 1 day 3 hours ago gives "1天前", and 2
     * hours 5 minutes ago gives "2小时前". The parameter is reused to hold the result.
     */
    public static String timeAgo(String date) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long days = 0L;
        long hours = 0L;
        long minutes = 0L;
        try {
            final Date createDate = format.parse(date);
            // Integer division truncates toward zero. A time under an hour in the future therefore
            // leaves days and hours at 0 and gives negative minutes.
            final long diffTime = System.currentTimeMillis() - createDate.getTime();
            days = diffTime / 86400000L;
            final long diffDay = diffTime - 86400000L * days;
            hours = diffDay / 3600000L;
            final long diffHour = diffDay - hours * 3600000L;
            minutes = diffHour / 60000L;
            // Flips those negative minutes to positive. A time 30 minutes ahead shows "30分钟前".
            if (minutes <= 0L) {
                minutes = -minutes;
            }
        }
        catch (ParseException e) {
            // an unparsable date is reported as zero minutes ago
        }
        if (days > 0L) {
            date = days + "天前";
        }
        else if (hours > 0L) {
            date = hours + "小时前";
        }
        else {
            date = minutes + "分钟前";
        }
        return date;
    }
    
    public static String formatNow(final String pattern) {
        final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date());
    }
    
    /**
     * Epoch milliseconds as a decimal string.
     */
    public static String currentTimeMillisString() {
        return String.valueOf(System.currentTimeMillis());
    }
    
    /**
     * Each click builds a fresh dialog. Only the layout's tv_sure view confirms; the dialog has no
     * positive button.
     */
    public static void bindDatePickerToTextView(final Context context, final TextView textView, final boolean showTime) {
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                final Calendar calendar = Calendar.getInstance();
                // The parse pattern follows showTime. Empty or unparsable text starts the pickers
                // at the current time.
                if (!TextUtils.isEmpty(textView.getText().toString())) {
                    Date date = null;
                    if (showTime) {
                        date = parseDateSafe(textView.getText().toString(), "yyyy-MM-dd HH:mm");
                    }
                    else {
                        date = parseDateSafe(textView.getText().toString(), "yyyy-MM-dd");
                    }
                    if (date == null) {
                        calendar.setTimeInMillis(System.currentTimeMillis());
                    }
                    else {
                        calendar.setTime(date);
                    }
                }
                else {
                    calendar.setTimeInMillis(System.currentTimeMillis());
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                final View window = View.inflate(context, R.layout.window_datepicker, null);
                final DatePicker datepicker = (DatePicker)window.findViewById(R.id.date_picker);
                // No change listener is given, so picker values are read only when confirm is
                // pressed.
                datepicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
                final TimePicker timePicker = (TimePicker)window.findViewById(R.id.time_picker);
                final TextView tvTimePicker = (TextView)window.findViewById(R.id.tv_time_picker);
                final TextView tvSure = (TextView)window.findViewById(R.id.tv_sure);
                // With showTime false, both the time picker and its label are hidden, and the
                // written value is the date alone.
                if (showTime) {
                    timePicker.setIs24HourView(Boolean.valueOf(true));
                    timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                    timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
                    tvTimePicker.setVisibility(View.VISIBLE);
                    timePicker.setVisibility(View.VISIBLE);
                }
                else {
                    tvTimePicker.setVisibility(View.GONE);
                    timePicker.setVisibility(View.GONE);
                }
                builder.setView(window);
                builder.setTitle("选取时间");
                final Dialog dialog = builder.create();
                tvSure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        final StringBuffer stringBuffer = new StringBuffer();
                        // DatePicker months are zero-based, hence +1. Month and day get two
                        // digits; the year is written as is.
                        stringBuffer.append(String.format("%d-%02d-%02d", datepicker.getYear(), datepicker.getMonth() + 1, datepicker.getDayOfMonth()));
                        if (showTime) {
                            stringBuffer.append(" ");
                            // Hour and minute are appended as plain integers without padding, so
                            // hour 9 and minute 5 append " 9:5".
                            stringBuffer.append(timePicker.getCurrentHour());
                            stringBuffer.append(":");
                            stringBuffer.append(timePicker.getCurrentMinute());
                        }
                        textView.setText(stringBuffer);
                        textView.clearFocus();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
    
    /**
     * Same flow as bindDatePickerToTextView, but the result is confirmed through the dialog's own
     * positive button.
     */
    public static void bindDatePickerToEditText(final Context context, final EditText editText, final boolean showTime, final View.OnFocusChangeListener onFocusChangeListener) {
        editText.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                final Calendar calendar = Calendar.getInstance();
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    Date date = null;
                    if (showTime) {
                        date = parseDateSafe(editText.getText().toString(), "yyyy-MM-dd HH:mm");
                    }
                    else {
                        date = parseDateSafe(editText.getText().toString(), "yyyy-MM-dd");
                    }
                    if (date == null) {
                        calendar.setTimeInMillis(System.currentTimeMillis());
                    }
                    else {
                        calendar.setTime(date);
                    }
                }
                else {
                    calendar.setTimeInMillis(System.currentTimeMillis());
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                final View window = View.inflate(context, R.layout.window_datepicker, null);
                final DatePicker datepicker = (DatePicker)window.findViewById(R.id.date_picker);
                datepicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
                final TimePicker timePicker = (TimePicker)window.findViewById(R.id.time_picker);
                final TextView tvTimePicker = (TextView)window.findViewById(R.id.tv_time_picker);
                if (showTime) {
                    timePicker.setIs24HourView(Boolean.valueOf(true));
                    timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                    timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
                    timePicker.setVisibility(View.VISIBLE);
                }
                else {
                    tvTimePicker.setVisibility(View.GONE);
                    timePicker.setVisibility(View.GONE);
                }
                builder.setView(window);
                builder.setTitle("选取时间");
                // Builds the same "yyyy-MM-dd" text, with " H:m" appended when showTime is set. It
                // then writes that text into the field and closes the dialog.
                builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        final StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(String.format("%d-%02d-%02d", datepicker.getYear(), datepicker.getMonth() + 1, datepicker.getDayOfMonth()));
                        if (showTime) {
                            stringBuffer.append(" ");
                            stringBuffer.append(timePicker.getCurrentHour());
                            stringBuffer.append(":");
                            stringBuffer.append(timePicker.getCurrentMinute());
                        }
                        editText.setText(stringBuffer);
                        editText.clearFocus();
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }
}

/*
 * A date-only dialog around an android DatePicker, set up through setRangDate and setDate before
 * show(). Each show() builds a new dialog from the stored start, end and initial dates. While the
 * user turns the picker, the listener's text replaces the title, and OK hands back the chosen day
 * as a Date at midnight.
 */
package hzy.app.pickerview.wheelview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * The app's in-house date picker: a dialog with an android DatePicker between a start and an end date.
 * While the user turns it, the title shows what {@link OnTimeSelectListener#onCurrentTimeSelect} makes of the
 * date; confirming reports the date through {@link OnTimeSelectListener#onTimeSelect}.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        /** The text shown for the date currently turned to. */
        String onCurrentTimeSelect(Date date);

        /** The date confirmed. */
        void onTimeSelect(Date date, View v);
    }

    private final Context context;
    private final String title;
    private final OnTimeSelectListener listener;
    /**
     * Defaults to the current moment; setDate ignores null, so the picker then opens on today.
     */
    private Calendar date = Calendar.getInstance();
    private Calendar startDate;
    private Calendar endDate;
    private AlertDialog dialog;

    public TimePickerView(Context context, String title, OnTimeSelectListener listener) {
        this.context = context;
        this.title = title == null ? "" : title;
        this.listener = listener;
    }

    public void setDate(Calendar date) {
        if (date != null) {
            this.date = date;
        }
    }

    public void setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void show() {
        final DatePicker picker = new DatePicker(context);
        // Either bound may be null, leaving that side of the range open.
        if (startDate != null) {
            picker.setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            picker.setMaxDate(endDate.getTimeInMillis());
        }
        final TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(16f);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setText(title);
        // Calendar months and DatePicker months are both zero-based, so the month passes through
        // unchanged.
        picker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> {
                    String current = listener == null ? null : listener.onCurrentTimeSelect(dateOf(view));
                    // A null or empty text from the listener shows the fixed title again instead
                    // of a blank title.
                    titleView.setText(current == null || current.isEmpty() ? title : current);
                });
        // Only the most recent dialog is kept, so dismiss and isShowing refer to the last show().
        dialog = new AlertDialog.Builder(context)
                .setCustomTitle(titleView)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    Date chosen = dateOf(picker);
                    if (listener != null) {
                        listener.onTimeSelect(chosen, picker);
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private static Date dateOf(DatePicker picker) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the hour, minute, second and millisecond fields, so the Date is midnight
        // of the chosen day in the default time zone.
        calendar.clear();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar.getTime();
    }
}

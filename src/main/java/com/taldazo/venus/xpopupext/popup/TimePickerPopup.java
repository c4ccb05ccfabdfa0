/*
 * A bottom sheet configured through builder-style setters, which store the default date, the
 * ranges and the listeners. onCreate then binds the three wheels and seeds them from the default
 * date. Every change goes through setCurrent, which clamps the requested year, month and day into
 * the effective range and rebuilds each wheel's list so that only reachable values appear.
 * readWheels feeds the wheel positions back into setCurrent. current is the only date handed to
 * the listeners, and the setters must be called before the popup is created.
 */
package com.taldazo.venus.xpopupext.popup;

import android.content.Context;
import android.graphics.Color;


import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BottomPopupView;
import com.taldazo.venus.R;
import com.taldazo.venus.xpopupext.adapter.ArrayWheelAdapter;
import com.taldazo.venus.xpopupext.listener.TimePickerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Bottom popup with year, month and day wheels. It opens on the default date and keeps the choice
 * within the year range and the date range. Each settled turn goes to onTimeChanged; Confirm gives
 * the date to onTimeConfirm and closes; any dismiss gives the date shown to the dismiss listener.
 */
public class TimePickerPopup extends BottomPopupView {

    public interface OnDialogDismissListener {
        void onDismiss(Date date);
    }

    /** Colour of the wheels' divider lines; read when the popup is created. */
    public int dividerColor = 0xFF434F68;

    private int dividerWidth = 1;
    /**
     * These are the default year bounds. setCurrent narrows them with startDate and endDate only
     * where those are tighter, so the effective range is the intersection of the two.
     */
    private int startYear = 1900;
    private int endYear = 2100;
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Holds the Calendar month, which is 0-based, while the month wheel shows 1 to 12.
     */
    private Calendar current = Calendar.getInstance();
    private TimePickerListener timePickerListener;
    private OnDialogDismissListener dismissListener;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private final List<Integer> years = new ArrayList<>();
    private final List<Integer> months = new ArrayList<>(); // 1..12
    private final List<Integer> days = new ArrayList<>();

    public TimePickerPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_time_picker;
    }

    public TimePickerPopup setDefaultDate(Calendar date) {
        // Cloning keeps wheel changes from altering the caller's Calendar.
        current = (Calendar) date.clone();
        return this;
    }

    public TimePickerPopup setItemDividerWidth(int width) {
        dividerWidth = width;
        return this;
    }

    public TimePickerPopup setYearRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        return this;
    }

    public TimePickerPopup setDateRange(Calendar start, Calendar end) {
        // Stored by reference, and either one may be null to leave that side open.
        startDate = start;
        endDate = end;
        return this;
    }

    public TimePickerPopup setTimePickerListener(TimePickerListener listener) {
        timePickerListener = listener;
        return this;
    }

    public TimePickerPopup setOnDialogDismissListener(OnDialogDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        yearWheel = findViewById(R.id.year);
        monthWheel = findViewById(R.id.month);
        dayWheel = findViewById(R.id.day);
        // One listener serves all three wheels. A turn of any wheel re-reads all three, so moving
        // the year can shrink the month and day lists.
        OnItemSelectedListener onTurn = index -> {
            readWheels();
            if (timePickerListener != null) {
                timePickerListener.onTimeChanged(current.getTime());
            }
        };
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel}) {
            // Not cyclic, because each list is a bounded range that grows and shrinks.
            wheel.setCyclic(false);
            wheel.setDividerColor(dividerColor);
            wheel.setDividerWidth(dividerWidth);
            wheel.setTextColorCenter(Color.WHITE);
            wheel.setTextColorOut(0xFF8A8F9C);
            wheel.setOnItemSelectedListener(onTurn);
        }
        // The first setCurrent clamps the default date into the range and builds all three lists.
        // Until then, readWheels returns early.
        setCurrent(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            // current is refreshed from the wheels before the callback, so the reported date
            // matches what is shown.
            readWheels();
            if (timePickerListener != null) {
                timePickerListener.onTimeConfirm(current.getTime(), v);
            }
            // dismiss leads to onDismiss, so after a confirm the dismiss listener also fires once
            // the popup closes.
            dismiss();
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Re-reads the wheels so that a close by back or by an outside tap still reports the date
        // shown.
        readWheels();
        if (dismissListener != null) {
            dismissListener.onDismiss(current.getTime());
        }
    }

    /** Takes the date from the wheels (the items they show or are settling on). */
    private void readWheels() {
        // Before onCreate the wheels are null, and before the first fill the lists are empty. In
        // either case current is left as it is.
        if (yearWheel == null || years.isEmpty() || months.isEmpty() || days.isEmpty()) {
            return;
        }
        // The month wheel holds 1 to 12, so 1 is subtracted to get Calendar's 0-based month.
        setCurrent(years.get(yearWheel.getCurrentItem()), months.get(monthWheel.getCurrentItem()) - 1,
                days.get(dayWheel.getCurrentItem()));
    }

    /** Moves the date to year/month/day, brought within the ranges, and fills the wheels to match. */
    private void setCurrent(int year, int month, int day) {
        // Starts from whole-year edges with 0-based months: January 1 of startYear through
        // December 31 of endYear.
        int[] low = {startYear, 0, 1};
        int[] high = {endYear, 11, 31};
        // key packs a date into an int with a 0-based month, e.g. 2024-03-05 (month 2) becomes
        // 20240205. A date range replaces a bound only when it is tighter.
        if (startDate != null && key(startDate) > key(low)) {
            low = fields(startDate);
        }
        if (endDate != null && key(endDate) < key(high)) {
            high = fields(endDate);
        }
        // The clone keeps current's time of day and zone. The day is set to 1 first so that
        // changing the year or month cannot overflow; otherwise 31 March moved to February would
        // roll into March.
        Calendar date = (Calendar) current.clone();
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, month);
        // The day is capped at the month's length, e.g. day 31 in February 2023 becomes 28.
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        int[] picked = fields(date);
        // A date outside the range snaps to the nearest bound as a whole date. With start
        // 2024-03-10, a pick of 2024-01-20 becomes 2024-03-10.
        if (key(picked) < key(low)) {
            picked = low;
        } else if (key(picked) > key(high)) {
            picked = high;
        }
        // The day is set to 1 again before moving, because picked may now be a bound whose day
        // would otherwise roll over.
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(Calendar.YEAR, picked[0]);
        date.set(Calendar.MONTH, picked[1]);
        date.set(Calendar.DAY_OF_MONTH, Math.min(picked[2], date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        current = date;

        int y = picked[0];
        int m = picked[1];
        // Each wheel lists only values reachable from the others' positions: months are limited in
        // the edge years and days in the edge months. With start 2024-03-10 and end 2025-06-20,
        // picking 2024 shows months 3 to 12, and picking March 2024 shows days 10 to 31.
        fill(yearWheel, years, low[0], high[0], y);
        fill(monthWheel, months, (y == low[0] ? low[1] : 0) + 1, (y == high[0] ? high[1] : 11) + 1, m + 1);
        // The upper day is also capped by the month's length, so February never lists 30 or 31.
        fill(dayWheel, days, y == low[0] && m == low[1] ? low[2] : 1,
                Math.min(y == high[0] && m == high[1] ? high[2] : 31, date.getActualMaximum(Calendar.DAY_OF_MONTH)),
                date.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The same list objects that readWheels indexes are refilled in place, so each wheel position
     * maps to the value shown.
     */
    private static void fill(WheelView wheel, List<Integer> items, int from, int to, int selected) {
        items.clear();
        for (int i = from; i <= to; i++) {
            items.add(i);
        }
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        // indexOf gives -1 when selected is missing, and max then picks the first item.
        wheel.setCurrentItem(Math.max(0, items.indexOf(selected)));
    }

    private static int[] fields(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)};
    }

    private static int key(Calendar c) {
        return key(fields(c));
    }

    private static int key(int[] ymd) {
        // Serves only as an ordering key. Month and day each stay below 100, so the fields never
        // overlap.
        return ymd[0] * 10000 + ymd[1] * 100 + ymd[2];
    }
}

/*
 * Both callbacks receive a Date, and onTimeConfirm also receives the tapped view.
 */
package com.taldazo.venus.xpopupext.listener;

import android.view.View;

import java.util.Date;

/** Date of a time picker: each time the wheels settle, and when it is confirmed. */
public interface TimePickerListener {
    void onTimeChanged(Date date);

    void onTimeConfirm(Date date, View view);
}

/*
 * Callbacks that receive the picked names as strings. The View in onCityConfirm is the one that
 * was tapped.
 */
package com.taldazo.venus.xpopupext.listener;

import android.view.View;

/** Choice of a two- or three-column picker: while the wheels turn and when Done is tapped. */
public interface CityPickerListener {
    void onCityConfirm(String province, String city, String area, View v);

    void onCityChange(String province, String city, String area);
}

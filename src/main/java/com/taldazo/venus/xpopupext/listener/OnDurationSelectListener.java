/*
 * Reports wheel positions, not values, so the caller maps each index back to its list.
 */
package com.taldazo.venus.xpopupext.listener;

/** Selected positions of the two duration wheels (hours, minutes). */
public interface OnDurationSelectListener {
    void onDurationSelect(int option1, int option2);
}

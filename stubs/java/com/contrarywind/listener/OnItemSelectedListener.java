// Stand-in for the contrarywind wheel view (com.contrarywind, not served by Maven Central): told the item a
// WheelView settles on after the user scrolled it.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

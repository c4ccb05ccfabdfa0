/*
 * Search callback with three methods: one for each toy found, one for the end of the search, and
 * one for errors.
 */
package com.allania.sdklibrary.callBack;

import com.allania.sdklibrary.AllaniaToy;

public interface OnSearchToyListener {
    void onSearchToy(AllaniaToy allaniaToy);

    void finishSearch();

    void onError(AllaniaError error);
}

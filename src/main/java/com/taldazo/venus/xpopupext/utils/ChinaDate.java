/*
 * Declares an empty public class with no fields or methods.
 */
package com.taldazo.venus.xpopupext.utils;

public class ChinaDate {
}

/*
 * Stand-in for the outside page-flip library's log helper, which cannot be had here.
 */
package com.veldalin.utils;

import android.util.Log;

public class AphidLog {
	public static void e(Throwable t, String msg) {
		Log.e("AphidLog", msg, t);
	}
}

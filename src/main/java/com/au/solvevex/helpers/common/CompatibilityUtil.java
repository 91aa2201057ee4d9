package com.au.solvevex.helpers.common;

import android.content.Context;

/**
 * Tells device classes apart where the screens lay out differently.
 */
public class CompatibilityUtil {

	/** True on a large or extra-large screen (a tablet). */
	public static boolean isTablet(Context context) {
		return CommonMethods.isTablet(context);
	}
}

/*
 * Declares one callback method that hands a single Bitmap to the implementer.
 */
package com.au.solvevex.helpers.interfaces;

import android.graphics.Bitmap;

public interface CommonCallback {
	public void onTaskImageDownloadDone(Bitmap bmp);
}

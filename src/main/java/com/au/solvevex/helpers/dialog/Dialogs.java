package com.au.solvevex.helpers.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.au.solvevex.R;

/**
 * Static helpers for the app's themed alert dialogs.
 */
public class Dialogs
{
	final String TAG = "Dialogs";

	static Dialog loading_builder;

	/** Shows a message box with an OK button
	 * @param context any of the current activity
	 * @param title title of the message box
	 * @param error description of the message
	 * @param is_error true if this is error message
	 */
	public static void showMessage(Context context, String title, String error, boolean is_error) {
		android.support.v7.app.AlertDialog.Builder messagebox_builder;

		// The dialog style depends on is_error: R.style.error_dialog when true,
		// R.style.message_dialog otherwise.
		if (is_error)
		{
			messagebox_builder = new AlertDialog.Builder(context, R.style.error_dialog);
		}

		else
		{
			messagebox_builder = new AlertDialog.Builder(context, R.style.message_dialog);
		}

		messagebox_builder.setTitle(title);
		messagebox_builder.setMessage(error);

		messagebox_builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
		// The dialog is built and shown at once, so context has to be an activity that can host a
		// window.
		messagebox_builder.show();
	}

	/**
	 * Returns the builder without showing it and with only a Cancel button. The caller adds the
	 * confirming action and calls show().
	 */
	public static AlertDialog.Builder showChoice(Context context, String title, String message) {
		AlertDialog.Builder ad = new AlertDialog.Builder(context, R.style.message_dialog);
		ad.setTitle(title);
		ad.setMessage(message);
		ad.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
		return ad;
	}
}

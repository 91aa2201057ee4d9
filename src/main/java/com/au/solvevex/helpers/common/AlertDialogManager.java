/*
 * Shows three kinds of AlertDialog: a plain message with an Ok button, a two-button dialog that
 * reports the choice through DialogCallBackAlert, and an Ok dialog that reports through
 * DialogCallBack. Each method builds a fresh dialog from a Builder's create(), sets the title,
 * message and buttons directly on that dialog, then calls show(); no state is kept between calls.
 */
package com.au.solvevex.helpers.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.au.solvevex.helpers.interfaces.DialogCallBack;

public class AlertDialogManager {

	/**
	 * Uses the holo light theme. The Ok listener does nothing, so the button only closes the
	 * dialog, as AlertDialog buttons do by default.
	 */
	public void showAlertDialog(Context context, String title, String messege) {
		AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(context,
				AlertDialog.THEME_HOLO_LIGHT);
		AlertDialog alertDialog = alertDialog1.create();

		if (title == null) {
			alertDialog1.setTitle(null);
			alertDialog1.setIcon(0);
		} else {
			alertDialog.setTitle(title);
		}
		alertDialog.setMessage(messege);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alertDialog.show();
	}
	
    public void showAlertDialogWithYesNoCallBack(final Context context, String title, String message,
			Boolean isCancelable, String positiveButtonTxt,
			String nagativeButtonTxt, final DialogCallBackAlert callback) {
		AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(context);
		AlertDialog alertDialog = alertDialog1.create();
		// isCancelable is unboxed here, so passing null throws. The same flag controls both the
		// back key and touches outside the dialog.
		alertDialog.setCancelable(isCancelable);
		alertDialog.setCanceledOnTouchOutside(isCancelable);
		alertDialog.setTitle(title);

		alertDialog.setMessage(message);

		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				positiveButtonTxt, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// callback is only used on a click, so a null callback fails at that
						// point, not when the dialog is built.
						callback.dialogCallBackPositive();
					}
				});

		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				nagativeButtonTxt, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.dialogCallBackNagative();
					}
				});
		alertDialog.show();
	}

	public void showAlertDialogOKWithCallBack(Context context, String title,
			String messege, Boolean isCancelable,
			final DialogCallBack dialogCallBack) {
		AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(context);
		AlertDialog alertDialog = alertDialog1.create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(messege);
		alertDialog.setCancelable(isCancelable);
		alertDialog.setCanceledOnTouchOutside(isCancelable);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialogCallBack.dialogCallBack();
					}
				});
		alertDialog.show();
	}

	public interface DialogCallBackAlert {
		void dialogCallBackPositive();

		void dialogCallBackNagative();
	}

}

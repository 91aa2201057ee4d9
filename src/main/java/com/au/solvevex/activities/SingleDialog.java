package com.au.solvevex.activities;

import android.os.Bundle;
import android.view.Window;

/**
 * Dialog-style activity that shows the message in the "SMS" extra with an OK button, so that code
 * without an activity of its own (CommonMethods.callIntentSingleClass) can show a message. It is
 * Dialog without the title bar.
 */
public class SingleDialog extends Dialog {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// for do not show the title bar
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}

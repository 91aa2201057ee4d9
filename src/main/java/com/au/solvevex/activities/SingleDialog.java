package com.au.solvevex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.au.solvevex.R;

/**
 * Dialog-style activity that shows the message in the "SMS" extra with an OK button, so that code
 * without an activity of its own (CommonMethods.callIntentSingleClass) can show a message.
 */
public class SingleDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// for do not show the title bar
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customdialog_single);

		TextView textSMS = (TextView) findViewById(R.id.txt_dialog_common);
		textSMS.setText(getIntent().getStringExtra("SMS"));
		Button btnOk = (Button) findViewById(R.id.btn_dialog_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

package com.au.solvevex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.au.solvevex.R;

/**
 * Dialog-style activity that shows the message in the "SMS" extra under the title in the
 * "ChannelName" extra, with an OK button (CommonMethods.callIntentMultipleClass). SingleDialog is the
 * same without a title.
 */
public class Dialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.customdialog_single);
		setTitle(getIntent().getStringExtra("ChannelName"));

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

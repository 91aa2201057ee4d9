package com.au.solvevex.helpers.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.helpers.config.PreferenceConfigration;

import java.util.ArrayList;

/**
 * to show the radar times dialog using activty we can achive the custom dailog
 * box
 * 
 */
public class DialogRadarTimesActivity extends Activity {
	/**
	 * A choice is saved only by tapping a row; the cancel button closes the screen without writing
	 * anything.
	 */
	private TextView mTitle;
	private Button mCancleButton;
	private ListView mListview;
	private ArrayList<String> mArrayListData;
	ArrayAdapter<String> mArrayAdapter;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// for do not show the title bar
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// This screen uses its own dialog_radar_activity layout, so it must contain the same three
		// view ids as the other list dialogs.
		setContentView(R.layout.dialog_radar_activity);

		// define ui component variable
		mTitle = (TextView) findViewById(R.id.textView_title_dialog_radar);
		mCancleButton = (Button) findViewById(R.id.button_cancle_radar_dialog);
		mListview = (ListView) findViewById(R.id.listView_dialog);
		mContext = this;

		// define list data
		mArrayListData = new ArrayList<String>();

		// add values
		mArrayListData.add("Local Time");
		// The labels are also the stored radar time values. Changing the text breaks matching
		// against previously saved values when the checked row is restored.
		mArrayListData.add("UTC");

		// define Adpter
		mArrayAdapter = new ArrayAdapter<String>(this,
				R.layout.item_dialog_radar, R.id.checkedTextView_radar,
				mArrayListData);

		// set title
		mTitle.setText("Radar Times");

		// set array adpter in list view
		mListview.setAdapter(mArrayAdapter);

		// set saved checked item value
		mListview.setItemChecked(
				mArrayListData.indexOf(PreferenceConfigration
						.getRadarTimes(mContext)), true);

		// The position indexes mArrayListData directly, and the adapter shows the rows in that
		// same order.
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// save the selected item value
				PreferenceConfigration.setRadarTimes(
						mArrayListData.get(position).toString(), mContext);

				finish();
			}

		});

		mCancleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
	}
}

/*
 * Lets the user pick one of three map types from a title-less list dialog, with the value stored
 * through PreferenceConfigration preselected. Tapping a row stores that row's label as the new map
 * type and closes the activity. The cancel button closes it without saving.
 */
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

public class DialogMapTypeActivity extends Activity {
	private TextView mTitle;
	private Button mCancleButton;
	private ListView mListview;
	private ArrayList<String> mArrayListData;
	private ArrayAdapter<String> mArrayAdapter;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// for do not show the title bar
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// Uses the same list-dialog layout as the file view-or-remove dialog; only the title and
		// the rows differ.
		setContentView(R.layout.dialog_map_type_activity);

		mContext = this;

		// define ui component variable
		mTitle = (TextView) findViewById(R.id.textView_title_dialog_radar);
		mCancleButton = (Button) findViewById(R.id.button_cancle_radar_dialog);
		mListview = (ListView) findViewById(R.id.listView_dialog);

		// define list data
		mArrayListData = new ArrayList<String>();

		// add values
		mArrayListData.add("Road Map");
		mArrayListData.add("Terrain");
		// The labels are themselves the stored preference values, so tapping "Satellite" saves the
		// string "Satellite". Renaming a label changes what is written and what can be matched
		// back when the dialog is preselected.
		mArrayListData.add("Satellite");

		// set title
		mTitle.setText("Map Type");

		// define Adpter
		mArrayAdapter = new ArrayAdapter<String>(this,
				R.layout.item_dialog_radar, R.id.checkedTextView_radar,
				mArrayListData);
		
		//set array adpter in list view
		mListview.setAdapter(mArrayAdapter);

		// set saved checked item value
		mListview.setItemChecked(
				mArrayListData.indexOf(PreferenceConfigration
						.getMapType(mContext)), true);

		// Preselection relies on the saved string equalling one label exactly, because indexOf
		// compares with equals.
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// save the selected item value
				PreferenceConfigration.setMapType(
						mArrayListData.get(position).toString(), mContext);
                 // Closes the dialog as soon as the choice is saved, with no separate confirm
                 // step.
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

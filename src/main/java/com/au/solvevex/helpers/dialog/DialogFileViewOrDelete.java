/*
 * Shows a small list dialog, as a title-less activity, that offers two actions on one file whose
 * path arrives in the "file_path" intent extra. The first row opens the file in another app
 * through a content URI with read permission. The second row calls UploadGroup.removeFile().
 * Either row, or the cancel button, then finishes the activity.
 */
package com.au.solvevex.helpers.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.fragments.uploads.UploadGroup;

import java.io.File;
import java.util.ArrayList;

public class DialogFileViewOrDelete extends Activity {
	private TextView mTitle;
	private Button mCancleButton;
	private ListView mListview;
	private ArrayList<String> mArrayListData;
	private ArrayAdapter<String> mArrayAdapter;
	private Context mContext;
	private String file_path;

	// constants
	private final int IMAGE_REQUEST = 1;
	private final int VIDEO_REQUEST = 2;
	private final int TAKE_IMAGE = 3;
	private final int TAKE_VIDEO = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// for do not show the title bar
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// The title feature was requested before this call because window features can no longer
		// be requested once content has been set.
		setContentView(R.layout.dialog_map_type_activity);

		// file_path stays null when the starting intent carries no extras.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			file_path = extras.getString("file_path");
		}

		mContext = this;

		// define ui component variable
		mTitle = (TextView) findViewById(R.id.textView_title_dialog_radar);
		mCancleButton = (Button) findViewById(R.id.button_cancle_radar_dialog);
		mListview = (ListView) findViewById(R.id.listView_dialog);

		// define list data
		mArrayListData = new ArrayList<String>();

		// add view and Delete list
		mArrayListData.add("View This File");
		// Row order matters: the click handler maps position 0 to viewing and position 1 to
		// un-attaching, so reordering these strings changes what each row does.
		mArrayListData.add("Un-Attach This File");

		// set title
		mTitle.setText("View Or Remove File");

		// define Adpter
		mArrayAdapter = new ArrayAdapter<String>(this,
				R.layout.item_dialog_radar, R.id.checkedTextView_radar,
				mArrayListData);

		// set array adpter in list view
		mListview.setAdapter(mArrayAdapter);

		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				switch (position) {
				case 0:
					File file = new File(file_path);
					// The authority is the package name plus ".fileProvider" and must match a
					// FileProvider declared for the app; getUriForFile throws
					// IllegalArgumentException when the file lies outside that provider's
					// configured paths.
					String pkgName = getPackageName()+".fileProvider";
		            Uri uri = FileProvider.getUriForFile(getApplicationContext(),pkgName, file);
		            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		            String type = "*/*";
		            MimeTypeMap mime = MimeTypeMap.getSingleton();

		            if (mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))){
		                type = mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
		            }

		            intent.setDataAndType(uri, type);
		            // Without this grant the receiving app could not read the content URI.
		            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		            startActivity(intent);

					break;
				case 1:
					UploadGroup.removeFile();
					break;

				}

				// Runs after either row, so the dialog closes once the viewer has been launched or
				// the file has been un-attached.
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

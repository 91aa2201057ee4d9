package com.au.solvevex.helpers.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.PhotoSelect;
import com.au.solvevex.fragments.uploads.UploadGroup;
import com.au.solvevex.helpers.common.CommonMethods;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Dialog-style activity that attaches a file to UploadGroup: choose an image or a video from the
 * gallery, or take one with the camera. Chosen files and taken photos go to
 * UploadGroup.showThumbnail, which checks their type and size; a taken video goes to
 * UploadGroup.playVideo. Cancelling at any step attaches nothing.
 */
public class DialogFileUpload extends Activity {
	private TextView mTitle;
	private Button mCancleButton;
	private ListView mListview;
	private ArrayList<String> mArrayListData;
	private ArrayAdapter<String> mArrayAdapter;
	private Context mContext;
	/** The file the camera writes to; kept across a restart of this activity. */
	private String capture_path;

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

		// This reuses the map type layout, like DialogFileViewOrDelete.
		setContentView(R.layout.dialog_map_type_activity);

		if (savedInstanceState != null) {
			capture_path = savedInstanceState.getString("capture_path");
		}

		mContext = this;

		// define ui component variable
		mTitle = (TextView) findViewById(R.id.textView_title_dialog_radar);
		mCancleButton = (Button) findViewById(R.id.button_cancle_radar_dialog);
		mListview = (ListView) findViewById(R.id.listView_dialog);

		// define list data, in the order of the request constants
		mArrayListData = new ArrayList<String>();
		mArrayListData.add("Choose Image");
		mArrayListData.add("Choose Video");
		mArrayListData.add("Take Image");
		mArrayListData.add("Take Video");

		// set title
		mTitle.setText("Attach File");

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

				switch (position + 1) {
				case IMAGE_REQUEST:
					pickFile("image/*", IMAGE_REQUEST);
					break;
				case VIDEO_REQUEST:
					pickFile("video/*", VIDEO_REQUEST);
					break;
				case TAKE_IMAGE:
					takeFile(MediaStore.ACTION_IMAGE_CAPTURE, ".jpg", TAKE_IMAGE);
					break;
				case TAKE_VIDEO:
					takeFile(MediaStore.ACTION_VIDEO_CAPTURE, ".mp4", TAKE_VIDEO);
					break;
				}
			}

		});

		mCancleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("capture_path", capture_path);
	}

	private void pickFile(String type, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(type);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * The camera writes into a new file of the external cache folder through the app's
	 * FileProvider.
	 */
	private void takeFile(String action, String extension, int requestCode) {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File file = CommonMethods.createFileWithName(mContext, "Capture_" + timeStamp, extension);
		capture_path = file.getAbsolutePath();
		Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileProvider", file);
		Intent intent = new Intent(action);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case IMAGE_REQUEST:
			case VIDEO_REQUEST:
				String path = data == null || data.getData() == null ? null
						: PhotoSelect.getFilePath(mContext, data.getData(), requestCode == IMAGE_REQUEST ? ".jpg" : ".mp4");
				if (path != null) {
					UploadGroup.showThumbnail(path);
				}
				break;
			case TAKE_IMAGE:
				UploadGroup.showThumbnail(capture_path);
				break;
			case TAKE_VIDEO:
				UploadGroup.playVideo(capture_path);
				break;
			}
		}
		finish();
	}
}

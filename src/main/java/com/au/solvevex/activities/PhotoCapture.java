package com.au.solvevex.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.au.solvevex.R;
import com.au.solvevex.helpers.common.CommonMethods;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Launches the camera for a photo immediately, broadcasts the saved file as a file Uri, and always
 * finishes after the result. The photo twin of VideoCapture.
 */
public class PhotoCapture extends Activity 
{
	private static final String SERVICE_PREFIX = "com.au.solvevex.";
	/**
	 * Resolves to "com.au.solvevex.PHOTOCHK", the action PhotoUpload and IncidentsPhotoUpload
	 * listen for.
	 */
	public static final String SERVICE_PHOTO_CHK		= SERVICE_PREFIX + "PHOTOCHK";
	private static final int PHOTO_CAPTURE_REQUEST =	1888;
	public Context context;
	File photoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.camera_defoult);
		context =	this;
		if (savedInstanceState != null && savedInstanceState.getString("photoFilePath") != null) {
			photoFile = new File(savedInstanceState.getString("photoFilePath"));
			return;
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		photoFile = CommonMethods.createFileWithName(context, "IMG_" + timeStamp, ".jpg");
		// The camera writes into the file through the app's FileProvider.
		Uri outputUri = FileProvider.getUriForFile(context, getPackageName() + ".fileProvider", photoFile);
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		((Activity) context).startActivityForResult(cameraIntent, PHOTO_CAPTURE_REQUEST);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFilePath", photoFile.getAbsolutePath());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonMethods.updateAnalytics("PhotoCapture", "onStart", "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		CommonMethods.updateAnalytics("PhotoCapture", "onStop", "onStop");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture leaves an empty file and sends no broadcast.
		if(resultCode == RESULT_OK && photoFile.length() > 0)
		{
		Intent tempUpdateBroadcast	=	new Intent(SERVICE_PHOTO_CHK);
		tempUpdateBroadcast.putExtra("ImageFilePath", Uri.fromFile(photoFile));
		getApplicationContext().sendBroadcast(tempUpdateBroadcast);
		}
		finish();
	}

}

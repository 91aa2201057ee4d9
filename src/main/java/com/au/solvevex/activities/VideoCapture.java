/*
 * Opens the system video camera once when first created, resolves the returned content URI to a
 * file path, and broadcasts it on SERVICE_IMAGE_CHK with the extra VideoFilePath before closing.
 * The activity finishes after any result, whether the capture succeeded or was cancelled.
 */
package com.au.solvevex.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.au.solvevex.R;
import com.au.solvevex.helpers.common.CommonMethods;

public class VideoCapture extends Activity 
{
	private static final String SERVICE_PREFIX = "com.au.solvevex.";
	/**
	 * Resolves to "com.au.solvevex.IMAGE". Video paths are broadcast on this action too.
	 */
	public static final String SERVICE_IMAGE_CHK		= SERVICE_PREFIX + "IMAGE";
	/**
	 * Request code for the capture; onActivityResult does not check it.
	 */
	private static final int VIDEO_CAPTURE_REQUEST =	1889;
	private static final int VIDEO_GALLERY_REQUEST		=	1890;
	public Context context;
	String videoFilePath;
	
	Uri tmpFileUri=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.camera_defoult);
		context =	this;	
		// Launching only on a fresh creation keeps a recreated activity, such as after rotation,
		// from starting a second capture.
		if (savedInstanceState == null) {
		Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		((Activity) context).startActivityForResult(cameraIntent, VIDEO_CAPTURE_REQUEST);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonMethods.updateAnalytics("VideoCapture", "onStart", "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		CommonMethods.updateAnalytics("VideoCapture", "onStop", "onStop");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When no data is returned, as on cancel, videoFilePath stays null, so nothing is
		// broadcast.
		if(data != null)
		{
		tmpFileUri = data.getData();
	    videoFilePath = getRealPathFromURI(tmpFileUri);
		}
		if(videoFilePath != null)
		{
		Intent tempUpdateBroadcast	=	new Intent(SERVICE_IMAGE_CHK);
		tempUpdateBroadcast.putExtra("VideoFilePath", videoFilePath);
		getApplicationContext().sendBroadcast(tempUpdateBroadcast);
		}
		finish();
	}
	

	/**
	 * Queries the URI's data column and returns its first row. A null cursor or any exception,
	 * including an empty cursor, returns null.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj =	null;        
		try{
			proj =	new String[] 
					{ 
					MediaStore.Images.Media.DATA 
					};
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);

			if(cursor == null)
			{

				return null;				
			}	
			else
			{

				int column_index = 	cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();

				return cursor.getString(column_index);

			}
		}catch(Exception e){

			return null;

		}
	}

}

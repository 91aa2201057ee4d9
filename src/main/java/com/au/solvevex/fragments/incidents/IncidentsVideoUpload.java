/*
 * Fragment screen that lets a user pick or record a video, give it a name and comment, and send it
 * to a server as Base64 text together with a location. A video path arrives either from the
 * gallery chooser, through the Main.GetResult callback, or from a broadcast carrying a
 * VideoFilePath extra, and each path is previewed as a scaled thumbnail. When the fields are valid
 * and no upload is running, pressing upload either saves the content as pending data or shows an
 * alert that leads to the Verify activity. A later SERVICE_NEWMESSAGE_VIDEO broadcast with Lat and
 * Long extras fills the shared uploadContent and starts myAsync. The flags isMessageRecieved,
 * Uploaded_called and isDisplayMessage_Called order these steps and keep one dialog at a time,
 * while the Twitter helpers post a status on a worker thread and report through a Handler.
 */
package com.au.solvevex.fragments.incidents;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import biz.source_code.base64Coder.Base64Coder;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.activities.Verify;
import com.au.solvevex.activities.VideoCapture;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.GPSTracker;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.models.b_Upload;
import com.au.solvevex.helpers.models.b_Uploading_Content;
import com.au.solvevex.twitter.TwitterApp;

import java.io.File;
import java.io.FileInputStream;

import org.apache.commons.io.IOUtils;

public class IncidentsVideoUpload extends Fragment {

	private View convertView;

	/**
	 * Request code passed to the gallery chooser; getLibraryData acts only on results carrying
	 * this code.
	 */
	private static final int VIDEO_GALLERY_REQUEST = 1890;

	/**
	 * The receiver listens for both actions. SERVICE_NEWMESSAGE_VIDEO carries Lat and Long and can
	 * start an upload, while any other action is read as carrying a VideoFilePath extra.
	 */
	public static final String SERVICE_IMAGE_CHK = "com.au.solvevex.IMAGE";
	public static final String SERVICE_NEWMESSAGE_VIDEO = "com.au.solvevex.VIDEO";

	String email_Id;
	String Password;
	String Mobile_Number;
	String Reg_Key;
	String InstId;
	String result;
	Button btnCamera, btnLibrary, btnVideoUpload;
	EditText edtVideoName, edtVideoComment;
	ImageView imageVideo;
	SharedPreferences pref;

	public Validation validation = null;

	/**
	 * Set only when the user confirms the location alert. The receiver ignores location broadcasts
	 * while it is false and clears it after starting an upload, so one confirmation leads to at
	 * most one upload.
	 */
	public boolean isMessageRecieved = false;
	protected b_Upload responce = null;
	/**
	 * True from the moment the receiver starts an upload until onPostExecute. While it is true,
	 * the upload button does nothing beyond starting the wake lock.
	 */
	boolean Uploaded_called = false;
	String Video_To_Base64 = null;
	public String mainLat,mainLong;

	/**
	 * Size of the photo_bg drawable; every thumbnail is scaled to exactly this size so the preview
	 * matches the placeholder.
	 */
	int imageWidth, imageHeight;
	private Context mContext;
	private Bitmap bitmap;
	private static final String SERVICE_PREFIX = "com.au.solvevex.";
	
	Uri tmpFileUri = null;

	Dialog dialog, mapDialog;
	myAsync asyncUpload = null;

	String videoFilePath;
	/**
	 * Static, so all instances share it; createViews replaces it with a fresh object each time a
	 * view is built.
	 */
	static b_Uploading_Content uploadContent = null;

	boolean isAnonUser;
	/**
	 * Prevents a second chooser from opening while one is pending; getLibraryData sets it back to
	 * true when the gallery result arrives.
	 */
	boolean isGallaryActive = true;
	boolean isDisplayMessage_Called = false;

	private MessageReceviver messageReceiver;
	
	/**
	 * Holds the sticky broadcast returned when the receiver is registered, or null if there was
	 * none; onResume replays it.
	 */
	private Intent recieverIntent = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is inflated once and reused on later calls, so createViews registers the
		// receiver and reads preferences once per fragment instance.
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.fragment_incidents_video_upload, container, false);
			CommonVariables.mContext = getActivity();
			mContext = getActivity();
			createViews();
		}
		return convertView;
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		
		if ((dialog != null) && (dialog.isShowing())) {
			dialog.dismiss();
			dialog = null;
			isDisplayMessage_Called = false;
		}
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		CommonMethods.updateAnalytics("IncidentsVideoUpload","onStart", "onStart");
	}	
	
	@Override
	public void onStop() {
		super.onStop();
		CommonMethods.updateAnalytics("IncidentsVideoUpload","onStop", "onStop");
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences.Editor e= PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
		e.putString("vedio_activity", this.getClass().getSimpleName());
		e.commit();
		mContext = getActivity();
		
		// Feeds the stored sticky broadcast straight into the receiver, so a video path or
		// location already broadcast before registration is still handled.
		if (recieverIntent!=null) {			
			messageReceiver.onReceive(getActivity(), recieverIntent);
		}		
		// Runs on every resume, so the title from the "Title" argument and the back button are
		// applied again whenever this screen returns.
		setListners();
	}

	private void createViews() {

		// Instantiate global variable from Other class.
		new Main();
		// Registers the callback with Main. The chooser is started on the activity, not on this
		// fragment, so the gallery result reaches getLibraryData through this callback rather than
		// through onActivityResult.
		Main.getResult = getResult;

		validation = new Validation(mContext);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(SERVICE_NEWMESSAGE_VIDEO);
		intentFilter.addAction(SERVICE_IMAGE_CHK);
		messageReceiver = new MessageReceviver();
		// registerReceiver returns the most recent matching sticky broadcast, or null.
		recieverIntent = getActivity().registerReceiver(messageReceiver, intentFilter);

		btnCamera = (Button) convertView.findViewById(R.id.video_upload_Camera_Btn);
		btnLibrary = (Button) convertView.findViewById(R.id.video_upload_Library_Btn);
		btnVideoUpload = (Button) convertView.findViewById(R.id.video_upload_Btn);

		edtVideoName = (EditText) convertView.findViewById(R.id.video_upload_ImgName_Edt);
		edtVideoComment = (EditText) convertView.findViewById(R.id.video_upload_Comment_Edt);

		imageVideo = (ImageView) convertView.findViewById(R.id.video_upload_Img);

		BitmapDrawable bd = (BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.photo_bg);
		imageHeight = bd.getBitmap().getHeight();
		imageWidth = bd.getBitmap().getWidth();

		// The account values are read once here; every later upload and pending save uses these
		// copies.
		pref = getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME), 0);
		email_Id = pref.getString(getResources().getString(R.string.SP_email), null);
		Password = pref.getString(getResources().getString(R.string.SP_password), null);
		Mobile_Number = pref.getString(getResources().getString(R.string.SP_mobile_no), null);
		Reg_Key = pref.getString(getResources().getString(R.string.SP_reg_key), null);
		InstId = pref.getString(getResources().getString(R.string.SP_Installation_ID), null);
		isAnonUser = pref.getBoolean(getResources().getString(R.string.SP_is_anon), false);
		uploadContent = new b_Uploading_Content();
	}

	private void setListners() {

		// Expects the fragment to be created with an arguments Bundle holding "Title".
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);

		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Hides the keyboard before leaving, so it does not stay open over the previous
				// screen.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				
				CommonMethods.closeSlideView();
				finishClass();
			}
		});

		btnCamera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent AlertIntent = new Intent(mContext, VideoCapture.class);
				mContext.startActivity(AlertIntent);
			}
		});

		btnLibrary.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isGallaryActive) {
					isGallaryActive = false;
					Intent intent = new Intent();
					intent.setType("video/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					getActivity().startActivityForResult(Intent.createChooser(intent, "Select Video"), VIDEO_GALLERY_REQUEST);
				}
			}
		});

		btnVideoUpload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Checks run in order: a path is required first, then a name. An empty name is
				// rejected, but a name of spaces passes.
				if (videoFilePath == null) {
					DisplayMessage("Please select Video First");
				}

				else if (edtVideoName.getText().toString().equalsIgnoreCase("")) {
					DisplayMessage("Please Enter Video Name.");
				}

				else {
					// The wake lock starts before the Uploaded_called check and is released in
					// onDestroy.
					CommonMethods.WackLockStart();
					if (Uploaded_called == false) {
						// When this check returns true, the user is asked to confirm the location,
						// which can lead to an upload. Otherwise the content is only stored as
						// pending data.
						if (validation.checkNetworkRechability(getContext())) {
							DisplayAlert("Please verify video location.");
						}
						else
						{
							getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
							// For a name "street", FileName becomes "street.3gp" and the title
							// stays "street".
							String FileName = edtVideoName.getText().toString() + ".3gp";
							String title = edtVideoName.getText().toString();
							String commentLocal = edtVideoComment.getText().toString();

							uploadContent.setTittle(title);
							uploadContent.setFileName(FileName);
							uploadContent.setComment(commentLocal);
							uploadContent.setEmail_id(email_Id);
							uploadContent.setPassword(Password);
							uploadContent.setReg_key(Reg_Key);
							uploadContent.setLocalPath(videoFilePath);
							uploadContent.setType("Video");
							// This branch obtains no location, so both coordinates are written as
							// "0.0".
							uploadContent.setLatitude("0.0");
							uploadContent.setLongitude("0.0");
							uploadContent.setUpload_date("2012-07-14");

							
							CommonMethods.savePendingData(mContext, uploadContent);
						}
					}

				}
			}
		});
	}

	public void finishClass() {
		// Returns to the previous screen if there is one; with an empty back stack it replaces the
		// content with Home titled "Home".
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getActivity().getSupportFragmentManager().popBackStack();
		}
		else
		{
			Bundle data = new Bundle();
			data.putString("Title", "Home");
			Fragment mFragment = new Home();
			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.content_frame, mFragment).commit();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle toSave) {

		super.onSaveInstanceState(toSave);
		toSave.putParcelable("bitmap", bitmap);
		toSave.putString("filePath", videoFilePath);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the wake lock taken by the upload button and unregisters the receiver
		// registered in createViews.
		CommonMethods.WackLockRelease();
		if (messageReceiver != null) {
			getActivity().unregisterReceiver(messageReceiver);
		}
		Log.i("Sam", "onDestroy called");
	}
	
	Main.GetResult getResult = new Main.GetResult() {

		public void getLibraryData(int requestCode, int resultCode, Intent data) {
			
			// Results with other request codes are ignored, though System.gc still runs at the
			// end.
			if (requestCode == VIDEO_GALLERY_REQUEST) {				
				isGallaryActive = true;
				if (data != null) {

					Uri mVideoCaptureUri = data.getData();
					videoFilePath = getRealPathFromURI(mVideoCaptureUri);
					// Falls back to the URI's own path when the media store gives no DATA value
					// for it.
					if (videoFilePath == null)
						videoFilePath = mVideoCaptureUri.getPath();

					// Validate video file availability.
					try {
						if (videoFilePath != null) {
							// For an unreadable video the thumbnail is null, so createScaledBitmap
							// throws a NullPointerException that the catch below turns into a
							// toast.
							Bitmap originalBit = ThumbnailUtils.createVideoThumbnail(videoFilePath, MediaStore.Images.Thumbnails.MICRO_KIND);
							Bitmap newBit = Bitmap.createScaledBitmap(originalBit, imageWidth, imageHeight, true);

							if(newBit != null)
							{
								imageVideo.setImageBitmap(newBit);
							}
							else
							{
								Toast.makeText(mContext, "Video not supported", Toast.LENGTH_SHORT).show();
							}
						}
					} 
					catch (NullPointerException e)
					{
						e.printStackTrace();
						Toast.makeText(mContext, "Video not supported", Toast.LENGTH_SHORT).show();
					}
				}

			}

			System.gc();
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public String getRealPathFromURI(Uri contentUri) {

		String result = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		// Asks the content provider for the DATA column only; the activity manages the cursor's
		// lifecycle.
		Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// Returns null when the column is absent or the cursor has no rows.
			if (column_index != -1 && cursor.moveToFirst())
				result = cursor.getString(column_index);
		}

		return result;
	}

	public void DisplayMessage(String msg) {

		final String messageToshow = msg;

		// While a dialog from this class is open, further calls are ignored. onPause and the OK
		// button reset this flag.
		if (!isDisplayMessage_Called) {

			isDisplayMessage_Called = true;

			dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialog_single);
			dialog.setCancelable(false);
			TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
			text.setText(msg);
			dialog.dismiss();
			if (!dialog.isShowing())
				dialog.show();
			Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
			btnOk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// On success finish the class.
					if (messageToshow.equalsIgnoreCase("Video Uploaded Successfully.")) {
						try {
							if (tmpFileUri != null) {
								new File(tmpFileUri.getPath()).delete();
							}
						} catch (Exception e) {
							Log.e("Alex", "Failed to delete camera cache video:" + tmpFileUri);
						}
						finishClass();
					}
					// On Cancel save the cancel upload content
					else if ((!messageToshow.equalsIgnoreCase("Please select Video First")) && (!messageToshow.equalsIgnoreCase("Please Enter Video Name."))) {						
						CommonMethods.savePendingData(mContext, uploadContent);
					}

					isDisplayMessage_Called = false;
					dialog.dismiss();
				}
			});
		}
	}	
	
	/**
	 * Works like DisplayMessage but uses the custom_upload layout, which adds a share button.
	 */
	public void DisplaySuccessMessage(String msg) {

		final String messageToshow = msg;

		if (!isDisplayMessage_Called) {

			isDisplayMessage_Called = true;

			dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_upload);
			dialog.setCancelable(false);
			TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_frequency);
			text.setText(msg);
			dialog.dismiss();
			if (!dialog.isShowing())
				dialog.show();
			Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
			btnOk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// On success finish the class.
					if (messageToshow.equalsIgnoreCase("Video Uploaded Successfully.")) {
						try {
							if (tmpFileUri != null) {
								new File(tmpFileUri.getPath()).delete();
							}
						} catch (Exception e) {
							Log.e("Alex", "Failed to delete camera cache video:" + tmpFileUri);
						}

						finishClass();
					}
					// On Cancel save the cancel upload content
					else if ((!messageToshow.equalsIgnoreCase("Please select Video First")) && (!messageToshow.equalsIgnoreCase("Please Enter Video Name"))) {
						CommonMethods.savePendingData(mContext, uploadContent);
					}

					isDisplayMessage_Called = false;
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});

			// Share the video
			Button btnShare = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
			// Opens IncidentShare with the current video path and type "video", adding it through
			// Main.changeFragment.
			btnShare.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Bundle data = new Bundle();
					data.putString("Title", "Share");
					data.putString("file_path", videoFilePath);
					data.putString("file_type", "video");
					
					Fragment mFragment = new IncidentShare();
					Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager() , true);
				}

			});
		}
	}

	/**
	 * On OK this sets isMessageRecieved before checking GPS. With a usable location it opens
	 * Verify; otherwise it shows the gpsdisabled text, and because that is not a validation
	 * message, its OK saves the content as pending.
	 */
	public void DisplayAlert(String msg) {

		if (!isDisplayMessage_Called) {

			isDisplayMessage_Called = true;

			dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialog_single);
			dialog.setCancelable(false);
			TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
			text.setText(msg);
			dialog.dismiss();
			if (!dialog.isShowing())
				dialog.show();
			Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
			btnOk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					isMessageRecieved = true;
					isDisplayMessage_Called = false;
					dialog.dismiss();

					GPSTracker gpsLoc = new GPSTracker(mContext);
					if (gpsLoc.canGetLocation()) {
						callFragmentMethod();
					} else {
						DisplayMessage(getResources().getString(R.string.gpsdisabled));
					}
				}
			});
		}
	}

	public void callFragmentMethod(){
		
		// Tells Verify which receiver started it and passes the coordinates currently held in
		// uploadContent.
		Intent in = new Intent(getActivity(), Verify.class);
		in.putExtra("Receiver", "VideoReciever");
		in.putExtra("lastLat", uploadContent.getLatitude());
		in.putExtra("lastLong", uploadContent.getLongitude());
		startActivity(in);
		getActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
	}

	private class MessageReceviver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// For Video reciever
			if (intent.getAction().equalsIgnoreCase(SERVICE_NEWMESSAGE_VIDEO)) {
				if (isMessageRecieved) {
					
					mainLat = intent.getExtras().getString("Lat");
					mainLong = intent.getExtras().getString("Long");

					String FileName = edtVideoName.getText().toString() + ".3gp";
					String title = edtVideoName.getText().toString();
					String commentLocal = edtVideoComment.getText().toString();

					uploadContent.setTittle(title);
					uploadContent.setFileName(FileName);
					uploadContent.setComment(commentLocal);
					uploadContent.setEmail_id(email_Id);
					uploadContent.setPassword(Password);
					uploadContent.setReg_key(Reg_Key);
					uploadContent.setLocalPath(videoFilePath);
					uploadContent.setType("Video");
					uploadContent.setLatitude(mainLat);
					uploadContent.setLongitude(mainLong);
					uploadContent.setUpload_date("2012-07-14");

					// Both flags change before execute, so a repeated location broadcast cannot
					// start a second upload.
					Uploaded_called = true;
					isMessageRecieved = false;

					asyncUpload = new myAsync();
					asyncUpload.execute();
				}
			} else {

				try {
					// Missing extras or a null thumbnail both throw here; the catch logs the error
					// and leaves the previous preview in place.
					videoFilePath = intent.getExtras().getString("VideoFilePath");

					// Validate video file availability.
					bitmap = Bitmap.createScaledBitmap(ThumbnailUtils.createVideoThumbnail(videoFilePath, MediaStore.Images.Thumbnails.MICRO_KIND), imageWidth, imageHeight, true);
					if (bitmap != null)
						imageVideo.setImageBitmap(bitmap);

				} catch (Exception e) {
					Log.e("EWNHD", "Crash Occured");
					e.printStackTrace();

				}
			}
		}
	}

	private void createCancelProgressDialog() {

		// Progress dialog with its OK button hidden and cancelling disabled, so only the upload
		// task can close it.
		dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.onfailed_dialog);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.onfailed_dialog);
		TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
		text.setText("Please wait while your video is uploaded.");

		Button ok = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		ok.setVisibility(View.INVISIBLE);
		if (!dialog.isShowing())
			dialog.show();

	}

	private class myAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			responce = null;
			try {
				// A null path throws here, outside the inner try, so control goes to the outer
				// catch, which saves the content as pending.
				File f = new File(videoFilePath);
				FileInputStream inputStream = null;
				try {
					inputStream = new FileInputStream(f);
					// Reads the whole file.
					Video_To_Base64 = Base64Coder.encodeLines(IOUtils.toByteArray(inputStream));
					responce = CommonMethods.Upload_Video_Post(mContext, Video_To_Base64,uploadContent);
				} catch (Exception e) {
					e.printStackTrace();
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
				} catch (OutOfMemoryError e) {
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
					Toast.makeText(mContext, "Video not supported!", Toast.LENGTH_SHORT).show();
				} finally {
					IOUtils.closeQuietly(inputStream);
				}
				
			} catch (Exception e) {
				Log.e("Alex", "Error doing async upload");
				e.printStackTrace();
				
				CommonMethods.savePendingData(mContext, uploadContent);
				
				// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so no result
				// dialog is shown for this failure.
				this.cancel(false);
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			createCancelProgressDialog();
		}

		@Override
		protected void onPostExecute(Void results) {
			super.onPostExecute(results);
			
			// Turns sensor rotation back on for the screen.
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			// A null response means the post failed or threw, so the unable-to-connect text is
			// shown; its OK then saves the content as pending.
			if (responce != null) {
				if (responce.isIsSuccess()) {
					DisplaySuccessMessage("Video Uploaded Successfully.");
					edtVideoName.setText("");
					edtVideoComment.setText("");
					Video_To_Base64 = null;
					uploadContent.setSuccessfulURL(responce.getUrl());

					// If this content was queued as pending, it gets a new id from getMaxId, and
					// removeAndUpdate applies the change to the stored pending data.
					if(CommonVariables.pendingUploads_List.contains(uploadContent))
					{
						uploadContent.setId(""+CommonMethods.getMaxId(mContext));
						CommonMethods.removeAndUpdate(mContext, uploadContent);
					}

				} else {
					DisplayMessage(responce.getErrorMessage());
				}

			} else {
				DisplayMessage(getResources().getString(R.string.unable_to_connect_server));
			}

			// Cleared after every completed upload, successful or not, so the receiver can start
			// another one.
			Uploaded_called = false;
			System.gc();
		}
	}

	private TwitterApp mTwitter;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// postToTwitter sends 0 on success and 1 on failure; any nonzero value shows the
			// failure text.
			String text = msg.what == 0 ? "Tweet has been posted successfully." : "Tweet could not be posted.";
			Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
		}
	};

	private boolean postToTwitter = false;
	private String messageToPostTwitter;

	/** Twitter Dialog Listener */
	private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
		public void onComplete(String value) {
			String username = mTwitter.getUsername();
			// An empty name is shown as "No Name" in the toast.
			username = (username.equals("")) ? "No Name" : username;

			postToTwitter = true;

			Toast.makeText(getActivity(), "Connected to Twitter as " + username, Toast.LENGTH_SHORT).show();

			if (!username.equals("")) {
				send(); // post generated message to twitter
			}
		}

		public void onError(String value) {

			Toast.makeText(getActivity(), "Twitter connection failed", Toast.LENGTH_LONG).show();
			// On a failed login the stored access token is cleared through sendRequest.
			sendRequest();
		}
	};

	public void deleteSession() {
		if (mTwitter.hasAccessToken()) {
			mTwitter.resetAccessToken();
		}
	}

	public void sendRequest() {
		deleteSession();
	}

	public void send() {

		String review = messageToPostTwitter;
		// An empty message does nothing. Otherwise the post thread starts when a token exists, and
		// the token is reset right after, whether or not a post was sent.
		if (!review.equals("")) {
			if (mTwitter.hasAccessToken()) {
				postToTwitter(review);
			}
			sendRequest();
		}

	}

	private void postToTwitter(final String review) {

		// The network call runs off the UI thread. The result goes to mHandler, which runs on the
		// thread that created the fragment, so the toast is shown there.
		final Thread t = new Thread() {
			public void run() {
				int what = 0;
				try {
					mTwitter.updateStatus(review);
				} catch (Exception e) {
					e.printStackTrace();
					what = 1;
				}
				mHandler.sendMessage(mHandler.obtainMessage(what));
			}
		};
		t.start();
	}
}

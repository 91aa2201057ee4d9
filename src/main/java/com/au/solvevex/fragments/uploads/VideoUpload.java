/*
 * Fragment that lets the user pick a video from the gallery or record one, shows its thumbnail,
 * and uploads it with a name, comment and location. Gallery results come back through the
 * Main.GetResult callback, and a registered broadcast receiver takes both the recorded-video path
 * and the location sent after verification. The upload button either asks the user to verify
 * location or saves the content as pending. A location broadcast fills the shared static
 * uploadContent and starts myAsync, which Base64-encodes the file, posts it, then shows an error
 * or a success dialog with sharing options. The single dialog field and the
 * isDisplayMessage_Called flag keep one dialog on screen at a time.
 */
package com.au.solvevex.fragments.uploads;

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
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.au.solvevex.facebook.GetFacebookAll;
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
import org.apache.http.client.HttpClient;

public class VideoUpload extends Fragment {

	private View convertView;
	/**
	 * Request code passed to startActivityForResult by the library button and matched in
	 * getLibraryData; both sides must use the same value.
	 */
	private static final int VIDEO_GALLERY_REQUEST = 1890;
	/**
	 * Both actions are registered in createViews; the receiver treats this one as a location
	 * result and any other action as a recorded-video path.
	 */
	public static final String SERVICE_NEWMESSAGE_VIDEO = "com.au.solvevex.VIDEO";
	public static final String SERVICE_IMAGE_CHK = "com.au.solvevex.IMAGE";
	private MessageReceviver messageReceiver;
	private final static String SERVICE_PREFIX = "com.au.solvevex.";
	private Bitmap bitmap;
	/**
	 * Size of the photo_bg drawable, used so every thumbnail is scaled to fill the same frame.
	 */
	int imageHeight, imageWidth;
	ImageView imageVideo;
	Button btnCamera, btnLibrary, btnVideoUpload;
	EditText edtVideoName, edtVideoComment;
	public String mainLat, mainLong;
	public Validation validation = null;
	/**
	 * Set only when the location alert's OK is pressed and cleared once a location broadcast is
	 * consumed, so only one broadcast starts an upload.
	 */
	public boolean isMessageRecieved = false;
	private Context mContext;
	String videoFilePath;
	protected b_Upload responce = null;
	/**
	 * True while an upload task runs; the upload button ignores presses until onPostExecute or the
	 * cancel button resets it.
	 */
	boolean Uploaded_called = false;
	String result;
	String Video_To_Base64 = null;
	Dialog dialog, mapDialog;
	Uri tmpFileUri = null;
	myAsync asyncUpload = null;

	/**
	 * Cleared when the chooser opens and set again when any result arrives, so repeated taps
	 * cannot open several choosers.
	 */
	boolean isGallaryActive = true;
	/**
	 * Guard shared by DisplayMessage, DisplaySuccessMessage and DisplayAlert; while true, new
	 * dialogs are dropped silently.
	 */
	boolean isDisplayMessage_Called = false;

	String email_Id, Password, Mobile_Number, Reg_Key, InstId;
	SharedPreferences pref;
	boolean isAnonUser;
	/**
	 * Static, so it is shared by every instance of this fragment; createViews replaces it each
	 * time the view is built.
	 */
	static b_Uploading_Content uploadContent = null;

	/**
	 * Holds the sticky broadcast, if any, returned by registerReceiver; onResume feeds it back to
	 * the receiver.
	 */
	private Intent recieverIntent = null;
	/**
	 * Gallery result handler, installed through Main's getResult field in createViews.
	 */
	Main.GetResult getResult = new Main.GetResult() {

		@Override
		public void getLibraryData(int requestCode, int resultCode, Intent data) {
			if (requestCode == VIDEO_GALLERY_REQUEST) {
				// Re-enabled before the null check so a cancelled chooser still unlocks the
				// library button.
				isGallaryActive = true;
				if (data != null) {
					Uri mVideoCaptureUri = data.getData();
					// Tries the MediaStore DATA column first and falls back to the raw URI path
					// when the lookup yields null.
					videoFilePath = getRealPathFromURI(mVideoCaptureUri);
					if (videoFilePath == null) {
						videoFilePath = mVideoCaptureUri.getPath();
					}

					try {
						if (videoFilePath != null) {

							// A null thumbnail makes createScaledBitmap throw, so unsupported
							// videos usually reach the catch below rather than the else branch.
							Bitmap bmp = Bitmap.createScaledBitmap(ThumbnailUtils.createVideoThumbnail(videoFilePath,
									MediaStore.Images.Thumbnails.MICRO_KIND), imageWidth, imageHeight, true);
							if (bmp != null)
								imageVideo.setImageBitmap(bmp);
							else
								Toast.makeText(mContext, "Video not supported", Toast.LENGTH_SHORT).show();
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
						Toast.makeText(mContext, "Video not supported", Toast.LENGTH_SHORT).show();
					}

				}
			}
			// Asks for a collection after decoding the thumbnail bitmaps.
			System.gc();
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		convertView = (View) inflater.inflate(R.layout.video_upload, container, false);
		// Shared context used by CommonMethods helpers.
		CommonVariables.mContext = getActivity();
		mContext = getActivity();

		createViews();
		return convertView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closing the dialog on pause also resets the guard; otherwise no later message could be
		// shown.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
			isDisplayMessage_Called = false;

		}
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonMethods.updateAnalytics("VideoUpload", "onStart", "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		CommonMethods.updateAnalytics("VideoUpload", "onStop", "onStop");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Records this fragment's simple class name under the "vedio_activity" key of the default
		// preferences.
		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
		e.putString("vedio_activity", this.getClass().getSimpleName());
		e.commit();
		mContext = getActivity();
		// Replays the sticky intent on each resume, so a pending video path or location is applied
		// again.
		if (recieverIntent != null) {
			messageReceiver.onReceive(getActivity(), recieverIntent);
		}
		// Reapplies the title and toolbar state on the static Main views and rebinds all click
		// listeners each time the fragment resumes.
		setListners();
	}

	private void createViews() {
		Main mainActivity = new Main();
		mainActivity.getResult = getResult;
		validation = new Validation(mContext);
		// Register receiver for Messages
		IntentFilter commonFilter = new IntentFilter();
		commonFilter.addAction(SERVICE_NEWMESSAGE_VIDEO);
		commonFilter.addAction(SERVICE_IMAGE_CHK);
		messageReceiver = new MessageReceviver();
		// Must stay paired with the unregisterReceiver call in onDestroyView.
		recieverIntent = getActivity().registerReceiver(messageReceiver, commonFilter);

		btnCamera = (Button) convertView.findViewById(R.id.video_upload_Camera_Btn);
		btnLibrary = (Button) convertView.findViewById(R.id.video_upload_Library_Btn);
		btnVideoUpload = (Button) convertView.findViewById(R.id.video_upload_Btn);
		edtVideoName = (EditText) convertView.findViewById(R.id.video_upload_ImgName_Edt);
		edtVideoComment = (EditText) convertView.findViewById(R.id.video_upload_Comment_Edt);
		imageVideo = (ImageView) convertView.findViewById(R.id.video_upload_Img);

		// Reads the frame size from the placeholder bitmap before any thumbnail is scaled.
		BitmapDrawable bd = (BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.photo_bg);
		imageHeight = bd.getBitmap().getHeight();
		imageWidth = bd.getBitmap().getWidth();
		// Stored credentials and registration key are read once here and copied into uploadContent
		// for each upload.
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
		// Requires a "Title" string in the fragment arguments; without arguments this line throws.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard before leaving the screen.
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				CommonMethods.closeSlideView();
				finishClass();
			}
		});
		btnCamera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent AlertIntent = new Intent(mContext, VideoCapture.class);
				mContext.startActivity(AlertIntent);
			}
		});

		btnLibrary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isGallaryActive) {
					isGallaryActive = false;
					Intent intent = new Intent();
					intent.setType("video/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					getActivity().startActivityForResult(Intent.createChooser(intent, "Select Video"),
							VIDEO_GALLERY_REQUEST);
				}
			}
		});
		btnVideoUpload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checks run in order: a video must be chosen, a name entered, and no upload
				// running.
				if (videoFilePath == null) {
					DisplayMessage("Please select Video First");
				} else {
					if (edtVideoName.getText().toString().equalsIgnoreCase("")) {
						DisplayMessage("Please Enter Video Name.");
					} else {
						if (!Uploaded_called) {
							// A true result shows the location alert, whose OK leads to Verify; a
							// false result only saves the content as pending with coordinates
							// "0.0" and does not upload.
							if (validation.checkNetworkRechability(getContext())) {
								DisplayAlert("Please verify video location.");
							} else {
								CommonMethods.WackLockStart();
								// Locks orientation; myAsync.onPostExecute sets it back to
								// SCREEN_ORIENTATION_SENSOR.
								getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
								// The typed name plus ".3gp", e.g. "flood" becomes "flood.3gp".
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
								uploadContent.setLatitude("0.0");
								uploadContent.setLongitude("0.0");
								uploadContent.setUpload_date("2012-07-14");
								CommonMethods.savePendingData(mContext,uploadContent);
							}

						}
					}
				}
			}
		});

	}

	public void finishClass() {
		// Returns to the previous fragment if one is on the back stack; otherwise replaces
		// content_frame with Home titled "Home".
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else {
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
		// Saved under keys "bitmap" and "filePath".
		toSave.putParcelable("bitmap", bitmap);
		toSave.putString("filePath", videoFilePath);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("Alden", "onDestroy called");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistered here, matching registration in createViews, which runs from onCreateView.
		getActivity().unregisterReceiver(messageReceiver);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns the MediaStore DATA path for the URI, or null when the cursor is null, the column is
	 * absent or the result is empty; managedQuery leaves the cursor to the activity.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String result = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index != -1 && cursor.moveToFirst()) {
				result = cursor.getString(column_index);
			}
		}
		return result;
	}

	/**
	 * Shows a one-button dialog. On OK, the exact success text (compared case-insensitively)
	 * deletes the camera temp file and leaves the screen. Any text other than the two validation
	 * prompts saves uploadContent as pending.
	 */
	public void DisplayMessage(String msg) {
		final String messageToshow = msg;
		if (!isDisplayMessage_Called) {
			isDisplayMessage_Called = true;
			dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialog_single);
			dialog.setCancelable(false);
			TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
			text.setText(msg);
			dialog.dismiss();
			if (!dialog.isShowing()) {
				dialog.show();
			}
			Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
			btnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (messageToshow.equalsIgnoreCase("Video Uploaded Successfully.")) {
						try {
							if (tmpFileUri != null) {
								File fileToDelete = new File(tmpFileUri.getPath());
								fileToDelete.delete();
							}
						} catch (Exception e) {
							Log.e("Corwin", "Failed to delete camera cache video:" + tmpFileUri);
						}
						finishClass();
					} else {
						if (!messageToshow.equalsIgnoreCase("Please select Video First")) {
							if (!messageToshow.equalsIgnoreCase("Please Enter Video Name.")) {
								CommonMethods.savePendingData(mContext,uploadContent);
							}
						}
					}

					isDisplayMessage_Called = false;
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * Success dialog with OK, whose handling matches DisplayMessage, plus a share button that
	 * opens the share sheet.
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
			if (!dialog.isShowing()) {
				dialog.show();
			}
			Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
			btnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (messageToshow.equalsIgnoreCase("Video Uploaded Successfully.")) {
						try {
							if (tmpFileUri != null) {
								File fileToDelete = new File(tmpFileUri.getPath());
								fileToDelete.delete();
							}
						} catch (Exception e) {
							Log.e("Corwin", "Failed to delete camera cache video:" + tmpFileUri);
						}
						finishClass();
					} else {
						if (!messageToshow.equalsIgnoreCase("Please select Video First")) {
							if (!messageToshow.equalsIgnoreCase("Please Enter Video Name")) {
								CommonMethods.savePendingData(mContext,uploadContent);
							}
						}
					}

					isDisplayMessage_Called = false;
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});
			// The layout's cancel button acts as share: it builds the action sheet, then dismisses
			// this dialog and clears the guard.
			Button btnShare = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
			btnShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					final Dialog dialogActionsheet = new Dialog(getActivity());
					dialogActionsheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialogActionsheet.setContentView(R.layout.share_upload_video);

					dialogActionsheet.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					Button email = (Button) dialogActionsheet.findViewById(R.id.share_e_mail);
					email.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {

							// Wraps the uploaded URL in an anchor; Html.fromHtml turns it into
							// styled text for the mail body.
							String locationUrl = "<a href=" + uploadContent.getSuccessfulURL() + ">"+uploadContent.getSuccessfulURL() + "</a>";
							CommonMethods.getAllMember(mContext);
							Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
							// set the type to 'email'
							emailIntent.setType("text/html");
							emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "EWN Alert");
							emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(locationUrl));
							startActivity(Intent.createChooser(emailIntent, "Send mail..."));

							dialogActionsheet.cancel();
						}
					});
					Button sms = (Button) dialogActionsheet.findViewById(R.id.share_sms);
					sms.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CommonMethods.getAllMember(mContext);
							// Opens the messaging app with the upload's comment as the prefilled
							// body.
							Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
							sendIntent.putExtra("sms_body", uploadContent.getComment());
							startActivity(sendIntent);
						}
					});
					Button facebook_btn = (Button) dialogActionsheet.findViewById(R.id.share_fb);
					facebook_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GetFacebookAll getFacebookAll = new GetFacebookAll(getActivity(), uploadContent.getComment());
							getFacebookAll.authorizeFaceBookLogin(uploadContent.getSuccessfulURL(), uploadContent.getTittle(), null);
						}
					});
					Button twitter_btn = (Button) dialogActionsheet.findViewById(R.id.share_twtter);
					twitter_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Shares the uploaded URL; with a stored token it posts at once,
							// otherwise authorize runs and mTwLoginDialogListener.onComplete calls
							// send.
							messageToPostTwitter = uploadContent.getSuccessfulURL();
							mTwitter = new TwitterApp(getActivity(), getResources().getString(R.string.Twitter_Consumer_Key), getResources().getString(
									R.string.Twitter_Consumer_Secret_Key));
							mTwitter.setListener(mTwLoginDialogListener);
							if (mTwitter.hasAccessToken()) {
								// TwitterPosting
								postToTwitter = true;
								send();
							} else {
								mTwitter.authorize();
							}
						}
					});
					Button cancel = (Button) dialogActionsheet.findViewById(R.id.share_cancel);
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogActionsheet.cancel();
						}
					});
					dialogActionsheet.show();
					isDisplayMessage_Called = false;
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * Location prompt. OK marks that a location broadcast is expected, then opens Verify when
	 * GPSTracker can get a location, or shows the gpsdisabled message.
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
			if (!dialog.isShowing()) {
				dialog.show();
			}
			Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
			btnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isMessageRecieved = true;
					isDisplayMessage_Called = false;
					dialog.dismiss();
					GPSTracker gpsLoc = new GPSTracker(mContext);
					if (gpsLoc.canGetLocation()) {
						callFragmentMethod();
					} else {
						// The guard was cleared above, so this message can appear.
						DisplayMessage(getResources().getString(R.string.gpsdisabled));
					}
				}
			});
		}
	}

	public void callFragmentMethod() {
		// Passes the current uploadContent coordinates as the last known location, and
		// "VideoReciever" as the Receiver extra.
		Intent in = new Intent(getActivity(), Verify.class);
		in.putExtra("Receiver", "VideoReciever");
		in.putExtra("lastLat", uploadContent.getLatitude());
		in.putExtra("lastLong", uploadContent.getLongitude());
		startActivity(in);
		getActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
	}

	/**
	 * Progress dialog shown during upload. Its button saves the content as pending, shuts down the
	 * upload HttpClient's connections, cancels the task with interruption, sets
	 * CommonVariables.CancelRequest and allows another upload.
	 */
	private void createCancelProgressDialog() {
		dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.onfailed_dialog);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.onfailed_dialog);
		TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
		text.setText("Please wait while your video is uploaded.");
		Button btncancel = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		btncancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CommonMethods.savePendingData(mContext,uploadContent);
				HttpClient httpClient = CommonMethods.getHttpclientUploading();
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
				// asyncUpload is assigned before execute, so it is set by the time this button can
				// be pressed.
				asyncUpload.cancel(true);
				dialog.dismiss();
				CommonVariables.CancelRequest = true;
				Uploaded_called = false;

			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Twitter sharing state: the text to post, the client, and a flag set when posting is
	 * requested.
	 */
	private String messageToPostTwitter;
	private TwitterApp mTwitter;
	private boolean postToTwitter = false;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String text = msg.what == 0 ? "Tweet has been posted successfully." : "Tweet could not be posted.";
			Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Posts on a new thread and reports through mHandler: what 0 if updateStatus returns, 1 if it
	 * throws.
	 */
	private void postToTwitter(final String review) {
		new Thread() {
			@Override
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
		}.start();
	};

	/**
	 * Once authorization completes, an empty username is shown as "No Name"; after that
	 * replacement the name is never empty, so send always runs.
	 */
	private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
		@Override
		public void onComplete(String value) {
			String username = mTwitter.getUsername();
			username = (username.equals("")) ? "No Name" : username;

			postToTwitter = true;
			Toast.makeText(getActivity(), "Connected to Twitter as " + username, Toast.LENGTH_SHORT).show();
			if (!username.equals("")) {
				send();
			}
		}

		@Override
		public void onError(String value) {
			Toast.makeText(getActivity(), "Twitter connection failed", Toast.LENGTH_LONG).show();
			sendRequest();
		}
	};

	public void deleteSession()
	{
		if (mTwitter.hasAccessToken()) {
			mTwitter.resetAccessToken();
		}	
	}
	/**
	 * Only resets the Twitter session through deleteSession.
	 */
	public void sendRequest() {
		
		deleteSession();
		
	}

	/**
	 * Does nothing for an empty message. Otherwise it starts the post if a token exists, then at
	 * once calls sendRequest to reset the token.
	 */
	public void send() {

		// get review text
		String review = messageToPostTwitter;
		if (!review.equals("")) {

			if (mTwitter.hasAccessToken()) {
				postToTwitter(review);
			}
			sendRequest();
		}
	}

	private class MessageReceviver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Location results are ignored unless the user confirmed the location alert, so a
			// replayed sticky broadcast cannot start a second upload.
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

					// Both flags change before execute: the button is blocked and later location
					// broadcasts are ignored.
					Uploaded_called = true;
					isMessageRecieved = false;
					asyncUpload = new myAsync();
					asyncUpload.execute();
				}
			} else {
				// Any other action carries a recorded video path; a missing extra or thumbnail
				// failure is logged and the current preview is kept.
				try {
					videoFilePath = intent.getExtras().getString("VideoFilePath");
					bitmap = Bitmap.createScaledBitmap(ThumbnailUtils.createVideoThumbnail(videoFilePath,
							MediaStore.Images.Thumbnails.MICRO_KIND), imageWidth, imageHeight, true);
					if (bitmap != null)
						imageVideo.setImageBitmap(bitmap);
				} catch (Exception e) {
					Log.e("Safe@Work", "Crash Occured");
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Reads and uploads the file off the main thread; the progress dialog comes before and the
	 * result dialog after.
	 */
	private class myAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				File f = new File(videoFilePath);
				FileInputStream inputStream = null;
				try {
					responce = null;
					inputStream = new FileInputStream(f);
					// Reads the whole file into memory and Base64-encodes it with line breaks, so
					// text is about 4/3 the file size (3 MB gives roughly 4 MB of characters). A
					// very large file can raise OutOfMemoryError, caught below.
					Video_To_Base64 = Base64Coder.encodeLines(IOUtils.toByteArray(inputStream, f.length()));
					responce = CommonMethods.Upload_Video_Post(mContext,Video_To_Base64,uploadContent);

					// The wake lock is released on success and on both failure paths.
					CommonMethods.WackLockRelease();
				} catch (Exception e) {
					e.printStackTrace();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					CommonMethods.WackLockRelease();
				} catch (OutOfMemoryError e) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					CommonMethods.WackLockRelease();
					Toast.makeText(mContext, "Video not supported!", Toast.LENGTH_SHORT).show();
				} finally {
					IOUtils.closeQuietly(inputStream);
				}
			} catch (Exception e) {
				Log.e("Corwin", "Error doing async upload");
				e.printStackTrace();
				CommonMethods.savePendingData(mContext,uploadContent);
				cancel(false);
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the cancellable progress dialog in the shared dialog field before background
			// work begins.
			createCancelProgressDialog();
		}

		@Override
		protected void onPostExecute(Void results) {
			super.onPostExecute(results);
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// A null response means the post failed or threw, which shows
			// unable_to_connect_server; pressing OK then saves the content as pending.
			if (responce != null) {
				if (responce.isIsSuccess()) {
					DisplaySuccessMessage("Video Uploaded Successfully.");
					edtVideoName.setText("");
					edtVideoComment.setText("");
					Video_To_Base64 = null;
					uploadContent.setSuccessfulURL(responce.getUrl());
					// If this content was queued as pending, it gets a fresh id from getMaxId and
					// removeAndUpdate updates the stored list.
					if(CommonVariables.pendingUploads_List.contains(uploadContent)){
						uploadContent.setId(""+CommonMethods.getMaxId(mContext));
						CommonMethods.removeAndUpdate(mContext,uploadContent);
					}
				} else {
					DisplayMessage(responce.getErrorMessage());
				}
			} else {
				DisplayMessage(getResources().getString(R.string.unable_to_connect_server));
			}
			// Re-enables the upload button whatever the outcome.
			Uploaded_called = false;
			System.gc();
		}
	}
}

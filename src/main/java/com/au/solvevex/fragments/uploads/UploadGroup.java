/*
 * Shows a form for reporting an issue: a title, comment text, an optional image or video
 * attachment and a map marker for the location, all sent as JSON over HTTP. onCreateView binds the
 * views through setupTools and takes over Main's shared toolbar buttons. onResume then requests
 * the map, and onMapReady places the marker through setYouAreHere. The static methods
 * showThumbnail, playVideo and removeFile change the static filepath and preview views, so they
 * need setupTools to have run first. upload checks the title and marker, then picks uploadComment
 * or uploadImageOrVideo; each network callback ends in showUploadCompleteMessage, which closes the
 * screen.
 */
package com.au.solvevex.fragments.uploads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import biz.source_code.base64Coder.Base64Coder;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.common.AlertDialogManager;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.dialog.DialogFileUpload;
import com.au.solvevex.helpers.dialog.DialogFileViewOrDelete;
import com.au.solvevex.helpers.dialog.Dialogs;
import com.au.solvevex.helpers.markers.LatLngInterpolator;
import com.au.solvevex.helpers.markers.MarkerAnimation;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class UploadGroup extends Fragment implements OnMapReadyCallback, View.OnClickListener,
		GoogleMap.OnCameraChangeListener {

	/**
	 * Null until onMapReady runs; moveCamera, setYouAreHere and setDefaultLocationAndZoomForMap
	 * dereference it, so they must not run before the map is ready.
	 */
	GoogleMap google_map;
	View convertView;
	private Button btnReport;
	EditText etTitle, etComments;
	/**
	 * The empty string means no attachment. upload() uses it to choose between a comment, an image
	 * or a video upload. onCreateView and removeFile reset it.
	 */
	public static String filepath = "";
	/**
	 * The single location marker, created by the first setYouAreHere call and moved on later
	 * calls. Its position is what both upload methods send, and locationSet checks it.
	 */
	Marker currLocationMarker;
	/**
	 * Zoom used only by setDefaultLocationAndZoomForMap; moveCamera uses its own literal 12 and a
	 * long press zooms to 15.
	 */
	float defaultZoom = 12;
	/**
	 * Shown by uploadComment or uploadImageOrVideo before the request starts and dismissed in
	 * showUploadCompleteMessage, whatever the outcome.
	 */
	ProgressDialog mProgressDialog;
	public static SupportMapFragment mapFragment;
	SharedPreferences pref;
	String Reg_Key;
    static ImageView ivAttachedFile;
	/**
	 * Filled from the attachment's EXIF GPS tags in showThumbnail. getLatLong returns false when
	 * the tags are absent, and then the array keeps its zero defaults.
	 */
	static float[] fileLatLng;
	Bundle data;
	static VideoView vvVideo;
	/**
	 * Static so the static showThumbnail can show alerts; onCreateView sets it, after setupTools.
	 */
	static Activity mActivity;
	/**
	 * True only from a long press on the map until the end of the setYouAreHere call it triggers.
	 * While true, setYouAreHere recentres and zooms to 15, and setDefaultLocationAndZoomForMap
	 * does nothing.
	 */
	boolean thisIsALongPress = false;

	private NestedScrollView scrollView;

	/**
	 * The type is guessed from the file name's extension alone, not its content: "a.jpg" gives
	 * image/jpeg and returns true, while a name with an unknown extension gives null and returns
	 * false.
	 */
	public static boolean isImageFile(String path) {
		String mimeType = URLConnection.guessContentTypeFromName(path);
		return mimeType != null && mimeType.startsWith("image");
	}

	public static boolean isVideoFile(String path) {
		String mimeType = URLConnection.guessContentTypeFromName(path);
		return mimeType != null && mimeType.startsWith("video");
	}

	/**
	 * Accepts an image up to the 4 MB limit or a video up to the 8 MB limit, previews it and
	 * records it in filepath; any other file shows an alert instead.
	 */
	public static void showThumbnail(String file_path) {

		try {
			String errorMassage ="";
			boolean validFile = false;
			File file = new File(file_path);
			if(file!=null) {
				// Integer division truncates to whole megabytes, so any file under 5 MiB counts as
				// 4. For example, 5,000,000 bytes gives 4882 and then 4, which passes the image
				// check; 5,242,880 bytes gives 5 and fails it.
				long fileSizeInMB = file.length()/1024/1024;

                if (isImageFile(file_path)) {
                    if(fileSizeInMB<=4) {
						validFile = true;
					} else {
                    	errorMassage = "Image size must be lees than 4MB.";
					}
                } else if (isVideoFile(file_path)) {
					if(fileSizeInMB<=8) {
						validFile = true;
					} else {
						errorMassage = "Video size must be lees than 8MB.";
					}
                }

                if(validFile) {
					// filepath and the visible views are set before the EXIF read. If a later step
					// throws, the catch below clears filepath again and shows an alert.
					filepath = file_path;
					ivAttachedFile.setVisibility(View.VISIBLE);
					vvVideo.setVisibility(View.GONE);
					Main.menuDoneButton.setVisibility(View.VISIBLE);

                    // A fresh array on every accepted file, so coordinates from an earlier
                    // attachment are not kept.
                    fileLatLng = new float[2];
                    ExifInterface exifInterface = new ExifInterface(file_path);
                    exifInterface.getLatLong(fileLatLng);

					// This path also runs for an accepted video, so it is previewed in the image
					// view here rather than the VideoView. Glide loads asynchronously, so a decode
					// failure does not reach the catch below.
					Glide.with(CommonVariables.mContext)
							.load(Uri.fromFile(new File(file_path)))
							.into(ivAttachedFile);
                } else {
					// An empty message means the size checks never ran, that is, the extension was
					// neither image nor video.
					if(!errorMassage.equals("")) {
						AlertDialogManager mAlertDialogManager = new AlertDialogManager();
						mAlertDialogManager.showAlertDialog(mActivity, "Oops!", errorMassage);
					} else {
						AlertDialogManager mAlertDialogManager = new AlertDialogManager();
						mAlertDialogManager.showAlertDialog(mActivity, "Oops!", "This is not a video or image file");
					}
                }

            } else {
				AlertDialogManager mAlertDialogManager = new AlertDialogManager();
				mAlertDialogManager.showAlertDialog(mActivity, "Oops!", "file not found");
			}
		}catch (Exception e){
			filepath = "";
			AlertDialogManager mAlertDialogManager = new AlertDialogManager();
			mAlertDialogManager.showAlertDialog(mActivity, "Oops!", "This file could not be attached");
		}
	}


	@Override
	public void onStop() {
		super.onStop();
		CommonMethods
				.updateAnalytics("UploadGroup", "onStop", "onStop");
	}

	@Override
	public void onResume() {
		// Runs on every resume, so onMapReady can run more than once; each run replaces the
		// listeners and repositions the marker.
		super.onResume();

		// The map is a child fragment declared in this fragment's layout, so it is looked up
		// through the child fragment manager.
		mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.upload_map);
		if (mapFragment != null) {
			mapFragment.getMapAsync(this);
		}
	}

	/**
	 * Unlike showThumbnail, this sets filepath without any size or type check. Any exception is
	 * ignored, so filepath may already hold the new path even when playback setup failed.
	 */
	public static void playVideo(String file_path) {
		try {

			filepath = file_path;

			vvVideo.setVisibility(View.VISIBLE);
			ivAttachedFile.setVisibility(View.GONE);

			vvVideo.setVideoPath(filepath);
			vvVideo.start();

			// Loop the preview video
			vvVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					vvVideo.start();
				}
			});

			Main.menuDoneButton.setVisibility(View.VISIBLE);
		}catch (Exception e){}
	}

	/**
	 * Clears both previews and leaves the image view visible, so the user can tap it again to
	 * attach a file (see onClick). Hiding the done button means upload can't be started from the
	 * toolbar until it is shown again.
	 */
	public static void removeFile() {
		filepath = "";
		ivAttachedFile.setImageBitmap(null);
		vvVideo.setVideoURI(null);
		vvVideo.setVisibility(View.GONE);
		ivAttachedFile.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setVisibility(View.GONE);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		convertView = inflater
				.inflate(R.layout.tab_upload_group, container, false);
		// Clears any attachment left over from a previous visit, since filepath is static (not in
		// onStart, which also runs when Main returns from the camera or gallery with the file).
		UploadGroup.filepath = "";
		setupTools();
		setListners();
		handleMapScroll();
		// Set last, so setupTools and anything it calls must not rely on mActivity.
		mActivity = getActivity();
		return convertView;
	}

	// Keeps the scroll view from stealing touch gestures meant for the map
	private void handleMapScroll() {
		scrollView = (NestedScrollView) convertView.findViewById(R.id.scrollView);
		ImageView ivTnsMapView = (ImageView) convertView.findViewById(R.id.ivTnsMapView);
		// Down and move events return false, so the image view does not consume them; up and every
		// other action return true. The scroll view is told to stop intercepting while a finger is
		// down and released on up.
		ivTnsMapView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean requestAllow = false;
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_UP:
						scrollView.requestDisallowInterceptTouchEvent(false);
						requestAllow = true;
						break;

					case MotionEvent.ACTION_DOWN:
						scrollView.requestDisallowInterceptTouchEvent(true);
						break;

					case MotionEvent.ACTION_MOVE:
						scrollView.requestDisallowInterceptTouchEvent(true);
						break;

					default:
						requestAllow = true;
						break;
				}
				return requestAllow;
			}
		});
	}

	/**
	 * Main's toolbar buttons are static and shared, so these listeners replace whatever was set
	 * before. The last fragment to call this owns the done and menu buttons.
	 */
	void setListners() {

		Main.menuDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upload();
			}
		});

		Main.menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});

	}

	@Override
	public void onStart() {
		super.onStart();
		CommonMethods
				.updateAnalytics("UploadGroup", "onStart", "onStart");

		CommonVariables.mContext = getActivity();
		// Requires the fragment to have been created with an arguments Bundle; with null arguments
		// this line throws.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);

		Main.menuAddButton
				.setVisibility(View.GONE);

		// Compares a flavor string resource with a literal to choose the button labels; both the
		// toolbar button and btnReport get the same text.
		if("logan".equals(getString(R.string.flavor_lmcc))) {
			Main.menuDoneButton.setText("REPORT");
			btnReport.setText("REPORT");
		} else {
			Main.menuDoneButton.setText("UPLOAD");
			btnReport.setText("UPLOAD");
		}

		Main.menuDoneButton
				.setVisibility(View.VISIBLE);
		Main.menuButton.setImageResource(R.drawable.back_button);
	}

	/**
	 * Type codes for uploadImageOrVideo; both types go to the same endpoint and differ only in
	 * their messages.
	 */
	int IMAGE = 101;
	int VIDEO = 102;

	/**
	 * Tapping the image preview opens the attach dialog activity. Tapping the video opens the
	 * view-or-delete activity, but only when a file is attached.
	 */
	public void onClick(View v) {

		Intent intent;

		switch (v.getId()) {
			case R.id.ivAttachedFile:
				intent = new Intent(getContext(), DialogFileUpload.class);
				startActivity(intent);
				break;

			case R.id.vvVideo:
				if (!filepath.equals("")) {
					intent = new Intent(getContext(), DialogFileViewOrDelete.class);
					intent.putExtra("file_path", filepath);
					startActivity(intent);
				}
				break;

			case R.id.btnReport:
				upload();
				break;
		}

	}

	@Override
	public void onCameraChange(CameraPosition cp) {
	}

	/**
	 * Order matters here: listeners first, then the my-location layer when either fine or coarse
	 * location permission is granted, otherwise a tip. Then the default camera and marker from
	 * setDefaultLocationAndZoomForMap, the saved map type, and a final setYouAreHere with the same
	 * coordinates, which finds the marker already made and animates it in place.
	 */
	@Override
	public void onMapReady(GoogleMap map) {

		google_map = map;
		google_map.getUiSettings().setMyLocationButtonEnabled(true);
		google_map.setTrafficEnabled(true);
		google_map.setBuildingsEnabled(true);
		google_map.setIndoorEnabled(true);
		google_map.setOnCameraChangeListener(this);

		google_map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {

			@Override
			public void onMapLongClick(LatLng latLng) {
				thisIsALongPress = true;
				setYouAreHere(latLng);
			}
		});

		if (ContextCompat.checkSelfPermission(getActivity(),
				android.Manifest.permission.ACCESS_FINE_LOCATION)
				== android.content.pm.PackageManager.PERMISSION_GRANTED) {
			google_map.setMyLocationEnabled(true);
		} else {

			if (ContextCompat.checkSelfPermission(getActivity(),
					android.Manifest.permission.ACCESS_COARSE_LOCATION)
					== android.content.pm.PackageManager.PERMISSION_GRANTED) {
				google_map.setMyLocationEnabled(true);

			} else {
				Dialogs.showMessage(getContext(),"Tip!",getString(R.string.turn_on_location),false);
			}
		}

		setDefaultLocationAndZoomForMap();


		// Only the three named values change the type; null or any other saved string leaves the
		// map's default type.
		if (PreferenceConfigration.getMapType(getActivity()) != null) {
			if (PreferenceConfigration.getMapType(getActivity()).equals("Road Map")) {
				google_map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			} else if (PreferenceConfigration.getMapType(getActivity()).equals("Terrain")) {
				google_map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			} else if (PreferenceConfigration.getMapType(getActivity()).equals("Satellite")) {
				google_map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			}
		}

		LatLng latLng = new LatLng(CommonMethods.getLatitude(),
				CommonMethods.getLongitude());
		setYouAreHere(latLng);

	}

	void setupTools() {
		data = new Bundle();
		pref = getActivity().getSharedPreferences(
				getResources().getString(R.string.PREFS_NAME),
				Context.MODE_PRIVATE);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Null when the registration key has never been stored in preferences.
		Reg_Key = pref.getString(
				getResources().getString(R.string.SP_reg_key), null);

		// Runs before mContext is reassigned below, so it receives whatever context an earlier
		// screen stored there.
		CommonMethods.getAllPendings(CommonVariables.mContext, Reg_Key);
		CommonVariables.mContext = getActivity();
		CommonVariables.pupload = true;

		vvVideo = (VideoView) convertView.findViewById(R.id.vvVideo);
		vvVideo.setOnClickListener(this);

		btnReport = (Button) convertView.findViewById(R.id.btnReport);
		btnReport.setOnClickListener(this);

		etTitle = (EditText) convertView.findViewById(R.id.etTitle);
		etComments = (EditText) convertView.findViewById(R.id.etComments);
		ivAttachedFile = (ImageView) convertView.findViewById(R.id.ivAttachedFile);
		ivAttachedFile.setOnClickListener(this);

		TextView tvBottomNote = (TextView) convertView.findViewById(R.id.tvBottomNote);
		// These flavor checks run in sequence, so when several match, the last matching text wins.
		if(!("logan".equals(getString(R.string.flavor_melbwater)))) {
			tvBottomNote.setText("Here you can upload a message, picture or video.");
		}

		if("logan".equals(getString(R.string.flavor_ipswich)))  {
			tvBottomNote.setText("Here you can upload a message, picture or video that will be sent to Council");
		}

		if("logan".equals(getString(R.string.flavor_lmcc)))  {
			tvBottomNote.setText("For non-emergency incidents, contact the Service Centre on 02 5550 0123 or report your issue here. For Emergencies, use the App Directory to call emergency services with your location.");
		}
	}

	/**
	 * Checks run in order: a non-empty title, then a usable marker location, then the attachment
	 * type. A non-empty filepath whose extension is neither image nor video matches no branch, so
	 * nothing is sent and no message is shown.
	 */
	void upload() {

		if(!CommonMethods.stringNotNullOrEmpty(etTitle.getText().toString()))
		{
			AlertDialogManager mAlertDialogManager = new AlertDialogManager();
			mAlertDialogManager.showAlertDialog(getActivity(), "Error", "Please enter a Title");
		}
		else
		{
			if(!locationSet())
			{
				AlertDialogManager mAlertDialogManager = new AlertDialogManager();
				mAlertDialogManager.showAlertDialog(getActivity(), "Oops!", "No location data was found to be associated with this file.  You can verify your location manually on the map below by holding your finger down on your location.");
			}
			else
			{

				if (filepath.equals("")) {
					uploadComment();
				} else if (isImageFile(filepath)) {
					uploadImageOrVideo(IMAGE);
				} else if (isVideoFile(filepath)) {
					uploadImageOrVideo(VIDEO);
				}

			}
		}

	}

	/**
	 * Called from network callback threads, so all UI work is posted to the UI thread. The dialog
	 * can't be cancelled, and its OK button pops the back stack, so the screen closes after
	 * success and failure alike.
	 */
	void showUploadCompleteMessage(final String message)
	{
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (mProgressDialog != null) {
					if (mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				}

				final Dialog dialog = new Dialog(getActivity(),
						android.R.style.Theme_Panel);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.customdialog_single);
				dialog.setCancelable(false);
				TextView text = (TextView) dialog
						.findViewById(R.id.txt_dialog_common);
				text.setText(message);
				dialog.show();
				Button btnOk = (Button) dialog
						.findViewById(R.id.btn_dialog_ok);

				btnOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();

						getActivity().getSupportFragmentManager().popBackStack();
					}
				});

			}
		});
	}

	/**
	 * The progress dialog is shown before the try, so any failure below still reaches
	 * showUploadCompleteMessage, which dismisses it.
	 */
	void uploadComment()
	{
		mProgressDialog = ProgressDialog.show(getActivity(), "", "Uploading Comment.  Please wait...", true);

		try
		{
			// Reads the marker on the calling thread, which must be the UI thread; this is only
			// called from upload after locationSet has passed.
			double marker_lat = currLocationMarker.getPosition().latitude;
			double marker_lon = currLocationMarker.getPosition().longitude;
			JSONObject json = new JSONObject();
			json.put("authToken", CommonVariables.authToken);
			json.put("regoKey", CommonVariables.regoKey);
			json.put("positionLat", marker_lat);
			json.put("positionLong", marker_lon);
			json.put("appId", "YOUR_APP_ID");
			json.put("comment", etComments.getText().toString());
			json.put("commentTitle", etTitle.getText().toString());

			Call call = CommonMethods.postAsync("https://alerts.example/exo/phoneapp4JSON.asmx/UploadComment", json.toString());
			call.enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					showUploadCompleteMessage("There was a problem uploading your comment.  Please check your internet connection and try again.");
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					try {
						// Any non-2xx status is reported with the same text as a connection
						// failure; the finally always closes the response.
						if(response.isSuccessful()) {
							showUploadCompleteMessage("Comment Upload Complete.");
						} else {
							showUploadCompleteMessage("There was a problem uploading your comment.  Please check your internet connection and try again.");
						}
					} catch (Exception ex) {
						showUploadCompleteMessage("There was a problem uploading your comment.  Please check your internet connection and try again.");
					} finally {
						response.close();
					}
				}
			});
		} catch (Exception ex) {
			showUploadCompleteMessage("There was a problem uploading your comment.  Please check your internet connection and try again.");
		}
	}

	/**
	 * Reads the whole attachment into memory, Base64-encodes it into the JSON body and posts it
	 * asynchronously. The error text is derived by replacing "image" with "video" for videos,
	 * giving "There was a problem uploading your video...".
	 */
	void uploadImageOrVideo(final int type)
	{
		String thisError = "There was a problem uploading your image.  Please check your internet connection and try again.";
		if(type==VIDEO) {
			thisError = thisError.replace("image", "video");
			mProgressDialog = ProgressDialog.show(getActivity(), "", "Uploading Video.  Please wait...", true);
		} else {
			mProgressDialog = ProgressDialog.show(getActivity(), "", "Uploading Image.  Please wait...", true);
		}

		final String error = thisError;

		try
		{
			File f = new File(filepath);
			FileInputStream inputStream = new FileInputStream(f);
			String base64;
			try {
				// IOUtils reads exactly f.length() bytes. Base64 grows data by about a third, and
				// encodeLines also adds line breaks, so an 8 MB video becomes a string of roughly
				// 10.7 MB or more.
				base64 = Base64Coder.encodeLines(IOUtils.toByteArray(inputStream, f.length()));
			} finally {
				inputStream.close();
			}

			double marker_lat = currLocationMarker.getPosition().latitude;
			double marker_lon = currLocationMarker.getPosition().longitude;
			JSONObject json = new JSONObject();
			json.put("authToken", CommonVariables.authToken);
			json.put("regoKey", CommonVariables.regoKey);
			json.put("positionLat", marker_lat);
			json.put("positionLong", marker_lon);
			json.put("appId", "YOUR_APP_ID");
			// The server receives the title and body joined as "title - body" in a single comment
			// field, unlike uploadComment, which sends them separately.
			json.put("comment", etTitle.getText().toString() + " - " + etComments.getText().toString());
			json.put("fileName", FilenameUtils.getName(filepath));
			json.put("fileBytesBase64", base64);

			Call call = CommonMethods.postAsync("https://alerts.example/exo/phoneapp4JSON.asmx/UploadImageEncoded", json.toString());
			call.enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					showUploadCompleteMessage(error);
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					try {
						String responseString;
						if(response.isSuccessful()) {
							responseString = response.body().string().toString();

							if(type==IMAGE)
							{
								showUploadCompleteMessage("Image Upload Complete.");
							}
							else
							{
								showUploadCompleteMessage("Video Upload Complete.");
							}

						} else {
							// A non-2xx response shows the HTTP reason phrase from the server
							// instead of the prepared error text.
							showUploadCompleteMessage(response.message());
						}
					} catch (Exception ex) {
						showUploadCompleteMessage(error);
					} finally {
						response.close();
					}
				}
			});
		} catch (Exception ex) {
			showUploadCompleteMessage(error);
		}


	}

	/**
	 * Exact (0, 0) counts as no location. If setYouAreHere was given 0,0, the marker sits there,
	 * and upload is refused until a long press moves it.
	 */
	boolean locationSet()
	{

		if(currLocationMarker == null)
		{
			return false;
		}
		if(currLocationMarker.getPosition().latitude==0.0 && currLocationMarker.getPosition().longitude==0.0)
		{
			return false;
		}
		return true;
	}

	/**
	 * Re-reads the current coordinates from CommonMethods and moves the marker; google_map must
	 * already be set.
	 */
	public void locationChanged() {
		LatLng latLng = new LatLng(CommonMethods.getLatitude(),
				CommonMethods.getLongitude());
		setYouAreHere(latLng);

	}

	/**
	 * Animates to a fixed zoom of 12, ignoring defaultZoom and the map's current zoom.
	 */
	public void moveCamera(LatLng new_latlng) {

		CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(new_latlng).zoom(12).build();
		google_map.animateCamera(CameraUpdateFactory
				.newCameraPosition(cameraPosition));
	}

	/**
	 * Each non-null call saves the coordinates, the current address, and a time stamp in day,
	 * short month, comma, year and 12-hour time with AM/PM form to preferences, then creates or
	 * moves the marker. The icon is the mapicon drawable scaled to 80 by 125 pixels.
	 */
	void setYouAreHere(LatLng new_latlng) {

		if (new_latlng != null) {
			long yourmilliseconds = System.currentTimeMillis();
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
			Date resultdate = new Date(yourmilliseconds);
			String lastdate = "Last updated: " + sdf.format(resultdate);

			PreferenceConfigration.setStartLocationLat("" + new_latlng.latitude,
					getActivity());
			PreferenceConfigration.setStartLocationLong(""
					+ new_latlng.longitude, getActivity());
			PreferenceConfigration.setStartLocationAddress(""
					+ CommonVariables.locationAddress, getActivity());
			PreferenceConfigration.setLocationLastUpdated("" + lastdate, getActivity());

			BitmapDrawable bitmapdraw = (BitmapDrawable) getActivity()
					.getResources().getDrawable(
							R.drawable.mapicon);

			Bitmap b = bitmapdraw.getBitmap();
			final Bitmap smallMarker = Bitmap.createScaledBitmap(b,
					80, 125, false);

			MarkerOptions mo = new MarkerOptions();

			mo.position(new_latlng);

			mo.title("You Are Here");
			mo.icon(BitmapDescriptorFactory.fromBitmap(smallMarker));

			// After a long press the camera jumps to the point at once and then animates its zoom
			// to 15.
			if(thisIsALongPress)
			{
				CameraUpdate center = CameraUpdateFactory.newLatLng(new_latlng);
				CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);

				google_map.moveCamera(center);
				google_map.animateCamera(zoom);
			}

			// The first call creates the marker, opens its info window and animates the camera to
			// zoom 12; later calls animate the existing marker over 1500 ms instead.
			if (currLocationMarker == null) {

				currLocationMarker = google_map.addMarker(mo);
				currLocationMarker.showInfoWindow();

				moveCamera(new_latlng);

			} else {
				animateMarker(currLocationMarker, new_latlng, 1500);

			}
			thisIsALongPress = false;
		}

	}

	/**
	 * Moves the marker along a spherical interpolation of latitude and longitude. The
	 * MarkerAnimation helper used depends on the SDK level, and two of them take the duration
	 * rounded to whole milliseconds.
	 */
	void animateMarker(final Marker marker, final LatLng toPosition,
					   final float duration) {

		final LatLngInterpolator mLatLngInterpolator = new LatLngInterpolator.Spherical();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			MarkerAnimation.animateMarkerToGB(marker, toPosition,
					mLatLngInterpolator, duration);
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
			MarkerAnimation.animateMarkerToHC(marker, toPosition,
					mLatLngInterpolator, Math.round(duration));
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			MarkerAnimation.animateMarkerToICS(marker, toPosition,
					mLatLngInterpolator, Math.round(duration));
		}
	}

	/**
	 * Animates to the current coordinates at defaultZoom and places the marker. It does nothing
	 * while a long press is being handled, so a chosen spot is not overwritten.
	 */
	void setDefaultLocationAndZoomForMap() {
		LatLng latlng = new LatLng(CommonMethods.getLatitude(),
				CommonMethods.getLongitude());
		if (latlng != null) {

			if(!thisIsALongPress) {
				google_map.animateCamera(CameraUpdateFactory
						.newLatLngZoom(latlng, defaultZoom));
				setYouAreHere(latlng);
			}
		}

	}

}

/*
 * Lets the user pick a photo from the gallery or from a capture screen, then upload it with a
 * name, a comment and a location. Gallery results arrive through the getResult hook installed on
 * Main. Captured photos and location updates arrive as broadcasts through a receiver registered
 * while the view is built. Either path decodes a downsampled bitmap, stores a JPEG Base64 string
 * in Image_To_Base64 and shows a rounded preview. Pressing upload with network asks the user to
 * verify the location. After that, a location broadcast fills the shared uploadContent and runs
 * myAsync. Without network, the content is saved as pending data instead.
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
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Base64;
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

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.activities.PhotoCapture;
import com.au.solvevex.activities.Verify;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.GPSTracker;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.models.b_Upload;
import com.au.solvevex.helpers.models.b_Uploading_Content;
import com.au.solvevex.twitter.TwitterApp;
import com.au.solvevex.twitter.TwitterApp.TwDialogListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class IncidentsPhotoUpload extends Fragment {
	private View convertView = null;
	private Context mContext;

	Button btnCamera, btnLibrary, btnUpload;
	EditText edtImageName, edtComment;
	ImageView imagePhoto;
	Dialog dialog, mapDialog;
	private Bitmap bitmap;
	/**
	 * Request code for the gallery picker; getLibraryData ignores results carrying any other code.
	 */
	private static final int GALLERY_REQUEST = 1887;

	public Validation validation = null;
	public int verticalDistance;
	SharedPreferences pref;
	String email_Id, Password, Mobile_Number, Reg_Key, InstId;
	boolean isAnonUser;
	public String mainLat = null, mainLong = null;
	/**
	 * Set by the location-alert OK button and cleared by the receiver, so only one location
	 * broadcast per confirmation starts an upload.
	 */
	public boolean isMessageRecieved = false;
	/**
	 * True while an upload task is in flight; it blocks the upload button and is cleared in
	 * onCancelled or onPostExecute.
	 */
	boolean Uploaded_called = false;
	String Image_To_Base64 = null;
	private static final String SERVICE_PREFIX = "com.au.solvevex.";
	/**
	 * Both actions are registered with one filter; the receiver treats any action other than
	 * SERVICE_NEWMESSAGE_PHOTO as a captured-image notice.
	 */
	public static final String SERVICE_PHOTO_CHK = SERVICE_PREFIX + "PHOTOCHK";
	public static final String SERVICE_NEWMESSAGE_PHOTO = SERVICE_PREFIX + "PHOTO";
	String imageFilePath;
	boolean isCameraActive = true;
	/**
	 * Cleared when the picker is launched and set again when its result comes back, so repeated
	 * taps open only one picker.
	 */
	boolean isGallaryActive = true;
	Uri tmpFileUri = null;
	myAsync asyncUpload = null;
	/**
	 * Guard shared by all three message dialogs so that only one of them is built at a time; each
	 * OK handler and onPause reset it.
	 */
	boolean isDisplayMessage_Called = false;
	
	private b_Upload responce = null;

	

	/**
	 * Installed as Main.getResult in createViews; handles the gallery result that the hosting
	 * activity receives, because the picker is started on the activity.
	 */
	Main.GetResult getResult = new Main.GetResult() {

		@Override
		public void getLibraryData(int requestCode, int resultCode, Intent data) {
			// Clearing the previous encoding first means a failed decode leaves no image selected,
			// so the upload button asks for one again.
			Image_To_Base64 = null;
			System.gc();
			if (requestCode == GALLERY_REQUEST) {
				isGallaryActive = true;
				if (data != null) {

					Uri mImageCaptureUri = data.getData();
					// Falls back to the URI's own path when the media query yields no file path.
					imageFilePath = getRealPathFromURI(mImageCaptureUri);
					if (imageFilePath == null) {
						imageFilePath = mImageCaptureUri.getPath();
					}

					if (imageFilePath != null) {
						// Read the image bounds first to pick a sample size for large images
						BitmapFactory.Options o;
						o = new BitmapFactory.Options();
						// A bounds-only decode fills outWidth and outHeight without allocating
						// pixels; its returned bitmap is discarded by the real decode below.
						o.inJustDecodeBounds = true;

						bitmap = BitmapFactory.decodeFile(imageFilePath,o);
						
						// Example: a 5000x3000 image gets sample size 4 and decodes to about
						// 1250x750; a 3000x2000 image gets 2, giving 1500x1000; anything up to
						// 2048 decodes at full size.
						if ((o.outHeight > 4096) || (o.outWidth > 4096))
				        {o.inSampleSize = 4;}
						else if ((o.outHeight > 2048) || (o.outWidth > 2048))
				        {o.inSampleSize = 2;}
						
						o.inJustDecodeBounds = false;
						bitmap = BitmapFactory.decodeFile(imageFilePath,o);

					}

					// If no bitmap was decoded, the first call below throws, the catch logs it and
					// Image_To_Base64 stays null.
					try {
						Image_To_Base64 = BitMapToString(bitmap);
						// Scales to the size of the photo_bg drawable measured in createViews, so
						// the uploaded image matches that frame.
						bitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
						// The preview is decoded again from the file by picture, independently of
						// the scaled bitmap.
						imagePhoto.setImageBitmap(picture(imageFilePath));

						// The encoding finally kept for upload is the one of the scaled bitmap,
						// replacing the one just above.
						Image_To_Base64 = BitMapToString(bitmap);

						bitmap=null;
						System.gc();
					} catch (Exception e) {
						Log.e("EWN","Crash Occured");
						e.printStackTrace();
					}

				}
			}
			System.gc();
		}
	};
	/**
	 * Filled in createViews from the photo_bg drawable; used as the target size when scaling
	 * decoded images.
	 */
	int imageHeight, imageWidth;
	/**
	 * Holds the sticky intent returned by registerReceiver, if any, so that onResume can feed it
	 * to the receiver.
	 */
	private Intent recieverIntent = null;
    /**
     * Receives both location updates and captured-image notices; both update fields that the
     * upload button and myAsync read later.
     */
    private class MessageReceviver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase(SERVICE_NEWMESSAGE_PHOTO)) {

				// A location broadcast arriving before the user confirms in DisplayAlert is
				// ignored.
				if(isMessageRecieved)
				{
				mainLat = intent.getExtras().getString("Lat");
				mainLong = intent.getExtras().getString("Long");
				String FileName = edtImageName.getText().toString() + ".jpg";
				String title = edtImageName.getText().toString();
				String commentLocal = edtComment.getText().toString();

				// Fills the static uploadContent from the current form fields and the received
				// coordinates just before starting the task, which reads it in the background.
				uploadContent.setTittle(title);
				uploadContent.setFileName(FileName);
				uploadContent.setComment(commentLocal);
				uploadContent.setEmail_id(email_Id);
				uploadContent.setPassword(Password);
				uploadContent.setReg_key(Reg_Key);
				uploadContent.setLocalPath(imageFilePath);
				uploadContent.setType("Image");
				uploadContent.setLatitude(mainLat);
				uploadContent.setLongitude(mainLong);
				// upload start
				
				Uploaded_called = true;
				isMessageRecieved=false;
				asyncUpload = new myAsync();
				asyncUpload.execute();
								
			} 
				

			} else {
				// Expects a Uri extra named ImageFilePath; tmpFileUri is kept so the file can be
				// deleted after a successful upload.
				tmpFileUri = (Uri) intent.getExtras().get("ImageFilePath");
				imageFilePath = tmpFileUri.getPath();


				try {

					BitmapFactory.Options o;
					o = new BitmapFactory.Options();
					o.inJustDecodeBounds = true;
					bitmap = BitmapFactory.decodeFile(imageFilePath,o);
					
					if ((o.outHeight > 4096) || (o.outWidth > 4096))
			        {o.inSampleSize = 4;}
					else if ((o.outHeight > 2048) || (o.outWidth > 2048))
			        {o.inSampleSize = 2;}
					
					o.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeFile(imageFilePath,o);
					
					Log.i("Marlow", "CameraImage height: " + bitmap.getHeight() + " width: " + bitmap.getWidth());

					// In this path the kept encoding comes from the sampled, unscaled bitmap; the
					// scaled copy is only assigned and then dropped.
					Image_To_Base64 = BitMapToString(bitmap);
					bitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
					imagePhoto.setImageBitmap(picture(imageFilePath));


				} catch (Exception e) {
					Log.e("EWN","Crash Occured");
					e.printStackTrace();
				}
				bitmap=null;
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached, so createViews, including receiver registration, runs only
		// for the first view creation of this instance.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_incidents_photo_upload, container, false);
			CommonVariables.mContext = getActivity();
			mContext = getActivity();
			createViews();
		}
		return convertView;
	}

	@Override
	public void onResume() {
		super.onResume();

		mContext = getActivity();
		// Replays the sticky intent on every resume, so the same captured-image or location data
		// is processed again each time.
		if (recieverIntent != null) {
			messageReceiver.onReceive(getActivity(), recieverIntent);
		}
		new Validation(getActivity());
		// Only warns; the screen stays usable while offline.
		if (!Validation.checkNetworkRechability(getContext())) {
			Main.displayMessageAlert(mContext, getActivity().getResources().getString(R.string.no_internet), false);
		}
		// Runs on every resume, which also recreates uploadContent and resets the title bar
		// controls on Main.
		setListners();
	}

	private void createViews() {

		Main.getResult = getResult;
		validation = new Validation(mContext);
		IntentFilter action = new IntentFilter();
		action.addAction(SERVICE_NEWMESSAGE_PHOTO);
		action.addAction(SERVICE_PHOTO_CHK);
		messageReceiver = new MessageReceviver();
		// registerReceiver returns the most recent matching sticky broadcast, or null when there
		// is none.
		recieverIntent =  getActivity().registerReceiver(messageReceiver, action);

		btnCamera = (Button) convertView.findViewById(R.id.photo_upload_Camera_Btn);
		btnLibrary = (Button) convertView.findViewById(R.id.photo_upload_Library_Btn);
		btnUpload = (Button) convertView.findViewById(R.id.photo_upload_Btn);
		edtImageName = (EditText) convertView.findViewById(R.id.photo_upload_ImgName_Edt);
		edtComment = (EditText) convertView.findViewById(R.id.photo_upload_Comment_Edt);
		imagePhoto = (ImageView) convertView.findViewById(R.id.photo_upload_Img);

		// Only the drawable's pixel dimensions are used, as the upload image size.
		BitmapDrawable bd = (BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.photo_bg);
		imageHeight = bd.getBitmap().getHeight();
		imageWidth = bd.getBitmap().getWidth();
		
		// Credentials and registration data read once here are copied into uploadContent on each
		// upload attempt.
		pref = getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME), 0);
		email_Id = pref.getString(getResources().getString(R.string.SP_email), null);
		Password = pref.getString(getResources().getString(R.string.SP_password), null);
		Mobile_Number = pref.getString(getResources().getString(R.string.SP_mobile_no), null);
		Reg_Key = pref.getString(getResources().getString(R.string.SP_reg_key), null);
		InstId = pref.getString(getResources().getString(R.string.SP_Installation_ID), null);
		isAnonUser = pref.getBoolean(getResources().getString(R.string.SP_is_anon), false);

	}

	private MessageReceviver messageReceiver = null;

	private void setListners() {

		// Requires the fragment to have been created with arguments containing a Title string.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.back_button);

		Main.menuButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the keyboard before leaving so it does not stay open over the next screen.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				CommonMethods.closeSlideView();
				finishClass();
			}
		});

		btnCamera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {


					Intent AlertIntent = new Intent(mContext, PhotoCapture.class);
					mContext.startActivity(AlertIntent);


			}
		});

		btnLibrary.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (isGallaryActive) {
					isGallaryActive = false;
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_PICK);
					// Started on the activity rather than the fragment, which is why the result is
					// routed back through Main.getResult.
					getActivity().startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY_REQUEST);
				}
			}
		});
		
		// Replaces the static upload object on each resume; a running upload keeps writing to
		// whichever object the field holds.
		uploadContent = new b_Uploading_Content();
		btnUpload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The checks run in order: an image must be encoded, then a name must be present,
				// then no upload may be in flight.
				if (Image_To_Base64 == null) {
					DisplayMessage("Please select Image First");
				} else if (edtImageName.getText().toString().equalsIgnoreCase("")) {
					DisplayMessage("Please Enter Image Name.");
				} else if (!Uploaded_called) {
					// Online, the upload waits for location confirmation; otherwise the item is
					// queued through savePendingData.
					if (validation.checkNetworkRechability(getContext())) {
						DisplayAlert("Please verify image location.");
									} else {
										// Fixes the screen orientation so a rotation does not
										// recreate the screen while the pending item is saved.
										getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

										String FileName = edtImageName.getText().toString() + ".jpg";
										String title = edtImageName.getText().toString();
										String commentLocal = edtComment.getText().toString();

										uploadContent.setTittle(title);
										uploadContent.setFileName(FileName);
										uploadContent.setComment(commentLocal);
										uploadContent.setEmail_id(email_Id);
										uploadContent.setPassword(Password);
										uploadContent.setReg_key(Reg_Key);
										uploadContent.setLocalPath(imageFilePath);
										uploadContent.setType("Image");
										// Queued offline items carry 0.0 coordinates because no
										// location has been confirmed.
										uploadContent.setLatitude("0.0");
										uploadContent.setLongitude("0.0");
										CommonMethods.savePendingData(mContext, uploadContent);
									}
								}
			}
		});
	}

	/**
	 * Returns to the previous back-stack entry, or shows Home when the stack is empty.
	 */
	public void finishClass() {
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


	/**
	 * Builds the preview: a square, round-cornered copy of the image, rotated to match its EXIF
	 * orientation.
	 */
	public Bitmap picture(String imgPath) {
		// bitmap factory
		BitmapFactory.Options o = new BitmapFactory.Options();

		// Always decodes at a quarter of each dimension, which is enough for a preview.
		o.inSampleSize = 4;
		Bitmap photo_camera = BitmapFactory.decodeFile(imgPath, o);

		// Height is set to the width, so the image is stretched to a square; for example, 1000x750
		// becomes 1000x1000.
		Bitmap bitmap = Bitmap.createScaledBitmap(photo_camera, photo_camera.getWidth(), (photo_camera.getWidth()), true);

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		// Corner radius in pixels of the rounded mask.
		final float roundPx = 8;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps the image's pixels only where the rounded rectangle was drawn, which clips
		// the corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		// set image correctly when its load
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(imgPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A missing orientation tag reads as 1, the normal orientation, so the unrotated output is
		// returned.
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
		System.out.println("ORIIIIIIIIIIIIIIIIIIIIIIII =" + orientation);

		Matrix matrix = new Matrix();
		// EXIF values 3, 6 and 8 mean rotations of 180, 90 and 270 degrees.
		if (orientation == 3) {
			matrix.postRotate(180);
			// Scales the square to 200x200 after rotating; because the bitmap is square, the
			// rotation does not change the scale factors.
			matrix.postScale((float) 200 / output.getWidth(), (float) 200 / output.getHeight());
			bitmap = Bitmap.createBitmap(output, 0, 0, output.getWidth(), output.getHeight(), matrix, true);

			return bitmap;
		} else if (orientation == 6) {
			matrix.postRotate(90);
			matrix.postScale((float) 200 / output.getWidth(), (float) 200 / output.getHeight());
			bitmap = Bitmap.createBitmap(output, 0, 0, output.getWidth(), output.getHeight(), matrix, true);

			return bitmap;
		} else if (orientation == 8) {
			matrix.postRotate(270);
			matrix.postScale((float) 200 / output.getWidth(), (float) 200 / output.getHeight());
			bitmap = Bitmap.createBitmap(output, 0, 0, output.getWidth(), output.getHeight(), matrix, true);

			return bitmap;
		} else
			return output;
	}


	@Override
	public void onPause() {
		super.onPause();
		// Dismisses any showing message dialog and releases the guard, so a dialog can be built
		// again after resuming.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
				isDisplayMessage_Called = false;
			}
		}
	}


	@Override
	public void onSaveInstanceState(Bundle toSave) {
		
		super.onSaveInstanceState(toSave);
		// Saves the current bitmap, temporary file URI and path under the keys bitmap, uri and
		// filePath.
		toSave.putParcelable("bitmap", bitmap);
		toSave.putParcelable("uri", tmpFileUri);
		toSave.putString("filePath", imageFilePath);
	}

	/**
	 * Returns a Base64 JPEG at quality 75, or null if encoding throws an ordinary exception.
	 */
	public String BitMapToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(CompressFormat.JPEG, 75, baos);
		String temp = null;
		try {
			System.gc();
			// DEFAULT mode inserts line breaks into the output, and the string keeps them.
			temp = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		catch (OutOfMemoryError e) {
			// retry with lower quality
			baos = new ByteArrayOutputStream(); 
			bitmap.compress(CompressFormat.JPEG, 50, baos);
			temp = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		}
		return temp;
	}

	/**
	 * Looks up the file path in the DATA column of the media store for a content URI.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String result = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// Returns null when the query gives no cursor, no DATA column or no rows.
			if (column_index != -1 && cursor.moveToFirst()) {
				result = cursor.getString(column_index);
			}
		}
		return result;
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}

	private String messageToPostTwitter;
	
	/**
	 * Asks the user to confirm the location; OK arms isMessageRecieved and opens the verification
	 * screen when GPS can provide a location.
	 */
	public void DisplayAlert(String msg) {
		if(!isDisplayMessage_Called)
		{
		isDisplayMessage_Called=true;
		dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog_single);
		dialog.setCancelable(false);
		TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
		text.setText(msg);

		// The fresh dialog is not yet shown, so the dismiss call does nothing and the dialog is
		// always shown.
		dialog.dismiss();
		if (!dialog.isShowing()) {
			dialog.show();
		}
		Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets the guard before calling DisplayMessage, so the GPS-disabled message can
				// still be shown.
				isMessageRecieved=true;
				isDisplayMessage_Called=false;
				dialog.dismiss();
				GPSTracker gpsLoc = new GPSTracker(getActivity());
				if (gpsLoc.canGetLocation()) {
					callFragmentMethod();
				} else {
					DisplayMessage(getResources().getString(R.string.gpsdisabled));
				}

			}
		});
		}
	}

	/**
	 * Passes the last known coordinates from uploadContent to the Verify activity, along with the
	 * receiver tag ImageReciever.
	 */
	public void callFragmentMethod() {

		Intent in = new Intent(getActivity(), Verify.class);
		in.putExtra("Receiver", "ImageReciever");
		in.putExtra("lastLat", uploadContent.getLatitude());
		in.putExtra("lastLong",uploadContent.getLongitude());
		getActivity().startActivity(in);
		getActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
	}

	/**
	 * Shows a one-button message; the OK action depends on the exact message text.
	 */
	public void DisplayMessage(String msg) {
		final String messageToshow = msg;
		if(!isDisplayMessage_Called)	
		{
		isDisplayMessage_Called=true;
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
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// On success, deletes the temporary capture file, if there is one, and leaves the
				// screen.
				if (messageToshow.equalsIgnoreCase("Image Uploaded Successfully.")) {
					try {
						if ( tmpFileUri != null) {
		                    new File(tmpFileUri.getPath()).delete();
		                }
					}
					catch (Exception e) {
		                Log.e("JK", "Failed to delete camera cache image:" + tmpFileUri);
		            }
					finishClass();
				}
				else if (!(messageToshow.equalsIgnoreCase("Please select Image First"))
						&& !(messageToshow.equalsIgnoreCase("Please Enter Image Name."))
						&& !(messageToshow.equalsIgnoreCase(getResources().getString(R.string.gpsdisabled)))) {
					// Any message other than the three input checks is treated as a failure, so
					// the item is queued for a later retry.
					CommonMethods.savePendingData(mContext, uploadContent);
				}					
				isDisplayMessage_Called=false;
				dialog.dismiss();
				}
		});
		}
	}
	
	/**
	 * Shows the result dialog after an upload; OK always leaves the screen, and the second button
	 * opens the share screen for the same file.
	 */
	public void DisplaySuccessMessage(String msg) {
		final String messageToshow = msg;
		if(!isDisplayMessage_Called)	
		{
		isDisplayMessage_Called=true;
		dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_upload);
		dialog.setCancelable(false);
		TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_frequency);
		text.setText(msg);
		

		if (!dialog.isShowing()) {
			dialog.show();
		}

		Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (messageToshow.equalsIgnoreCase("Image Uploaded Successfully.")) {
					try {
						if ( tmpFileUri != null) {
		                    new File(tmpFileUri.getPath()).delete();
		                }
					}
					catch (Exception e) {
		                Log.e("JK", "Failed to delete camera cache image:" + tmpFileUri);
		            }
				}
				else if (!(messageToshow.equalsIgnoreCase("Please select Image First"))
						&& !(messageToshow.equalsIgnoreCase("Please Enter Image Name"))) {
					CommonMethods.savePendingData(mContext, uploadContent);	
				}
				// Called in every case, so this dialog always ends the upload screen.
				finishClass();	
				isDisplayMessage_Called=false;
				if(dialog!=null)
				{
					dialog.dismiss();	
					
				}
			}
		});
		
		// Passes the local file path and the type image to IncidentShare.
		Button btnShare = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
		btnShare.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				data.putString("Title", "Share");

				data.putString("file_path",imageFilePath);
				data.putString("file_type","image");
				Main.changeFragment(new IncidentShare(), data, getActivity().getSupportFragmentManager(), true);
				
			}
		});
		}
	}

		
	
	/**
	 * Sends the encoded image and uploadContent on a background thread and reports the outcome
	 * through the dialogs.
	 */
	private class myAsync extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			
			try {

				// Reads Image_To_Base64 and uploadContent from the fragment; the result is stored
				// in responce for onPostExecute.
				responce = CommonMethods.Upload_Image_Post(mContext, Image_To_Base64, uploadContent);
			} catch (Exception e) {

				Log.e("Marlow", "Error doing async upload");
				e.printStackTrace();
				// On failure, queues the item and cancels the task, so onCancelled runs instead of
				// onPostExecute.
				CommonMethods.savePendingData(mContext, uploadContent);
				cancel(false);
			}
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			int i = 0;
			Log.e("Marlow", "onPreExecute " + (i++) + "times called");
			// Shown before the work starts; both onCancelled and onPostExecute dismiss it.
			createCancelProgressDialog("Please wait while your photo is uploaded.");
		}

		@Override
		protected void onCancelled() {
			// Restores rotation and allows new uploads, but shows no message.
			super.onCancelled();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			Uploaded_called = false;
		}
		
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);;
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			
			// A null response means no answer came from the server, which is reported as a
			// connection failure and queues the item.
			if (responce != null) {

					if (responce.isIsSuccess()) {
						DisplaySuccessMessage("Image Uploaded Successfully.");
						edtImageName.setText("");
						edtComment.setText("");
						// Clearing the encoding forces the user to choose a new image before
						// uploading again.
						Image_To_Base64 = null;
						uploadContent.setSuccessfulURL(responce.getUrl());
						// If this content was already on the pending list, it gets a new id and is
						// removed from or updated in the stored queue.
						if (CommonVariables.pendingUploads_List.contains(uploadContent)) {
							uploadContent.setId("" + CommonMethods.getMaxId(mContext));
							CommonMethods.removeAndUpdate(mContext, uploadContent);
						}
						
					} else {
						DisplayMessage(responce.getErrorMessage());
					}
				

			} else {
				// Leads to savePendingData when OK is pressed, because this text is not one of the
				// excluded validation messages.
				DisplayMessage(getResources().getString(R.string.unable_to_connect_server));
			}
			// Cleared after every completed run, so the button accepts the next upload.
			Uploaded_called = false;
			System.gc();
		}

	}

	/**
	 * The OK button is hidden and the dialog cannot be cancelled, so it stays until the task
	 * dismisses it.
	 */
	private void createCancelProgressDialog(String message) {
		dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.onfailed_dialog);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.onfailed_dialog);
		((TextView) dialog.findViewById(R.id.txt_dialog_common)).setText("Please wait while your image is uploaded.");
		((Button) dialog.findViewById(R.id.btn_dialog_ok)).setVisibility(View.INVISIBLE);
		dialog.show();
	}

	
	/**
	 * Runs the tweet result on the handler's thread, so the Toast is not created on the posting
	 * thread; what 0 means success.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String res = "";
			int status = msg.what;
			if (status == 0) {
				res = "Tweet has been posted successfully.";
			} else {
				res = "Tweet could not be posted.";
			}
			Toast.makeText(getActivity(), res, Toast.LENGTH_SHORT).show();
		}
	};

	private TwitterApp mTwitter;
	private boolean postToTwitter = false;

	/**
	 * After Twitter login succeeds, sets postToTwitter and posts the pending text.
	 */
	private final TwDialogListener mTwLoginDialogListener = new TwDialogListener() {
		@Override
		public void onComplete(String value) {
			String username = mTwitter.getUsername();
			// An empty name is replaced before use, so the check below sees a non-empty value.
			username = (username.equals("")) ? "No Name" : username;

			postToTwitter = true;

			Toast.makeText(getActivity(), "Connected to Twitter as " + username, Toast.LENGTH_SHORT).show();

			if (!username.equals("")) {
				send();
			}
		}

		@Override
		public void onError(String value) {
			// A failed connection clears any stored access token.
			Toast.makeText(getActivity(), "Twitter connection failed", Toast.LENGTH_LONG).show();
			sendRequest();
		}
	};

	/**
	 * Posts on a new thread and reports 0 or 1 through mHandler.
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
	}

	/**
	 * Removes the stored Twitter token, if there is one.
	 */
	public void deleteSession() {

		if (mTwitter.hasAccessToken()) {
			mTwitter.resetAccessToken();
		}

	}

	public void sendRequest() {
		deleteSession();
	}

	/**
	 * Posts the text only when there is a token, then always resets the session, so each post
	 * needs a new login.
	 */
	public void send() {
		String review = messageToPostTwitter;

		if (!review.equals("")) {

			if (mTwitter.hasAccessToken()) {
				postToTwitter(review);
			}
			sendRequest();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Logs visibility of this screen to analytics; onStop logs the matching event.
		CommonMethods.updateAnalytics("IncidentsPhotoUpload", "onStart", "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		CommonMethods.updateAnalytics("IncidentsPhotoUpload", "onStop", "onStop");
	}

	
	@Override
	public void onDestroy() {
		// Delegates to Destory, which calls the superclass onDestroy.
		Destory();
	}

	/**
	 * Unregisters the receiver registered in createViews and drops the reference so it is not
	 * unregistered twice.
	 */
	protected void Destory() {
		super.onDestroy();
		if (messageReceiver != null) {
			getActivity().unregisterReceiver(messageReceiver);
		}
		messageReceiver=null;
		
	}
	
	/**
	 * Static, so the upload data is shared by every instance of this fragment and survives
	 * fragment recreation.
	 */
	public static b_Uploading_Content uploadContent = null;
}

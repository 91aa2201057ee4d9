/*
 * Lets the user choose a photo, either from the gallery or from the PhotoCapture activity, preview
 * it, give it a name and comment, and pass it on as pending upload data, then share the result. A
 * gallery pick comes back through the getResult callback registered with Main. A camera shot comes
 * back as a PHOTOCHK broadcast. Both paths decode the file with sampling, store a Base64 JPEG in
 * Image_To_Base64 and show a rounded preview. The upload button fills the static uploadContent. A
 * later NEWMESSAGE_PHOTO broadcast refills it with a location, but only after the alert's OK
 * button has set isMessageRecieved. All message dialogs share the single dialog field, and the
 * isDisplayMessage_Called flag lets only one show at a time.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Base64;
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

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.activities.PhotoCapture;
import com.au.solvevex.activities.Verify;
import com.au.solvevex.facebook.GetFacebookAll;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.GPSTracker;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.models.b_Upload;
import com.au.solvevex.helpers.models.b_Uploading_Content;
import com.au.solvevex.twitter.TwitterApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.apache.http.client.HttpClient;

public class PhotoUpload extends Fragment {
	private Context mContext;
	private View convertView;
	Button btnCamera, btnLibrary, btnUpload;
	EditText edtImageName, edtComment;
	ImageView imagePhoto;
	String email_Id, Password, Mobile_Number, Reg_Key, InstId;
	private Bitmap bitmap;
	/**
	 * Request code for the gallery picker. getLibraryData compares against it because the picker
	 * is started on the activity, and Main forwards the result here.
	 */
	private static final int GALLERY_REQUEST = 1887;
	/**
	 * Static and replaced by a fresh object each time setListners runs. The upload click, the
	 * location receiver, every dialog and the share buttons all read and write this one instance.
	 */
	public static b_Uploading_Content uploadContent = null;
	public Validation validation = null;
	public String mainLat = null,mainLong = null;
	/**
	 * Set true only by the OK button in DisplayAlert. The receiver accepts one location broadcast
	 * while it is true and then resets it, so each confirmation yields at most one location fill.
	 */
	public boolean isMessageRecieved = false;
	SharedPreferences pref;
	Dialog dialog, mapDialog;
	/**
	 * Blocks the upload click while true. The location receiver sets it after filling
	 * uploadContent, and the cancel button of the progress dialog clears it again.
	 */
	boolean Uploaded_called = false;
	/**
	 * Stays null until an image has been decoded and encoded. The upload button relies on this to
	 * tell whether a picture has been chosen.
	 */
	String Image_To_Base64 = null;
	String imageFilePath;
	/**
	 * isGallaryActive stops a second picker from opening while one is already open. It becomes
	 * true again when a GALLERY_REQUEST result arrives, even when that result carries no data.
	 */
	boolean isCameraActive = true ,isGallaryActive = true;
	Uri tmpFileUri = null;
	/**
	 * Shared guard for DisplayAlert, DisplayMessage and DisplaySuccessMessage: while it is true, a
	 * new request to show a message is ignored. Each dialog's buttons clear it, and so does
	 * onPause when it dismisses a dialog.
	 */
	boolean isDisplayMessage_Called = false,isAnonUser;
	/**
	 * Pixel size of the photo_bg drawable, read in createViews. It is the target size when the
	 * chosen image is scaled.
	 */
	int imageWidth, imageHeight;
	public int verticalDistance;
	private static final String SERVICE_PREFIX = "com.au.solvevex.";
	/**
	 * The NEWMESSAGE_PHOTO broadcast carries "Lat" and "Long" string extras. The PHOTOCHK
	 * broadcast carries the captured image as a Uri extra named "ImageFilePath".
	 */
	public static final String SERVICE_NEWMESSAGE_PHOTO = SERVICE_PREFIX + "PHOTO";
	public static final String SERVICE_PHOTO_CHK = SERVICE_PREFIX + "PHOTOCHK";
	private TwitterApp mTwitter;
	private String messageToPostTwitter;
	private b_Upload responce = null;
	private MessageReceviver messageReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		convertView = inflater.inflate(R.layout.photo_upload, container, false);
		CommonVariables.mContext = getActivity();
		mContext = getActivity();
		// createViews has to run before setListners, because setListners attaches handlers to the
		// buttons that createViews looks up.
		createViews();
		setListners();
		return convertView;
	}
	@Override
	public void onResume() {
		super.onResume();
		mContext = getActivity();
		// This instance is not kept. The network check below is a static call.
		new Validation(getActivity());
		// With no network this only shows an alert. The screen stays usable, and the upload click
		// checks the network again.
		if(!Validation.checkNetworkRechability(getContext())){
			Main.displayMessageAlert(mContext, getActivity().getResources().getString(R.string.no_internet), false);
		}
	}

	private void createViews() {
		// Main calls this callback with activity results, which is how the gallery pick reaches
		// this fragment.
		Main.getResult = getResult;
		validation = new Validation(mContext);
		IntentFilter action = new IntentFilter();
		action.addAction(PhotoUpload.SERVICE_NEWMESSAGE_PHOTO);
		action.addAction(PhotoUpload.SERVICE_PHOTO_CHK);
		messageReceiver = new MessageReceviver();
		// The receiver is registered on the activity. onDestroyView unregisters it, so there is
		// one registration per view lifetime.
		getActivity().registerReceiver(messageReceiver, action);
		// Initialize all the VIEWS
		btnCamera = (Button) convertView.findViewById(R.id.photo_upload_Camera_Btn);
		btnLibrary = (Button) convertView.findViewById(R.id.photo_upload_Library_Btn);
		btnUpload = (Button) convertView.findViewById(R.id.photo_upload_Btn);
		edtImageName = (EditText) convertView.findViewById(R.id.photo_upload_ImgName_Edt);
		edtComment = (EditText) convertView.findViewById(R.id.photo_upload_Comment_Edt);
		imagePhoto = (ImageView) convertView.findViewById(R.id.photo_upload_Img);
		// Whatever the photo's aspect ratio, the scaled copy takes this drawable's size. For
		// example, a 300x200 background turns any selected image into a 300x200 bitmap.
		BitmapDrawable bd = (BitmapDrawable) getActivity().getResources().getDrawable(
				R.drawable.photo_bg);
		imageHeight = bd.getBitmap().getHeight();
		imageWidth = bd.getBitmap().getWidth();
		pref = getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME),
				Context.MODE_PRIVATE);
		// Each saved credential defaults to null, and a missing value goes into uploadContent as
		// null.
		email_Id = pref.getString(getResources().getString(R.string.SP_email), null);
		Password = pref.getString(getResources().getString(R.string.SP_password), null);
		Mobile_Number = pref.getString(getResources().getString(R.string.SP_mobile_no), null);
		Reg_Key = pref.getString(getResources().getString(R.string.SP_reg_key), null);
		InstId = pref.getString(getResources().getString(R.string.SP_Installation_ID), null);
		isAnonUser = pref.getBoolean(getResources().getString(R.string.SP_is_anon), false);
	}

	private void setListners() {
		// The fragment has to be created with an arguments Bundle that holds "Title", because
		// getArguments() is dereferenced here.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.back_button);
		// The back button hides the soft keyboard first, then closes the slide view, then leaves
		// this screen through finishClass.
		Main.menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				CommonMethods.closeSlideView();
				finishClass();
			}
		});

		btnCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera is started as a plain activity with no result expected. The captured
				// file comes back through the PHOTOCHK broadcast handled by MessageReceviver.
				Intent AlertIntent = new Intent(mContext, PhotoCapture.class);
				mContext.startActivity(AlertIntent);
			}
		});
		btnLibrary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isGallaryActive){
					isGallaryActive = false;
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_PICK);
				// This is started on the activity rather than the fragment, so the result goes to
				// the activity and arrives through getResult.getLibraryData.
				getActivity().startActivityForResult(Intent.createChooser(intent, "Select Picture"),
						GALLERY_REQUEST);
				}


			}
		});
		uploadContent = new b_Uploading_Content();
		btnUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order: image first, then name. DisplayMessage's OK handler
				// matches these exact texts, ignoring case, and does nothing further for them.
				if (Image_To_Base64 == null) {
					DisplayMessage("Please select Image First");// Display Message

				} else if (edtImageName.getText().toString().equalsIgnoreCase("")) {
					DisplayMessage("Please Enter Image Name.");// Display Message
				} else {
					if (!Uploaded_called) {
						if (Validation.checkNetworkRechability(getContext())) {
							// NOSENSOR ignores physical rotation from this point on.
							getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
							// The name is used both as the title and, with ".jpg" added, as the
							// file name. Typing "Flood" gives title "Flood" and file name
							// "Flood.jpg".
							String FileName = edtImageName.getText().toString() + ".jpg", title = edtImageName
									.getText().toString(), commentLocal = edtComment.getText()
									.toString();

							uploadContent.setTittle(title);
							uploadContent.setFileName(FileName);
							uploadContent.setComment(commentLocal);
							uploadContent.setEmail_id(email_Id);
							uploadContent.setPassword(Password);
							uploadContent.setReg_key(Reg_Key);
							uploadContent.setLocalPath(imageFilePath);
							uploadContent.setType("Image");
							// Coordinates are set to "0.0" here. The NEWMESSAGE_PHOTO receiver
							// later overwrites them with the broadcast's Lat and Long.
							uploadContent.setLatitude("0.0");
							uploadContent.setLongitude("0.0");
							// The filled content object is handed to
							// CommonMethods.savePendingData.
							CommonMethods.savePendingData(mContext, uploadContent);
						} else {
							DisplayAlert("Please check your internet connection");// Display
																					// Alert
						}

					}
				}
			}
		});

	}

	/**
	 * Returns to the previous screen when the back stack has an entry. Otherwise it replaces
	 * content_frame with a new Home fragment titled "Home".
	 */
	public void finishClass() {
		// If there are fragments pushed on the stack then pop the last fragment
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
	 * Builds the preview for an image path. It decodes at quarter size (4000x3000 becomes
	 * 1000x750), clips the corners with an 8 px radius, and then applies the EXIF rotation.
	 */
	public Bitmap picture(String imgPath) {

		BitmapFactory.Options o = new BitmapFactory.Options();

        o.inSampleSize = 4;

        Bitmap photo_camera = BitmapFactory.decodeFile(imgPath, o);

        // Width and height are passed unchanged, so this copy keeps the decoded size.
        Bitmap bitmap = Bitmap.createScaledBitmap(photo_camera, photo_camera.getWidth(),photo_camera.getHeight() , true);
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 8;

		paint.setAntiAlias(true);
		// Clears the new bitmap to fully transparent, so the area outside the rounded rectangle
		// stays transparent.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps photo pixels only where the opaque rounded rectangle was drawn, which
		// leaves the four corners transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		ExifInterface exif = null;
		try {
			exif = new ExifInterface(imgPath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// When the file has no orientation tag, the default ORIENTATION_NORMAL applies and none of
		// the rotation branches below run.
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_NORMAL);

		System.out.println("ORIIIIIIIIIIIIIIIIIIIIIIII =" + orientation);
		Matrix matrix = new Matrix();
		// EXIF values 3, 6 and 8 mean rotations of 180, 90 and 270 degrees. Any other value
		// returns the rounded bitmap at its sampled size with no rotation or scaling.
		if (orientation == 3) {
			matrix.postRotate(180);

			// The scale factors are worked out from the unrotated size. A 1000x750 image with
			// orientation 3 scales by 0.2 and about 0.267 and ends up 200x200.
			matrix.postScale((float) 200 / output.getWidth(), (float) 200 / output.getHeight());
			bitmap = Bitmap
					.createBitmap(output, 0, 0, output.getWidth(), output.getHeight(), matrix, true);
			output = bitmap;
		} else if (orientation == 6) {
			matrix.postRotate(90);
			matrix.postScale((float) 200 / output.getWidth(), (float) 200 / output.getHeight());
			bitmap = Bitmap
					.createBitmap(output, 0, 0, output.getWidth(), output.getHeight(), matrix, true);
			output = bitmap;
		} else if (orientation == 8) {
			matrix.postRotate(270);
			matrix.postScale((float) 200 / output.getWidth(), (float) 200 / output.getHeight());
			bitmap = Bitmap
					.createBitmap(output, 0, 0, output.getWidth(), output.getHeight(), matrix, true);
			output = bitmap;
		}
		return output;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Clearing the flag together with the dismiss lets the next message show after the
		// fragment resumes.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
			isDisplayMessage_Called = false;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (messageReceiver != null) {
			// This balances the registration in createViews. Setting the field to null stops a
			// second call from unregistering again.
			getActivity().unregisterReceiver(messageReceiver);
			messageReceiver = null;
		}
	}
	@Override
	public void onSaveInstanceState(Bundle toSave){
		super.onSaveInstanceState(toSave);
		// bitmap is set to null after each preview, so it is often null at this point.
		toSave.putParcelable("bitmap", bitmap);
		toSave.putParcelable("uri", tmpFileUri);
		toSave.putString("filePath", imageFilePath);
	}
	
	/**
	 * Compresses to JPEG at quality 75 and Base64-encodes the bytes. Base64.DEFAULT wraps the
	 * output with line breaks.
	 */
	public String BitMapToString(Bitmap bitmap) {
		String temp = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
		try {
			System.gc();
			temp = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos1);
			temp = Base64.encodeToString(baos1.toByteArray(), Base64.DEFAULT);
		}

		return temp;
	}

	/**
	 * Looks up the DATA column for a content Uri. It returns null when there is no cursor, no such
	 * column or no row, and the caller then falls back to Uri.getPath().
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String realPath = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0 && cursor.moveToFirst()) {
				realPath = cursor.getString(column_index);
			}
		}
		return realPath;
	}

	/**
	 * Shown when the upload is tapped without network. The upload click passes "Please check your
	 * internet connection", and that text is ignored while another message dialog is up.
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
			// The dialog was just created, so this dismiss does nothing, and the isShowing check
			// below always leads to show().
			dialog.dismiss();
			if (!dialog.isShowing()) {
				dialog.show();
			}
			Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Confirming arms the receiver for the next location broadcast before Verify
					// is opened.
					isMessageRecieved = true;
					isDisplayMessage_Called = false;
					dialog.dismiss();
					GPSTracker gpsLoc = new GPSTracker(getActivity());
					// Verify is opened only when GPSTracker reports that it can get a location.
					// Otherwise the gpsdisabled message is shown, which needs
					// isDisplayMessage_Called to have been cleared on the line above.
					if (gpsLoc.canGetLocation()) {
						callFragmentMethod();
					} else {
						DisplayMessage(getResources().getString(R.string.gpsdisabled));// Display
																						// Message
					}
				}
			});

		}

	}
	
	/**
	 * Opens Verify with "ImageReciever" as the receiver tag and the coordinates currently in
	 * uploadContent. After the upload click sets them, both are "0.0".
	 */
	public void callFragmentMethod(){
		Intent in = new Intent(getActivity(), Verify.class);
		in.putExtra("Receiver", "ImageReciever");
		in.putExtra("lastLat", uploadContent.getLatitude());
		in.putExtra("lastLong", uploadContent.getLongitude());
		getActivity().startActivity(in);
		getActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
	}
	/**
	 * The OK action depends on the exact text shown, ignoring case. The success text deletes the
	 * camera file and leaves, the two validation prompts do nothing, and any other text saves
	 * uploadContent as pending.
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

					if (messageToshow.equalsIgnoreCase("Image Uploaded Successfully.")) {
						try {
							if (tmpFileUri != null) {
								// tmpFileUri is set only by the camera broadcast, so a gallery
								// image file is never deleted here.
								new File(tmpFileUri.getPath()).delete();
							}
						} catch (Exception e) {
							Log.e("JK", "Failed to delete camera cache image:" + tmpFileUri);
						}
						finishClass();
					} else if (messageToshow.equalsIgnoreCase("Please select Image First")
							|| messageToshow.equalsIgnoreCase("Please Enter Image Name.")) {
						// Do Nothing.
					} else {
						CommonMethods.savePendingData(mContext, uploadContent);
					}
					isDisplayMessage_Called = false;
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * Uses the custom_upload layout, which has an OK button and a share button. OK takes the same
	 * branches as DisplayMessage but always leaves the screen afterwards through finishClass.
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

			if (!dialog.isShowing()) {
				dialog.show();
			}
			Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (messageToshow.equalsIgnoreCase("Image Uploaded Successfully.")) {
						try {
							if (tmpFileUri != null) {
								new File(tmpFileUri.getPath()).delete();
							}
						} catch (Exception e) {
							Log.e("JK", "Failed to delete camera cache image:" + tmpFileUri);
						}
					} else if (messageToshow.equalsIgnoreCase("Please select Image First")
							|| messageToshow.equalsIgnoreCase("Please Enter Image Name")) {
					} else {
						CommonMethods.savePendingData(mContext, uploadContent);
					}
					finishClass();
					isDisplayMessage_Called = false;
					// The null check matters here: finishClass runs first and may replace this
					// fragment before the dismiss.
					if (dialog != null)
						dialog.dismiss();
				}
			});
			// Despite its resource id, this button opens the share sheet. The result dialog is
			// then closed, and the sheet stays open on its own.
			Button btnShare = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
			btnShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					final Dialog dialogActionsheet = new Dialog(getActivity());

					dialogActionsheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialogActionsheet.setContentView(R.layout.share_upload);
					dialogActionsheet.getWindow().setBackgroundDrawableResource(
							android.R.color.transparent);
					Button email = (Button) dialogActionsheet.findViewById(R.id.share_e_mail);
					email.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The email body is the title, a newline, and then an HTML anchor
							// whose text and target are both the uploaded URL. Html.fromHtml turns
							// the whole body into styled text.
							String msgContentTxt = "", locationUrl = "<a href="
									+ uploadContent.getSuccessfulURL() + ">"
									+ uploadContent.getSuccessfulURL() + "</a>";
							CommonMethods.getAllMember(mContext);
							StringBuffer msgContent = new StringBuffer();
							msgContent.append(uploadContent.getTittle()).append("\n");
							msgContentTxt = locationUrl.toString();
							msgContent.append(msgContentTxt).toString();
							Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
							emailIntent.setType("text/html");
							emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
									"EWN Alert");
							emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
									Html.fromHtml(msgContent.toString()));
							startActivity(Intent.createChooser(emailIntent, "Send mail..."));
						}
					});

					Button sms = (Button) dialogActionsheet.findViewById(R.id.share_sms);
					sms.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							CommonMethods.getAllMember(mContext);
							// The "sms:" Uri with no number lets the messaging app ask for a
							// recipient. The body is the title and comment joined with a comma.
							Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
							sendIntent.putExtra("sms_body", uploadContent.getTittle() + ","
									+ uploadContent.getComment());
							startActivity(sendIntent);

						}
					});
					Button facebook_btn = (Button) dialogActionsheet.findViewById(R.id.share_fb);
					facebook_btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							GetFacebookAll getFacebookAll = new GetFacebookAll(getActivity(),uploadContent.getTittle());
							getFacebookAll.authorizeFaceBookLogin(uploadContent.getSuccessfulURL(), uploadContent.getTittle(), null);
							
						}
					});

					Button twitter_btn = (Button) dialogActionsheet.findViewById(R.id.share_twtter);
					twitter_btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The tweet text is the title and the uploaded URL joined with a
							// comma. With a stored token it posts straight away; otherwise
							// authorize() runs and mTwLoginDialogListener posts once the login
							// completes.
							messageToPostTwitter = uploadContent.getTittle() + "," + uploadContent.getSuccessfulURL();
							mTwitter = new TwitterApp(getActivity(),getResources().getString(R.string.Twitter_Consumer_Key),getResources().getString(R.string.Twitter_Consumer_Secret_Key));				
							mTwitter.setListener(mTwLoginDialogListener);
							if (mTwitter.hasAccessToken()) {
								postToTwitter = true;
								send();
							} else {
								mTwitter.authorize();
							}	
						}
					});
					Button instagram_btn = (Button) dialogActionsheet.findViewById(R.id.share_instagram);
					instagram_btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i = new Intent(Intent.ACTION_SEND);
							i.setType("image/jpeg");
							Log.e("EWN", "file:/"+ imageFilePath);
							// The authority is the package name plus ".fileProvider" and has to
							// match a provider declared for the app. FileProvider.getUriForFile
							// throws IllegalArgumentException when the path lies outside that
							// provider's configured paths.
							i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", new File(imageFilePath)));
							startActivity(Intent.createChooser(i, "Share_Img"));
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
					// Clearing the flag here lets later messages show while the share sheet is
					// still open.
					isDisplayMessage_Called = false;
					dialog.dismiss();

				}

			});
		}
	}

	/**
	 * Shows a "please wait" panel whose single button cancels. Cancelling saves the content as
	 * pending, shuts down the shared upload client's connections if one exists, sets
	 * CommonVariables.CancelRequest, and re-enables the upload click.
	 */
	private void createCancelProgressDialog(String message) {
		dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.onfailed_dialog);
		dialog.setCancelable(false);
		// The layout is set a second time, and the text and button lookups below apply to this
		// last inflation.
		dialog.setContentView(R.layout.onfailed_dialog);
		((TextView) dialog.findViewById(R.id.txt_dialog_common))
				.setText("Please wait while your image is uploaded.");
		Button btncancel = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CommonMethods.savePendingData(mContext, uploadContent);
				HttpClient httpClient = CommonMethods.getHttpclientUploading();
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
				dialog.dismiss();
				CommonVariables.CancelRequest = true;
				Uploaded_called = false;
			}
		});
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	Main.GetResult getResult = new Main.GetResult() {
		@Override
		public void getLibraryData(int requestCode, int resultCode, Intent data) {
			// Cleared first, so a decode that fails keeps the upload button refusing to continue.
			Image_To_Base64 = null;
			
			System.gc();
			if (requestCode == GALLERY_REQUEST) {
				isGallaryActive = true;
				if (data != null) {
					Uri mImageCaptureUri = data.getData();
					imageFilePath = getRealPathFromURI(mImageCaptureUri);
					if (imageFilePath == null)
						imageFilePath = mImageCaptureUri.getPath();

					if (imageFilePath != null) {
						//To load the bitmap
				        BitmapFactory.Options bfOptions=new BitmapFactory.Options();
				        bfOptions.inJustDecodeBounds=true;
				        bitmap=BitmapFactory.decodeFile(imageFilePath, bfOptions);
				        // Two-pass decode: the first pass reads only the bounds, the second
				        // decodes with a sample size. 5000x3000 is over 4096, gives size 4 and
				        // decodes to 1250x750. 3000x2000 gives size 2. A side of exactly 2048
				        // stays at full size, because the tests are strictly greater.
				        if(bfOptions.outHeight > 4096 || bfOptions.outWidth > 4096){//If the bitmap is very large, decode it scaled down
				        	bfOptions.inSampleSize = 4; // 1/4 of the size
				        }else if(bfOptions.outHeight > 2048 || bfOptions.outWidth > 2048){//If the bitmap is large, decode it scaled down
				        	bfOptions.inSampleSize = 2; // 1/2 of the size
				        }
				        bfOptions.inJustDecodeBounds=false;
				        bitmap=BitmapFactory.decodeFile(imageFilePath,bfOptions);
					}
					try {
						// The full-size encoding is replaced by the one on the next encode line,
						// so Image_To_Base64 ends up holding the image scaled to the background
						// size.
						Image_To_Base64 = BitMapToString(bitmap);
						bitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
						// The preview is decoded again from the path by picture(), apart from the
						// bitmap that is encoded.
						imagePhoto.setImageBitmap(picture(imageFilePath));

						Image_To_Base64 = BitMapToString(bitmap);
						
						bitmap = null;
						System.gc();
					} catch (Exception e) {
						// If the failure happens before the first encode, Image_To_Base64 stays
						// null and the upload click keeps asking for an image.
						Log.e("EWN", "Crash Occured");
						e.printStackTrace();
					}

				}

			}
			System.gc();
		}
	};

	private boolean postToTwitter = false;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String s;
			if (msg.what == 0) {
				s = "Tweet has been posted successfully.";
			} else {
				s = "Tweet could not be posted.";
			}
			Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
		}
	};

	private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
		@Override
		public void onComplete(String value) {
			String username = mTwitter.getUsername();
			// An empty user name is shown as "No Name". The post itself still uses
			// messageToPostTwitter.
			username = (username.equals("")) ? "No Name" : username;
			postToTwitter = true;
			Toast.makeText(getActivity(), "Connected to Twitter as " + username, Toast.LENGTH_SHORT)
					.show();

			if (!username.equals(""))
				send();
		}

		@Override
		public void onError(String value) {
			Toast.makeText(getActivity(), "Twitter connection failed", Toast.LENGTH_LONG).show();
			// After a failed login this goes through sendRequest, which resets any stored token.
			sendRequest();
		}
	};

	/**
	 * updateStatus runs on a new thread so the network call stays off the UI thread. The outcome
	 * goes back through mHandler as 0 for success or 1 for an exception.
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

	public void deleteSession() {
		// Resets the token only when one is held. mTwitter has to have been created by the Twitter
		// share button before this runs.
		if (mTwitter.hasAccessToken()) {
			mTwitter.resetAccessToken();
		}
	}

	public void sendRequest() {

		deleteSession();
	}

	/**
	 * An empty message returns before anything else. Otherwise the status thread starts when a
	 * token is held, and sendRequest is then called straight away.
	 */
	public void send() {
		String review = messageToPostTwitter;
		if (review.equals("")) {
			return;
		}
		if (mTwitter.hasAccessToken()) {
			postToTwitter(review);
		}
		sendRequest();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each visible start and stop of this screen is reported through
		// CommonMethods.updateAnalytics.
		CommonMethods.updateAnalytics("PhotoUpload", "onStart", "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		CommonMethods.updateAnalytics("PhotoUpload", "onStop", "onStop");
	}

	/**
	 * Calls Fragment.onDestroy directly. It is a separate method, not an override of the lifecycle
	 * callback.
	 */
	protected void Destory() {
		super.onDestroy();
	}
	/**
	 * Handles the two actions registered in createViews. Any action other than NEWMESSAGE_PHOTO is
	 * treated as a camera result.
	 */
	private class MessageReceviver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equalsIgnoreCase(SERVICE_NEWMESSAGE_PHOTO)) {
				// The location is applied only after the alert's OK button has armed the flag. The
				// name and comment are read again from the fields, so edits made since the upload
				// click are included.
				if (isMessageRecieved) {
					mainLat = intent.getExtras().getString("Lat");
					mainLong = intent.getExtras().getString("Long");
					String 	FileName = edtImageName.getText().toString() + ".jpg", title = edtImageName.getText().toString(), commentLocal = edtComment.getText().toString();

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

					// Marking the upload as called makes the upload button ignore further taps
					// until the progress dialog's cancel clears it.
					Uploaded_called = true;

					isMessageRecieved = false;
				}
			} else {
				// The broadcast has to carry a Uri extra under "ImageFilePath". It is kept in
				// tmpFileUri so the success dialogs can delete the file afterwards.
				tmpFileUri = (Uri) intent.getExtras().get("ImageFilePath");
				imageFilePath = tmpFileUri.getPath();
				try {
					BitmapFactory.Options bfOptions=new BitmapFactory.Options();
			        bfOptions.inJustDecodeBounds=true;
			        bitmap=BitmapFactory.decodeFile(imageFilePath, bfOptions);
			     
			        if(bfOptions.outHeight > 4096 || bfOptions.outWidth > 4096){//If the bitmap is very large, decode it scaled down
			        	bfOptions.inSampleSize = 4; // 1/4 of the size
			        }else if(bfOptions.outHeight > 2048 || bfOptions.outWidth > 2048){//If the bitmap is large, decode it scaled down
			        	bfOptions.inSampleSize = 2; // 1/2 of the size
			        }
			        bfOptions.inJustDecodeBounds=false;
			        bitmap=BitmapFactory.decodeFile(imageFilePath,bfOptions);

					// Unlike the gallery path, only the sampled full-size bitmap is encoded here.
					// The scaled copy below is not encoded again.
					Image_To_Base64 = BitMapToString(bitmap);
					bitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
					imagePhoto.setImageBitmap(picture(imageFilePath));
				} catch (Exception e) {
					Log.e("EWN", "Crash Occured");
					e.printStackTrace();
				}
				bitmap = null;
			}
		}

	}
}

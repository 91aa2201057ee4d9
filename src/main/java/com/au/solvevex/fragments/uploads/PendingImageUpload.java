/*
 * Lets the user review, upload, share or delete one saved pending image upload, picked from a
 * shared pending-uploads list by the position passed in the fragment arguments. On view creation
 * it fills the form and decodes the stored image into a Base64 JPEG string. Upload then runs a
 * chain: a location prompt, the Verify activity, a broadcast carrying the coordinates, the
 * receiver, and finally an AsyncTask that posts the image. One shared dialog field and the
 * isDisplayMessage_Called flag are reused by every popup, so only one message dialog opens at a
 * time. After a successful upload the share sheet can send the returned URL by email, SMS,
 * Facebook, Twitter or an image-share intent.
 */
package com.au.solvevex.fragments.uploads;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

import org.apache.http.client.HttpClient;

public class PendingImageUpload extends Fragment
{
	/**
	 * Both parts are compile-time constants, so the action resolves to
	 * "com.au.solvevex.PENDINGIMAGE" even though the prefix is declared on the next line; the
	 * receiver filter and the broadcast sender must use this same string.
	 */
	public static final String SERVICE_NEWMESSAGE_PENDING_IMAGE	= PendingImageUpload.SERVICE_PREFIX + "PENDINGIMAGE";
	private static final String SERVICE_PREFIX					= "com.au.solvevex.";
	/**
	 * Broadcast receiver for the verified location
	 */
	private MessageReceviver messageReceiver;
	/**
	 * Pending upload being edited
	 */
	static b_Uploading_Content uploadContent = null;
	/**
	 * Object of Validations class
	 * */
	public Validation validation = null;
	/**
	 * Bollean result of reciever
	 * */
	public boolean isMessageRecieved = false;
	/**
	 * it has been used to store pending object id
	 * */
	public String preID = null;
	String Mobile_Number, email_Id, Password, Reg_Key, InstId;
	protected b_Upload responce = null;
	/**
	 * True from the moment the receiver starts an upload until the task finishes or is cancelled;
	 * while it is set, the upload button does nothing, which blocks a second parallel upload.
	 */
	boolean Uploaded_called = false;
	SharedPreferences pref;
	Button btnDelete, btnUpload;
	EditText edtImageName, edtComment;
	ImageView imageUpload;
	String imageFilePath;
	private Context mContext;
	Dialog dialog;
	String resultt;
	private View convertView;
	private Bitmap bitmap;
	/**
	 * Base64 JPEG of the decoded image produced by loadData; null means decoding failed or an
	 * upload already succeeded, and the upload button then reports that no image is selected.
	 */
	String Image_To_Base64 = null;
	myAsync asyncUpload = null;
	/**
	 * Size of the photo_bg placeholder drawable; the preview bitmap is scaled to exactly this
	 * size.
	 */
	int imageHeight, imageWidth;
	/**
	 * Result of registerReceiver, which is the current sticky broadcast for the filter or null;
	 * onResume replays it through the receiver.
	 */
	Intent recieverIntent = null;
	/**
	 * Guard shared by all message dialogs: while true, any further DisplayMessage, DisplayAlert,
	 * DisplayDeleteAlertMessage or DisplaySuccessMessage call is dropped.
	 */
	boolean isDisplayMessage_Called = false;
	private TwitterApp mTwitter;
	private boolean postToTwitter = false;
	private String messageToPostTwitter;
	/**
	 * Coordinates taken from the last accepted location broadcast and copied onto uploadContent
	 * before the upload.
	 */
	public String mainLat;
	public String mainLong;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The layout must be inflated before CreateViews looks up its widgets, and CreateViews
		// must run before SetListners, which attaches handlers to those widgets.
		convertView = inflater.inflate(R.layout.pending_image_upload, container, false);
		CommonVariables.mContext = getActivity();
		mContext = getActivity();
		CreateViews();
		SetListners();
		return convertView;
	}

	private void CreateViews()
	{
		btnDelete = (Button) convertView.findViewById(R.id.PIUpload_Image_Delete_Btn);
		btnUpload = (Button) convertView.findViewById(R.id.PIUpload_Image_Btn);
		edtImageName = (EditText) convertView.findViewById(R.id.PIUpload_Name_Edt);
		edtComment = (EditText) convertView.findViewById(R.id.PIUpload_Comment_Edt);
		imageUpload = (ImageView) convertView.findViewById(R.id.PIUpload_image);
		validation = new Validation(mContext);
		// The position indexes CommonVariables.pendingUploads_List; the argument key itself comes
		// from a string resource.
		int position = getArguments().getInt(getResources().getString(R.string.pending_Object));
		uploadContent = (b_Uploading_Content) CommonVariables.pendingUploads_List.get(position);
		messageReceiver = new MessageReceviver();
		// Registered here and unregistered in onDestroyView, so the receiver only lives while the
		// view exists.
		recieverIntent = getActivity().registerReceiver(messageReceiver, new IntentFilter(SERVICE_NEWMESSAGE_PENDING_IMAGE));
		pref = getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME), 0);
		email_Id = pref.getString(getResources().getString(R.string.SP_email), null);
		Password = pref.getString(getResources().getString(R.string.SP_password), null);
		Mobile_Number = pref.getString(getResources().getString(R.string.SP_mobile_no), null);
		Reg_Key = pref.getString(getResources().getString(R.string.SP_reg_key), null);
		InstId = pref.getString(getResources().getString(R.string.SP_Installation_ID), null);
		edtComment.setText(uploadContent.getComment());
		edtImageName.setText(uploadContent.getTittle());
		// The placeholder size is read before loadData runs, because loadData scales the preview
		// to it; with a zero size the scaling throws and is caught there.
		BitmapDrawable bd = (BitmapDrawable) this.getResources().getDrawable(R.drawable.photo_bg);
		imageHeight = bd.getBitmap().getHeight();
		imageWidth = bd.getBitmap().getWidth();
		loadData();
	}

	private void SetListners()
	{
		// Reconfigures the activity's shared toolbar widgets for this screen: title from
		// arguments, back arrow instead of the menu icon, add and done buttons hidden.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Hides the soft keyboard before leaving, since the form's EditTexts may still
				// hold focus.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				CommonMethods.closeSlideView();
				finishClass();
			}
		});
		btnUpload.setOnClickListener(new View.OnClickListener()
		{
			// Checks run in order: image decoded, name not empty, no upload running; only then
			// does the upload path start.
			public void onClick(View v)
			{
				if (Image_To_Base64 == null)
				{
					DisplayMessage("Please select Image First.");
				}
				else if (edtImageName.getText().toString().equalsIgnoreCase(""))
				{
					DisplayMessage("Please Enter Image Name.");
				}
				else if (Uploaded_called)
				{
				}
				else
				{
					preID = uploadContent.getId();
					uploadContent.setId(preID);
					uploadContent.setLatitude(uploadContent.getLatitude());
					uploadContent.setLongitude(uploadContent.getLongitude());
					// When the network check passes, the user is asked to confirm the location,
					// which starts the verify-and-upload chain; otherwise the form is saved back
					// to the pending store with coordinates 0.0, 0.0 and no upload happens.
					if (Validation.checkNetworkRechability(getContext()))
					{
						DisplayAlert("Please verify image location.");
					}
					else
					{
						// The title doubles as the file name, so a name "storm" gives the file
						// "storm.jpg".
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
						uploadContent.setLatitude("0.0");
						uploadContent.setLongitude("0.0");
						CommonMethods.savePendingData(mContext, uploadContent);
					}
				}
			}
		});
		btnDelete.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				DisplayDeleteAlertMessage("Do you want to delete image ?");
			}
		});
	}

	/**
	 * Returns to the previous fragment if the back stack has an entry; otherwise it replaces the
	 * content frame with a new Home fragment titled "Home", animated as a backward slide.
	 */
	public void finishClass()
	{
		FragmentManager fm = getActivity().getSupportFragmentManager();
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
		{
			fm.popBackStack();
		}
		else
		{
			Bundle data = new Bundle();
			data.putString("Title", "Home");
			Home mFragment = new Home();
			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction fragmentTranjection = fragmentManager.beginTransaction();
			fragmentTranjection.setCustomAnimations(R.anim.slide_back_in, R.anim.slide_back_out);
			fragmentTranjection.replace(R.id.content_frame, mFragment).commit();
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		CommonMethods.updateAnalytics("PendingImageUpload", "onStart", "onStart");
	}

	@Override
	public void onStop()
	{
		super.onStop();
		CommonMethods.updateAnalytics("PendingImageUpload", "onStop", "onStop");
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The null check and reset stop a second unregister for the same receiver, which Android
		// rejects with an exception.
		if (messageReceiver != null)
		{
			getActivity().unregisterReceiver(messageReceiver);
			messageReceiver = null;
		}
	}

	/**
	 * Decodes in two passes: the first, with inJustDecodeBounds, reads only the dimensions, and
	 * the second decodes pixels with a sample size picked from them. A 5000x3000 photo gets
	 * inSampleSize 4 and decodes near 1250x750; a 3000x2000 photo gets 2, giving 1500x1000; at
	 * exactly 2048 the size stays 1, since the tests are strict. The Base64 string comes from the
	 * sampled bitmap before it is scaled down for the preview, so the upload keeps the sampled
	 * resolution.
	 */
	public void loadData()
	{
		// Cleared first so that any failure below leaves it null, which the upload button reports
		// as no image selected.
		Image_To_Base64 = null;
		try
		{
			BitmapFactory.Options bfOptions = new BitmapFactory.Options();
			bfOptions.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(uploadContent.getLocalPath(), bfOptions);
			if (bfOptions.outHeight > 4096 || bfOptions.outWidth > 4096)
			{
				bfOptions.inSampleSize = 4;
			}
			else if (bfOptions.outHeight > 2048 || bfOptions.outWidth > 2048)
			{
				bfOptions.inSampleSize = 2;
			}
			bfOptions.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(uploadContent.getLocalPath(), bfOptions);
			imageFilePath = uploadContent.getLocalPath();
			Log.i("JK", "CameraImage height: " + bitmap.getHeight() + " width: " + bitmap.getWidth());
			Image_To_Base64 = BitMapToString(bitmap);
			bitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
			imageUpload.setImageBitmap(bitmap);
		}
		catch (Exception e)
		{
			Log.e("EWN", "Crash Occured");
			e.printStackTrace();
		}
		// The field is cleared so that this fragment keeps no reference to the decoded bitmap; the
		// ImageView still shows the scaled preview.
		bitmap = null;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Replays the sticky location broadcast, if any, when the fragment resumes, for example on
		// return from the Verify activity; the receiver acts on it only if the location prompt was
		// confirmed.
		if (recieverIntent != null)
		{
			messageReceiver.onReceive(getActivity(), recieverIntent);
		}
	}

	/**
	 * Compresses to JPEG at quality 75 and Base64-encodes the bytes; if the encoding runs out of
	 * memory it compresses again at quality 50 and encodes that. Returns null if another exception
	 * occurs during encoding.
	 */
	public String BitMapToString(Bitmap bitmap)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
		String temp = null;
		try
		{
			System.gc();
			temp = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		catch (OutOfMemoryError e)
		{
			ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos1);
			temp = Base64.encodeToString(baos1.toByteArray(), Base64.DEFAULT);
			Log.e("EWN", "Out of memory error catched");
		}
		return temp;
	}

	public String getRealPathFromURI(Uri contentUri)
	{
		String s = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		// Queries the DATA column for the given content URI and returns the file path from the
		// first row, or null when the query yields no cursor.
		Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
		if (cursor != null)
		{
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			s = cursor.getString(column_index);
		}
		return s;
	}

	/**
	 * Same dialog as DisplayMessage but with a share button; both create the dialog in the shared
	 * field and dismiss it before showing, so show is always reached.
	 */
	public void DisplaySuccessMessage(String msg)
	{
		final String messageToshow = msg;
		if (!isDisplayMessage_Called)
		{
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
			btnOk.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// The action on OK depends on the exact message: after a successful upload the
					// local image file is deleted and the screen closes; validation messages only
					// close the dialog; any other message stores the item back as pending.
					if (messageToshow.equalsIgnoreCase("Image Uploaded Successfully."))
					{
						try
						{
							if (imageFilePath != null)
							{
								new File(imageFilePath).delete();
							}
						}
						catch (Exception e)
						{
							Log.e("JK", "Failed to delete camera cache image:" + imageFilePath);
						}
						finishClass();
					}
					else if (messageToshow.equalsIgnoreCase("Please select Image First.") || messageToshow.equalsIgnoreCase("Please Enter Image Name."))
					{
					}
					else
					{
						CommonMethods.savePendingData(mContext, uploadContent);
					}
					isDisplayMessage_Called = false;
					dialog.dismiss();
				}
			});
			Button btnShare = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
			btnShare.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					final Dialog dialogActionsheet = new Dialog(getActivity());
					dialogActionsheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialogActionsheet.setContentView(R.layout.share_upload);
					dialogActionsheet.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					Button email = (Button) dialogActionsheet.findViewById(R.id.share_e_mail);
					email.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							// The link text and target are both the URL returned by the successful
							// upload.
							String locationUrl = "<a href=" + uploadContent.getSuccessfulURL() + ">" + uploadContent.getSuccessfulURL() + "</a>";
							CommonMethods.getAllMember(mContext);
							final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
							emailIntent.setType("text/html");
							emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "EWN Alert");
							emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(locationUrl));
							startActivity(Intent.createChooser(emailIntent, "Send mail..."));
							dialogActionsheet.cancel();
						}
					});
					Button sms = (Button) dialogActionsheet.findViewById(R.id.share_sms);
					sms.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							CommonMethods.getAllMember(mContext);
							Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
							sendIntent.putExtra("sms_body", uploadContent.getComment());
							startActivity(sendIntent);
						}
					});
					Button facebook_btn = (Button) dialogActionsheet.findViewById(R.id.share_fb);
					facebook_btn.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							GetFacebookAll getFacebookAll = new GetFacebookAll(getActivity(), uploadContent.getComment());
							getFacebookAll.authorizeFaceBookLogin(uploadContent.getSuccessfulURL(), uploadContent.getTittle(), null);
						}
					});
					Button twitter_btn = (Button) dialogActionsheet.findViewById(R.id.share_twtter);
					twitter_btn.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							// With a stored access token the URL is posted at once; otherwise
							// authorize starts login and mTwLoginDialogListener posts after it
							// completes.
							messageToPostTwitter = uploadContent.getSuccessfulURL();
							mTwitter = new TwitterApp(getActivity(), getResources().getString(R.string.Twitter_Consumer_Key), getResources()
									.getString(R.string.Twitter_Consumer_Secret_Key));
							mTwitter.setListener(mTwLoginDialogListener);
							if (mTwitter.hasAccessToken())
							{
								postToTwitter = true;
								send();
							}
							else
							{
								mTwitter.authorize();
							}
						}
					});
					Button instagram_btn = (Button) dialogActionsheet.findViewById(R.id.share_instagram);
					instagram_btn.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							Intent i = new Intent(Intent.ACTION_SEND);
							i.setType("image/jpeg");
							// The file is exposed through the app's FileProvider authority,
							// package name plus ".fileProvider", so other apps can read it; this
							// still reads imageFilePath after the OK button may have deleted that
							// file.
							i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", new File(imageFilePath)));
							startActivity(Intent.createChooser(i, "Share_Img"));
						}
					});
					Button cancel = (Button) dialogActionsheet.findViewById(R.id.share_cancel);
					cancel.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							dialogActionsheet.cancel();
						}
					});
					dialogActionsheet.show();
					// The guard is reset when the share sheet opens, so later message dialogs can
					// be shown.
					isDisplayMessage_Called = false;
					dialog.dismiss();
				}
			});
		}
	}

	public void DisplayDeleteAlertMessage(String msg)
	{
		if (!isDisplayMessage_Called)
		{
			isDisplayMessage_Called = true;
			dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialog_frequency);
			dialog.setCancelable(false);
			TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_frequency);
			text.setText(msg);
			dialog.dismiss();
			if (!dialog.isShowing())
				dialog.show();
			Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
			Button btnNo = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
			btnOk.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					isDisplayMessage_Called = false;
					dialog.dismiss();
					// Confirming removes the item from the pending store and leaves the screen;
					// cancelling only closes the dialog.
					CommonMethods.removeAndUpdate(mContext, uploadContent);
					finishClass();
				}
			});
			btnNo.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					isDisplayMessage_Called = false;
					dialog.dismiss();
				}
			});
		}
	}

	public void DisplayMessage(String msg)
	{
		final String messageToshow = msg;
		if (!isDisplayMessage_Called)
		{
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
			btnOk.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// For any message other than success or the two validation messages, such as a
					// server error, OK stores the form back as pending so it can be retried later.
					if (messageToshow.equalsIgnoreCase("Image Uploaded Successfully."))
					{
						try
						{
							if (imageFilePath != null)
							{
								new File(imageFilePath).delete();
							}
						}
						catch (Exception e)
						{
							Log.e("JK", "Failed to delete camera cache image:" + imageFilePath);
						}
						finishClass();
					}
					else if (messageToshow.equalsIgnoreCase("Please select Image First.") || messageToshow.equalsIgnoreCase("Please Enter Image Name."))
					{
					}
					else
					{
						CommonMethods.savePendingData(mContext, uploadContent);
					}
					isDisplayMessage_Called = false;
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * First step of the upload chain: OK marks the next location broadcast as expected and, if the
	 * GPS tracker can provide a location, opens Verify; otherwise it shows the GPS-disabled
	 * message.
	 */
	public void DisplayAlert(String msg)
	{
		if (!isDisplayMessage_Called)
		{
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
			btnOk.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					isMessageRecieved = true;
					isDisplayMessage_Called = false;
					dialog.dismiss();
					GPSTracker gpsLoc = new GPSTracker(mContext);
					if (gpsLoc.canGetLocation())
						callFragmentMethod();
					else
					{
						DisplayMessage(getResources().getString(R.string.gpsdisabled));
					}
				}
			});
		}
	}

	/**
	 * Opens the Verify activity with the item's last saved coordinates and a receiver tag; the
	 * resulting location is expected to come back as the broadcast MessageReceviver listens for.
	 */
	public void callFragmentMethod()
	{
		Intent in = new Intent(getActivity(), Verify.class);
		in.putExtra("Receiver", "PendingImageReciever");
		in.putExtra("lastLat", uploadContent.getLatitude());
		in.putExtra("lastLong", uploadContent.getLongitude());
		startActivity(in);
		getActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
	}

	/**
	 * Progress dialog shown while the upload runs; its button keeps the item as pending, shuts
	 * down the upload HttpClient, cancels the task and sets the global cancel flag.
	 */
	private void createCancelProgressDialog()
	{
		dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.onfailed_dialog);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.onfailed_dialog);
		TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
		text.setText("Please wait while your image is uploaded.");
		Button btncancel = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		btncancel.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				CommonMethods.savePendingData(mContext, uploadContent);
				HttpClient httpClient = CommonMethods.getHttpclientUploading();
				if (httpClient != null)
				{
					httpClient.getConnectionManager().shutdown();
				}
				asyncUpload.cancel(true);
				dialog.dismiss();
				CommonVariables.CancelRequest = true;
				Uploaded_called = false;
			}
		});
		dialog.show();
	}

	/**
	 * Runs the image upload off the UI thread and stores the server reply in responce; the
	 * progress dialog opens before the upload and is dismissed in either outcome.
	 */
	private class myAsync extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				responce = CommonMethods.Upload_Image_Post(mContext, Image_To_Base64, uploadContent);
			}
			catch (Exception e)
			{
				Log.e("JK", "Error doing async upload");
				e.printStackTrace();
				// On failure the item is kept as pending and the task cancels itself, so
				// onCancelled runs instead of onPostExecute.
				CommonMethods.savePendingData(mContext, uploadContent);
				cancel(false);
			}
			return null;
		}

		protected void onPreExecute()
		{
			super.onPreExecute();
			createCancelProgressDialog();
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
			dialog.dismiss();
			Uploaded_called = false;
		}

		protected void onPostExecute(final Void unused)
		{
			super.onPostExecute(unused);
			dialog.dismiss();
			// A null reply means no response was received; a reply with success false carries a
			// server error that DisplayMessage shows, and OK on that message keeps the item
			// pending.
			if (responce != null)
			{
				if (responce.isIsSuccess())
				{
					DisplaySuccessMessage("Image Uploaded Successfully.");
					edtImageName.setText("");
					edtComment.setText("");
					// Clearing the Base64 string makes another upload press report that no image
					// is selected, so the same image cannot be sent twice.
					Image_To_Base64 = null;
					uploadContent.setSuccessfulURL(responce.getUrl());
					// Removes the uploaded item from the pending store only if it is still in the
					// shared list.
					if (CommonVariables.pendingUploads_List.contains(uploadContent))
					{
						CommonMethods.removeAndUpdate(mContext, uploadContent);
					}
				}
				else
				{
					DisplayMessage(responce.getErrorMessage());
				}
			}
			else
			{
				dialog.dismiss();
				DisplayMessage(getResources().getString(R.string.unable_to_connect_server));
			}
			Uploaded_called = false;
			System.gc();
		}
	}

	/**
	 * Runs after Twitter login; on success it posts the stored URL, and on error it clears any
	 * stored access token through sendRequest.
	 */
	private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener()
																		{
																			@Override
																			public void onComplete(String value)
																			{
																				String username = mTwitter.getUsername();
																				// An empty username is replaced with "No Name" for
																				// the toast.
																				username = (username.equals("")) ? "No Name" : username;
																				postToTwitter = true;
																				Toast.makeText(getActivity(), "Connected to Twitter as " + username,
																						Toast.LENGTH_SHORT).show();
																				if (!username.equals(""))
																				{
																					send();
																				}
																			}

																			@Override
																			public void onError(String value)
																			{
																				Toast.makeText(getActivity(), "Twitter connection failed",
																						Toast.LENGTH_LONG).show();
																				sendRequest();
																			}
																		};

	/**
	 * Posts the status on a background thread and reports the outcome to mHandler: message code 0
	 * on success, 1 if updateStatus throws.
	 */
	@SuppressLint("HandlerLeak")
	private void postToTwitter(final String review)
	{
		new Thread()
		{
			@Override
			public void run()
			{
				int what = 0;
				try
				{
					mTwitter.updateStatus(review);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					what = 1;
				}
				mHandler.sendMessage(mHandler.obtainMessage(what));
			}
		}.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			String s = (msg.what == 0) ? "Tweet has been posted successfully." : "Tweet could not be posted.";
			Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
		}
	};

	public void deleteSession()
	{
		if (mTwitter.hasAccessToken())
		{
			mTwitter.resetAccessToken();
		}
	}

	public void sendRequest()
	{
		deleteSession();
	}

	/**
	 * Posts only a non-empty stored message, and only with an access token; either way the stored
	 * token is then cleared through sendRequest, so the next share has to authorize again.
	 */
	public void send()
	{
		String review = messageToPostTwitter;
		if (!review.equals(""))
		{
			if (mTwitter.hasAccessToken())
			{
				postToTwitter(review);
			}
			sendRequest();
		}
	}

	/**
	 * Final step of the upload chain: when the location prompt was confirmed, it reads the "Lat"
	 * and "Long" extras, copies the current form and credentials onto uploadContent, clears the
	 * expect flag, marks an upload as running and starts the upload task.
	 */
	private class MessageReceviver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (isMessageRecieved)
			{
				mainLat = intent.getExtras().getString("Lat");
				mainLong = intent.getExtras().getString("Long");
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
				uploadContent.setLatitude(mainLat);
				uploadContent.setLongitude(mainLong);
				// Cleared before the task starts, so a later replay of the same sticky broadcast
				// from onResume does not start a second upload.
				isMessageRecieved = false;
				Uploaded_called = true;
				asyncUpload = new myAsync();
				asyncUpload.execute();
			}
		}
	}
}

/*
 * Shows one pending video upload, chosen from the shared pending list by the position argument,
 * and lets the user rename it, comment on it, upload it or delete it, then share the uploaded
 * link. Uploading goes through a location step: an alert leads to a GPS check and the Verify
 * activity, and a broadcast receiver on the pending-video action fills the item with the latitude
 * and longitude it gets and starts an AsyncTask that Base64-encodes the file and posts it. The
 * receiver is registered while the view is built, unregistered in onDestroyView, and replayed in
 * onResume with any sticky intent that registration returned. The isDisplayMessage_Called flag
 * keeps a second message dialog from opening while one is up, and Uploaded_called blocks a second
 * upload until the task ends or is cancelled. A result either removes the item from the pending
 * list and offers sharing, or stores the item back as pending.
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
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.io.IOUtils;
import org.apache.http.client.HttpClient;

public class PendingVideoUpload extends Fragment{

	private static final String SERVICE_PREFIX = "com.au.solvevex.";
	/**
	 * Action the receiver is registered for; an intent with this action carrying Lat and Long
	 * extras starts the upload, but only while isMessageRecieved is true.
	 */
	public final static String SERVICE_NEWMESSAGE_PENDING_VIDEO = SERVICE_PREFIX+ "PENDINGVIDEO";
	EditText edtVideoName,edtComment;
	
	Button btnUpload,btnDelete;
	
	/**
	 * Static, so every instance of this fragment shares one item; it is the list element returned
	 * by pendingUploads_List.get, so the setters below change that list entry.
	 */
	static b_Uploading_Content uploadContent=null;
	
	ImageView imageVideo;
	
	private Bitmap bitmap;
	
	private View convertView;
	
	public Validation validation=null;
	
	/**
	 * One field holds whichever dialog was created last: message, alert, delete prompt or upload
	 * progress. onPostExecute dismisses whatever it refers to.
	 */
	Dialog dialog;
	
	public int heightDialog;
	public int widthDialog;
	public int verticalDistance;
	
	/**
	 * Set when the location alert is confirmed; the receiver ignores intents until it is true and
	 * clears it once it has started an upload.
	 */
	public boolean isMessageRecieved=false;
	
	public String mainLat;
	public String mainLong;
	
	//preferences
	SharedPreferences pref;
	
	public String preID=null;
	
	String videoFilePath;
	
	int imageWidth, imageHeight;
	String email_Id,Password,Mobile_Number,Reg_Key,InstId;
	protected b_Upload responce=null;
	String resultt;
	
	/**
	 * True from the moment an upload starts until onPostExecute or the cancel button resets it;
	 * while true, the upload button does nothing.
	 */
	boolean Uploaded_called=false;
	
	boolean isCameraActive=true;
	boolean isGallaryActive=true;
	
	myAsync asyncUpload=null;
	String Video_To_Base64=null;
	private Context mContext;
	
	private MessageReceviver messageReceiver;
	
	/**
	 * Sticky intent returned by registerReceiver, or null; onResume feeds it to the receiver by
	 * hand.
	 */
	Intent recieverIntent=null;
	
	/**
	 * Guard shared by the message dialogs; each dialog's button clears it, and until then later
	 * calls to those methods show nothing.
	 */
	boolean isDisplayMessage_Called=false;
	
	private TwitterApp mTwitter;	
	private String messageToPostTwitter;
	/**
	 * Set to true before each post attempt.
	 */
	private boolean postToTwitter	=	false;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{		
		convertView=inflater.inflate(R.layout.pending_video_upload, container,false);
		// Both contexts are set before CreateViews, which builds Validation from mContext.
		CommonVariables.mContext=getActivity(); 
		mContext=getActivity(); 
		CreateViews();
		SetListners();
		return convertView;
	}

	private void CreateViews() 
	{
		btnDelete = (Button) convertView.findViewById(R.id.PVUpload_Video_Delete_Btn);
		btnUpload = (Button) convertView.findViewById(R.id.PVUpload_Video_Btn);
		edtVideoName = (EditText) convertView.findViewById(R.id.PVUpload_Name_Edt);
		edtComment = (EditText) convertView.findViewById(R.id.PVUpload_Comment_Edt);
		imageVideo = (ImageView) convertView.findViewById(R.id.PVUpload_Video_Img);
		
		
		
		// The list position arrives as an int argument whose key is itself a string resource, so
		// caller and fragment must use the same resource.
		int position = getArguments().getInt(getResources().getString(R.string.pending_Object));
		
		uploadContent = CommonVariables.pendingUploads_List.get(position);
		
		validation = new Validation(mContext);
		
		messageReceiver = new MessageReceviver();
		// Registering with an action filter returns the last sticky broadcast for that action, if
		// there is one, which is kept for the replay in onResume.
		recieverIntent = getActivity().registerReceiver(messageReceiver, new IntentFilter(SERVICE_NEWMESSAGE_PENDING_VIDEO));
		
		// The thumbnail is scaled to the pixel size of the photo_bg drawable so that it fills the
		// same space as the placeholder.
		BitmapDrawable bd = (BitmapDrawable) this.getResources().getDrawable(R.drawable.photo_bg);
		imageHeight = bd.getBitmap().getHeight();
		imageWidth = bd.getBitmap().getWidth();
		
		// Mode 0 is private to the app; every credential read below is null when it was never
		// stored.
		pref=getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME), 0); 
		email_Id=pref.getString(getResources().getString(R.string.SP_email), null);
		Password=pref.getString(getResources().getString(R.string.SP_password), null);
		Mobile_Number=pref.getString(getResources().getString(R.string.SP_mobile_no), null);
		Reg_Key=pref.getString(getResources().getString(R.string.SP_reg_key), null);
		InstId=pref.getString(getResources().getString(R.string.SP_Installation_ID), null);
		
		videoFilePath=uploadContent.getLocalPath();
		edtComment.setText(uploadContent.getComment());
		edtVideoName.setText(uploadContent.getTittle());
		
		// the thumbnail is null when the video can't be decoded
		Bitmap thumbnail=ThumbnailUtils.createVideoThumbnail(videoFilePath,MediaStore.Images.Thumbnails.MICRO_KIND);
		if(thumbnail!=null)
			bitmap=Bitmap.createScaledBitmap(thumbnail,imageWidth,imageHeight,true);
		// With no thumbnail, bitmap stays null and the ImageView keeps whatever image the layout
		// gives it.
		if(bitmap!=null)
			imageVideo.setImageBitmap(bitmap);
	}
	
	private void SetListners() 
	{
		
		// Main exposes its toolbar views as static fields; the title comes from the "Title"
		// argument, and the back image replaces the menu icon while this screen is shown.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The keyboard is hidden first, so it does not stay open over the screen the
				// fragment goes back to.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				CommonMethods.closeSlideView();
				finishClass();

			}
		});

		btnUpload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				// Only a fully empty name is rejected; a name made only of spaces passes this
				// test.
				if(edtVideoName.getText().toString().equalsIgnoreCase("")) 
				{
					DisplayMessage("Please Enter Video Name.");
				}
				else if(!Uploaded_called)
				{
						preID=uploadContent.getId();
						uploadContent.setId(preID);
						uploadContent.setLatitude(uploadContent.getLatitude());
						uploadContent.setLongitude(uploadContent.getLongitude());
						
						// When the check returns true, the location alert starts the upload path;
						// otherwise the edits are only saved as pending.
						if(validation.checkNetworkRechability(getContext()))
						{
							DisplayAlert("Please verify video location.");
						}
						else										
						{
							// The file name is the typed name plus the 3GP extension, so "clip"
							// becomes "clip.3gp".
							String FileName=edtVideoName.getText().toString()+".3gp";
							String title=edtVideoName.getText().toString();
							String commentLocal=edtComment.getText().toString();
							
							uploadContent.setTittle(title);
							uploadContent.setFileName(FileName);
							uploadContent.setComment(commentLocal);
							uploadContent.setEmail_id(email_Id);
							uploadContent.setPassword(Password);
							uploadContent.setReg_key(Reg_Key);
							uploadContent.setLocalPath(videoFilePath);
							uploadContent.setType("Video");
							// On this path no location is gathered, and the item is saved with
							// latitude and longitude of "0.0".
							uploadContent.setLatitude("0.0");
			                uploadContent.setLongitude("0.0");
							// The date is a four-digit year, month and day joined by hyphens;
							// Locale.US keeps the digits ASCII whatever the device language.
							uploadContent.setUpload_date(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
							// Nothing is uploaded here; the updated item is only written back
							// through savePendingData.
							CommonMethods.savePendingData(mContext, uploadContent);
						}															
				}
			}
		});
		
		btnDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DisplayDeleteAlertMessage("Do you want to delete video ?");

			}
		});
	}
	
	public void finishClass()
	{
		// If the fragment was reached through the back stack, popping returns there; otherwise the
		// Home fragment replaces the content frame, sliding back in, with the title "Home".
		if(getActivity().getSupportFragmentManager().getBackStackEntryCount()>0)
		{
			getActivity().getSupportFragmentManager().popBackStack();
		}
		else
		{
			Bundle data = new Bundle();
			data.putString("Title", "Home");
			Fragment mFragment = new Home();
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
		// Records the screen's start and stop with the same screen name, so the two events can be
		// paired.
		CommonMethods.updateAnalytics("PendingVideoUpload", "onStart", "onStart");

		
	}
	
	@Override
	public void onStop() 
	{
		super.onStop();
		CommonMethods.updateAnalytics("PendingVideoUpload", "onStop", "onStop");
		
	}
	
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		// Pairs with the registration made during onCreateView, so the receiver is registered once
		// for each view that is built.
		getActivity().unregisterReceiver(messageReceiver);
	}
	
	public void DisplayDeleteAlertMessage(String msg)
	 {
		// Shows a YES/NO prompt; NO only closes it and clears the guard.
		if(!isDisplayMessage_Called)
		{
			isDisplayMessage_Called=true;
			dialog=new Dialog(getActivity(), android.R.style.Theme_Panel);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialog_frequency);
			dialog.setCancelable(false);
			
			TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_frequency);
			text.setText(msg);
			dialog.dismiss();
	        if(!dialog.isShowing())
			{
	        	dialog.show();
			}
	        
	        Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
	        btnOk.setText("YES");
	        btnOk.setOnClickListener(new OnClickListener()
	        {
				@Override
				public void onClick(View v) 
				{
					isDisplayMessage_Called=false;
					dialog.dismiss();
					// YES removes the item from the pending store and leaves the screen.
					CommonMethods.removeAndUpdate(mContext, uploadContent);
					finishClass();
				}
			});
	        
	        Button btnNo = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
	        btnNo.setText("NO");
        	btnNo.setOnClickListener(new OnClickListener()
	        {
				@Override
				public void onClick(View v) 
				{
					isDisplayMessage_Called=false;
					dialog.dismiss();
				}
			});
		}
	}
	

	@Override
	public void onResume() 
	{
		super.onResume();
		// Replays the sticky intent each time the fragment resumes; the receiver does nothing
		// unless the location alert has set isMessageRecieved.
		if(recieverIntent!=null)
		messageReceiver.onReceive(getActivity(), recieverIntent);
		
		
	}
	
	private class MessageReceviver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// Without this gate, the replay in onResume would start an upload every time the
			// fragment resumes.
			if(isMessageRecieved)
			{
			mainLat=intent.getExtras().getString("Lat");
			mainLong=intent.getExtras().getString("Long");
			
			
			// Title, comment and file name are read again at this point because the user may have
			// edited them since pressing upload.
			String FileName=edtVideoName.getText().toString()+".3gp";
			String title=edtVideoName.getText().toString();
			String commentLocal=edtComment.getText().toString();
			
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
						
			// Clearing the gate stops a later broadcast or replay from starting a second upload,
			// and Uploaded_called keeps the button from starting one.
			isMessageRecieved=false;
			Uploaded_called=true;
			asyncUpload=new myAsync();
			asyncUpload.execute();
			}
			
		}
		
	}
	
	/**
	 * Looks up the DATA column for a content URI and returns the file path in its first row, or
	 * null when the query returns no cursor.
	 */
	public String getRealPathFromURI(Uri contentUri) 
	{
		String result=null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
		if(cursor!=null)
		{
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// Reads the first row without checking that moveToFirst succeeded, so a URI with no
			// rows fails in getString.
			cursor.moveToFirst();
			result=cursor.getString(column_index);
		}
		return result;
	}

	
	public void DisplayMessage(String msg)
	 {
		 final String messageToshow=msg;
		 if(!isDisplayMessage_Called)
			{
				isDisplayMessage_Called=true;
				dialog=new Dialog(getActivity(), android.R.style.Theme_Panel);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.customdialog_single);
				dialog.setCancelable(false);
				
				TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
				text.setText(msg);
				dialog.dismiss();
		        if(!dialog.isShowing())
				{
		        	dialog.show();
				}
		        
		        Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		        btnOk.setOnClickListener(new View.OnClickListener() 
		        {
					
					@Override
					public void onClick(View v) 
					{
						// The OK action depends on the exact message text: success deletes the
						// local video and leaves, the two input prompts do nothing, and any other
						// text stores the item back as pending.
						if(messageToshow.equalsIgnoreCase("Video Uploaded Successfully."))
						{
							try
							{
								if(videoFilePath!=null){
									File fileCaried=new File(videoFilePath);
									fileCaried.delete();
								}
								
							} catch(Exception e){
								Log.e("JK", "Failed to delete camera cache image:" + videoFilePath);
							}
							finishClass();							
						}
						else if(messageToshow.equalsIgnoreCase("Please select Video First.") || messageToshow.equalsIgnoreCase("Please Enter Video Name."))
						{
							
						}
						else
						{
							// For example, the GPS-disabled text or a server error matches neither
							// branch above, so pressing OK saves the item as pending.
							CommonMethods.savePendingData(mContext, uploadContent);
						}						
						isDisplayMessage_Called=false;
						dialog.dismiss();
					}
				});
			}		
	}
	
	
/**
 * Same OK handling as DisplayMessage, in a layout whose second button opens the share choices.
 */
public void DisplaySuccessMessage(String msg)
{
	 final String messageToshow=msg;

		if(!isDisplayMessage_Called)
		{
			isDisplayMessage_Called=true;
			dialog=new Dialog(getActivity(), android.R.style.Theme_Panel);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_upload);
			dialog.setCancelable(false);
			
			TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_frequency);
			text.setText(msg);
			dialog.dismiss();
	        if(!dialog.isShowing())
			{
	        	dialog.show();
			}
	        
	        Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
	        btnOk.setOnClickListener(new View.OnClickListener() 
	        {
				
				@Override
				public void onClick(View v) 
				{
					if(messageToshow.equalsIgnoreCase("Video Uploaded Successfully."))
					{
						try
						{
							if(videoFilePath!=null){
								File fileCaried=new File(videoFilePath);
								fileCaried.delete();
								}
							
						} catch(Exception e){
							Log.e("UploadLog", "Failed to delete camera cache image:" + videoFilePath);
						}
						finishClass();							
					}
					else if(messageToshow.equalsIgnoreCase("Please select Video First.") || messageToshow.equalsIgnoreCase("Please Enter Video Name."))
					{
						
					}
					else
					{
						CommonMethods.savePendingData(mContext, uploadContent);
					}						
					isDisplayMessage_Called=false;
					dialog.dismiss();
				}
			});
	        
	        // The share button clears the guard and dismisses the success dialog itself, so the OK
	        // branch that deletes the local file and leaves the screen does not run.
	        Button btnShare = (Button) dialog.findViewById(R.id.btn_dialog_cancel);        
	        btnShare.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final Dialog dialogActionsheet = new Dialog(getActivity());
					dialogActionsheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialogActionsheet.setContentView(R.layout.share_upload_video);
					dialogActionsheet.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					 
				 Button email = (Button) dialogActionsheet.findViewById(R.id.share_e_mail);
				 email.setOnClickListener(new OnClickListener(){
			         public void onClick(View v) {
			        	 
			        	 String videoUrl=uploadContent.getSuccessfulURL();
			        	 // The link is wrapped in an anchor and converted with Html.fromHtml, so
			        	 // the mail text carries a clickable URL.
			        	 String locationUrl = "<a href="+videoUrl+">"+uploadContent.getSuccessfulURL()+"</a>";	
			        	 CommonMethods.getAllMember(mContext);
			        	 
			        	 Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			        	 emailIntent.setType("text/html");
			        	 emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "EWN Alert");
			        	 emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(locationUrl));  
			        	 startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			        	 dialogActionsheet.cancel();
			         }
			        });
				 
				 Button sms = (Button) dialogActionsheet.findViewById(R.id.share_sms);
				 sms.setOnClickListener(new OnClickListener(){
			         public void onClick(View v) {
			        	 
			        	 CommonMethods.getAllMember(mContext);			        	 
			        	 String messageToSend=uploadContent.getComment();			        	 
			        	 // The "sms:" URI with no number opens the messaging app with an empty
			        	 // recipient and the comment as the body.
			        	 Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
			        	 sendIntent.putExtra("sms_body", messageToSend);
			        	 startActivity(sendIntent);
			        	 
			         }
			        });
				 
				 Button facebook_btn = (Button) dialogActionsheet.findViewById(R.id.share_fb);
				 facebook_btn.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						// Hands the comment, URL and title to GetFacebookAll, which handles login
						// and posting.
						GetFacebookAll getFacebookAll=new GetFacebookAll(getActivity(), uploadContent.getComment());
	       				getFacebookAll.authorizeFaceBookLogin(uploadContent.getSuccessfulURL(), uploadContent.getTittle(), null);
	       			}
			       });
				 
				 Button twitter_btn = (Button) dialogActionsheet.findViewById(R.id.share_twtter);
				 twitter_btn.setOnClickListener(new OnClickListener(){
			         public void onClick(View v) {
			          			// The tweet text is the uploaded URL alone.
			          			messageToPostTwitter=uploadContent.getSuccessfulURL();
			           			mTwitter = new TwitterApp(getActivity(), getResources().getString(R.string.Twitter_Consumer_Key),getResources().getString(R.string. Twitter_Consumer_Secret_Key));
			        			
			        			mTwitter.setListener(mTwLoginDialogListener);
			        			// With a stored token the post goes out at once; otherwise
			        			// authorize runs, and mTwLoginDialogListener calls send when it
			        			// completes.
			        			if (mTwitter.hasAccessToken()) {
			        				postToTwitter = true;
			        				send();		    									        			
			        			}else 
			        				mTwitter.authorize();
			         		
			         }
			        });
				 
				 Button cancel = (Button) dialogActionsheet.findViewById(R.id.share_cancel);
				 cancel.setOnClickListener(new OnClickListener(){
			         public void onClick(View v) {
			        	 dialogActionsheet.cancel();
			        	}
			        });
				 
					dialogActionsheet.show();	
					
					// The guard is cleared as soon as the share sheet opens, so a later message
					// dialog can be shown over it.
					isDisplayMessage_Called=false;
					dialog.dismiss();
				}
			});				
		}        
}

	 /**
	  * Asks the user to confirm the video location; OK begins the GPS check and the Verify step.
	  */
	 public void DisplayAlert(String msg)
	 {
		 if(!isDisplayMessage_Called)
			{
				isDisplayMessage_Called=true;
				dialog=new Dialog(getActivity(), android.R.style.Theme_Panel);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.customdialog_single);
				dialog.setCancelable(false);
				
				TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
				text.setText(msg);
				dialog.dismiss();
		        if(!dialog.isShowing())
				{
		        	dialog.show();
				}
		        
		        Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		        btnOk.setOnClickListener(new OnClickListener() 
		        {
					
					@Override
					public void onClick(View v) 
					{
						// The gate is set before the GPS check, so it stays true even when the
						// GPS-disabled message is shown instead of starting Verify.
						isMessageRecieved=true;
						isDisplayMessage_Called=false;
						if(dialog!=null)
						{
							dialog.dismiss();
						}
						
						GPSTracker gpsLoc=new GPSTracker(mContext);
						 if (gpsLoc.canGetLocation())
						 {
							callFragmentMethod();							
						 }
						 else
						 {								
							 // The guard was cleared above, so this message can open right after
							 // the alert closes.
							 DisplayMessage(getResources().getString(R.string.gpsdisabled));
						 }	
						
					}
				});
			}
		}
	
	
	/**
	 * Opens Verify with the item's saved coordinates as the starting point; the upload itself
	 * starts only when the receiver gets an intent with Lat and Long extras.
	 */
	public void callFragmentMethod()
	{
		Intent in=new Intent(getActivity(),Verify.class);
		 in.putExtra("Receiver", "PendingVideoReciever");
		 in.putExtra("lastLat", uploadContent.getLatitude());
		 in.putExtra("lastLong", uploadContent.getLongitude());
		 startActivity(in);
		 getActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
	}
	
	
	/**
	 * Runs one upload: onPreExecute shows the cancellable progress dialog, doInBackground encodes
	 * and posts the file, and onPostExecute reports the outcome.
	 */
	private class myAsync extends AsyncTask<Void,Void,Void>
	{

		@Override
		protected Void doInBackground(Void... arg0) 
		{
			try
			{
						// The stored path is trimmed, so leading or trailing spaces in the saved
						// item do not break the file lookup.
						File f=new File(uploadContent.getLocalPath().trim());
						FileInputStream inputStream = null;
						try 
						{
			    			inputStream = new FileInputStream(f);
			    			// This reads the whole file into memory and Base64-encodes it with
			    			// line breaks. If reading fails, the exception is printed and passed
			    			// on, and no upload is made.
			    			Video_To_Base64 = Base64Coder.encodeLines(IOUtils.toByteArray(inputStream,f.length()));
			    			System.out.println("_64Bit"+Video_To_Base64);
			    		} catch (Exception e) {
			    			e.printStackTrace();
			    			throw e;
			    		} finally {
			    			IOUtils.closeQuietly(inputStream);
			    		}
						
						// Runs only when encoding succeeded, because the inner catch passes the
						// exception on to the outer one.
						responce=CommonMethods.Upload_Video_Post(mContext,Video_To_Base64,uploadContent);
			}
			catch(Exception e)
			{
				Log.e("UploadLog", "Error doing async upload");
				e.printStackTrace();
				CommonMethods.savePendingData(mContext, uploadContent);
				// responce is cleared so that onPostExecute closes the progress dialog and reports
				// the failure. The item has already been stored back as pending.
				responce=null;
			}	
			return null;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			createCancelProgressDialog();
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// Closes the progress dialog that onPreExecute stored in the shared dialog field.
			dialog.dismiss();
			if(responce!=null)
			{
				if(responce.isIsSuccess())
				{
					// The success dialog is shown before the URL is stored, but share buttons read
					// the URL only when clicked, after these lines have run.
					DisplaySuccessMessage("Video Uploaded Successfully.");
					edtVideoName.setText("");
					edtComment.setText("");
					
					Video_To_Base64=null;
					uploadContent.setSuccessfulURL(responce.getUrl());
					
					
					// The item is removed only if it is still in the shared list, for example when
					// it was not already removed elsewhere.
					if(CommonVariables.pendingUploads_List.contains(uploadContent))	
					CommonMethods.removeAndUpdate(mContext, uploadContent);
			
				}
				else
				{
					DisplayMessage(responce.getErrorMessage());
				}
			}else
			{
				DisplayMessage(getResources().getString(R.string.unable_to_connect_server));
			}
			// Reset on every outcome so that the upload button works again.
			Uploaded_called=false;
			System.gc();
		}
		
		
		
	}
	
	/**
	 * Builds the wait dialog; its button stores the item back as pending, shuts down the upload
	 * client's connection manager, cancels the task and frees the upload button.
	 */
	private void createCancelProgressDialog() 
	{
		dialog=new Dialog(getActivity(), android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.onfailed_dialog);
		dialog.setCancelable(false);
		
		TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
		text.setText("Please wait while your video is uploaded.");
	
		Button btncancel = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		btncancel.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0) 
			{
				CommonMethods.savePendingData(mContext, uploadContent);
				
				HttpClient httpClient=CommonMethods.getHttpclientUploading();
    			if(httpClient!=null)
    			{
    				httpClient.getConnectionManager().shutdown();
    			}
    			
    			// After cancel(true) AsyncTask skips onPostExecute, so this handler must dismiss
    			// the dialog and reset Uploaded_called itself.
    			asyncUpload.cancel(true);
				dialog.dismiss();
				CommonVariables.CancelRequest=true;
				Uploaded_called=false;
			}
		});
		dialog.show();
	 }
	
	/**
	 * Created when the fragment is built, on that thread's looper, so the toast is shown there and
	 * not on the posting thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 0 means the post thread finished without an exception. Any exception is reported as
			// a failed post.
			String text = (msg.what == 0)
					? "Tweet has been posted successfully." : "Tweet could not be posted."; 		
			Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();	
		}
	};
	
	
	/**
	 * Gets the result of TwitterApp.authorize: on success it reports the user name and posts; on
	 * failure it shows a toast and clears the stored token.
	 */
	private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
		@Override
		public void onComplete(String value) {
			String username = mTwitter.getUsername();
			// An empty name is shown as "No Name" in the toast.
			username		= (username.equals("")) ? "No Name" : username;
			
			postToTwitter	=	true;   
			
			Toast.makeText(getActivity(), "Connected to Twitter as " + username, Toast.LENGTH_SHORT).show();
			if(!username.equals(""))
			{			
				send();
			}
		}

		@Override
		public void onError(String value) {
			Toast.makeText(getActivity(), "Twitter connection failed.", Toast.LENGTH_LONG).show();
			sendRequest();
		}
	};
	
	@SuppressLint("HandlerLeak")
	private void postToTwitter(final String review) {									
        // The status update runs on a new thread; its outcome reaches the UI only through
        // mHandler.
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
                // what is 0 if updateStatus returned normally and 1 if it threw.
                mHandler.sendMessage(mHandler.obtainMessage(what)); 
            } 
        }.start(); 
    }
	 
	/**
	 * Calls resetAccessToken, but only when hasAccessToken reports a token.
	 */
	public void deleteSession()
	{
		if(mTwitter.hasAccessToken())
		{
			mTwitter.resetAccessToken();
		}		
	}
	
	
	public void sendRequest()
	{
		deleteSession();
	}
	
	/**
	 * Posts the stored URL when it is not empty and a token exists; either way, sendRequest then
	 * resets the token, so the next share starts with authorize.
	 */
	public void send()
	{		
		String review 	= messageToPostTwitter;
		if(!review.equals(""))
    	{
    		if(mTwitter.hasAccessToken())
    		{
    			postToTwitter(review);
    		}  		
    		sendRequest();
    	}	
	}
	
	

}

/*
 * Lets the user edit, re-upload, share or delete one saved pending message. The entry is picked
 * from CommonVariables.pendingUploads_List by the index passed in the arguments, and its title and
 * comment fill the two fields. When checkNetworkRechability returns true, Upload asks the user to
 * verify the location; after OK and a GPS check the Verify activity starts. A broadcast on
 * SERVICE_NEWMESSAGE_PENDING_MESSAGE carrying Lat and Long then runs myAsync, which posts the
 * entry and shows result dialogs. Otherwise the edits are saved back to the pending store.
 * isDisplayMessage_Called allows one message dialog at a time, and the shared dialog field holds
 * whichever dialog was built last.
 */
package com.au.solvevex.fragments.uploads;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import org.apache.http.client.HttpClient;

public class PendingCommentUpload extends Fragment{
	private View convertView;
	private Context mContext;
	Button btnUpload,btnDelete;
	EditText edtMessageName,edtComment;
	private Bitmap bitmap;
	String imageFilePath;
	Dialog dialog;
	public Validation validation = null;
	/**
	 * Set true only when the user presses OK on the location alert. The receiver ignores
	 * broadcasts until then and clears the flag when it starts an upload, so each confirmation
	 * starts at most one upload.
	 */
	public boolean isMessageRecieved = false;
	public String preID = null;
	protected b_Upload responce = null;
	public String mainLat;
	public String mainLong;
	String email_Id,Password,Mobile_Number,Reg_Key,InstId;
	SharedPreferences pref;
	/**
	 * True from the moment the receiver starts an upload until onPostExecute or the cancel button
	 * resets it. While it is set, the Upload button does nothing.
	 */
	boolean Uploaded_called = false;
	myAsync asyncUpload = null;
	/**
	 * Holds what registerReceiver returned: the current sticky broadcast matching the filter, or
	 * null when there is none.
	 */
	Intent recieverIntent = null;
	/**
	 * Guard shared by the message, alert and delete dialogs. While one of them is open, further
	 * calls to any of them return without showing anything, and their button handlers clear the
	 * guard again.
	 */
	boolean isDisplayMessage_Called = false;
	public int verticalDistance;
	public int heightDialog;
	public int widthDialog;
	private static final String SERVICE_PREFIX = "com.au.solvevex.";
	/**
	 * Action the receiver is registered for. A broadcast with this action, once the user has
	 * confirmed the location, starts the upload.
	 */
	public static final String SERVICE_NEWMESSAGE_PENDING_MESSAGE = SERVICE_PREFIX + "PENDINGMESSAGE";
	/**
	 * Static, so all instances of this fragment share one entry. Whichever view was created last
	 * decides which entry later uploads, saves and deletes act on.
	 */
	static b_Uploading_Content uploadContent = null;


	private TwitterApp mTwitter;
	private boolean postToTwitter = false;
	private String messageToPostTwitter;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// CommonVariables.mContext is set to this activity as well, for code that reads the shared
		// context.
		convertView = inflater.inflate(R.layout.pending_comment, container, false);
		CommonVariables.mContext = getActivity();
		mContext = getActivity();

		// CreateViews must run before SetListners, because the listeners are attached to the
		// buttons and fields that CreateViews looks up.
		CreateViews();
		SetListners();
		return convertView;
	}
	
	private void CreateViews(){
		validation = new Validation(mContext);
		messageReceiver = new MessageReceviver();
		// Registered here and unregistered in onDestroyView, so each created view holds exactly
		// one registration.
		recieverIntent = getActivity().registerReceiver(messageReceiver, new IntentFilter(SERVICE_NEWMESSAGE_PENDING_MESSAGE));
		// The arguments must carry an int under the key named by R.string.pending_Object. The
		// index must lie within pendingUploads_List, or get throws.
		int position = getArguments().getInt(getResources().getString(R.string.pending_Object));
		// list.get returns the entry held in the list itself, so every setter called on
		// uploadContent below changes that list element in place.
		uploadContent = CommonVariables.pendingUploads_List.get(position);
		btnDelete = (Button) convertView.findViewById(R.id.PSMSUpload_Message_Delete_Btn);
		btnUpload = (Button) convertView.findViewById(R.id.PSMSUpload_Message_Btn);
		edtMessageName = (EditText) convertView.findViewById(R.id.PSMSUpload_Name_Edt);
		edtComment = (EditText) convertView.findViewById(R.id.PSMSUpload_Comment_Edt);
		// Mode 0 is MODE_PRIVATE. Any credential key that was never stored reads as null and is
		// copied onto the entry as null.
		pref = getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME), 0);
		email_Id = pref.getString(getResources().getString(R.string.SP_email), null);
		Password = pref.getString(getResources().getString(R.string.SP_password), null);
		Mobile_Number = pref.getString(getResources().getString(R.string.SP_mobile_no),null);
		Reg_Key = pref.getString(getResources().getString(R.string.SP_reg_key), null);
		InstId = pref.getString(getResources().getString(R.string.SP_Installation_ID), null);
		edtComment.setText(uploadContent.getComment());
		edtMessageName.setText(uploadContent.getTittle());
	}
	
	private void SetListners(){
		// Main exposes its header views statically. This fragment sets the title from the "Title"
		// argument, hides the other header controls and turns the menu button into a back button.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the soft keyboard before leaving so it does not stay open over the next
				// screen.
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				CommonMethods.closeSlideView();
				finishClass();
			}
		});

		btnUpload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a completely empty field fails this check; a title made only of spaces
				// passes.
				if (edtMessageName.getText().toString().equalsIgnoreCase(""))
				{
					DisplayMessage("Please Enter Message Title.");
				}
				else if (edtComment.getText().toString().equalsIgnoreCase(""))
				{
					DisplayMessage("Please Enter Message.");
				} 
				else if (!Uploaded_called) {

					// The id, latitude and longitude are written back with their own current
					// values, so the entry keeps them unchanged before the location step.
					preID = uploadContent.getId();
					uploadContent.setId(preID);
					uploadContent.setLatitude(uploadContent.getLatitude());
					uploadContent.setLongitude(uploadContent.getLongitude());

					// A true result leads to the location confirmation flow. A false result saves
					// the edited text straight into the pending store, with latitude and longitude
					// "0.0" and an empty upload date, and no upload is attempted.
					if (validation.checkNetworkRechability(getContext())) {
						DisplayAlert("Please verify message location.");
					}
					else {

						String FileName = edtMessageName.getText().toString();
						String fileDescription = edtMessageName.getText().toString();
						String commentLocal = edtComment.getText().toString();

						uploadContent.setTittle(FileName);
						uploadContent.setComment(commentLocal);
						uploadContent.setEmail_id(email_Id);
						uploadContent.setPassword(Password);
						uploadContent.setReg_key(Reg_Key);
						uploadContent.setLocalPath(imageFilePath);
						uploadContent.setType("Message");
						uploadContent.setLatitude("0.0");
						uploadContent.setLongitude("0.0");
						uploadContent.setUpload_date("");
						// Persists the changed entry through the shared pending store so it
						// survives leaving this screen.
						CommonMethods.savePendingData(mContext, uploadContent);

					}
				}
			}
		});
		
		
		btnDelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                  // The actual deletion happens only after the user answers YES in this dialog.
                  DisplayDeleteAlertMessage("Do you want to delete message ?");
			}
		});
		
	}
	public void finishClass(){
		// Returns to the previous fragment when the back stack has entries. With an empty stack it
		// replaces content_frame with a Home fragment titled "Home", using the slide-back
		// animations.
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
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
	public void onStart() {
		super.onStart();
	    CommonMethods.updateAnalytics("PendingCommentUpload", "onStart", "onStart");
	}
	
	@Override
	public void onStop() {
		super.onStop();
	    CommonMethods.updateAnalytics("PendingCommentUpload", "onStop", "onStop");

	}
	@Override
	public void onResume() {
		super.onResume();
		// Replay the sticky location broadcast returned at registration
		if (recieverIntent != null)
		{
			// onReceive only acts when isMessageRecieved is set, so replaying the saved intent
			// here cannot start an upload unless the user has already confirmed the location.
			messageReceiver.onReceive(getActivity(), recieverIntent);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Paired with the registration in CreateViews, so the receiver stops getting broadcasts
		// once the view is gone.
		getActivity().unregisterReceiver(messageReceiver);
	}
/**
 * YES removes the entry through removeAndUpdate and leaves the screen. NO only closes the dialog.
 * Both buttons clear isDisplayMessage_Called.
 */
public void DisplayDeleteAlertMessage(String msg) {
		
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
			if(!dialog.isShowing())
			{
				dialog.show();
			}
			Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
			btnOk.setText("YES");
			Button btnNo = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
			btnNo.setText("NO");
			
			btnOk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					isDisplayMessage_Called = false;
					dialog.dismiss();
					CommonMethods.removeAndUpdate(mContext,uploadContent);
					finishClass();
				}
			});
			btnNo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					isDisplayMessage_Called = false;
					dialog.dismiss();
				}
			});
		}
		
	}
	/**
	 * What OK does depends on the exact text shown, compared ignoring case. The success text
	 * leaves the screen. The two empty-field texts only close the dialog. Any other text, such as
	 * a server error or the GPS-disabled string, saves the entry back to the pending store before
	 * closing.
	 */
	public void DisplayMessage(String msg) {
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
			if(!dialog.isShowing())
			{
				dialog.show();
			}
			Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
			btnOk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if(messageToshow.equalsIgnoreCase("Message Uploaded Successfully."))
					{
						finishClass();
					}
					else if(messageToshow.equalsIgnoreCase("Please Enter Message Title.") || messageToshow.equalsIgnoreCase("Please Enter Message."))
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
    * Uses the same OK rules as DisplayMessage. Its second button, labelled by the layout, opens a
    * share sheet for the uploaded comment.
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
			if(!dialog.isShowing())
			{
				dialog.show();
			}
			Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
			btnOk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if(messageToshow.equalsIgnoreCase("Message Uploaded Successfully."))
					{
						finishClass();
					}
					else if(messageToshow.equalsIgnoreCase("Please Enter Message Title.") || messageToshow.equalsIgnoreCase("Please Enter Message."))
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
			btnShare.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// A separate dialog that the isDisplayMessage_Called guard does not track. It
					// offers email, SMS, Facebook, Twitter and cancel.
					final Dialog dialogActionsheet = new Dialog(getActivity());
					dialogActionsheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialogActionsheet.setContentView(R.layout.share_upload_video);
					dialogActionsheet.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					
					Button email = (Button) dialogActionsheet.findViewById(R.id.share_e_mail);
					email.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							CommonMethods.getAllMember(mContext);
							Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
							emailIntent.setType("text/html");
							emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "EWN Alert");
							// Html.fromHtml turns the comment into styled text, so any HTML markup
							// in it is rendered rather than sent as raw tags.
							emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,Html.fromHtml(uploadContent.getComment()));
							startActivity(Intent.createChooser(emailIntent, "Send mail..."));
							dialogActionsheet.cancel();
						}
					});
					
					
					Button sms = (Button) dialogActionsheet.findViewById(R.id.share_sms);
					sms.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							CommonMethods.getAllMember(mContext);
							Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:")); 
							// Uses ACTION_VIEW on an sms: URI with an sms_body extra. The
							// system chooses which app handles it.
							sendIntent.putExtra("sms_body", uploadContent.getComment()); 
							startActivity(sendIntent);
						}
					});
					Button facebook_btn=(Button)dialogActionsheet.findViewById(R.id.share_fb);
					facebook_btn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Shares the comment text, using the entry's title and a fixed image
							// address, through the Facebook helper's login flow.
							GetFacebookAll getFacebookAll = new GetFacebookAll(getActivity(), uploadContent.getComment());
							getFacebookAll.authorizeFaceBookLogin("http://www.media-host.example/mobile/images/emergency_smartphone_application_01.jpg", uploadContent.getTittle(), null);
						}
					});
					
					Button twitter_btn = (Button) dialogActionsheet.findViewById(R.id.share_twtter);
					twitter_btn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							// Stored in a field because send() reads it later, either right away
							// or from the login listener's onComplete after authorization.
							messageToPostTwitter = uploadContent.getComment();

							mTwitter = new TwitterApp(getActivity(), getResources().getString(R.string.Twitter_Consumer_Key), getResources().getString(R.string.Twitter_Consumer_Secret_Key));
							mTwitter.setListener(mTwLoginDialogListener);
							// With a stored token the tweet is posted immediately. Otherwise
							// authorize() runs, and mTwLoginDialogListener calls send() once login
							// succeeds.
							if (mTwitter.hasAccessToken()) {
								postToTwitter = true;
								send();

							} else {
								mTwitter.authorize();

							}
						}
					});
					
					Button cancel = (Button) dialogActionsheet.findViewById(R.id.share_cancel);
					cancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogActionsheet.cancel();
						}
					});
						
					dialogActionsheet.show();
					
					// The result dialog closes and the guard is cleared as soon as the share sheet
					// opens, so new messages can still be shown while the sheet is up.
					isDisplayMessage_Called = false;
					dialog.dismiss();
					
				}
			});
		}

   }
   
	/**
	 * OK sets isMessageRecieved, so the next location broadcast starts the upload. When GPSTracker
	 * reports that a location can be obtained, Verify is opened; otherwise the GPS-disabled
	 * message is shown, and its OK saves the entry to the pending store.
	 */
	public void DisplayAlert(String msg) {
		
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
			if(!dialog.isShowing())
			{
				dialog.show();
			}
			Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
			btnOk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					isMessageRecieved = true;
					isDisplayMessage_Called = false;
					dialog.dismiss();
					
					GPSTracker gpsLoc = new GPSTracker(mContext);
					if(gpsLoc.canGetLocation())
					{
						// Opens Verify, which is expected to answer with the location broadcast
						// that MessageReceviver handles.
						callFragmentMethod();
					}
					else
					{
						DisplayMessage(getResources().getString(R.string.gpsdisabled));
					}
					
				}
			});
		}
	}
	
	public void callFragmentMethod(){
		// Passes "PendingMessageReciever" as the Receiver extra, plus the entry's stored latitude
		// and longitude as the starting point for verification.
		Intent in = new Intent(getActivity(), Verify.class);
		in.putExtra("Receiver", "PendingMessageReciever");
		in.putExtra("lastLat",uploadContent.getLatitude());
		in.putExtra("lastLong", uploadContent.getLongitude());
		startActivity(in);
		getActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
	}
	/**
	 * Replaces the shared dialog field with a blocking progress dialog. onPostExecute dismisses it
	 * through that field when the upload ends.
	 */
	private void createCancelProgressDialog() {

		dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.onfailed_dialog);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.onfailed_dialog);
		TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
		text.setText("Please wait while your message is uploaded.");
		Button btncancel = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		btncancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Saves the entry to the pending store before cancelling, so the edits are kept
				// even though the upload is abandoned.
				CommonMethods.savePendingData(mContext, uploadContent);
				
				HttpClient httpClient = CommonMethods.getHttpclientUploading();
				if (httpClient !=null)
				{
					// Shutting down the shared client's connection manager aborts a request that
					// is still in progress, rather than only marking the task as cancelled.
					httpClient.getConnectionManager().shutdown();
				}
				// asyncUpload is set before execute(), and this dialog only exists from that
				// task's onPreExecute, so it is not null here.
				asyncUpload.cancel(true);
				dialog.dismiss();
				
				
				// Sets the shared CancelRequest flag and clears Uploaded_called, which lets the
				// user press Upload again.
				CommonVariables.CancelRequest = true;
				Uploaded_called = false;
			}
		});
		dialog.show();
	}
	private MessageReceviver messageReceiver;
	/**
	 * Receives the verified location. It copies the current field text, credentials and received
	 * coordinates onto the entry, then starts myAsync. It does this only once per confirmation.
	 */
	private class MessageReceviver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (isMessageRecieved) {
				// getExtras() must not be null. Lat and Long are read as strings and stored
				// unchanged as the entry's coordinates.
				mainLat = intent.getExtras().getString("Lat");
				mainLong = intent.getExtras().getString("Long");
				String FileName = edtMessageName.getText().toString();
				String commentLocal = edtComment.getText().toString();
				
				uploadContent.setTittle(FileName);
				uploadContent.setComment(commentLocal);
				uploadContent.setEmail_id(email_Id);
				uploadContent.setPassword(Password);
				uploadContent.setReg_key(Reg_Key);
				uploadContent.setLocalPath(imageFilePath);
				uploadContent.setType("Message");
				uploadContent.setLatitude(mainLat);
				uploadContent.setLongitude(mainLong);
				isMessageRecieved = false;
				// Set before the task starts, so a second Upload click made during the request is
				// ignored.
				Uploaded_called = true;
				asyncUpload = new myAsync();
				asyncUpload.execute();
			}
		}
	}
	
	/**
	 * Runs the comment upload off the main thread. Its pre and post steps show the progress dialog
	 * and then the result on the main thread.
	 */
	private class myAsync extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// responce is an instance field, so the result is kept here for onPostExecute to
				// read.
				responce = CommonMethods.Upload_Comment_Post(mContext, uploadContent);
			}
			catch (Exception e) {
				Log.e("DevTag", "Error doing async upload");
				e.printStackTrace();
				CommonMethods.savePendingData(mContext, uploadContent);
				// A null responce lets onPostExecute close the progress dialog and report the
				// connection failure for this attempt.
				responce = null;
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
			// Closes the dialog currently held in the shared field, normally the progress dialog
			// from onPreExecute.
			dialog.dismiss();
			if (responce != null)
			{
					// On success the fields are cleared and the entry is removed from the pending
					// list. On failure the server's error text is shown, and pressing OK on it
					// saves the entry to the pending store.
					if (responce.isIsSuccess()) {
					DisplaySuccessMessage("Message Uploaded Successfully.");
					edtMessageName.setText("");
					edtComment.setText("");
					// The entry is removed only while the list still contains it, so a success
					// after the entry was already deleted changes nothing.
					if(CommonVariables.pendingUploads_List.contains(uploadContent))
					{
						CommonMethods.removeAndUpdate(mContext,uploadContent);
					}
				} else {
					DisplayMessage(responce.getErrorMessage());
				}
			} else {
				// A null responce, left by a thrown exception, is shown as the connection-failure
				// string from the resources.
				DisplayMessage(getResources().getString(R.string.unable_to_connect_server));
			}
			// Cleared in every outcome so a failed attempt can be retried.
			Uploaded_called = false;
			System.gc();
		}
	}
	
	
	/**
	 * Created while the fragment is being built, so its messages run on that thread's looper,
	 * where showing a Toast is allowed. A what of 0 means posted, 1 means failed, and any other
	 * value shows an empty toast.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			String s = "";
			switch(msg.what){
			case 0:
				s = "Tweet has been posted successfully.";
				break;
			case 1:
				s = "Tweet could not be posted.";   
				break;
			}
			Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
		}
	};

	@SuppressLint("HandlerLeak")
	private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
		@Override
		public void onComplete(String value) {
			String username = mTwitter.getUsername();
			// An empty username is replaced with "No Name", so the check below always passes and
			// send() runs after each completed login.
			username      = (username.equals(""))?"No Name":username;
			postToTwitter=true;

			Toast.makeText(getActivity(), "Connected to Twitter as " + username,  Toast.LENGTH_SHORT).show();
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
	/**
	 * The status update runs on a new thread so the network call stays off the main thread. The
	 * result is handed to mHandler to be shown.
	 */
	private void postToTwitter(final String review) {
		new Thread() {
			@Override
			public void run() {
				// 0 means the status update returned normally. Any exception is reported as 1,
				// which the handler shows as a failure message.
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
	 * Expects mTwitter to be set already, which the Twitter button does before any path can reach
	 * here.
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
	 * Posts only when the stored message is not empty and a token exists. In every non-empty case
	 * the token is then reset, so the next Twitter share goes through authorization again.
	 */
	public void send() {
		String review =messageToPostTwitter;

		if (!review.equals("")) {

			if (mTwitter.hasAccessToken()) {
				postToTwitter(review);
			}
			sendRequest();
		}
	}

}

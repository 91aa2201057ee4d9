/*
 * Fragment screen where the user writes a titled text message, gets its location confirmed in the
 * Verify activity, uploads it in the background and can then share it. Pressing upload checks the
 * fields and the network. When the network check returns true, an alert leads, if GPS is
 * available, to Verify. A broadcast with Lat and Long extras then reaches the registered receiver,
 * which fills the static uploadContent and starts myAsync; its result picks a success or error
 * dialog. Three flags keep the order: Uploaded_called blocks repeat uploads, isMessageRecieved
 * makes the receiver act only after the alert is confirmed, and isDisplayMessage_Called lets only
 * one dialog be built at a time.
 */
package com.au.solvevex.fragments.uploads;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.google.android.gms.analytics.HitBuilders;

import org.apache.http.client.HttpClient;

public class CommentUpload extends Fragment {

	/* UI */
	private View convertView;
	public int heightDialog, widthDialog, verticalDistance;
	Button btnMessageUpload;
	EditText edtSMSTitle, edtSMSComment;
	Dialog dialog;

	/* DATABASE */
	static b_Uploading_Content uploadContent = null;
	public String mainLat, mainLong;
	SharedPreferences pref;
	String email_Id, Password, Mobile_Number, Reg_Key, InstId;
	boolean isloginremember, isAnonUser;
	public Validation validation = null;

	/* OTHER */
	Context mContext;
	/**
	 * Action the receiver is registered for in createViews; an intent with this action must carry
	 * Lat and Long extras, which onReceive reads.
	 */
	public static final String SERVICE_NEWMESSAGE_MESSAGE = "com.au.solvevex.MESSAGE";
	/**
	 * Set true only by the alert's OK button and reset by the receiver, so exactly one broadcast
	 * after each confirmation starts an upload and other broadcasts are ignored.
	 */
	public boolean isMessageRecieved = false;
	private static final String SERVICE_PREFIX = "com.au.solvevex.";
	protected b_Upload responce = null;
	/**
	 * True from the start of an upload until onPostExecute, onCancelled or the progress dialog's
	 * cancel button clears it; while true, the upload button does nothing.
	 */
	boolean Uploaded_called = false;
	myAsync asyncUpload = null;
	/**
	 * registerReceiver returns the last sticky intent that matches the filter, or null; onResume
	 * replays it through the receiver.
	 */
	Intent recieverIntent = null;
	/**
	 * Guards DisplayAlert, DisplayMessage and DisplaySuccessMessage, which share the dialog field;
	 * only the button handlers clear it, so a second call made while a dialog is open is dropped.
	 */
	boolean isDisplayMessage_Called = false;

	private Bitmap bitmap;
	private ProgressDialog progressBar;
	private TwitterApp mTwitter;
	private boolean postToTwitter = false;
	/**
	 * Copied from the comment when the Twitter share button is pressed and read later by send(),
	 * which may run only after authorization completes.
	 */
	private String messageToPostTwitter;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			String s = (msg.what == 0) ? "Tweet has been posted successfully."
					: "Tweet could not be posted.";

			Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
		}
	};

	private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
		// Called after Twitter authorization; because an empty name is replaced with "No Name"
		// before the check, send() runs on every completion.
		public void onComplete(String value) {

			String username = mTwitter.getUsername();
			username = (username.equals("")) ? "No Name" : username;

			postToTwitter = true;

			Toast.makeText(getActivity(),
					"Connected to Twitter as " + username, Toast.LENGTH_SHORT)
					.show();

			if (!username.equals(""))
				send();
		}

		public void onError(String value) {
			Toast.makeText(getActivity(), "Twitter connection failed",
					Toast.LENGTH_LONG).show();
			// A failed connection clears any stored access token through deleteSession.
			sendRequest();
		}
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		convertView = inflater.inflate(R.layout.comment_upload, container,
				false);
		CommonVariables.mContext = getActivity();
		mContext = getActivity();
		// Must run after inflation, since it looks views up in convertView and needs the activity
		// context stored just above.
		createViews();
		return convertView;
	}

	public void onResume() {
		super.onResume();
		mContext = getActivity();
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		final Editor edit2 = prefs.edit();
		// Records this screen's class name under "comment_activity" in the default preferences on
		// every resume.
		edit2.putString("comment_activity", this.getClass().getSimpleName());
		edit2.commit();

		if (recieverIntent != null) {
			// Replaying the sticky intent only starts an upload if isMessageRecieved is already
			// true; otherwise onReceive does nothing.
			messageReceiver.onReceive(getActivity(), recieverIntent);
		}

		// Runs on each resume because the header and menu button live on Main and are shared with
		// other screens, so their click listener must be bound again.
		setListners();
	}

	private void createViews() {
		validation = new Validation(mContext);

		messageReceiver = new MessageReceviver();
		// Registered once per view and unregistered in onDestroyView.
		recieverIntent = getActivity().registerReceiver(messageReceiver,
				new IntentFilter(SERVICE_NEWMESSAGE_MESSAGE));

		btnMessageUpload = (Button) convertView
				.findViewById(R.id.message_ComUpload_Btn);
		edtSMSTitle = (EditText) convertView
				.findViewById(R.id.message_title_edt);
		edtSMSComment = (EditText) convertView
				.findViewById(R.id.message_comment_edt);

		/* SP */
		pref = getActivity().getSharedPreferences(
				getResources().getString(R.string.PREFS_NAME), 0);
		// Credentials are read once per view; a missing key yields null, which is copied as-is
		// into uploadContent on each upload.
		email_Id = pref.getString(
				getResources().getString(R.string.SP_email), null);
		Password = pref.getString(
				getResources().getString(R.string.SP_password), null);
		Mobile_Number = pref.getString(
				getResources().getString(R.string.SP_mobile_no), null);
		Reg_Key = pref.getString(
				getResources().getString(R.string.SP_reg_key), null);
		InstId = pref.getString(
				getResources().getString(R.string.SP_Installation_ID), null);

		isloginremember = pref.getBoolean(
				getResources().getString(R.string.remember_login), false);
		isAnonUser = pref.getBoolean(
				getResources().getString(R.string.SP_is_anon), false);

		/* DATABASE */
		uploadContent = new b_Uploading_Content();
	}

	private void setListners() {
		// Needs arguments from the caller; their Title string becomes the shared header text.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);

		Main.menuButton.setImageResource(R.drawable.back_button);
		// Back hides the soft keyboard, closes the slide view, then leaves through finishClass.
		Main.menuButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hide soft keyboard
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

				CommonMethods.closeSlideView();

				finishClass();
			}
		});

		btnMessageUpload.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Checks run in order: empty title, empty body, then an upload in flight. Only an
				// exactly empty field fails, so a title of a single space passes.
				if (edtSMSTitle.getText().toString().equalsIgnoreCase("")) {
					DisplayMessage("Please Enter Message Title.");
				} else if (edtSMSComment.getText().toString()
						.equalsIgnoreCase("")) {
					DisplayMessage("Please Enter Message.");
				}
                /*Check if the previous called is already completed then upload only.*/
				else if (Uploaded_called == false) {
					// When the check returns true, the user is sent toward location verification.
					// When it returns false, the message is only stored as pending with
					// coordinates "0.0" and no upload starts.
					if (validation
							.checkNetworkRechability(CommentUpload.this.getContext())) {
						DisplayAlert("Please verify message location.");
					} else {
						// The title doubles as the file name for a text-only message.
						String FileName = edtSMSTitle.getText().toString();
						String title = edtSMSTitle.getText().toString();
						String commentLocal = edtSMSComment.getText()
								.toString();

						uploadContent.setTittle(title);
						uploadContent.setFileName(FileName);
						uploadContent.setComment(commentLocal);
						uploadContent.setEmail_id(email_Id);
						uploadContent.setPassword(Password);
						uploadContent.setReg_key(Reg_Key);

						uploadContent.setType("Message");
						uploadContent.setLatitude("0.0");
						uploadContent.setLongitude("0.0");
						

						CommonMethods.savePendingData(mContext,
								uploadContent);

					}
				}
			}

		});

	}

	/* Finish Class */
	public void finishClass() {
		// Pops the back stack when it has any entries; otherwise it replaces content_frame with
		// Home, titled "Home", so the user always lands on a screen.
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else {
			Bundle data = new Bundle();
			data.putString("Title", "Home");
			Fragment mFragment = new Home();
			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity()
					.getSupportFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.content_frame, mFragment).commit();
		}
	}

	/**
	 * The OK handler sets isMessageRecieved before launching Verify, so the next location
	 * broadcast starts the upload. If GPS is unavailable, the gpsdisabled message is shown instead
	 * and the flag stays set.
	 */
	public void DisplayAlert(String msg) {
		if (isDisplayMessage_Called == false) {
			isDisplayMessage_Called = true;
			dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Set custom dialog layout
			dialog.setContentView(R.layout.customdialog_single);
			dialog.setCancelable(false);

			TextView text = (TextView) dialog
					.findViewById(R.id.txt_dialog_common);
			text.setText(msg);
			// Dismissing a dialog that was never shown has no effect, so the isShowing check
			// passes and the new dialog is shown.
			dialog.dismiss();
			if (!dialog.isShowing())
				dialog.show();
			// On button click dismiss dialog window
			Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
			btnOk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					isMessageRecieved = true;
					isDisplayMessage_Called = false;
					dialog.dismiss();
					// Is GPS location available?
					GPSTracker gpsLoc = new GPSTracker(mContext);
					if (gpsLoc.canGetLocation()) {
						callFragmentMethod();
					} else {
						DisplayMessage(getResources().getString(
								R.string.gpsdisabled));
					}
				}
			});
		}

	}

	/* Open location verification */
	public void callFragmentMethod() {
		// Passes the coordinates last stored in uploadContent as lastLat and lastLong, and
		// "MessageReciever" as the Receiver extra.
		Intent in = new Intent(getActivity(), Verify.class);
		in.putExtra("Receiver", "MessageReciever");
		in.putExtra("lastLat", uploadContent.getLatitude());
		in.putExtra("lastLong", uploadContent.getLongitude());
		startActivity(in);
		getActivity().overridePendingTransition(R.anim.slide_up_in,
				R.anim.slide_up_out);
	}

	/************************************************************************************
	 * Method to display message
	 ***************************************************************************************************************************************************/
	public void DisplayMessage(String msg) {
		final String messageToshow = msg;
		if (isDisplayMessage_Called == false) {
			isDisplayMessage_Called = true;
			dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Set custom dialog layout
			dialog.setContentView(R.layout.customdialog_single);
			dialog.setCancelable(false);

			TextView text = (TextView) dialog
					.findViewById(R.id.txt_dialog_common);
			text.setText(msg);
			dialog.dismiss();
			if (!dialog.isShowing())
				dialog.show();
			// On button click dismiss dialog window
			Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
			btnOk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!messageToshow
							.equalsIgnoreCase("Message Uploaded Successfully")
							&& !messageToshow
									.equalsIgnoreCase("Please Enter Message Title.")
							&& !messageToshow
									.equalsIgnoreCase("Please Enter Message."))
						CommonMethods.savePendingData(mContext,
								uploadContent);

					isDisplayMessage_Called = false;
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * onPostExecute passes exactly "Message Uploaded Successfully.", which matches the first test,
	 * so OK here closes without saving and then leaves through finishClass. The second button
	 * opens the share sheet instead.
	 */
	public void DisplaySuccessMessage(String msg) {

		final String messageToshow = msg;
		if (isDisplayMessage_Called == false) {
			isDisplayMessage_Called = true;
			dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Set custom dialog layout
			dialog.setContentView(R.layout.custom_upload);
			dialog.setCancelable(false);

			TextView text = (TextView) dialog
					.findViewById(R.id.txt_dialog_frequency);
			text.setText(msg);
			dialog.dismiss();
			if (!dialog.isShowing())
				dialog.show();
			// On button click dismiss dialog window
			Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
			btnOk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!messageToshow
							.equalsIgnoreCase("Message Uploaded Successfully.")
							&& !messageToshow
									.equalsIgnoreCase("Please Enter Message Title")
							&& !messageToshow
									.equalsIgnoreCase("Please Enter Message"))
						CommonMethods.savePendingData(mContext,
								uploadContent);

					isDisplayMessage_Called = false;
					dialog.dismiss();
					finishClass();
				}
			});

			Button btnShare = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
			btnShare.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final Dialog dialogActionsheet = new Dialog(getActivity());

					dialogActionsheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialogActionsheet.setContentView(R.layout.share_upload_video);

					dialogActionsheet.getWindow().setBackgroundDrawableResource(
							android.R.color.transparent);

					Button email = (Button) dialogActionsheet.findViewById(R.id.share_e_mail);
					email.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							CommonMethods.getAllMember(mContext);
							Intent emailIntent = new Intent(
									android.content.Intent.ACTION_SEND);
							// The comment is parsed with Html.fromHtml, so any markup in it is
							// rendered rather than sent as typed text.
							emailIntent.setType("text/html");
							emailIntent
									.putExtra(android.content.Intent.EXTRA_SUBJECT,
											"Community Alert");
							emailIntent
									.putExtra(android.content.Intent.EXTRA_TEXT,
											Html.fromHtml(uploadContent
													.getComment()));
							startActivity(Intent.createChooser(emailIntent,
									"Send mail..."));
							dialogActionsheet.cancel();
						}
					});

					Button sms = (Button) dialogActionsheet.findViewById(R.id.share_sms);
					sms.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CommonMethods.getAllMember(mContext);
							Intent sendIntent = new Intent(Intent.ACTION_VIEW);
							// The "sms:" URI names no recipient; the body travels in the sms_body
							// extra, and the user picks the number in the messaging app.
							sendIntent.setData(Uri.parse("sms:"));
							sendIntent.putExtra("sms_body",
									uploadContent.getComment());

							startActivity(sendIntent);
						}
					});

					Button facebook_btn = (Button) dialogActionsheet.findViewById(R.id.share_fb);
					facebook_btn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							GetFacebookAll getFacebookAll = new GetFacebookAll(
									getActivity(),
									uploadContent.getComment());
							getFacebookAll
									.authorizeFaceBookLogin(
											"http://www.alerts.example/mobile/images/emergency_smartphone_application_01.jpg",
											uploadContent.getTittle(), null);
						}
					});

					Button twitter_btn = (Button) dialogActionsheet.findViewById(R.id.share_twtter);
					twitter_btn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// With a stored token the post goes out at once; otherwise authorize()
							// runs, and mTwLoginDialogListener continues with send() or clears the
							// token.
							messageToPostTwitter = uploadContent.getComment();
							mTwitter = new TwitterApp(
									getActivity(),
									getResources().getString(
											R.string.Twitter_Consumer_Key),
									getResources()
											.getString(
													R.string.Twitter_Consumer_Secret_Key));

							mTwitter.setListener(mTwLoginDialogListener);
							if (mTwitter.hasAccessToken()) {
								postToTwitter = true;
								send();
							} else
								mTwitter.authorize();

						}
					});

					Button cancel = (Button) dialogActionsheet.findViewById(R.id.share_cancel);
					cancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogActionsheet.cancel();
						}
					});
					// The share sheet replaces the success dialog and releases the dialog guard;
					// finishClass is not called on this path, so the user stays on this screen.
					dialogActionsheet.show();

					isDisplayMessage_Called = false;
					dialog.dismiss();
				}
			});

		}
	}

	/**
	 * The message argument is not shown; the text is fixed. The dialog is stored in the shared
	 * dialog field, which onPostExecute and onCancelled later dismiss.
	 */
	private void createCancelProgressDialog(String message) {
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
			public void onClick(View arg0) {

				// Cancelling saves the message as pending, shuts down the shared upload client's
				// connections so a blocked request ends, and interrupts the task.
				CommonMethods.savePendingData(mContext,
						uploadContent);

				HttpClient httpClient = CommonMethods
						.getHttpclientUploading();
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
				// After cancel(true), onCancelled runs on the main thread instead of
				// onPostExecute; it dismisses the dialog again and clears Uploaded_called.
				asyncUpload.cancel(true);

				dialog.dismiss();
				CommonVariables.CancelRequest = true;
				Uploaded_called = false;
			}
		});
		dialog.show();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Sends an analytics event each time the screen starts and, in onStop, each time it stops.
		CommonVariables.default_tracker.send(new HitBuilders.EventBuilder()
				.setCategory("CommentUpload").setAction("onStart")
				.setLabel("onStart").build());
	}

	@Override
	public void onStop() {
		super.onStop();
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		CommonVariables.default_tracker.send(new HitBuilders.EventBuilder()
				.setCategory("CommentUpload").setAction("onStop")
				.setLabel("onStop").build());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in createViews; each view registers exactly once.
		getActivity().unregisterReceiver(messageReceiver);
	}

	/****************************************************************************************************************************************************
	 * Broadcast Receiver Class
	 ******************************************************************************************************************************************************/

	private MessageReceviver messageReceiver;

	private class MessageReceviver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Does nothing until the alert's OK has set isMessageRecieved; the Lat and Long extras
			// are then required.
			if (isMessageRecieved) {
				mainLat = intent.getExtras().getString("Lat");
				mainLong = intent.getExtras().getString("Long");
			
				String FileName = edtSMSTitle.getText().toString();
				String commentLocal = edtSMSComment.getText().toString();

				// set content every time when async class is called
				uploadContent.setTittle(FileName);
				uploadContent.setComment(commentLocal);
				uploadContent.setEmail_id(email_Id);
				uploadContent.setPassword(Password);
				uploadContent.setReg_key(Reg_Key);
				// A text message has no file, so the local path and upload date are left empty.
				uploadContent.setLocalPath("");
				uploadContent.setType("Message");
				uploadContent.setLatitude(mainLat);
				uploadContent.setLongitude(mainLong);
				uploadContent.setUpload_date("");

				// Asyn Call Start;
				Uploaded_called = true;
				isMessageRecieved = false;
				asyncUpload = new myAsync();
				asyncUpload.execute();
			}
		}
	}

	/*******************************************************************************************
	 * Async class
	 **************************************************************************************/
	private class myAsync extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The result is kept in the responce field for onPostExecute. On an exception the
				// message is saved as pending and cancel(false) routes completion to onCancelled
				// instead.
				responce = CommonMethods.Upload_Comment_Post(mContext,
						uploadContent);
			} catch (Exception e) {
				Log.e("JK", "Error doing async upload");
				e.printStackTrace();
				CommonMethods.savePendingData(mContext,
						uploadContent);
				cancel(false);
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			dialog.dismiss();
			Uploaded_called = false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			createCancelProgressDialog("Please wait while your message is uploaded");

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// A null response means no reply was parsed and is reported as unable to connect.
			if (responce != null) {
				if (responce.isIsSuccess()) {
					
					DisplaySuccessMessage("Message Uploaded Successfully.");
					edtSMSTitle.setText("");
					edtSMSComment.setText("");

					// The id is updated only when the pending list contains this object, as judged
					// by its equals; it then gets an id from getMaxId and is passed to
					// removeAndUpdate.
					if (CommonVariables.pendingUploads_List
							.contains(uploadContent)) {
						uploadContent.setId(""
								+ CommonMethods.getMaxId(mContext));
						CommonMethods.removeAndUpdate(mContext,
								uploadContent);
					}

				} else {
					DisplayMessage(responce.getErrorMessage());
				}
			} else {
				DisplayMessage(getResources().getString(
						R.string.unable_to_connect_server));
			}
			// Cleared on every completed run, success or failure, so the user can upload again.
			Uploaded_called = false;

			// Call Garbage collector
			System.gc();
		}
	}

	

	/************************************************************************
	 * Twitter methods
	 ************************************************************************/

	@SuppressLint("HandlerLeak")
	private void postToTwitter(final String review) {
		// The network call runs off the main thread; what is 0 on success and 1 on any exception,
		// and mHandler turns it into a toast.
		Thread t = new Thread() {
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

	public void deleteSession() {

		if (mTwitter.hasAccessToken()) {
			mTwitter.resetAccessToken();
		}
	}

	public void sendRequest() {
		deleteSession();
	}

	/**
	 * An empty message does nothing. Otherwise the status is posted in the background when a token
	 * exists, and sendRequest then clears the stored token right after that thread starts.
	 */
	public void send() {
		final String review = messageToPostTwitter;

		if (!review.equals("")) {
			if (mTwitter.hasAccessToken()) {
				postToTwitter(review);
			}
			sendRequest();
		}

	}
}

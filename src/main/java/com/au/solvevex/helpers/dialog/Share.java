/*
 * Shares an alert by email, SMS, Facebook or Twitter, and can open the alert's description screen.
 * The alert is either picked from the sorted alert list or identified by its key. showShareDialog
 * records the activity and alert in static fields, and its buttons call the *_clicked methods,
 * which start AlertContent_Async with a channel code. That task fetches the alert's share texts
 * from a web service in the background, and onPostExecute hands them to the channel the code
 * names. Twitter posting also keeps its client and pending text in static fields, so a later share
 * overwrites the state left by an earlier one.
 */
package com.au.solvevex.helpers.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.facebook.GetFacebookAll;
import com.au.solvevex.fragments.alerts.AlertDescription;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.models.AlertContent2;
import com.au.solvevex.helpers.models.b_Alert_List_Member;
import com.au.solvevex.twitter.TwitterApp;
import com.google.gson.Gson;

import java.io.File;

import org.json.JSONObject;

public class Share {
	/**
	 * These channel codes go into AlertContent_Async.execute and come back as its result, where
	 * they choose the channel in onPostExecute.
	 */
	final static int E_Mail_Code = 1001;
	final static int SMS_Code = 1002;
	final static int Facebook_Code = 1003;
	final static int Twitter_Code = 1004;

	/**
	 * Request code for the email chooser, which is started with startActivityForResult.
	 */
	final static int intentNumber = 12312;

	static TwitterApp mTwitter;

	static String messageToPostTwitter = "";
	
	/**
	 * Static state shared by every method: the last activity, alert and resources set by
	 * showShareDialog or a *_clicked call. The background task reads alert and context from here.
	 */
	static Activity context;
	static b_Alert_List_Member alert;
	static Resources resources;

	/**
	 * Receives the tweet result on the thread that created this handler: what 0 means updateStatus
	 * succeeded, and any other value means it threw.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String s = "";
			if (msg.what == 0)
				s = "Tweet has been posted successfully.";
			else
				s = "This Tweet has already been posted! ";

			Toast.makeText(CommonVariables.mActivity, s, Toast.LENGTH_SHORT)
					.show();
		}
	};

	private static final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {

		public void onComplete(String value) {
			String username = mTwitter.getUsername();
			// An empty name is shown as "No Name", so the check below always passes and send()
			// runs after each successful login.
			username = (username.equals("")) ? "No Name" : username;

			Toast.makeText(CommonVariables.mActivity,
					"Connected to Twitter as " + username, Toast.LENGTH_SHORT)
					.show();

			if (!username.equals("")) {
				send();
			}
		}

		public void onError(String value) {
			Toast.makeText(CommonVariables.mActivity,
					"Twitter connection failed", Toast.LENGTH_LONG).show();

			// A failed login drops any stored token, so the next attempt starts a fresh
			// authorization.
			sendRequest();

		}
	};

	/**
	 * @param con
	 *            radar Activity
	 * @param fm
	 *            fragmet manager of radar activity
	 * @param fragment
	 *            radar fragment
	 * @param position
	 *            position of selected alert
	 */
	public static void alert_clicked(Activity con, FragmentManager fm, Fragment fragment, int position) {
		// position indexes CommonVariables.alert_List_Sorted, so it must be a valid row there.
		alert = CommonVariables.alert_List_Sorted.get(position);
		
		context = con;
		// The description screen opens only when the alert has a URL and a non-empty key;
		// otherwise nothing happens.
		if (alert.getUrl() != null) {
			if (alert.getAlertKey().isEmpty() == false) {
				AlertDescription mFragment = new AlertDescription();
				Bundle data = new Bundle();
				// pass postion to AlertDescription fragment
				data.putInt(con.getResources().getString(R.string.Intent_alertObject),
						position);
				// pass alert group name to AlertDescription fragment
				data.putString(
						con.getResources().getString(R.string.Intent_alertGroupName),
						fragment.getArguments().getString(
										con.getResources().getString(
												R.string.Intent_alertGroupName)));
				// pass alert key to AlertDescription fragment
				data.putString(con.getResources().getString(R.string.Intent_alertGroupKey),
						alert.getAlertKey());
				// The group name was copied from the calling fragment's arguments, so that
				// fragment must have been given arguments.
				Main.changeFragment(mFragment, data, fm, true);
			}

		}
	}
	/**
	 * Each *_clicked method stores the activity for onPostExecute and starts a fetch tagged with
	 * its channel code. The alert must already have been set, as showShareDialog does.
	 */
	@SuppressWarnings("static-access")
	static void email_clicked(Activity con) {
		context = con;
		new AlertContent_Async().execute(E_Mail_Code);
	}
	@SuppressWarnings("static-access")
	static void sms_cliced(Activity con) {
		context = con;
		new AlertContent_Async().execute(SMS_Code);
	}
	@SuppressWarnings("static-access")
	static void twitter_cliced(Activity con) {
		context = con;
		new AlertContent_Async().execute(Twitter_Code);
	}
	@SuppressWarnings("static-access")
	static void facebook_cliced(Activity con) {
		context = con;
		new AlertContent_Async().execute(Facebook_Code);
	}

	/**
	 * Opens a chooser for an email with the given subject and body, blind-copied to
	 * CommonVariables.email, with the file attached when it is not null. If starting the chooser
	 * throws, a toast explains the failure instead.
	 */
	public static void sendEmail(Activity activity, String subject, String body, File file) {
		try {
			Intent gmailIntent = new Intent(Intent.ACTION_SEND);

			gmailIntent.putExtra(Intent.EXTRA_BCC, new String[] { CommonVariables.email });
			gmailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			gmailIntent.putExtra(Intent.EXTRA_TEXT, body);
			if (file != null)
				gmailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

			// setFlags replaces any flags set so far; NO_HISTORY keeps the launched activity out
			// of the history stack once the user leaves it.
			gmailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

			gmailIntent.setType("application/pdf");
			// This second setType replaces the first, so the intent carries the message/rfc822
			// type that email apps answer to.
			gmailIntent.setType("message/rfc822");
			Intent mailer = Intent.createChooser(gmailIntent, "Select Email App");
			activity.startActivityForResult(mailer, intentNumber);
		} catch (Exception ex) {
			Toast.makeText(activity, "Unable to send to Email.  Make sure you have an application installed that allows sending Emails.",
							Toast.LENGTH_LONG).show();
		}

	}

	public static void sendSms(Context activity, String message, Uri attachment) {
		try {
			// An smsto: URI with no number opens the messaging app with the body filled in and the
			// recipient left for the user to enter.
			Uri uri = Uri.parse("smsto:");
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra("sms_body", message);
			if (attachment != null)
				intent.putExtra(Intent.EXTRA_STREAM, attachment);
			activity.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(activity, "Unable to send SMS.  Make sure you have an application that allows sending SMS messages.", Toast.LENGTH_LONG).show();
		}

	}

	// Fb
	public static void sendFacebook(Context activity, String text) {
		try {

			// Login and posting are handled by GetFacebookAll, which is given the text, the
			// default icon and the app name.
			GetFacebookAll getFacebookAll = new GetFacebookAll(activity, text);
			getFacebookAll.authorizeFaceBookLogin(CommonVariables.Default_Icon,
					activity.getString(R.string.app_name), null);
		} catch (Exception ex) {
			Toast.makeText(activity, "Unable to post to Facebook.  Make sure you have Facebook installed.", Toast.LENGTH_LONG).show();
		}
	}

	// Tw
	public static void sendTwitter(Context activity, String messageToTwitter) {
		try {
			mTwitter = new TwitterApp(activity, activity.getString(R.string.Twitter_Consumer_Key), activity.getString( R.string.Twitter_Consumer_Secret_Key));
			mTwitter.setListener(mTwLoginDialogListener);

			// The text is kept in a static field because the login listener may post it later,
			// once authorization completes.
			messageToPostTwitter = messageToTwitter;
			// With a stored token the tweet goes out at once; otherwise authorize() starts the
			// login and mTwLoginDialogListener continues from there.
			if (mTwitter.hasAccessToken()) {
				send();
			} else {
				mTwitter.authorize();
			}
		} catch (Exception e) {
			Toast.makeText(activity, "Unable to post to Twitter.  Make sure you have Twitter installed.", Toast.LENGTH_LONG).show();
		}

	}

	// drop the stored Twitter access token
	public static void sendRequest() {
		if (mTwitter.hasAccessToken()) {
			mTwitter.resetAccessToken();
		}
	}

	// post the pending tweet, then drop the access token
	public static void send() {
		// An empty pending text does nothing and keeps the token.
		if (!messageToPostTwitter.equals("")) {
			if (mTwitter.hasAccessToken()) {
				postToTwitter(messageToPostTwitter);
			}
			// The token is dropped after every post attempt, so each later tweet goes through
			// authorization again.
			sendRequest();
		}
	}

	// post on twitter
	private static void postToTwitter(final String review) {
		// updateStatus runs on its own thread to keep network work off the UI thread; the outcome
		// comes back through mHandler for the toast.
		new Thread() {
			@SuppressLint("HandlerLeak")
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
	 * Fetches the alert's share texts from the server in the background. The Integer passed to
	 * execute is the channel code, and it is returned unchanged for onPostExecute.
	 */
	static class AlertContent_Async extends AsyncTask<Integer, Void, Integer> {
		/**
		 * Stays null when the request or the parsing fails, which onPostExecute reports as a
		 * connection error.
		 */
		AlertContent2 alert_Content;

		@Override
		protected Integer doInBackground(Integer... params) {
			try

			{
				JSONObject json = new JSONObject();
				json.put("authToken", CommonVariables.authToken);

				// regoKey and alertKey are sent as numbers. A non-numeric value throws
				// NumberFormatException, which is caught below and leaves alert_Content null.
				json.put("regoKey", Long.valueOf(CommonVariables.regoKey));
				json.put("installationId", CommonVariables.InstallationId);

				json.put("appId", Integer.valueOf("115"));

				// alertKey
				json.put("alertKey", Long.valueOf(alert.getAlertKey()));

				Gson gson = new Gson();
				String response = CommonMethods
						.post("https://service.example/exo/phoneapp4JSON.asmx/GetAlertContent", json
								.toString());
				JSONObject jObject = new JSONObject(response);
				// When the response object has a "d" member, its string value is the payload that
				// Gson parses.
				if (jObject.has("d")) {
					response = jObject.getString("d");
				}

				alert_Content = gson.fromJson(response,
						AlertContent2.class);

			}

			catch (Exception ex) {
				Log.i("TAG", String.valueOf(ex.getMessage()));
			}

			// The code is returned even after a failure; onPostExecute tells failures apart by
			// looking at alert_Content.
			return params[0];
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		@SuppressWarnings("static-access")
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The checks run in order: no content at all gives the connection message, and content
			// with isSuccess false gives the server's own error text.
			if (alert_Content == null) {
				Toast.makeText(context,
						context.getResources().getString(R.string.unable_to_connect_server),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (alert_Content.getIsSuccess() == false) {
				Toast.makeText(context, alert_Content.getErrorMessage(),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// share by e-mail
			if (result == E_Mail_Code) {
				// Email and Facebook texts arrive as HTML and are flattened to plain text with
				// Html.fromHtml.
				sendEmail(context, alert_Content.getSubject(),
						Html.fromHtml(alert_Content.getTextForEmail())
								.toString(), null);
			}
			// share by SMS
			else if (result == SMS_Code) {
				sendSms(context, alert_Content.getTextForSms(), null);
			}
			// share on Facebook
			else if (result == Facebook_Code) {
				// Percent and hash signs are escaped before the HTML is flattened.
				sendFacebook(context, Html.fromHtml(
						removeSpecialChar(alert_Content.getTextForFacebook()))
						.toString());

			}
			// share on Twitter
			else if (result == Twitter_Code) {
				sendTwitter(context, alert_Content.getTextForTweet());
			}
		}
	}

	/**
	 * Escapes % before #, so "50% #rain" becomes "50%25 %23rain". Escaping # first would turn the
	 * % of "%23" into "%2523".
	 */
	static String removeSpecialChar(String rawText) {
		return rawText.replaceAll("%", "%25").replaceAll("#", "%23");
	}

	/**
	 * @param con
	 *            radar Activity
	 * @param fm
	 *            fragmet manager of radar activity
	 * @param fragment
	 *            radar fragment
	 * @param position
	 *            list position of selected alert
	 * @param showOpenAlert
	 *            true if alert open button is visible otherwise invisible
	 */
	public static void showShareDialog(final Activity con,
			final FragmentManager fm, final Fragment fragment,
			final int position, boolean showOpenAlert) {

		context = con;
		resources = con.getResources();
		// A negative position marks an alert opened outside the list; it is built here from just
		// the key in the fragment's arguments.
		if (position >= 0) {
			alert = CommonVariables.alert_List_Sorted.get(position);
		} else {
			// An alert opened from a notification is no row of a list: its key came with the screen.
			alert = new b_Alert_List_Member();
			alert.setAlertKey(fragment.getArguments().getString(resources.getString(R.string.Intent_alertGroupKey)));
		}
		final Dialog dialog = new Dialog(con);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.share_dialog);
		// A transparent window background leaves only the layout's own drawing visible.
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		Button open_alert = (Button) dialog.findViewById(R.id.alert_open);
		open_alert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every button cancels the dialog first and then acts.
				dialog.cancel();
				alert_clicked(con,fm,fragment,position);
			}


		});
		// GONE also removes the button from the layout, so the remaining buttons close the gap.
		if (showOpenAlert == false)
			open_alert.setVisibility(View.GONE);

		Button email = (Button) dialog.findViewById(R.id.alert_e_mail);
		email.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				email_clicked(con);

			}

		});

		Button sms = (Button) dialog.findViewById(R.id.alert_sms);
		sms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				sms_cliced(con);

			}

		});

		Button facebook_btn = (Button) dialog.findViewById(R.id.alert_fb);
		// The Facebook and Twitter buttons are hidden with GONE, so only open, email, SMS and
		// cancel can be tapped in this dialog.
		facebook_btn.setVisibility(View.GONE);
		facebook_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				facebook_cliced(con);

			}

		});

		Button twitter_btn = (Button) dialog.findViewById(R.id.alert_twtter);
		twitter_btn.setVisibility(View.GONE);
		twitter_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				twitter_cliced(con);

			}

		});
		Button cancel = (Button) dialog.findViewById(R.id.alert_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();

			}

		});
		dialog.show();
	}
}

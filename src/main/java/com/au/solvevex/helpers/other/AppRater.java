/*
 * Decides, on each app_launched call, whether to show a rate-the-app dialog, using counters stored
 * in the app's SharedPreferences and the static thresholds here. It then builds that dialog
 * entirely in code. Nothing happens unless ENABLE_RATING is true. The prompt is also suppressed
 * once the stored "apprater_dontshowagain" value equals the current app_ver string, so "No,
 * thanks" holds only for that version. app_launched passes its preferences editor into
 * showRateDialog, which lets the dialog's buttons save the user's choice through the same editor.
 */
package com.au.solvevex.helpers.other;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.uploads.CommentUpload;

public class AppRater {
	
	/**
	 * These thresholds are compared with >=, so a launch count of exactly 7 already qualifies.
	 */
	public static int DAYS_UNTIL_PROMPT = 3;//Min number of days
	public static int LAUNCHES_UNTIL_PROMPT = 7;//Min number of launches
	/**
	 * A value of 0 lets any push count pass. A value of -1 turns the push check off explicitly.
	 */
	public static int PUSHES_UNTIL_PROMPT = 0;
	
	public static boolean ENABLE_RATING = false;
	/**
	 * These start empty. They are filled from resources and the package name the first time
	 * showRateDialog runs, then reused for later dialogs.
	 */
	static private String APP_TITLE = "";// App Name
	static private String APP_PNAME = "";// App Package Name

	public static void app_launched(Context mContext) {
		if (ENABLE_RATING) {
			SharedPreferences prefs = mContext.getSharedPreferences(mContext.getResources().getString(R.string.PREFS_NAME),
					0);
			// The stored string defaults to "". A missing key therefore never matches the version,
			// and the check falls through.
			if (prefs.getString("apprater_dontshowagain", "").equals(mContext.getResources().getString(R.string.app_ver))) {
				return;
			}

			SharedPreferences.Editor editor = prefs.edit();

			// The counts are only read here; this method never changes them.
			int launch_count = prefs.getInt(mContext.getResources().getString(R.string.SP_CountsLaunch), 0);
			prefs.getInt(mContext.getResources().getString(R.string.SP_CountsOpen), 0);
			
			
			int push_count = prefs.getInt(mContext.getResources().getString(R.string.SP_CountsPush), 0);

			// Get date of first launch
			Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
			// A value of 0 means the key was never written. The current time is stored so the day
			// threshold is counted from this call.
			if (date_firstLaunch == 0) {
				date_firstLaunch = System.currentTimeMillis();
				editor.putLong("date_firstlaunch", date_firstLaunch);
			}

			if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
					if ((push_count >= PUSHES_UNTIL_PROMPT) || (PUSHES_UNTIL_PROMPT ==-1)){
						// The 24L forces long arithmetic so the millisecond product cannot
						// overflow an int. With 3 days, the wait is 259,200,000 ms after the first
						// launch.
						if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000)) {
							showRateDialog(mContext, editor);
						}
					}
			}

			// This commit runs after showRateDialog returns and saves the first-launch time.
			// Button clicks happen later and commit again through the same editor.
			editor.commit();
		}
	}

	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		if (APP_TITLE == null || APP_TITLE.length() < 1) {
			APP_TITLE = mContext.getResources().getString(R.string.app_name);
		}
		if (APP_PNAME == null || APP_PNAME.length() < 1) {
			APP_PNAME = mContext.getPackageName();
		}
		// If either name could not be resolved, the method returns without showing a dialog.
		if (APP_TITLE == null || APP_TITLE.length() < 1 || APP_PNAME == null || APP_PNAME.length() < 1) {
			return;
		}
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle("Rate " + APP_TITLE);

		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);


		int width=320;
		try {
			// Two thirds of the display height, at most 500
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// The division runs before the multiply. For example, a height of 700 gives 700/3 =
			// 233, then 466, which is under the 500 cap. Any exception leaves the 320 default in
			// place.
			width = display.getHeight();
			width = width / 3 * 2;
			if (width > 500) {
				width = 500;
			}
		} catch (Exception e) {
		}

		
			
			TextView tv = new TextView(mContext);
			tv.setText(
					"If you enjoy using " + APP_TITLE + ", please take a moment to give us a 5 star rating. Thanks for your support!");
			tv.setWidth(width);
			tv.setPadding(4, 0, 4, 10);
			ll.addView(tv);

			Button b0 = new Button(mContext);
			b0.setText("Report a problem");
			b0.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// CommentUpload is a fragment of Main, not an activity, so it is shown in Main's frame.
					if (mContext instanceof FragmentActivity) {
						Bundle data = new Bundle();
						data.putString("Title", "Upload Message");
						Main.changeFragment(new CommentUpload(), data,
								((FragmentActivity) mContext).getSupportFragmentManager(), true);
					}
					
					
					dialog.dismiss();
				}
			});
			ll.addView(b0);
		
		Button b1 = new Button(mContext);
		b1.setText("Rate " + APP_TITLE);
		b1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
				dialog.dismiss();
			}
		});
		ll.addView(b1);

		Button b2 = new Button(mContext);
		b2.setText("Remind me later");
		b2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Clears only the static flag, so later app_launched calls do nothing until
				// ENABLE_RATING is set true again. Nothing is written to preferences.
				ENABLE_RATING = false;
				dialog.dismiss();
			}
		});
		ll.addView(b2);

		Button b3 = new Button(mContext);
		b3.setText("No, thanks");
		b3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (editor != null) {
					// Stores the current version string, which the check in app_launched compares
					// against. A new app_ver differs from it and brings the prompt back.
					editor.putString("apprater_dontshowagain", mContext.getResources().getString(R.string.app_ver));
					editor.commit();
				}
				dialog.dismiss();
			}
		});
		ll.addView(b3);

		dialog.setContentView(ll);
		dialog.show();
	}
}

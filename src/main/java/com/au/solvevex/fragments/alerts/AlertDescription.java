/*
 * Shows one alert's web page in a WebView and turns the host activity's shared header into a
 * back-and-share bar. onCreateView inflates the layout, then CreateViews picks the header text and
 * URL from the sorted alert list by the position in the arguments, falling back to argument
 * strings, and loads the page. setListners then fits the title to the screen size and wires the
 * share and back buttons, which are static views on Main. Links inside the page are sent to the
 * dialler, a mail app or the external browser, or stay in the view.
 */
package com.au.solvevex.fragments.alerts;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.dialog.Share;
import com.au.solvevex.helpers.models.b_Alert_List_Member;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi", "HandlerLeak" })
public class AlertDescription extends Fragment {

	SharedPreferences pref;
	public String email_Id, Password, Mobile_Number, Reg_Key, InstId;
	ProgressBar progressBar;
	WebView webViewAlert;
	Dialog dialog;
	
	Fragment mFragment = null;
	Bundle data;
	// Index into CommonVariables.alert_List_Sorted, read from the arguments in CreateViews and
	// passed on to the share dialog.
	int position;
	String alertKey = "";
    String headerText = "";
	private View convertView;
	private boolean postToTwitter = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		convertView = inflater.inflate(R.layout.radar_screen, container, false);
		// Set here and again in onResume so shared helpers reach the activity currently hosting
		// this fragment.
		CommonVariables.mContext = getActivity();
		CreateViews();
		setListners();
		return convertView;
	}

	@Override
	public void onResume() {
		super.onResume();
		CommonVariables.mContext = getActivity();
	}

	private void CreateViews() {

		try{
			// Any exception here, such as a missing list, null arguments or an out-of-range index,
			// leaves headerText as the empty string.
			headerText = CommonVariables.alert_List_Sorted.get(getArguments().getInt(getResources().getString(R.string.Intent_alertObject))).getSubject();
		}catch(Exception e){}
		
		try{
			// The group name is used only when no subject was found, and it can be null if that
			// argument is absent.
			if(headerText.isEmpty())
				headerText = getArguments().getString(getResources().getString(R.string.Intent_alertGroupName));
		}catch(Exception e){}
		
		alertKey = getArguments().getString(
				getResources().getString(R.string.Intent_alertGroupKey));

		
		// Headers over 15 characters are cut to 15 plus "...", so a 20-character subject becomes
		// 18 characters.
		if (headerText != null && headerText.length() > 15
				&& headerText != null)
			headerText = headerText.substring(0, 15) + "...";

		

		Main.txtTitle.setText(headerText);

		pref = getActivity().getSharedPreferences(
				getResources().getString(R.string.PREFS_NAME), 0);
		// Each stored value defaults to the empty string when the preference has never been saved.
		email_Id = pref.getString(getResources()
				.getString(R.string.SP_email), "");
		Password = pref.getString(getResources().getString(
				R.string.SP_password), "");
		Mobile_Number = pref.getString(getResources().getString(
				R.string.SP_mobile_no), "");
		CommonMethods.writeToLog("PREF MOBILE # = "+pref.getString(getResources().getString(
				R.string.SP_mobile_no), ""));
		Reg_Key = pref.getString(
				getResources().getString(R.string.SP_reg_key), "");
		InstId = pref.getString(getResources().getString(
				R.string.SP_Installation_ID), "");

		progressBar = (ProgressBar) convertView
				.findViewById(R.id.progressBar1);
		webViewAlert = (WebView) convertView.findViewById(R.id.alertview);

		webViewAlert.getSettings().setBuiltInZoomControls(true);
		webViewAlert.getSettings().setSupportZoom(true);
		webViewAlert.getSettings().setUseWideViewPort(true);
		// This client is replaced by the one set further down, which does all of the link routing.
		webViewAlert.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		});

		webViewAlert.getSettings().setJavaScriptEnabled(true);

		String url = "";

		try {

			try{
				position = getArguments().getInt(
						getResources().getString(R.string.Intent_alertObject));
				url=CommonVariables.alert_List_Sorted.get(position).getUrl();
			}catch(Exception e){}
			
			try{
				// When the list lookup failed, url is still the empty string, so the URL argument
				// is used. That argument may be null, which the check below guards.
				if(url.isEmpty())
				{
					url = getArguments().getString(getResources().getString(R.string.Intent_alertURL));
				}
			}catch(Exception e){}
			
			if (url != null)
				webViewAlert.loadUrl(url);
		

			// Installed after loadUrl, but it still governs the first page and every later
			// navigation.
			webViewAlert.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					progressBar.setVisibility(View.VISIBLE);

				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					// Non-web schemes never load in the view. For example, mailto opens a viewer,
					// tel: goes to the dialler, and "call:123" is rewritten to "tel:123". Any
					// other scheme is consumed with nothing done.
					if (!(url.startsWith("http:") || url.startsWith("https:"))) {

						// Non-web links are handed over to the matching app
						if (url.contains("mailto")) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							startActivity(intent);
						} else

						// Reading telephone number from url and passing to
						// dialler from the device
						if (url.startsWith("tel:")) {
							Intent intent = new Intent(Intent.ACTION_DIAL,
									Uri.parse(url));
							startActivity(intent);
						}
						// Reading telephone number from url and passing to
						// dialler from the device
						else if (url.startsWith("call:")) {
							Intent intent = new Intent(Intent.ACTION_DIAL,
									Uri.parse(url.replace("call:", "tel:")));
							startActivity(intent);
						}

						return true;
					} else if (url.contains("#_blank")) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						startActivity(browserIntent);
						return true;
					} else {
						// Every other web link loads inside this view with the spinner shown until
						// onPageFinished hides it.
						progressBar.setVisibility(View.VISIBLE);
						webViewAlert.loadUrl(url);
						return true;
					}
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					progressBar.setVisibility(View.GONE);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					progressBar.setVisibility(View.GONE);
					// On a load error the page is replaced by a short notice asking for internet
					// access.
					view.loadData(
							"<font size=3>internet access required</font>",
							"text/html", "");
				}
			});

		} catch (Exception e) {
			progressBar.setVisibility(View.GONE);
			Log.i("DevLog", "Radar location exception : " + e.getMessage());
			webViewAlert.loadData(
					"<font size=3>internet access required</font>",
					"text/html", "");
		}
	}

	private void setListners() {

		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Raw pixel size of the default display, used to pick how much of the title fits.
		int width = display.getWidth();
		int height = display.getHeight();

		try {
			if (headerText != null) {
				// For example, 480x800 takes the first branch (20 characters), 720x1280 the second
				// (22), 800x1280 the third (50), and 1080x1920 the fourth (22).
				if (width <= 500 && height <= 800) {
					
					Main.txtTitle.setText(headerText.substring(0, 20) + "..");

				} else if (width <= 750 && height <= 1300) {
				
					Main.txtTitle.setText(headerText.substring(0, 22) + "..");

				} else if (width <= 800 && height <= 1300) {
					
					if (headerText.length() >= 50)
						Main.txtTitle.setText(headerText.substring(0, 50) + "..");
					else
						Main.txtTitle.setText(headerText);

				} else if (width <= 1100 && height <= 2000) {
					
					if (headerText.length() >= 22)
						Main.txtTitle.setText(headerText.substring(0, 22) + "..");
					else
						Main.txtTitle.setText(headerText);

				} else {
					
					if (headerText.length() >= 22)
						Main.txtTitle.setText(headerText.substring(0, 22) + "..");
					else
						Main.txtTitle.setText(headerText);

				}
			}
		} catch (IndexOutOfBoundsException e) {

			// A substring longer than the header throws here, which leaves the title set in
			// CreateViews in place.
			e.printStackTrace();
		}

		// Reconfigures the shared header. The logo is hidden, the done button becomes Share, the
		// add button is hidden and the menu button shows a back icon.
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setText("Share");
		Main.menuDoneButton.setVisibility(View.VISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.back_button);

		Main.menuDoneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The share dialog receives the alert's list position, so it shares the alert
				// shown here.
				Share.showShareDialog(getActivity(),  getFragmentManager(),AlertDescription.this,position ,false);
			}
		});

		Main.menuButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The slide view is closed before leaving so it is not left open over the previous
				// screen.
				CommonMethods.closeSlideView();
				finishClass();
			}
		});

	}

	// Does nothing while mFragment is null. Otherwise it swaps the content frame and adds the
	// transaction to the back stack under "AlertList", so back returns here.
	public void callFragmentMethod() {

		if (mFragment != null) {
			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity()
					.getSupportFragmentManager();
			FragmentTransaction fragmentTranjection = fragmentManager
					.beginTransaction();
			fragmentTranjection.replace(R.id.content_frame, mFragment).addToBackStack("AlertList").commit();
		}
	}

	// Pops the back stack when there is an entry. With an empty stack it replaces the content with
	// a Home fragment titled "Home", so back never leaves an empty frame.
	public void finishClass() {

		if (getActivity().getSupportFragmentManager()
				.getBackStackEntryCount() > 0)
			getActivity().getSupportFragmentManager().popBackStack();
		else {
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

	// Keeps DisplayMessage to one dialog at a time. Only the OK button resets it, so calls made
	// while the dialog is open are ignored.
	boolean isDisplayMessage_Called = false;

	public void DisplayMessage(String msg) {
		if (isDisplayMessage_Called == false) {
			isDisplayMessage_Called = true;
			dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialog_single);
			// The dialog cannot be cancelled, so OK is the only way to close it and reset the
			// flag.
			dialog.setCancelable(false);

			TextView text = (TextView) dialog
					.findViewById(R.id.txt_dialog_common);
			text.setText(msg);
			dialog.dismiss();
			if (dialog.isShowing() == false) {
				dialog.show();
			}
			Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
			btnOk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					isDisplayMessage_Called = false;
					dialog.dismiss();
				}
			});
		}
	}
	
	b_Alert_List_Member getClickedAlertFromDB()
	{
		b_Alert_List_Member b = null;
		return b;		
	}
}

/*
 * Shows the web page named by the "Link" argument in a WebView with zoom and JavaScript on, with a
 * progress bar tied to page loading. onCreateView builds the WebView first and then sets the
 * header in Main, where the title is cut to fit the display size after a short delay. Links tapped
 * in the page are routed by scheme: web pages stay in the view or go to an external browser, and
 * mail and phone links go to other apps. The back button pops the back stack or falls back to
 * Home.
 */
package com.au.solvevex.fragments.other;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * Development of Alert for Regulator's screen
 * 
 */
@SuppressLint({ "SetJavaScriptEnabled", "NewApi", "HandlerLeak" })
public class RegulatorsWebview extends Fragment{

	private View convertView;
	WebView webViewAlert;
	SharedPreferences pref;
	ProgressBar progressBar;
	Bundle data;
	int position;
	Dialog dialog;
	Fragment mFragment = null;
	boolean isFromPushNotification = false;
	String headerText = "";
	boolean isDisplayMessage_Called = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		convertView = inflater.inflate(R.layout.radar_screen, container, false);
		CommonVariables.mContext = getActivity();
		CreateViews();
		/**set listeners*/
		setListners();
		return convertView;
	}

	@Override
	public void onResume() {
		super.onResume();
		CommonVariables.mContext = getActivity();
	}

	@SuppressWarnings("deprecation")
	private void CreateViews(){
		progressBar = convertView.findViewById(R.id.progressBar1);
		webViewAlert = convertView.findViewById(R.id.alertview);
		webViewAlert.getSettings().setBuiltInZoomControls(true);
		webViewAlert.getSettings().setSupportZoom(true);
		webViewAlert.getSettings().setUseWideViewPort(true);
		// This client only defers to the default behaviour; the client set inside the try block
		// replaces it once the URL has been read.
		webViewAlert.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		webViewAlert.getSettings().setJavaScriptEnabled(true);
		try {
			String url = ""+getArguments().getString("Link");

			if (!url.contains("https://")){
				if (!url.contains("http://")){
					url="http://"+url;
				}
			}

			if (url != null) {
				webViewAlert.loadUrl(url);
			}

			webViewAlert.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					progressBar.setVisibility(View.VISIBLE);
					Log.i("WebTrace", "onPageStarted");
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every branch returns true, so the WebView never loads the URL on its own. An
					// http or https page containing "#_blank" goes to an external browser; any
					// other http or https page is loaded here with the progress bar shown. Any
					// scheme not handled below is dropped.
					if ((url.startsWith("http:")) || (url.startsWith("https:"))){
						if (url.contains("#_blank")){
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(browserIntent);
						}else {
							progressBar.setVisibility(View.VISIBLE);
							webViewAlert.loadUrl(url);
						}

					}else {
						// Mailto links open in whatever app handles them. Tel: links, and call:
						// links rewritten to tel:, open the dialer with the number filled in but
						// not dialled.
						if(url.contains("mailto")){
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							startActivity(intent);
						}else if(url.startsWith("tel:")){
							Intent phoneIntent = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse(url));
							startActivity(phoneIntent);
						}else if(url.startsWith("call:")){
							Intent phoneIntent = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse(url.replace("call:", "tel:")));
							startActivity(phoneIntent);
						}
					}
					return true;
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					progressBar.setVisibility(View.GONE);
				};
				// On a load error the progress bar is hidden and the page is replaced by a short
				// offline message.
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					progressBar.setVisibility(View.GONE);
					String summary = "<font size=3>internet access required</font>";
					view.loadData(summary, "text/html", "");
				}
			});
		} catch (Exception e) {
			// Any exception while reading the arguments or setting up the load, such as missing
			// arguments, ends in the same offline message.
			progressBar.setVisibility(View.GONE);
			Log.i("WebTrace", "Radar location exception : " + e.getMessage());
			String summary = "<font size=3>internet access required</font>";
			webViewAlert.loadData(summary, "text/html", "");
		}
	
	}

	private void setListners() {
		// The title comes from the alert group name argument and defaults to an empty string.
		final String strTitle = getArguments().getString(getResources().getString(R.string.Intent_alertGroupName),"");
		Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		final int width = display.getWidth();
		final int height = display.getHeight();
		Handler handler = new Handler();
		// Runs 100 ms later on the looper of the thread that calls onCreateView.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					// The cut-off length depends on the display size in pixels. A 720x1280 screen
					// takes the second branch and shows the first 22 characters plus "..". An
					// 800x1280 screen shows up to 50 characters and adds ".." only when the title
					// has 50 or more.
					if (width <= 500 && height <= 800) {
						Main.txtTitle.setText(strTitle.substring(0, 20) + "..");
					} else if (width <= 750 && height <= 1300) {
						Main.txtTitle.setText(strTitle.substring(0, 22) + "..");
					} else if (width <= 800 && height <= 1300) {
						if (strTitle.length() >= 50) {
							Main.txtTitle.setText(strTitle.substring(0, 50) + "..");
						} else {
							Main.txtTitle.setText(strTitle);
						}
					} else if (width <= 1100 && height <= 2000) {
						Main.txtTitle.setText(strTitle.substring(0, 22) + "..");
					} else {
						Main.txtTitle.setText(strTitle.substring(0, 25) + "..");
					}
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
					Main.txtTitle.setText(strTitle);
				}

				Main.Slide_Home_Logo.setVisibility(View.GONE);
				Main.menuDoneButton.setVisibility(View.GONE);
				Main.txtTitle.setVisibility(View.VISIBLE);
				// With no group name, the title falls back to the "Title" argument.
				if (strTitle.length() == 0) {
					Main.txtTitle.setText(getArguments().getString("Title", ""));
				}
				Main.menuDoneButton.setText("");
				Main.menuAddButton.setVisibility(View.INVISIBLE);
				Main.menuButton.setImageResource(R.drawable.back_button);

			}
		}, 100);
	
		
		Main.menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.closeSlideView();
				finishClass();
			}
		});
	}
	
	// Replaces the content frame with mFragment and records it on the back stack under
	// "AlertList"; does nothing while mFragment is null.
	public void callFragmentMethod() {
		if (mFragment != null) {
			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction fragmentTranjection = fragmentManager.beginTransaction();
			fragmentTranjection.replace(R.id.content_frame, mFragment).addToBackStack("AlertList").commit();
		}

	}
	
	public void finishClass() {
		// Pops the latest back-stack entry when there is one; otherwise shows Home titled "Home"
		// without adding it to the back stack.
		if(getActivity().getSupportFragmentManager().getBackStackEntryCount()>0){
			getActivity().getSupportFragmentManager().popBackStack();
		}else {
			Bundle data = new Bundle();
			data.putString("Title", "Home");
			Fragment mFragment = new Home();
			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.content_frame, mFragment).commit();
		}
	}
	
	public void DisplayMessage(String msg) {
		// The flag allows only one dialog at a time: later calls are ignored until OK is pressed,
		// which clears the flag. The dialog cannot be cancelled, so OK is the only way to close
		// it.
		if (!isDisplayMessage_Called) {
			isDisplayMessage_Called = true;
			dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialog_single);
			dialog.setCancelable(false);
			TextView textView = dialog.findViewById(R.id.txt_dialog_common);
			textView.setText(msg);
			dialog.dismiss();
			if (!dialog.isShowing())
				dialog.show();

			Button btnOk = dialog.findViewById(R.id.btn_dialog_ok);
			btnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isDisplayMessage_Called = false;
					dialog.dismiss();

				}
			});
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonMethods.updateAnalytics("RegulatorsWebview" ,"onStart" ,"onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		CommonMethods.updateAnalytics("RegulatorsWebview" ,"onStop" ,"onStop");
	}

	public String removeSpecialChar(String rawText){
		// Percent signs are escaped before hash signs so the %23 produced for # is not escaped a
		// second time, e.g. "a%b#c" becomes "a%25b%23c".
		String fixedUrl = rawText.replaceAll("%", "%25").replaceAll("#", "%23");
		return fixedUrl;
	}

}

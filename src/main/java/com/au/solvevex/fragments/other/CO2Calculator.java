/*
 * Shows the web page named by the Calculator_Url argument in a WebView, with JavaScript and zoom
 * controls enabled. A progress bar is hidden once a page finishes loading, and MyWebViewClient
 * keeps followed links inside the WebView. Each resume restores Main's shared header, turns its
 * menu button into a back button, and alerts when there is no network. finishClass pops the back
 * stack or, when it is empty, opens Home.
 */
package com.au.solvevex.fragments.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.Validation;

public class CO2Calculator extends Fragment 
{

	private View convertView;
	Context mContext;
	WebView Co2_Calculator_WebView;
	ProgressBar progressBar ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		convertView = inflater.inflate(R.layout.activity_co2_calculator,
				container, false);
		mContext = getActivity();
		createView();
		
		return convertView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void createView()
	{
		 progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
		Co2_Calculator_WebView = (WebView) convertView
				.findViewById(R.id.Co2_Calculator_WebView);
		Co2_Calculator_WebView.setWebViewClient(new MyWebViewClient());
		Co2_Calculator_WebView.setBackgroundColor(Color.TRANSPARENT);

		Co2_Calculator_WebView.getSettings().setJavaScriptEnabled(true);
		Co2_Calculator_WebView.getSettings().setBuiltInZoomControls(true);
		// Loading starts here in onCreateView, before onResume's network check, so a no-network
		// alert appears alongside the load attempt rather than preventing it.
		Co2_Calculator_WebView.loadUrl(getArguments().getString("Calculator_Url"));
	}

	@Override
	public void onResume() {
		super.onResume();

		// Header settings are reapplied on each resume because Main's header views are static and
		// other fragments change them.
		Main.txtTitle.setText(getArguments().getString("Title"));
	    Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.back_button);
		
		Main.menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
	    		CommonMethods.closeSlideView();
			      InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
				      Activity.INPUT_METHOD_SERVICE);
				    // Hides the keyboard before leaving so it does not stay over the previous
				    // screen.
				    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				    finishClass();
			}	
			});
		
		 // Checking Network Rechability
		Validation objValidation = new Validation(getActivity());
		if (!objValidation.checkNetworkRechability(getContext()))
			Main.displayMessageAlert(mContext,
					getActivity().getResources().getString(R.string.no_internet), false);

	}

	// Finish Class
	public void finishClass() 
	{

		// With no back stack entry there is nothing to return to, so Home is opened with the title
		// Home instead.
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
			getActivity().getSupportFragmentManager().popBackStack();
		else
		{
			Bundle data = new Bundle();
			data.putString("Title", "Home");
			Fragment fragment = new Home();
			Main.changeFragment(fragment, data, getActivity().getSupportFragmentManager(), true);
		}
	}

	private class MyWebViewClient extends WebViewClient {
		 
		 @Override
		 public void onPageStarted(WebView view, String url, Bitmap favicon) {
		  super.onPageStarted(view, url, favicon);
		 }

		 @Override
		 public void onPageFinished(WebView view, String url) {
		  super.onPageFinished(view, url);

		  // Runs after every page load, including followed links; nothing here shows the bar again
		  // once hidden.
		  progressBar.setVisibility(View.GONE);

		   
		 }
		 
		 @Override
		 public void onReceivedError(WebView view, int errorCode,
		           String description, String failingUrl)
		 {
		  super.onReceivedError(view, errorCode, description, failingUrl);
		
		 }

		 @Override
		 public boolean shouldOverrideUrlLoading(WebView view, String url)
		 {
		  // Loading the URL here and returning true keeps every clicked link inside this WebView
		  // instead of handing it to another app.
		  view.loadUrl(url);
		  return true;
		 }
		}
}

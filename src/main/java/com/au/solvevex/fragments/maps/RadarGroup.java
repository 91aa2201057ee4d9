/*
 * Shows a radar web page inside a WebView. The page address is built from string resources plus
 * the current latitude and longitude, or from a separate no-location address, and the view's width
 * and height are appended when they are known. A layout listener reloads the page at the new size
 * whenever the WebView's dimensions change. The final WebViewClient stops taps in the page from
 * navigating, hides the progress bar when loading ends and shows an inline message on failure.
 * onResume sets the shared toolbar in Main and warns when there is no network, and the menu button
 * goes back one screen or shows Home when the back stack is empty.
 */
package com.au.solvevex.fragments.maps;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.fragments.settings.EmergencyPeople;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Validation;

@SuppressLint("SetJavaScriptEnabled")
public class RadarGroup extends Fragment {

	private View convertView;
	WebView webviewRadar;
	Context mContext;
	ProgressBar progressBar;
	Dialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		convertView = inflater.inflate(R.layout.radar_screen, container, false);
		CommonVariables.mContext = getActivity();
		// Kept in a field for the no-network alert; both this field and CommonVariables.mContext
		// are refreshed on each resume.
		mContext = getActivity();
		createViews();
		setListners();
		return convertView;
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonMethods.updateAnalytics("RadarGroup", "onStart", "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		CommonMethods.updateAnalytics("RadarGroup", "onStop", "onStop");
	}

	@Override
	public void onResume() {
		super.onResume();
		mContext = getActivity();
		CommonVariables.mContext = getActivity();
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuAddButton.setVisibility(View.INVISIBLE);
        Main.menuDoneButton.setVisibility(View.INVISIBLE);

		new Validation(getActivity());

		// The check runs on every resume, so the alert appears again each time the screen returns
		// without a connection.
		boolean network = Validation.checkNetworkRechability(getContext());
		if (network == false) {
			Main.displayMessageAlert(mContext,
					getActivity().getResources().getString(R.string.no_internet),
                    false);
		}
	}

	private void createViews() {
		webviewRadar = (WebView) convertView.findViewById(R.id.alertview);
        progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
		webviewRadar.setBackgroundColor(0x00000000); // Make WebView transparent
		// Zoom is turned off, and the wide viewport together with overview mode scales the page to
		// fit the WebView's width.
		webviewRadar.getSettings().setBuiltInZoomControls(false);
		webviewRadar.getSettings().setSupportZoom(false);
		webviewRadar.getSettings().setUseWideViewPort(true); 
		webviewRadar.getSettings().setLoadWithOverviewMode(true); 
		webviewRadar.getSettings().setJavaScriptEnabled(true);
	}

	private void setListners()
	{
		// The toolbar button is shared through Main, so its icon and listener are set here for
		// this screen.
		Main.menuButton.setImageResource(R.drawable.menu);

		//Back Button Listener.......!
		Main.menuButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			 	callHomeFragment();
			}
		});

		webviewRadar.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		
		try
		{
			// Load Radar Request..........!
			int bWidth = webviewRadar.getWidth();
			int bHeight = webviewRadar.getHeight();
			String url;

			// With a known location the address is Radar_URL_1 + latitude + Radar_URL_2 +
			// longitude; without one, the fixed Radar_URL_NoLocation address is used.
			if (CommonVariables.getLocation() != null)
			{
				url = getResources().getString(R.string.Radar_URL_1)
						+ CommonMethods.getLatitude()
						+ getResources().getString(R.string.Radar_URL_2)
						+ CommonMethods.getLongitude();
			} else
			{
				url = getResources().getString(R.string.Radar_URL_NoLocation);
			}

			// Each size parameter is appended only when it is positive. For a 720 by 1000 view,
			// the address gains Radar_URL_Width + "720" followed by Radar_URL_Height + "1000".
			if (bWidth > 0) {
				url = url + getResources().getString(R.string.Radar_URL_Width)
						+ bWidth;
			}
			if (bHeight > 0) {
				url = url + getResources().getString(R.string.Radar_URL_Height)
						+ bHeight;
			}
			
			webviewRadar.loadUrl(url);

			// Resize Listener: reloads the radar once the view has its laid-out size
			webviewRadar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

				public void onLayoutChange(View v, int l, int t, int r, int b,
                                           int ol, int ot, int or, int ob)
				{
					// The reload fires only when the width or height actually changed, not when
					// the view moves at the same size. For example, the first layout from 0x0 to
					// 720x1000 triggers one reload.
					if (r - l != or - ol || b - t != ob - ot)
					{
						onSizeChanged(r - l, b - t, or - ol, ob - ot);
					}
				}

				public void onSizeChanged(int w, int h, int ow, int oh)
				{
					int bWidth = webviewRadar.getWidth();
					int bHeight = webviewRadar.getHeight();

					// This reload always builds the latitude and longitude form of the address.
					String url = getResources().getString(
							R.string.Radar_URL_1)
							+ CommonMethods.getLatitude()
							+ getResources().getString(R.string.Radar_URL_2)
							+ CommonMethods.getLongitude();

					if (bWidth > 0)
					{
						url = url+ getResources().getString(R.string.Radar_URL_Width)
								+ bWidth;
					}

					if (bHeight > 0)
					{
						url = url+ getResources().getString(R.string.Radar_URL_Height)
								+ bHeight;
					}

					webviewRadar.loadUrl(url);
				}
			});

			// Webview client Listener
			webviewRadar.setWebViewClient(new WebViewClient() {

				public void onPageStarted(WebView view, String url,
                                          Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					Log.i("Tamsin", "onPageStarted");
				}

				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					// Returning true tells the WebView that the app handles the URL, so links
					// tapped in the page do not navigate it.
					return(true);
				}

				public void onPageFinished(WebView view, String url)
				{
					// The progress bar is hidden only here, on a load error, or when building the
					// request throws; it stays visible while the page loads.
					progressBar.setVisibility(View.GONE);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
					progressBar.setVisibility(View.GONE);
					// Replaces the failed page with a short inline HTML message, shown in place of
					// the WebView's own error page.
					view.loadData("<font size=3>An error occurred loading the radar. <br/>Please ensure you have internet access and your location services is turned on.</font>",
							"text/html", "");
				}
			});

		} catch (Exception e) {

            // Any exception thrown while the address is built or loaded ends with the same inline
            // message as a load error.
            progressBar.setVisibility(View.GONE);
			webviewRadar.loadData("<font size=3>An error occurred loading the radar. <br/>Please ensure you have internet access and your location services is turned on.</font>",
                    "text/html", "");
		}
	}

	private void callHomeFragment()
	{
		Main.txtTitle.setText(" ");
		Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.menu);
		
		// With entries on the back stack this goes back one screen; otherwise Home replaces the
		// content using a slide-back animation.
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
	        Fragment fragment = new EmergencyPeople();
	        fragmentTranjection.remove(fragment);
	        fragmentTranjection.setCustomAnimations(R.anim.slide_back_in,R.anim.slide_back_out); 
	        fragmentTranjection.replace(R.id.content_frame, mFragment).commit();
		}
	}
	
	public void clearBackStack(FragmentManager manager) 
	{
	    // An inclusive pop from the first entry empties the back stack, and at least one entry
	    // must exist for entry 0 to be read.
	    int rootFragment = manager.getBackStackEntryAt(0).getId();
	        manager.popBackStack(rootFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
	
	public void ShowInstallDialog(String msg)
	{
		if (getActivity().isChild())
		{
			dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
		} else {
			dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
		}
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog_single);
		dialog.setCancelable(false);
		TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
		text.setText(msg);
		dialog.show();

		Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}

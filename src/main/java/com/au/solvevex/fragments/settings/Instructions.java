/*
 * Shows a web page, whose address comes from a string resource, inside a WebView, with a progress
 * bar visible while each page loads. Links are handled in the app: mail, phone and call links go
 * to other apps, http(s) links marked "#_blank" open in an external browser, and other web links
 * load in the same view. The toolbar's menu button replaces the whole back stack with the Home
 * fragment.
 */
package com.au.solvevex.fragments.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonVariables;

@SuppressLint("SetJavaScriptEnabled")
public class Instructions extends Fragment {

	private View convertView;

	WebView webview;
	ProgressBar progressBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		convertView = inflater.inflate(R.layout.instructions_activity,
				container, false);
		CommonVariables.mContext = getActivity();

		CreateViews();

		return convertView;

	}

	@Override
	public void onResume() {
		super.onResume();

		CommonVariables.mContext = getActivity();
		// The fragment must be given a "Title" argument; without arguments this throws, and a
		// missing key gives a null title.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.menu);
		Main.menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				callHomeFragment();
			}
		});

	}

	/**
	 * Resets the shared toolbar to its home look before swapping fragments, so Home does not show
	 * this screen's title.
	 */
	private void callHomeFragment() {
		Main.txtTitle.setText(" ");
		Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.menu);

		Bundle data = new Bundle();
		data.putString("Title", "");
		Fragment mFragment = new Home();
		if (mFragment != null) {
			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity()
					.getSupportFragmentManager();
			// clearBackStack reads entry 0, so it is called only when the stack has at least one
			// entry.
			if (getActivity().getSupportFragmentManager()
					.getBackStackEntryCount() > 0) {
				clearBackStack(fragmentManager);
			}
			fragmentManager.beginTransaction()
					.replace(R.id.content_frame, mFragment).commit();
		}

	}

	public void clearBackStack(FragmentManager manager) {
		// Popping inclusive from the first entry empties the whole back stack, so Home becomes the
		// only content and back does not return here.
		int rootFragment = manager.getBackStackEntryAt(0).getId();
		manager.popBackStack(rootFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	private void CreateViews() {
		// Create objects and link with corresponding xml objects

		RelativeLayout mainView = (RelativeLayout) convertView
				.findViewById(R.id.rlInstructions);
		webview = (WebView) convertView.findViewById(R.id.webview);
		progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);

		webview.setWebViewClient(new MyWebViewClient());
		// A background color of 0 makes the WebView transparent, so the layout behind it shows
		// while the page loads.
		webview.setBackgroundColor(0);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setBuiltInZoomControls(true);

		webview.loadUrl(getActivity().getString(R.string.instructions_url));
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			
		}

		/**
		 * Always returns true, so the WebView never follows a link by itself; every navigation
		 * goes through the branches below.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (!url.startsWith("http:")
					&& !url.startsWith("https:")) {

				// Any non-web URL containing "mailto" is handed to another app; non-web schemes
				// matching none of these branches are ignored.
				if (url.contains("mailto")) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				} else if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse(url));
					startActivity(intent);
				} else if (url.startsWith("call:")) {
					// A link such as "call:123" becomes "tel:123" and opens the dialler without
					// placing the call.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse(url.replace("call:", "tel:")));
					startActivity(intent);
				}

			} else {
				// Web links marked "#_blank" leave the app; all other web links load here, and the
				// progress bar is shown before the load starts.
				if (url.contains("#_blank")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(browserIntent);
				} else {
					progressBar.setVisibility(View.VISIBLE);
					webview.loadUrl(url);
				}
			}
			return true;
		}
	}
}

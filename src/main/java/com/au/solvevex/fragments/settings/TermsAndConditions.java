/*
 * Shows the terms of use in a WebView loaded from a page bundled in the app's assets, with a
 * spinner that is hidden once the page finishes loading. The page is chosen by comparing several
 * flavor string resources with "logan". While the fragment is visible, it sets the shared toolbar
 * in Main from its "Title" argument and makes the menu button clear the back stack and open Home.
 * Links tapped in the page never load in the WebView: phone and mail links are handed to other
 * apps, and any other link is dropped. Start and stop are reported to analytics.
 */
package com.au.solvevex.fragments.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;

/**
 * JavaScript is enabled for the loaded page, so the lint warning about that call is suppressed for
 * the whole class.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TermsAndConditions extends Fragment {

	Dialog dialog;
	WebView terms_webview;
	/**
	 * Root view inflated in onCreateView; CreateViews finds its child views through it, so it must
	 * be assigned first.
	 */
	private View convertView;
	ProgressBar progressBar;

	public TermsAndConditions() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		convertView = inflater.inflate(R.layout.terms_condition, container, false);
		// Stores the hosting activity in a shared static field that other helpers read.
		CommonVariables.mContext = getActivity();
		CreateViews();
		return convertView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The fragment needs arguments that contain "Title"; if it is created without arguments,
		// getArguments() returns null and this line throws.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.menu);

		// The listener is set again on every resume because menuButton is a static view in Main
		// that other screens, such as BackgroundUpdates, replace with their own listener.
		Main.menuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides any open keyboard before leaving, so it does not stay over Home.
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				callHomeFragment();
			}
		});
	}

	private void callHomeFragment() {

		// Puts the toolbar back into its Home state before the fragment swap.
		Main.txtTitle.setText(" ");
		Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.menu);

		Bundle data = new Bundle();
		data.putString("Title", "");

		Fragment mFragment;

		mFragment = new Home();

		if (mFragment != null) {

			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			// Popping inclusively up to the first entry removes every entry on the stack, so Home
			// becomes the only entry after the replace below; for example, three entries are all
			// popped and one new entry is added.
			if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
				int rootFragment = fragmentManager.getBackStackEntryAt(0).getId();
				fragmentManager.popBackStack(rootFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}

			fragmentManager.beginTransaction().replace(R.id.content_frame, mFragment).addToBackStack(null).commit();

		}

	}

	private void CreateViews() {

		terms_webview = (WebView) convertView.findViewById(R.id.terms_webview);

		progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);

		terms_webview.setWebViewClient(new MyWebViewClient());
		terms_webview.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		terms_webview.getSettings().setJavaScriptEnabled(true);
		WebSettings webSettings = terms_webview.getSettings();
		webSettings.setBuiltInZoomControls(true);
		// The flavor resources are checked in order, and the first one equal to "logan" picks its
		// page; if none match, termsofuse.html is loaded.
		if ("logan".equals(getString(R.string.flavor_seqwater)))
			terms_webview.loadUrl("file:///android_asset/termsofuse-seq-white.html"); // Seq Water specific
		else if ("logan".equals(getString(R.string.flavor_nrc))) {
			terms_webview.loadUrl("file:///android_asset/termsofuseNRC.html"); // NRC specific
		} else if ("logan".equals(getString(R.string.flavor_safeatwork))) {
			terms_webview.loadUrl("file:///android_asset/termsofuseSaW.html"); // SaW specific
		} else if ("logan".equals(getString(R.string.flavor_melbwater))) {
			terms_webview.loadUrl("file:///android_asset/termsofuseMW.html"); // MW specific
		} else
			terms_webview.loadUrl("file:///android_asset/termsofuse.html");

		terms_webview.setWebViewClient(new MyWebViewClient());
	}

	/**
	 * Only onPageFinished and shouldOverrideUrlLoading change behaviour; the other overrides just
	 * call super.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// progressBar was set in CreateViews before any load started, so it is not null when
			// this callback runs.
			progressBar.setVisibility(View.GONE);

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// ACTION_CALL places the call directly instead of opening the dialer, so the app needs
			// the CALL_PHONE permission for this to work.
			if (url.startsWith("tel:")) {

				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse(url));
				startActivity(callIntent);

			} else if (url.startsWith("mailto:")) {

				Intent intent = new Intent(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse("mailto:"));
				intent.putExtra(Intent.EXTRA_EMAIL, new String[] { url.replace("mailto:", "") });
				startActivity(Intent.createChooser(intent, "Email via..."));

			}

			// Returning true for every URL keeps the WebView on the loaded page.
			return true;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart and onStop send matching analytics events, so each visible period is recorded as
		// a start and stop pair.
		CommonMethods.updateAnalytics("TermsAndConditions", "onStart", "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		CommonMethods.updateAnalytics("TermsAndConditions", "onStop", "onStop");
	}
}

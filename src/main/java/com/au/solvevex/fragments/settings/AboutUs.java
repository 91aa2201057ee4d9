/*
 * Shows an about page in a WebView and sets up the host activity's shared title bar. CreateViews
 * compares flavor string resources with "logan" to choose between a remote URL and one of two
 * bundled HTML assets. MyWebViewClient keeps a progress bar in step with page loads. It also
 * routes links to the browser, mail or dialer instead of letting the WebView navigate by itself.
 * The menu button hides the keyboard, empties the back stack and replaces the content frame with a
 * Login fragment.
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

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Login;
import com.au.solvevex.helpers.common.CommonVariables;

@SuppressLint("SetJavaScriptEnabled")
public class AboutUs extends Fragment {


    private View convertView;
    WebView webview;
    ProgressBar progressBar;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.about_us_activity, container, false);
        CommonVariables.mContext = getActivity();
        CreateViews();
        return convertView;
    }

    public void onResume() {
        super.onResume();
        CommonVariables.mContext = getActivity();

        // The title comes from the "Title" argument, so the fragment must be created with
        // arguments.
        Main.txtTitle.setText(getArguments().getString("Title"));

        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuDoneButton.setVisibility(View.INVISIBLE);
        Main.menuAddButton.setVisibility(View.INVISIBLE);

        Main.menuButton.setImageResource(R.drawable.menu);
        Main.menuButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                callHomeFragment();
            }
        });

    }

    /**
     * Puts the shared header back in its home state before switching: blank title, logo shown, add
     * and done buttons hidden.
     */
    private void callHomeFragment() {
        Main.txtTitle.setText(" ");
        Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
        Main.menuDoneButton.setVisibility(View.INVISIBLE);
        Main.menuAddButton.setVisibility(View.INVISIBLE);

        Main.menuButton.setImageResource(R.drawable.menu);

        Bundle data = new Bundle();
        data.putString("Title", "");
        Fragment mFragment = new Login();

        if (mFragment != null) {
            mFragment.setArguments(data);

            FragmentManager fragmentManager = getActivity()
                    .getSupportFragmentManager();
            // clearBackStack reads entry 0, so it is called only when the stack holds at least one
            // entry.
            if (getActivity().getSupportFragmentManager()
                    .getBackStackEntryCount() > 0) {
                clearBackStack(fragmentManager);
            }

            // The Login fragment is not added to the back stack, so pressing back from it does not
            // return to this screen.
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.content_frame, mFragment).commit();
        }
    }

    /**
     * Pops back to the first entry inclusively, which empties the whole back stack in one call;
     * getBackStackEntryAt(0) needs a non-empty stack, which is why the caller checks the count
     * first.
     */
    public void clearBackStack(FragmentManager fragmentManager) {
        int id = fragmentManager.getBackStackEntryAt(0).getId();
        fragmentManager.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void CreateViews() {
        webview = (WebView) convertView.findViewById(R.id.webview);
        progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);

        // A transparent background lets the layout behind show through until the page paints.
        webview.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        webview.setWebViewClient(new MyWebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        // The remote about_us_url is used when the flavor_seqwater resource equals "logan".
        // Otherwise flavor_melbwater selects aboutusMW.html, and anything else falls through to
        // aboutus.html, both read from the app assets.
        if("logan".equals(getString(R.string.flavor_seqwater))) {
            webview.loadUrl(getString(R.string.about_us_url));
        } else {
            if("logan".equals(getString(R.string.flavor_melbwater))) {
                webview.loadUrl("file:///android_asset/aboutusMW.html");
            } else {
                webview.loadUrl("file:///android_asset/aboutus.html");
            }
        }

    }
    /**
     * onPageStarted shows the progress bar and onPageFinished hides it, so the bar is visible for
     * every load, including loads started from shouldOverrideUrlLoading.
     */
    private class MyWebViewClient extends WebViewClient{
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
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every path returns true, so the WebView never navigates by itself. http and https
            // links load in this WebView unless they contain "#_blank" anywhere, in which case
            // they go to an external viewer through ACTION_VIEW.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                if (url.contains("#_blank")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    webview.loadUrl(url);
                }
            } else if (url.contains("mailto")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }  else if(url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            } else if(url.startsWith("call:")) {
                // The custom call: scheme is rewritten to tel: for the dialer, so call:123 becomes
                // tel:123; replace changes every occurrence in the string.
                url = url.replace("call:", "tel:");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            }

            // URLs that match none of the branches, such as file URLs or other schemes, are
            // consumed with no action.
            return true;
        }
    }
}

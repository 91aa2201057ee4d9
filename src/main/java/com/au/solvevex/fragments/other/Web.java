/*
 * Shows a web page or an embedded video inside the host activity and makes the activity's shared
 * title bar match it. onCreateView inflates the layout once per fragment instance, and createViews
 * reads the bundle_url argument. It loads that URL directly or wraps it in an iframe. onResume
 * runs afterwards and reuses the stored url to choose a title. For the map page on one flavor, it
 * also wires the shared add button to a script click inside the page. The menu button pops the
 * fragment back stack.
 */
package com.au.solvevex.fragments.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.common.CommonVariables;

public class Web extends Fragment {

    /**
     * Kept between onCreateView calls, so the layout is inflated only once per fragment instance,
     * while createViews still runs and reloads the page each time.
     */
    View convertView = null;
    WebView webview;
    String url = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_webview, container,
                    false);
        }
        createViews();
        return convertView;
    }

    /**
     * Expects arguments holding the URL under the bundle_url key; the url field set here is read
     * again by onResume.
     */
    private void createViews() {

        webview = (WebView) convertView.findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setGeolocationEnabled(true);
        // url is read from the arguments before the test, so a video URL is wrapped the first time
        // the page is shown too.
        url = getArguments().getString(getString(R.string.bundle_url));
        // Only the five video string resources are embedded; any other value, including another
        // video link, is loaded as a normal page.
        if(url.equals(getString(R.string.video_one)) ||
                url.equals(getString(R.string.video_two)) ||
                url.equals(getString(R.string.video_three)) ||
                url.equals(getString(R.string.video_four)) ||
                url.equals(getString(R.string.video_five))) {
            // The URL is concatenated into the src attribute of a fixed 560 by 315 iframe, and the
            // markup is handed to loadData as text/html.
            String frameVideo = "<html><body><iframe width='560' height='315' src='"+url+"' frameborder='0' allowfullscreen></iframe></body></html>";
            webview.loadData(frameVideo, "text/html", "utf-8");
        } else {
            webview.loadUrl(url);
        }

    }

    public void onResume() {
        super.onResume();
        CommonVariables.mContext = getActivity();

        Main.txtTitle.setText(getArguments().getString("Title"));

        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuDoneButton.setVisibility(View.INVISIBLE);
        // This branch runs only when the flavor_melbwater resource equals "logan"; in every other
        // case the shared add button is hidden.
        if("logan".equals(getString(R.string.flavor_melbwater))) {

            // Relies on url having been set by createViews, which runs in onCreateView before
            // onResume.
            if(url.startsWith(getString(R.string.mw_map_url))) {
                Main.txtTitle.setText("Map");
                // The tag records the button state: "minus" goes with the close icon and "add"
                // with the menu icon, and the click handler flips between them.
                Main.menuAddButton.setTag("minus");
                Main.menuAddButton.setImageResource(R.drawable.close);
                Main.menuAddButton.setVisibility(View.VISIBLE);
                Main.menuAddButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Injects a script that dispatches a synthetic click to the first page
                            // element with the classes btn menu-controller plus-btn, so the native
                            // button drives the page's own menu control.
                            webview.loadUrl("javascript:(function(){l=document.getElementsByClassName('btn menu-controller plus-btn')[0];e=document.createEvent('HTMLEvents');e.initEvent('click',true,true);l.dispatchEvent(e);})()");
                            // Trace: from "minus", a click sets "add" and the menu icon, and the
                            // next click finds "add" and returns to "minus" and the close icon. A
                            // null or empty tag also ends in "minus".
                            if (Main.menuAddButton.getTag() != null
                                    && !Main.menuAddButton.getTag().equals("")
                                    && !Main.menuAddButton.getTag().equals("add")) {
                                Main.menuAddButton.setTag("add");
                                Main.menuAddButton.setImageResource(R.drawable.menu);
                            } else {
                                Main.menuAddButton.setTag("minus");
                                Main.menuAddButton.setImageResource(R.drawable.close);
                            }
                        } catch(Exception e) {

                        }
                    }
                });
                webview.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        try {
                            if(Main.menuAddButton != null) {
                                // Each finished page load fires the button's listener once, so
                                // after a load the tag moves from "minus" to "add" and the page's
                                // menu control is clicked.
                                Main.menuAddButton.callOnClick();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            } else {
                if(url.equals(getString(R.string.mw_floodsafe))) {
                    Main.txtTitle.setText("Floodsafe");
                } else {
                    Main.txtTitle.setText("Radar");
                }
            }
        } else {
            Main.menuAddButton.setVisibility(View.GONE);
        }

        Main.menuButton.setImageResource(R.drawable.menu);
        Main.menuButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Back only pops the fragment back stack, returning to the fragment below.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

    }
}

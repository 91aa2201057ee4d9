/*
 * Shows the user's live position on a Google map inside a fragment, keeps a bottom panel with
 * latitude, longitude, address and last-update time, and lets the user call a number or share the
 * position by email, SMS or Twitter. onResume requests the map asynchronously, and onMapReady sets
 * the map type, moves the camera to a position saved in preferences and registers this fragment
 * for location changes. Each location fix after the first starts FetchAddressIntentService, adds
 * or moves a marker and refreshes the panel; the service replies through AddressResultReceiver,
 * which stores address_name and refreshes the panel again. Panel values are saved in the "pref"
 * SharedPreferences so that an "Unknown Location" reply can show the last good values. Tapping the
 * marker's info window opens the share dialog; the Twitter path logs in when needed, posts on a
 * worker thread and reports back through mHandler.
 */
package com.au.solvevex.fragments.maps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.CompatibilityUtil;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.markers.LatLngInterpolator;
import com.au.solvevex.helpers.markers.MarkerAnimation;
import com.au.solvevex.helpers.services.FetchAddressIntentService;
import com.au.solvevex.twitter.TwitterApp;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMyLocationChangeListener;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class FindmeActivity extends Fragment implements
		OnInfoWindowClickListener, OnMyLocationChangeListener,
		OnMapReadyCallback {

	// Static and public, so it outlives this instance; onResume looks it up again in the child
	// fragment manager on every resume.
	public static SupportMapFragment mapFragment;
	private static int clikcount = 0;
	// Null until the first fix handled by onMyLocationChange; after that the same marker is
	// animated to each new position instead of being re-added.
	Marker currLocationMarker;
	// Latest address from AddressResultReceiver; starts empty, and the marker title, info window,
	// panel and share texts all read whatever value it holds at that moment.
	String address_name = "";
	private Context mContext;
	private MarkerOptions _MarkerOptions;
	private CameraPosition cameraPosition;
	private LatLng myLatLng = null;
	private String strTitle, strCall, messageToPostTwitter;
	private TextView contitle;
	LinearLayout llLocationDescription;
	TextView bottom_latitute, bottom_longtitude, bottom_address,
			bottom_lastupdated;
	private LinearLayout bottombar = null;
	private TextView calltitle = null, callnumber = null;
	private ImageView btn_call, btn_share;
	private View convertView = null;
	SharedPreferences preferences;
	// Makes onResume show the location-services dialog only on the first resume of this instance.
	private boolean isFirstTime = true;
	// Starts true and is cleared only at the end of onMyLocationChange, so the first location
	// callback is skipped and only later ones draw the marker.
	private boolean isFirstTimeMapZoomUpdated = true;

	private TwitterApp mTwitter;
	private GoogleMap mMap;
	private String strClassName;
	// Replaced with a new receiver on every address request, so only the latest request is
	// referenced here.
	private AddressResultReceiver mResultReceiver;
	

	/**
	 * Shows a toast with the result of posting a tweet.
	 */
	private Handler mHandler = new Handler() {
		// The handler is created when the fragment is constructed, so it runs on that thread;
		// postToTwitter sends it 0 on success and 1 when updateStatus throws.
		public void handleMessage(Message msg) {
			String text;
			if (msg.what == 0) {
				text = "Tweet has been posted successfully.";
			} else {
				text = "This Tweet has already been posted! ";
			}

			Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * Listener for the result of the Twitter login.
	 */
	private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
		// Called after a successful Twitter login; marks the post as pending and sends the
		// prepared message.
		public void onComplete(String value) {
			String username = mTwitter.getUsername();
			username = (username.equals("")) ? "No Name" : username;

			postToTwitter = true;
			Toast.makeText(getActivity(),
					"Connected to Twitter as " + username, Toast.LENGTH_SHORT)
					.show();
			// The empty-name case has already become "No Name", so this check passes and send runs
			// after every successful login.
			if (username.length() > 0) {
				send();
			}
		}

		// A failed login still goes through sendRequest, which clears any stored access token.
		public void onError(String value) {
			Toast.makeText(getActivity(), "Twitter connection failed",
					Toast.LENGTH_LONG).show();
			sendRequest();
		}
	};
	// Zoom used when the saved start position matches the current position; defaults to 3 until
	// onMapReady derives it from the camera zoom.
	private float mNationalZoomLevel = 3.0f;
	// -1 means the camera zoom has not been read yet; onMapReady skips its first zoom adjustment
	// while it is below 2.
	private float defaultZoom = -1;
	private boolean postToTwitter = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Initialises the shared context, the "pref" preferences and the layout before anything
		// reads them; the map itself is attached later in onResume.
		super.onCreate(savedInstanceState);
		CommonVariables.mContext = getActivity();
		mContext = getActivity();
		preferences = getActivity().getSharedPreferences("pref",
				Context.MODE_PRIVATE);

		convertView = inflater.inflate(R.layout.activity_findme, container,
				false);
		MapsInitializer.initialize(getActivity());

		// Views and listeners are wired only when Play services report SUCCESS; no other result is
		// handled, so the views stay unbound in that case.
		switch (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity())) {
		case ConnectionResult.SUCCESS:
			CommonVariables.mContext = getActivity();
			mContext = getActivity();
			createViews();
			setListners();
			break;



		}

		return convertView;
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonMethods.updateAnalytics("FindmeActivity", "onStart", "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		CommonMethods.updateAnalytics("FindmeActivity", "onStop", "onStop");

	}

	@Override
	public void onResume() {
		super.onResume();
		CommonVariables.mContext = getActivity();
		mContext = getActivity();
		// The "ClassName" argument picks the toolbar icon below; getArguments must not be null
		// here.
		strClassName = getArguments().getString("ClassName");

		mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.findme_map);
		// getMapAsync runs on every resume, so onMapReady, with its camera move and listener
		// registration, runs again each time the fragment comes back.
		if (mapFragment != null)
		mapFragment.getMapAsync(this);

		if (isFirstTime) {
			isFirstTime = false;			
			CommonMethods.dialogLocationServicesChecksApp(getActivity(),"");
		}
		
	    
		// The toolbar in Main is updated 100 ms later rather than immediately; both branches
		// install the same return-home handler and differ only in the icon.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Main.txtTitle.setText(getArguments().getString("Title"));
				Main.Slide_Home_Logo.setVisibility(View.GONE);
				Main.menuDoneButton.setVisibility(View.INVISIBLE);
				Main.menuAddButton.setVisibility(View.INVISIBLE);
				// Opened from the emergency directory, the menu button shows a back arrow; from
				// anywhere else it keeps the menu icon.
				if (strClassName.equals("EmergencyDirectory")) {
					Main.menuButton
							.setImageResource(R.drawable.back_button);
					Main.menuButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							callHomeFragment();
						}
					});

				} else {
					Main.menuButton
							.setImageResource(R.drawable.menu);
					Main.menuButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							callHomeFragment();
						}
					});
				}

			}
		}, 100);

		Validation m = new Validation(getActivity());
		// Only warns when there is no network; the map and location updates still go ahead.
		if (!m.checkNetworkRechability(getContext())) {
			Main.displayMessageAlert(getActivity(), getActivity()
					.getResources().getString(R.string.no_internet),
					false);
		}

	}

	@Override
	public void onMyLocationChange(Location location) {
		// Starts a new address lookup. The marker title below keeps address_name from the previous
		// lookup; the bottom bar shows it too until AddressResultReceiver calls set_address.
		if (location != null && !isFirstTimeMapZoomUpdated) {
			// The location must be stored before the service is started, because
			// startFetchAddressIntentService reads it back from CommonVariables.
			CommonVariables.setLocation(location);
			
			startFetchAddressIntentService();

			myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
			
			BitmapDrawable bitmapdraw = (BitmapDrawable) getActivity()
                    .getResources().getDrawable(R.drawable.mapicon);

			Bitmap b = bitmapdraw.getBitmap();
			// The marker icon is scaled to 80 by 125 pixels from the mapicon drawable on every
			// fix.
			Bitmap smallMarker = Bitmap.createScaledBitmap(b, 80, 125, false);

			MarkerOptions mo = new MarkerOptions();
			mo.position(myLatLng);
			mo.title(address_name);
			mo.icon(BitmapDescriptorFactory.fromBitmap(smallMarker));

			// On the first drawn fix the camera flies to the position at MAP_ZOOM_LEVEL and a
			// marker is added; later fixes animate that marker over 1500 ms and leave the camera
			// alone.
			if (currLocationMarker == null) {
				mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng,	CommonVariables.MAP_ZOOM_LEVEL));
				currLocationMarker = mMap.addMarker(mo);
			} else {
				animateMarker(currLocationMarker, myLatLng, 1500F);
			}
			// The adapter is set again on every fix; because getInfoWindow returns a full view,
			// the map does not use getInfoContents.
			mMap.setInfoWindowAdapter(new InfoWindowAdapter() {

				@Override
				public View getInfoWindow(Marker marker) {					

					// Info window showing the current address
					ContextThemeWrapper cw = new ContextThemeWrapper( getActivity().getApplicationContext(), R.style.Transparent);
					LayoutInflater inflator = (LayoutInflater) cw.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View v = inflator.inflate(R.layout.location_address_dialog, null);
					TextView txtAddress = (TextView) v.findViewById(R.id.addresstxt);

					// Reads address_name when the window is shown, so it shows the latest address
					// even if the marker was placed earlier.
					txtAddress.setText(address_name);
					return v;
					
				}

				@Override
				public View getInfoContents(Marker marker) {											
					return null;
				}

			});

			// Refreshes the panel with the current coordinates before the new address arrives.
			set_address();

		}
		isFirstTimeMapZoomUpdated = false;

	}
	
	private void animateMarker(final Marker marker, final LatLng toPosition,
            final float duration) {
        // Spherical interpolation moves the marker along the path between the two points; the
        // duration is passed as a float to the first branch and rounded to an int for the others.
        final LatLngInterpolator mLatLngInterpolator = new LatLngInterpolator.Spherical();
        // Devices at API HONEYCOMB or above take the first branch; lower levels fall through to
        // the second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            MarkerAnimation.animateMarkerToGB(marker, toPosition,
                    mLatLngInterpolator, duration);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
            MarkerAnimation.animateMarkerToHC(marker, toPosition,
                    mLatLngInterpolator, Math.round(duration));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            MarkerAnimation.animateMarkerToICS(marker, toPosition,
                    mLatLngInterpolator, Math.round(duration));
        }
    }

	@Override
	public void onMapReady(GoogleMap map) {
		try {
			mMap = map;
			// setMyLocationEnabled needs the location permission; without it the SecurityException
			// is caught below and the rest of the setup is skipped.
			mMap.setMyLocationEnabled(true);
			mMap.setOnMyLocationChangeListener(this);
			mMap.getUiSettings().setMyLocationButtonEnabled(true);
			
			// On a later onMapReady the zoom saved from the previous run updates
			// mNationalZoomLevel before the camera is moved; for example, a saved zoom of 4 gives
			// 6 on a phone and 6.5 on a tablet.
			if (defaultZoom >= 2) {
				if (CompatibilityUtil.isTablet(getActivity())) {
					mNationalZoomLevel = defaultZoom + 2.5f;
				} else {
					mNationalZoomLevel = defaultZoom + 2f;
				}

			}

				// Uses mNationalZoomLevel as computed so far, so on the very first run it is still
				// the default 3.
				setDefaultLocationAndZoomForMap();

			try {
				// The saved map type string picks normal, terrain or satellite; any other value
				// leaves the map's current type.
				if (PreferenceConfigration.getMapType(getActivity()).equals(
						"Road Map")) {
					mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				} else if (PreferenceConfigration.getMapType(getActivity())
						.equals("Terrain")) {
					mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
				} else if (PreferenceConfigration.getMapType(getActivity())
						.equals("Satellite")) {
					mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
				}
			} catch (NullPointerException e) {
				Log.e("NullPointerException", "" + e);
			}

			// Reads the camera zoom at this moment, just after setDefaultLocationAndZoomForMap has
			// started its camera move, and derives mNationalZoomLevel from it for the next call.
			defaultZoom = mMap.getCameraPosition().zoom;

			if (defaultZoom >= 2) {
				if (CompatibilityUtil.isTablet(getActivity())) {
					mNationalZoomLevel = defaultZoom + 2.5f;
				} else {
					mNationalZoomLevel = defaultZoom + 2f;
				}

			}

			mMap.setOnInfoWindowClickListener(this);
		} catch (SecurityException sec) {
			sec.printStackTrace();
		}

	}
	
	protected void startFetchAddressIntentService() {
        // The handler is created on the calling thread, so onReceiveResult, and with it
        // set_address, runs on that thread.
        mResultReceiver = new AddressResultReceiver(new Handler());

        Intent intent = new Intent(getActivity(), FetchAddressIntentService.class);
        // The service reads the receiver and location under these extra keys, so the strings must
        // match the ones it uses.
        intent.putExtra("com.google.android.gms.location.sample.locationaddress.RECEIVER", mResultReceiver);
        intent.putExtra("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA", CommonVariables.getLocation());
        getActivity().startService(intent);
    }
	 @SuppressLint("ParcelCreator")
	    class AddressResultReceiver extends ResultReceiver {
	        public AddressResultReceiver(Handler handler) {
	            super(handler);
	        }

	        @Override
	        protected void onReceiveResult(int resultCode, Bundle resultData) {

	            // Store the address string sent from the intent service.
	            if (resultCode == 0) {
	            	address_name = resultData.getString("com.google.android.gms.location.sample.locationaddress.RESULT_DATA_KEY");
	            	set_address();
	            }
	        }
	    }

	private void callHomeFragment() {
		Main.txtTitle.setText(" ");
		Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.menu);
		FragmentManager fragmentManager;

		Bundle data = new Bundle();
		// Home receives an empty title, matching the blank toolbar title set above.
		data.putString("Title", "");

		Fragment mFragment;
		mFragment = new Home();

		if (mFragment != null) {
			mFragment.setArguments(data);
			fragmentManager = getActivity().getSupportFragmentManager();

			// Popping back to the first entry with POP_BACK_STACK_INCLUSIVE removes that entry and
			// everything above it, so Home replaces the content on an empty back stack.
			if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
				int rootFragment = fragmentManager.getBackStackEntryAt(0).getId();
				fragmentManager.popBackStack(rootFragment,FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			fragmentManager.beginTransaction().replace(R.id.content_frame, mFragment).commit();

		}
	}

	// Must run before setListners, which uses contitle, bottombar and the call and share buttons
	// found here.
	private void createViews() {
		

		llLocationDescription = (LinearLayout) convertView
				.findViewById(R.id.llLocationDescription);
		bottom_latitute = (TextView) convertView
				.findViewById(R.id.bottom_latitute);
		bottom_longtitude = (TextView) convertView
				.findViewById(R.id.bottom_longtitude);
		bottom_address = (TextView) convertView.findViewById(R.id.bottom_address);
		bottom_lastupdated = (TextView) convertView
				.findViewById(R.id.bottom_lastupdated);

		

		contitle = (TextView) convertView.findViewById(R.id.contitle);

		calltitle = (TextView) convertView.findViewById(R.id.calltitle);
		callnumber = (TextView) convertView.findViewById(R.id.callnumber);
		btn_call = (ImageView) convertView.findViewById(R.id.btn_call);
		btn_share = (ImageView) convertView.findViewById(R.id.btn_share);
		bottombar = (LinearLayout) convertView.findViewById(R.id.bottombar);
		

	}

	public void set_address() {

		try {

			// An "Unknown Location" reply shows the last saved values instead of the current
			// coordinates, and nothing is written back.
			if (address_name.equalsIgnoreCase("Unknown Location")) {
				String lat = preferences.getString("lat", "");
				String lang = preferences.getString("lang", "");
				String address = ""
						+ preferences.getString("address1", "");

				bottom_latitute.setText(lat);
				bottom_longtitude.setText(lang);
				bottom_address.setText(address);

				String lastdate = "" + preferences.getString("lastdate", "");
				bottom_lastupdated.setText(lastdate);
			} else {
				
				// Coordinates are shown with six decimals, for example 12.3456789 becomes
				// "12.345679"; these strings are also the ones saved.
				String lat = String.format(
						"%.6f",
						CommonMethods.getLatitude());
				String lang = String.format(
						"%.6f",
						CommonMethods.getLongitude());
				bottom_latitute.setText(lat);
				bottom_longtitude.setText(lang);
				bottom_address.setText(address_name);

				long yourmilliseconds = System.currentTimeMillis();
				// 12-hour time followed by an AM/PM marker.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"dd MMM,yyyy hh:mm  a");

				Date resultdate = new Date(yourmilliseconds);
				String lastdate = "Last updated: " + sdf.format(resultdate);

				bottom_lastupdated.setText(lastdate);

				// commit writes the four values synchronously so that a later unknown-location
				// reply can read them back.
				Editor editor = preferences.edit();

				editor.putString("lastdate", "" + lastdate);
				editor.putString("lat", "" + lat);
				editor.putString("lang", "" + lang);
				editor.putString("address1", "" + address_name);

				editor.commit();
			}
		} catch (Exception e) {
			// Any exception while filling the panel is only logged, leaving the panel as it was.
			Log.i(CommonVariables.TAG, e.getMessage().toString());
		}
	}

	private void setListners() {

		
		// The "Title" and "PhoneNo" arguments are kept in fields so the call button can read them
		// later.
		strTitle = getArguments().getString("Title");
		strCall = getArguments().getString("PhoneNo");

		// A title of exactly "Location" hides the title and call bar; any other title shows the
		// bar with that title and number.
		if (strTitle.equals("Location")) {
			contitle.setVisibility(View.GONE);
			bottombar.setVisibility(View.GONE);
		} else {

			// The hint alert is skipped when the screen is reached by pressing back.
			if (!CommonVariables._isBackPress) {
				Main.displayMessageAlert(getActivity(),
						"Note your location and tap to call.",false);
			}

			bottombar.setVisibility(View.VISIBLE);
			calltitle.setText(strTitle);
			contitle.setText(strTitle);
			if (callnumber != null) {
				callnumber.setText(strCall);
			}

		}
		

		btn_call.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				askToCall(strTitle, strCall);

			}
		});

		btn_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Main.displayShare(getActivity(), getFragmentManager());
			}
		});

	}

	// The button labelled "Ok" is set as the negative button and opens the dialer; the one
	// labelled "Cancel" is positive and does nothing.
	private void askToCall(final String strName, final String strNumber) {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle("Call " + strName + "?");
		alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// ACTION_DIAL only fills the number into the dialer, with "+" prepended; for
				// example "123" becomes "tel:+123", and the user still places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:+" + strNumber));
				startActivity(intent);
			}
		});
		alert.setPositiveButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
		alert.show();
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// Builds the share dialog with email, SMS and Twitter actions; its call button is hidden
		// further down.
		final Dialog contactDialog = new Dialog(getActivity());
		contactDialog.requestWindowFeature(1);
		contactDialog.setContentView(R.layout.contact_dialog);
		contactDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		Button email = (Button) contactDialog.findViewById(R.id.email_help);
		email.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				// Builds an HTML link whose href and visible text are both the maps query URL for
				// the current coordinates.
				String locationUrl = "<a href=http://maps.google.com/maps?q="
						+ CommonMethods.getLatitude() + ","
						+ CommonMethods.getLongitude() + ">"
						+ "http://maps.google.com/maps?q="
						+ CommonMethods.getLatitude() + ","
						+ CommonMethods.getLongitude() + "</a><br>";

				CommonMethods.getAllMember(mContext);
				String url = locationUrl;
				Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/html");
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						getArguments().getString("Title"));

				// The body joins the address and the link with no separator, and Html.fromHtml
				// turns the anchor into a clickable link.
				emailIntent.putExtra(
						android.content.Intent.EXTRA_TEXT,
						Html.fromHtml("Current location: "
								+ address_name
								+ "Location URL: " + url));
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));

				contactDialog.cancel();
			}
		});

		Button sms = (Button) contactDialog.findViewById(R.id.sms_help);
		sms.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				String locationUrl = "I need help at this location "
						+ "http://maps.google.com/maps?q="
						+ CommonMethods.getLatitude() + ","
						+ CommonMethods.getLongitude();
				// Opens the messaging app with a prefilled body and an empty recipient rather than
				// sending the message directly.
				Intent smsIntent = new Intent(Intent.ACTION_VIEW);
				smsIntent.setData(Uri.parse("smsto:"));
				smsIntent.setType("vnd.android-dir/mms-sms");
				smsIntent.putExtra("address", new String(""));
				smsIntent.putExtra("sms_body", "Current location: "
						+ address_name + "Location URL: "
						+ locationUrl);
				try {
					startActivity(smsIntent);
					Log.i("Finished sending SMS...", "");
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(getActivity(),
							"SMS faild, please try again later.",
							Toast.LENGTH_SHORT).show();
				}

				contactDialog.dismiss();
			}
		});

		Button twitter_btn = (Button) contactDialog
				.findViewById(R.id.tweet_help);
		twitter_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				String locationUrl = "http://maps.google.com/maps?q="
						+ CommonMethods.getLatitude() + ","
						+ CommonMethods.getLongitude();

				// send posts this prepared message later; the edit box below is prefilled with the
				// URL only.
				messageToPostTwitter = "Current location: " + address_name
						+ "Location URL: " + locationUrl;
				final Dialog twitterDialog = new Dialog(getActivity());
				twitterDialog.requestWindowFeature(1);
				twitterDialog.setContentView(R.layout.tweet_exceed_layaout);
				twitterDialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);

				Button tweetPost = (Button) twitterDialog
						.findViewById(R.id.TweetButton01);
				Button cancelPost = (Button) twitterDialog
						.findViewById(R.id.TweetButton02);
				EditText editedTweet = (EditText) twitterDialog
						.findViewById(R.id.edited);

				editedTweet.setText(locationUrl);

				tweetPost.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
								Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
						try {

							// A new TwitterApp is built on each tap with the consumer key and
							// secret from resources, and mTwLoginDialogListener receives the login
							// result.
							mTwitter = new TwitterApp(getActivity(),
									getResources().getString(
											R.string.Twitter_Consumer_Key),
									getResources()
											.getString(
													R.string.Twitter_Consumer_Secret_Key));

							mTwitter.setListener(mTwLoginDialogListener);
							// With a stored token the message is posted at once; otherwise
							// authorize starts the login and mTwLoginDialogListener.onComplete
							// calls send afterwards.
							if (mTwitter.hasAccessToken()) {
								postToTwitter = true;
								send();

							} else {
								mTwitter.authorize();
							}
							twitterDialog.dismiss();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});

				cancelPost.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
								Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
						twitterDialog.dismiss();
					}
				});

				twitterDialog.show();
				contactDialog.cancel();
			}
		});

		// The share dialog hides its call button, since calling is available from the bottom bar.
		Button mCallButton = (Button) contactDialog.findViewById(R.id.call);
		mCallButton.setVisibility(View.GONE);

		Button cancel = (Button) contactDialog.findViewById(R.id.alert_cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				contactDialog.dismiss();
			}
		});
		contactDialog.show();

	}

	// Posts only when the message is non-empty and a token is present, then always clears the
	// token, so the next tweet has to log in again.
	public void send() {
		String review = messageToPostTwitter;
		if (!review.equals("")) {
			if (mTwitter.hasAccessToken()) {
				postToTwitter(review);
			}
			sendRequest();
		}

	}

	public void sendRequest() {
		deleteSession();
	}

	private void postToTwitter(final String review) {
		// updateStatus runs off the calling thread; the result is reported back through mHandler,
		// which shows the toast.
		final Thread t = new Thread() {
			public void run() {
				int what = 0;
				try {
					mTwitter.updateStatus(review);
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure is reported as 1, and mHandler shows the already-posted text for
					// every such failure.
					what = 1;
				}
				mHandler.sendMessage(mHandler.obtainMessage(what));
			}
		};
		t.start();
	}

	public void deleteSession() {
		if (mTwitter.hasAccessToken()) {
			mTwitter.resetAccessToken();
		}
	}

	// Returns 16 - log2(radius / 500), truncated to an int. For 256000 m that is 16 - log2(512) =
	// 16 - 9 = 7. A temporary circle with a transparent stroke is added and removed each call. The result
	// stays 2 only if addCircle returns null.
	public float setZoomByRadius(final LatLng latLng, final int radiusInMtrs) {
		// Used unchanged only when addCircle returns null.
		int zoomLevel = 2; // Set Defeault Zoom Level as World Map.

		CircleOptions circleOptions = new CircleOptions();
		circleOptions.center(latLng);
		circleOptions.radius(radiusInMtrs);
		circleOptions.strokeColor(Color.TRANSPARENT);

		// The circle exists only to read its radius back from the map and is removed right after.
		Circle circle = mMap.addCircle(circleOptions);
		if (circle != null) {
			// The cast to int truncates toward zero, for example a radius of 100000 m gives 16 -
			// log2(200), about 8.36, so the level is 8.
			zoomLevel = (int) (16 - Math.log(circle.getRadius() / 500)
					/ Math.log(2));
			circle.remove();
		}

		return zoomLevel;
	}

	public void setDefaultLocationAndZoomForMap() {
		try {
			String lat = "";
			String lang = "";
			// Coordinates come from the saved start location or, when that flag is off, from the
			// saved radar jump position; both are kept as strings.
			if (PreferenceConfigration.isCommingFromStartLocation(getActivity())) {

				lat = PreferenceConfigration
						.getStartLocationLat(getActivity());
				lang = PreferenceConfigration.getStartLocationLong(getActivity());

			} else {
				lat = PreferenceConfigration.getJumpToRadarLat(getActivity());
				lang = PreferenceConfigration.getJumpToRadarLong(getActivity());

			}

			// A missing coordinate or one saved as "-1" falls back to a fixed coordinate, shown at
			// the zoom for a 256000 m radius, which is 7.
			if (lat == null || lang == null || lat.equals("-1")
					|| lang.equals("-1")) {
				LatLng latLng = new LatLng(-27.471011,153.023449);
				lat = String.valueOf((latLng).latitude);
				lang = String.valueOf((latLng).longitude);

				mMap.animateCamera(CameraUpdateFactory
						.newLatLngZoom(
								new LatLng(Double.parseDouble(lat), Double
										.parseDouble(lang)),
								setZoomByRadius(new LatLng(Double
										.parseDouble(lat), Double
										.parseDouble(lang)), 256000)));
			} else {
				// Saved coordinates that exactly equal the current location zoom to
				// mNationalZoomLevel; any other saved point also uses the radius zoom of 7.
				if (CommonMethods.getLatitude() == Double.parseDouble(lat)
						&& CommonMethods.getLongitude() == Double
								.parseDouble(lang)) {
					mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
							new LatLng(Double.parseDouble(lat), Double
									.parseDouble(lang)), mNationalZoomLevel));
				} else {
					mMap.animateCamera(CameraUpdateFactory
							.newLatLngZoom(
									new LatLng(Double.parseDouble(lat), Double
											.parseDouble(lang)),
									setZoomByRadius(new LatLng(Double
											.parseDouble(lat), Double
											.parseDouble(lang)), 256000)));
				}

			}

		} catch (Exception e) {

		}
	}

	

}

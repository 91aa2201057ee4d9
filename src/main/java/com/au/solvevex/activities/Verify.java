/*
 * Shows a map with a draggable pin at the device's location, and on Done broadcasts the pin's
 * coordinates on the action chosen by the "Receiver" extra. onCreate stores this activity as the
 * shared context, reads the extra, then wires the buttons and the map. Only the first location fix
 * redraws the pin and camera. Ending a drag records the pin in draggedPin and runs a background
 * reverse geocode, whose text is toasted and split into address. Tapping the pin's info window
 * offers to share a maps link by email, SMS or tweet to the first stored member's contacts.
 */
package com.au.solvevex.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.models.b_Ewn_Member;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own info-window click and my-location listener; both are registered on the map in
 * SetListners.
 */
@SuppressLint("InflateParams")
public class Verify extends FragmentActivity implements GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMyLocationChangeListener{
	/**
	 * Reused for the single pin; onMyLocationChange rebuilds it after clearing the map.
	 */
	MarkerOptions _MarkerOptions;
	Context mContext;
	public int heightDialog;
	public int widthDialog;
	private GoogleMap mMap;
	private CameraPosition cameraPosition;
	public int verticalDistance;
	/**
	 * Overwritten from CommonMethods on every getCompleteAddressString call and used to build the
	 * share links; dragging the pin never changes them.
	 */
	double currlatitude;
	double currlongitude;
	/**
	 * Null until the first drag ends; Done falls back to the CommonMethods coordinates while it is
	 * null.
	 */
	LatLng draggedPin;
	/**
	 * Comma-separated pieces of the last reverse-geocoded address, set by showToast.
	 */
	String[] address;
	/**
	 * Read from the "Receiver" extra; selects the broadcast action when Done is tapped.
	 */
	String reciverToCall;
	Button btnBack;
	Button btnDone;
	/**
	 * Set on the first Done tap so repeated taps before the activity closes send no second
	 * broadcast.
	 */
	boolean isDoneClicked = false;
	private SupportMapFragment mapFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify);
		// Phones are locked to portrait; tablets keep their rotation.
		if(!CommonMethods.isTablet(this)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		CommonVariables.mContext = this;
		mContext = this;
		// CreateViews must run first so reciverToCall is set before any Done click can read it.
		CreateViews();
		SetListners();
	}

	private void CreateViews() {
		reciverToCall = getIntent().getStringExtra("Receiver");
	}

	private void SetListners() {

		btnBack = (Button) findViewById(R.id.Verify_Back_Btn);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the soft keyboard before the activity slides away.
				InputMethodManager imm = (InputMethodManager)mContext.getSystemService(INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				finishClass();
			}
		});

		btnDone = (Button) findViewById(R.id.Verify_Done_Btn);
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isDoneClicked){
					Intent tempUpdateBroadcast = null;

					// Each name is compared case-insensitively, so "pendingvideoreciever" selects
					// com.au.solvevex.PENDINGVIDEO. Only ImageReciever adds SENDLOCATION=true. An
					// unmatched name leaves the intent null: nothing is broadcast, but the
					// activity still closes.
					if(reciverToCall.equalsIgnoreCase("ImageReciever")){
						tempUpdateBroadcast	=	new Intent("com.au.solvevex.PHOTO");
						tempUpdateBroadcast.putExtra("SENDLOCATION", true);
					}
					if(reciverToCall.equalsIgnoreCase("VideoReciever")){
						tempUpdateBroadcast	=	new Intent("com.au.solvevex.VIDEO");
					}
					if(reciverToCall.equalsIgnoreCase("MessageReciever")){
						tempUpdateBroadcast	=	new Intent("com.au.solvevex.MESSAGE");
					}

					if(reciverToCall.equalsIgnoreCase("PendingImageReciever")){
						tempUpdateBroadcast	=	new Intent("com.au.solvevex.PENDINGIMAGE");
					}
					if(reciverToCall.equalsIgnoreCase("PendingVideoReciever")){
						tempUpdateBroadcast	=	new Intent("com.au.solvevex.PENDINGVIDEO");
					}
					if(reciverToCall.equalsIgnoreCase("PendingMessageReciever")){
						tempUpdateBroadcast	=	new Intent("com.au.solvevex.PENDINGMESSAGE");
					}

					if(tempUpdateBroadcast!=null){
						// Coordinates come from the dragged pin, or from CommonMethods while the pin
						// has not been dragged, and are sent as strings. For example, -33.86 becomes
						// "-33.86".
						tempUpdateBroadcast.putExtra("Lat", (draggedPin != null ? draggedPin.latitude : CommonMethods.getLatitude())+"");
						tempUpdateBroadcast.putExtra("Long", (draggedPin != null ? draggedPin.longitude : CommonMethods.getLongitude())+"");
						getApplicationContext().sendBroadcast(tempUpdateBroadcast);
					}

					isDoneClicked = true;
					finishClass();
				}
			}
		});
		
		mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(
                R.id.map));
		// The map comes from the fragment with id map. Enabling my-location shows the device dot
		// and drives onMyLocationChange.
		mMap = mapFragment.getMap();
		mMap.setMyLocationEnabled(true);
		mMap.setOnInfoWindowClickListener(this);
		mMap.setOnMyLocationChangeListener(this);
		// A NullPointerException while placing the first pin is printed and ignored, leaving the
		// map without a marker until the first location fix.
		try {
			_MarkerOptions = new MarkerOptions();
			_MarkerOptions.draggable(true);
			LatLng mylatlong = new LatLng(CommonMethods.getLatitude(), CommonMethods.getLongitude());
	
			// Zoom 14, with tilt and bearing both 0.
			cameraPosition = new CameraPosition(mylatlong, 14, 0, 0);
		   CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
		   mMap.moveCamera(cameraUpdate);
		// The title is reverse-geocoded synchronously on the UI thread from the CommonMethods
		// location.
		mMap.addMarker(_MarkerOptions.position(mylatlong)
			.title(getCompleteAddressString())
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.red_pin)));
			
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// getInfoWindow returns a full custom view, so the Maps API never calls getInfoContents.
		// The address is geocoded again from the CommonMethods location each time the window
		// opens, not from the dragged pin.
		mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
			
			@Override
			public View getInfoWindow(Marker marker) {
				ContextThemeWrapper cw = new ContextThemeWrapper(mContext, R.style.Transparent);
			    LayoutInflater inflater = (LayoutInflater)cw.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            View view = inflater.inflate(R.layout.location_address_dialog, null);
	    		TextView txtAddress = (TextView)view.findViewById(R.id.addresstxt);
	    		Button btnSubmit = (Button)view.findViewById(R.id.location_share);
	    		// The layout's share button is hidden; sharing goes through onInfoWindowClick
	    		// instead.
	    		btnSubmit.setVisibility(View.GONE);
	    		TextView txtHeading = (TextView)view.findViewById(R.id.headingtxt);
	    		txtHeading.setText("Drag Pin to change Location.");
	    		txtAddress.setText(getCompleteAddressString());
				return view;
			}
			
			@Override
			public View getInfoContents(Marker marker) {
				return null;
			}
		});
			
		mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
		    
			@Override
			public void onMarkerDragStart(Marker marker) {
			}
			
			@Override
			public void onMarkerDragEnd(Marker marker) {
				// Stored before the lookup, so Done uses the new position even while the geocode
				// is pending or if it fails.
				draggedPin = marker.getPosition();
				ReverseGeocodeLookupTask updateTask = new ReverseGeocodeLookupTask();
				// Both contexts must be set before execute, because onPreExecute shows its dialog
				// on activityContext.
				updateTask.applicationContext = Verify.this;
				updateTask.activityContext = Verify.this;
				// Latitude is at index 0 and longitude at index 1; doInBackground reads them by
				// index.
				ArrayList<Double> passing = new ArrayList<Double>();
				passing.add(marker.getPosition().latitude);
				passing.add(marker.getPosition().longitude);
		        updateTask.execute(passing);
			}
			
			@Override
			public void onMarkerDrag(Marker marker) {
			}
		});
	}

	/**
	 * Finishes, then swaps the exit animation for a slide-down pair.
	 */
	public void finishClass() {
		this.finish();
		overridePendingTransition(R.anim.slide_down_in,
				R.anim.slide_down_out);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each start and stop sends a "Verify" analytics event through the shared tracker.
		CommonVariables.default_tracker.send( new HitBuilders.EventBuilder()
			.setCategory( "Verify" )
			.setAction( "onStart" )
			.setLabel( "onStart" )
			.build() );
	}

	@Override
	public void onStop() {
		super.onStop();
		CommonVariables.default_tracker.send( new HitBuilders.EventBuilder()
			.setCategory( "Verify" )
			.setAction( "onStop" )
			.setLabel( "onStop" )
			.build() );
	}

	/**
	 * Joins the address lines of the first geocoder result, each followed by a newline; for
	 * example, "1 Main St" and "Sydney" give "1 Main St\nSydney\n". A null list or any exception
	 * gives "Unknown Location". An empty list makes get(0) throw, which the generic catch also
	 * turns into "Unknown Location".
	 */
	private String getCompleteAddressString() {
        String strAdd = "";
        try {
            // Side effect: these fields become the coordinates used by the share links.
            currlatitude = CommonMethods.getLatitude();
            currlongitude = CommonMethods.getLongitude();
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(currlatitude,currlongitude, 2);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");
                // The bound is inclusive; a max index of -1 skips the loop and yields "".
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                        }
                strAdd = strReturnedAddress.toString();
                Log.w("loction address", ""+strReturnedAddress.toString());
            }
            else{
                Log.w("loction address", "No Address returned!");
                strAdd = "Unknown Location";
            }
        } 
        catch (NullPointerException e) {
			e.printStackTrace();
			strAdd = "Unknown Location";
		}
        catch (Exception e) {
            e.printStackTrace();
            Log.w("loction address", "Canont get Address!");
            strAdd = "Unknown Location";
        }
        return strAdd;
    }

	@Override
	public void onInfoWindowClick(Marker marker) {
		// Builds a title-less dialog with a transparent background and email, SMS, tweet and
		// cancel buttons.
		final Dialog dialog1 = new Dialog(mContext);
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog1.setContentView(R.layout.findme_share_dialog);
		dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		Button email = (Button) dialog1.findViewById(R.id.email_help);
		email.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An HTML anchor that Html.fromHtml turns into a styled link for the email body.
				String locationUrl = "<a href=http://maps.google.com/maps?q=" + currlatitude + "," + currlongitude + ">" + "http://maps.google.com/maps?q=" + currlatitude + "," + currlongitude + "</a><br>";
				// Refreshes CommonVariables.memberList; only its first member's contacts are used.
				CommonMethods.getAllMember(mContext);
				String[] email_list = new String[2];
				if (CommonVariables.memberList.size() > 0) {
					b_Ewn_Member b_Ewn_Member_Obj = CommonVariables.memberList.get(0);
					// Proceeds if either address is non-empty, and puts both into EXTRA_EMAIL,
					// including an empty one.
					if((!b_Ewn_Member_Obj.getEmail1().equals(""))||(!b_Ewn_Member_Obj.getEmail2().equals(""))){
						email_list[0] = b_Ewn_Member_Obj.getEmail1();
						email_list[1] = b_Ewn_Member_Obj.getEmail2();
						Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					  	emailIntent.setType("text/html");
					  	emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, email_list);
					  	emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Help Me");
					  	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(locationUrl));
					  	startActivity(Intent.createChooser(emailIntent, "Send mail..."));
					}
				}
				// The share dialog closes whether or not an email was offered.
				dialog1.cancel();
			}
		});
		Button sms = (Button) dialog1.findViewById(R.id.sms_help);
		sms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A plain URL, because the SMS body is not HTML.
				final String locationUrl = "http://maps.google.com/maps?q=" + currlatitude + "," + currlongitude;
				CommonMethods.getAllMember(Verify.this);
				final String[] sms_list = new String[2];
				if (CommonVariables.memberList.size()>0) {
					b_Ewn_Member b_Ewn_Member_Obj = CommonVariables.memberList.get(0);
					if((!b_Ewn_Member_Obj.getSms1().equals(""))||(!b_Ewn_Member_Obj.getSms2().equals(""))){
						sms_list[0] = b_Ewn_Member_Obj.getSms1();
						sms_list[1] = b_Ewn_Member_Obj.getSms2();
						final Dialog calldialog = new Dialog(mContext);
						calldialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						calldialog.setContentView(R.layout.show_numbers_dialog);
						calldialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
						Button n1 = (Button) calldialog.findViewById(R.id.number_one);
						Button n2 = (Button) calldialog.findViewById(R.id.number_two);
						n1.setText(sms_list[0]);
						n2.setText(sms_list[1]);
						if (sms_list[0].equals("") && sms_list[1].equals("")) {
						  	Intent sendIntent = new Intent(Intent.ACTION_VIEW);
						  	sendIntent.putExtra("sms_body", locationUrl); 
					 		startActivity(sendIntent);
						}
						else {
							calldialog.show();
						}
				        // Each number button opens an smsto: composer for its number, or, if that
				        // number is empty, a composer with only the body.
				        n1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!sms_list[0].equals("")) {
									Intent sendIntent = new Intent(Intent.ACTION_VIEW);
									sendIntent.putExtra("address", sms_list[0]);
									sendIntent.putExtra("sms_body", locationUrl);
									sendIntent.setData(Uri.parse("smsto:" + sms_list[0]));
									startActivity(sendIntent);
								} else {
									Intent sendIntent = new Intent(Intent.ACTION_VIEW);
								  	sendIntent.putExtra("sms_body", locationUrl); 
									startActivity(sendIntent);
								}
							}
				        });
				        n2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!sms_list[1].equals("")) {
									Intent sendIntent = new Intent(Intent.ACTION_VIEW);
									sendIntent.putExtra("address", sms_list[1]);
									sendIntent.putExtra("sms_body", locationUrl);
									sendIntent.setData(Uri.parse("smsto:" + sms_list[1]));
									startActivity(sendIntent);
								} else {
									Intent sendIntent = new Intent(Intent.ACTION_VIEW);
								  	sendIntent.putExtra("sms_body", locationUrl); 
									startActivity(sendIntent);
								}
							}
				        });
					}
				}
				dialog1.cancel();
			}
		});
		Button twitter_btn = (Button) dialog1.findViewById(R.id.tweet_help);
		twitter_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Prefills an editable tweet with the link; the share dialog closes once this
				// dialog opens.
				String locationUrl = "http://maps.google.com/maps?q=" + currlatitude + "," + currlongitude;
				final Dialog twitterDialog = new Dialog(mContext);
				twitterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				twitterDialog.setContentView(R.layout.tweet_exceed_layaout);
				Button tweetPost = (Button) twitterDialog.findViewById(R.id.TweetButton01);
				Button cancelPost = (Button) twitterDialog.findViewById(R.id.TweetButton02);
				EditText editedTweet = (EditText) twitterDialog.findViewById(R.id.edited);
				editedTweet.setText(locationUrl);
				tweetPost.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View views) {
					}
				});
				cancelPost.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						twitterDialog.cancel();
					}
				});
				twitterDialog.show();
				dialog1.cancel();
			}
		});
		Button cancel = (Button) dialog1.findViewById(R.id.alert_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog1.cancel();
			}
		});
		dialog1.show();
	}
	/**
	 * True until the first my-location callback handles it.
	 */
	private boolean isFirstTimeMapZoomUpdated = true;
	@Override
	public void onMyLocationChange(Location location) {
		// Only the first fix is handled; later fixes leave the camera and pin alone. clear()
		// removes the pin placed in SetListners.
		if(isFirstTimeMapZoomUpdated){
			isFirstTimeMapZoomUpdated = false;
			mMap.clear();
			// A non-null location is stored through CommonVariables before the pin is rebuilt from
			// the CommonMethods coordinates.
			if(location!=null){
				CommonVariables.setLocation(location);	
			}
			
			_MarkerOptions = new MarkerOptions();
			_MarkerOptions.draggable(true);
			LatLng mylatlong = new LatLng(CommonMethods.getLatitude(), CommonMethods.getLongitude());
	
			cameraPosition = new CameraPosition(mylatlong, 14, 0, 0);
		   CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
		   mMap.moveCamera(cameraUpdate);
		mMap.addMarker(_MarkerOptions.position(mylatlong)
			.title(getCompleteAddressString())
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.red_pin)));
		}
	}
	
	/**
	 * Async task to get address generated from a set of coordinates
	 */
	public class ReverseGeocodeLookupTask extends AsyncTask<ArrayList<Double>, Void, String> {
	    
	    /**
	     * Both contexts are assigned by the caller before execute.
	     */
	    protected Context applicationContext;
	    protected Context activityContext;
	    private ProgressDialog dialog;
	    
	    @Override
	    protected void onPreExecute() {
	        // Shows an indeterminate progress dialog until onPostExecute.
	        dialog = ProgressDialog.show(activityContext, "Please wait", "Requesting location", true);
	    }
	    
	    @Override
	    protected String doInBackground(ArrayList<Double>... coords) {
	        String foundAddress = "";
	        ArrayList<Double> list = coords[0]; 
	        // Reverse-geocode the coordinate
	        try {
	            // Takes at most one result for the dragged coordinates.
	            List<Address> addresses = new Geocoder(applicationContext, Locale.getDefault()).getFromLocation(list.get(0), list.get(1), 1);
	            if (addresses.size() > 0) {
	                String thoroughfare="";
	                // Joins the lines with ", ", so "1 Main St" and "Sydney" give "1 Main St,
	                // Sydney". Any exception or an empty result list leaves "".
	                for (Integer i = 0, len = addresses.get(0).getMaxAddressLineIndex(); i <= len; i++) {
	                    if(!thoroughfare.equals(""))
	                    {
	                        thoroughfare=thoroughfare+", ";
	                    }
	                    thoroughfare=thoroughfare+addresses.get(0).getAddressLine(i);
	                }
	                if(thoroughfare!="")
	                    foundAddress=foundAddress+thoroughfare;
	            }
	        }
	        catch (Exception e) {
	        }
	        return foundAddress;
	    }
	    
	    @Override
	    protected void onPostExecute(String address) {
	        // Runs on the UI thread: the progress dialog closes before the result is shown.
	        dialog.cancel();
	        showToast(address);
	    }
	}
	public void showToast(String string){
		// Splits the address on commas, keeping leading spaces: "1 Main St, Sydney" gives ["1 Main
		// St", " Sydney"], and "" gives [""].
		address = string.split(",");		
		Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity; finishClass then applies the slide-down transition.
		super.onBackPressed();
		finishClass();
	}

}

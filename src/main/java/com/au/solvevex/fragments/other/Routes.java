/*
 * Shows a map route from the device's location to a destination passed in the fragment arguments,
 * along with a distance text supplied by the caller. After a 300 ms delay the view setup reads the
 * destination, starts location updates that keep srclatitude and srclongitude current, adds a
 * start marker and shifts the camera. It then starts a background task that fetches driving
 * directions and the destination address. When that task finishes, it adds start and destination
 * pins and draws the route as a polyline on the UI thread. The map fragment sits in a static field
 * and is removed on stop, on view destruction and before each new view is inflated.
 */
package com.au.solvevex.fragments.other;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.route.GMapV2GetRouteDirection;
import com.au.solvevex.helpers.route.Route;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;

public class Routes extends Fragment {

  
	private MarkerOptions _MarkerOptions;
	private View convertView;
	 /**
	  * Static, so every instance shares it; each lifecycle method below removes whatever fragment
	  * is stored here.
	  */
	 public  static  SupportMapFragment mapFragment;
	 private GoogleMap mMap;
	public Context mContext;
	
	Polyline polyline;
	private CameraPosition cameraPosition;
	private LatLng myLatLng;
	
	 public double desLatitude ;
	 public double desLongitude ;
	 /**
	  * The source coordinates are written by the last known location, by MyLocationListener and by
	  * the info window adapter. GetRouteTask reads them when it runs, and they stay 0.0 if no fix
	  * has arrived by then.
	  */
	 public double srclatitude ;
	 public double srclongitude ;
	 public String strDistance;
	LocationManager locationManager;
	private String provider;
	MyLocationListener myLocation;
	MapView mapView = null;
	GetRouteTask getRoute = null;
	Geocoder geocoder;
	 public  double dist ;
	 Route routeObj;
	 GMapV2GetRouteDirection v2GetRouteDirection;
	 Document rootDirectionDocument;
	 public TextView distanceTxt;
	 
	
	 /**
	  * Defaults that CreateViews overwrites from the "desLat" and "desLong" arguments.
	  */
	 public  String desLat = "0.0";
	 public String desLong = "0.0";
	Button Back;
	static Dialog dialog;
	public Handler mHandler;
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		CommonVariables.mContext = getActivity(); 
		this.mContext = getActivity();
		
		// Removes the map fragment left by an earlier instance before this layout is inflated;
		// CreateViews later looks the map up again by R.id.map.
		if(mapFragment != null) {
		    getActivity().getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
		}
		convertView = inflater.inflate(R.layout.route_layout, container, false);	 
		 
		// View setup and the route request run 300 ms after the view is returned, not inside
		// onCreateView. So the map lookup in CreateViews happens only after the layout has been
		// attached.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				CreateViews();
				getRoute = new GetRouteTask();
				getRoute.execute();
			}
		}, 300);
	    return convertView;
	}
	

	
	
	private void CreateViews() { 
		desLat = getArguments().getString("desLat");
		desLong = getArguments().getString("desLong");
		strDistance = getArguments().getString("distance");
		
	 System.out.println("Latlong desLat ="+desLat+"long ="+desLong);
	 
	 // The arguments must be numeric strings: parseDouble throws NullPointerException on null and
	 // NumberFormatException on other text, and neither is caught here.
	 desLatitude = Double.parseDouble(desLat);
	 desLongitude = Double.parseDouble(desLong);
	 
	    distanceTxt=(TextView)convertView.findViewById(R.id.distance);
	    distanceTxt.setText(strDistance);
	    
		// Sets the shared toolbar 100 ms later; the back listener below is attached right away.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				Main.txtTitle.setText(getArguments().getString("Title"));
				Main.Slide_Home_Logo.setVisibility(View.GONE);
				Main.menuDoneButton.setVisibility(View.INVISIBLE);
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
		
		  locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

	      myLocation = new MyLocationListener();
		    try { 
			   Criteria criteria = new Criteria();
			   // With false as the second argument, the best matching provider is returned even if
			   // it is currently disabled.
			   provider = locationManager.getBestProvider(criteria, false);
			   locationManager.getLastKnownLocation(provider);
			    
			   // Minimum time and distance of 0 ask for every update. Each one rewrites the source
			   // coordinates through MyLocationListener until onDestroyView removes the listener.
			   locationManager.requestLocationUpdates(provider, 0, 0, myLocation);
			     
				// Seeds the source coordinates from the cached fix, so the route task has a start
				// point before any live update arrives.
				Location location2=locationManager.getLastKnownLocation(provider);
				if (location2 != null) {
				  
	              srclatitude=location2.getLatitude();
	              srclongitude=location2.getLongitude();
	              System.out.println("Latlong srclatitude ="+srclatitude+"long ="+srclongitude);
				}
			   
			   
			} catch (SecurityException ex) {
			   ex.printStackTrace();
			} 
		
			try{
				_MarkerOptions = new MarkerOptions();
	      	  // The first marker and the camera use CommonMethods' stored position, while the
	      	  // marker title uses the address of srclatitude and srclongitude.
	      	  myLatLng = new LatLng(CommonMethods.getLatitude(), CommonMethods.getLongitude());  
				// Zoom 7, with no tilt and no bearing.
				cameraPosition = new CameraPosition(myLatLng, 7, 0, 0);
				   
				mapFragment = (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.map);
				mMap = mapFragment.getMap();
		 	 
				CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
			             
				mMap.moveCamera(cameraUpdate); 
			       
			       mMap.addMarker(_MarkerOptions.position(myLatLng).title(getAddresssByLatLong(srclatitude,srclongitude)).icon( BitmapDescriptorFactory
				             .fromResource(R.drawable.purple_pin) ));
				_MarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin));
				 
				 System.out.println("Latlong srclatitude ="+srclatitude+"long ="+srclongitude);
				
				// getInfoWindow returns a full custom view, so getInfoContents, which returns
				// null, is not used for these markers.
				mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
					
					@Override
					public View getInfoWindow(Marker marker) { 
						 ContextThemeWrapper cw = new ContextThemeWrapper(getActivity().getApplicationContext(), R.style.Transparent);
					    
					 	LayoutInflater inflater = (LayoutInflater) cw.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						final View layout = inflater.inflate(R.layout.location_address_dialog, null);
						 					
						final TextView txtAddress = (TextView)layout.findViewById(R.id.addresstxt); 
						
						final Button btnShare = (Button)layout.findViewById(R.id.location_share);
						btnShare.setVisibility(View.GONE);
						 
						  // Opening an info window overwrites the shared source coordinates with
						  // the tapped marker's position.
						  srclatitude = marker.getPosition().latitude;
						  srclongitude = marker.getPosition().longitude;
						  txtAddress.setText(getAddresssByLatLong(srclatitude,srclongitude));
						
						return layout;
					}

					@Override
					public View getInfoContents(Marker marker) { 
						return null;
					}
					
				}); 
				
				// Posts one camera move to the UI thread. The point 130 px right and 130 px up of
				// the source on screen becomes the new centre. For example, a source at screen
				// (400, 600) makes the map centre on (530, 470), which places the source below and
				// left of the centre.
				Thread th = new Thread() {
					public void run() {
						try {
							getActivity().runOnUiThread(new Runnable() {
						        @Override
						        public void run() {
								    Point mappoint = mMap.getProjection()
								    	    .toScreenLocation(new LatLng(srclatitude, srclongitude));
			   
								    // Need a bit more to the right
								    mappoint.set(mappoint.x + 130, mappoint.y - 130);

								    mMap.animateCamera(CameraUpdateFactory.newLatLng(mMap
								    	    .getProjection().fromScreenLocation(mappoint)));
			           
						        }
							});
						  Thread.sleep(500);
						} catch (InterruptedException e) {
							 
							e.printStackTrace();
						}
					}
				};

				th.start();
				
				
				
			}catch (InflateException e) {
				   e.printStackTrace();
			} catch (NullPointerException e) { 
				e.printStackTrace();
			}    
	}
	
	/**
	 * Pops the back stack when it has entries; otherwise it shows Home titled "Home" in the
	 * content frame.
	 */
	public void finishClass(){ 
		
		if(getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) { 
			getActivity().getSupportFragmentManager().popBackStack();
		} else {
		
			Bundle data = new Bundle();
			data.putString("Title", "Home");
			
			Fragment mFragment = new Home();
			mFragment.setArguments(data);
			
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		    fragmentManager.beginTransaction().replace(R.id.content_frame, mFragment).commit(); 
		}
	}
	
	
	@Override
	public void onStart() {
		super.onStart();  
		CommonMethods.updateAnalytics("Routes", "onStart", "onStart");
		
	}
	
	@Override
	public void onStop() {
		super.onStop();   
		CommonMethods.updateAnalytics("Routes", "onStop", "onStop");
		
		// commit() throws IllegalStateException once the activity has saved its state; that case
		// is only logged here and in onDestroyView.
		try{
			if(mapFragment != null){
				getActivity().getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
			}
		}catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	public void onDestroyView() { 
	  super.onDestroyView();
	  // Stops location callbacks, so the listener no longer writes fields of a fragment whose view
	  // is gone.
	  if(locationManager != null && myLocation != null){
		  locationManager.removeUpdates(myLocation);
	  }
	  try{
		  if(mapFragment != null){
			  getActivity().getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
		  }
	  }catch (IllegalStateException e) {
		e.printStackTrace();
	}
	  
	}
    
	@Override
	public void onPause() {
		super.onPause(); 
	}

	    /**
	     * Returns the address lines of the first geocoder result, each followed by a newline, or
	     * "Unknown Location" when nothing is found.
	     */
	    public String getAddresssByLatLong(double latitude, double longitude) { 
	        
	    	Geocoder geoCoder = new Geocoder(getActivity(), Locale.getDefault());
	        StringBuilder strReturnedAddress = new StringBuilder("Unknown Location");
	        try {
	        	
	        	  // Asks for at most 5 results. This is a blocking network call, and GetRouteTask
	        	  // calls it off the UI thread.
	        	  List<Address> addresses = geoCoder.getFromLocation(latitude, longitude, 5); 
	        	  
	        	  // An empty list skips the loop, and addresses.get(0) then throws
	        	  // IndexOutOfBoundsException. That is caught, so the builder still holds "Unknown
	        	  // Location". For example, a point at sea with no results returns "Unknown
	        	  // Location".
	        	  if (addresses != null) { 
			            for (Address reAddress :  addresses)  { 
			            	strReturnedAddress = new StringBuilder("");
			                for (int i = 0; i <= reAddress.getMaxAddressLineIndex(); i++) {
			                	strReturnedAddress.append(reAddress.getAddressLine(i)).append("\n");
			                }  
			            }  
	        	    // Only the first result decides the returned text.
	        	    Address returnedAddress = addresses.get(0);
	        	    strReturnedAddress = new StringBuilder("");
	        	    for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
	        	    	strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
	        	    }
	        	} 
	        	 
	        } catch (IOException e) { 
	            e.printStackTrace();
	        } catch (IndexOutOfBoundsException e) { 
	        	e.printStackTrace();
	        }
	        return strReturnedAddress.toString();
	    }
	    
	    /**
	     * Copies each non-null fix into srclatitude and srclongitude; the other callbacks do
	     * nothing.
	     */
	    class MyLocationListener implements LocationListener {

			   @Override
			   public void onLocationChanged(Location location) { 
			    if(location != null){
			     try {
			         
			         srclatitude = location.getLatitude();
			         srclongitude = location.getLongitude(); 
			         Log.d("XX", "Source Latitute =>"+srclatitude+" Source Longitue =>"+srclongitude);
			         
			        } catch (Exception e) {
			            }
			     
			    }  
			   }

			   @Override
			   public void onProviderDisabled(String provider) { 
			  
			   }

			   @Override
			   public void onProviderEnabled(String provider) { 
			  
			   }

			   @Override
			   public void onStatusChanged(String provider, int status, Bundle extras) { 
			  
			   }
			   
			  }
	    
	    /**
		 * Task to fetch route and polyline points
		 */
		private class GetRouteTask extends AsyncTask<String, Void, String> {

			/**
			 * The task reads and writes fields of the enclosing fragment, so it depends on the
			 * state CreateViews set up.
			 */
			String response = "";
			String desAddress;

			public GetRouteTask() {

			}

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected String doInBackground(String... urls) {
				// Uses whatever source coordinates are present when the background thread starts.
				LatLng fromPosition = new LatLng(srclatitude, srclongitude);
				LatLng toPosition = new LatLng(desLatitude, desLongitude);
				v2GetRouteDirection = new GMapV2GetRouteDirection();
				 
				// Requests driving directions and keeps the resulting document in a fragment field
				// for onPostExecute to parse.
				rootDirectionDocument = v2GetRouteDirection.getDocument(fromPosition, toPosition, "driving");
				// Skipped when the fragment is detached, because the Geocoder needs an activity;
				// desAddress then stays null.
				if (getActivity() != null) {
					desAddress = getAddresssByLatLong(desLatitude, desLongitude);
				}
				// Always set, so onPostExecute always tries to draw.
				response = "Success";
				return response;
			}

			@Override
			protected void onPostExecute(String result) { 
				try{
					if (response.equalsIgnoreCase("Success")) {
						// Turns the stored document into the ordered route points.
						ArrayList<LatLng> directionPoint = v2GetRouteDirection.getDirection(rootDirectionDocument);
						PolylineOptions rectLine = new PolylineOptions().width(3).color(Color.BLUE);
			
						// Adds a second purple pin at the current source, which can differ from
						// the first marker's position.
						mMap.addMarker(new MarkerOptions().position(new LatLng(srclatitude, srclongitude))
								.icon( BitmapDescriptorFactory
								        .fromResource(R.drawable.purple_pin) ));

						mMap.addMarker(new MarkerOptions()
							.title(desAddress)
							 .position(new LatLng(desLatitude, desLongitude))
							 .icon(BitmapDescriptorFactory.fromResource(R.drawable.red_pin)));
						
						// Points are added in the order they were returned, so the blue 3 px line
						// follows the route from start to destination.
						for (int i = 0; i < directionPoint.size(); i++) {
							rectLine.add(directionPoint.get(i));
						}

						polyline = mMap.addPolyline(rectLine); 
					}	
				}catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}
}

/*
 * Shows the logged-in home screen as a grid of menu tiles and sends each tile tap either to
 * another screen or to logout. onCreateView inflates the layout once and keeps it. initializeview
 * then picks a tile set by comparing several flavor string resources with the literal "logan",
 * fills listArray through setMenuItem, binds that list to the grid in setList and primes shared
 * state in getViewsData. A tap yields a grid position, which HomeIconClicked hands to the click
 * handler of the same flavour; that handler reads the tapped tile's label from listArray, builds a
 * Bundle and calls Main.changeFragment. Much of the state lives in static fields of Main and
 * CommonVariables, which this fragment writes on create, start and resume, and some flavours show
 * a startup dialog that can force watch-zone setup or close the app.
 */
package com.au.solvevex.fragments.authentication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.location.Criteria;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.BuildConfig;
import com.au.solvevex.EmergencyDirectory;
import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.alerts.AlertGroupScreen;
import com.au.solvevex.fragments.checklists.VehicleChecklist;
import com.au.solvevex.fragments.dams.DamAlertsNotices;
import com.au.solvevex.fragments.dams.DamLevels;
import com.au.solvevex.fragments.directory.DirectoryAlert;
import com.au.solvevex.fragments.groups.GroupSmsActivity;
import com.au.solvevex.fragments.incidents.IncidentReports;
import com.au.solvevex.fragments.incidents.Worker;
import com.au.solvevex.fragments.maps.HelpMeScreen;
import com.au.solvevex.fragments.maps.RadarMap;
import com.au.solvevex.fragments.maps.WeatherAlerts;
import com.au.solvevex.fragments.other.AddCheckInData;
import com.au.solvevex.fragments.other.EducationalVideos;
import com.au.solvevex.fragments.other.HandSProjectTemplates;
import com.au.solvevex.fragments.other.HandSRegulator;
import com.au.solvevex.fragments.other.ProceduresGuidelinesList;
import com.au.solvevex.fragments.other.Recreation;
import com.au.solvevex.fragments.other.TakeFive;
import com.au.solvevex.fragments.other.Web;
import com.au.solvevex.fragments.settings.EmergencyPeople;
import com.au.solvevex.fragments.settings.Settings;
import com.au.solvevex.fragments.settings.backgroundupdates.BackgroundUpdates;
import com.au.solvevex.fragments.uploads.UploadGroup;
import com.au.solvevex.fragments.watchzones.AddWatchZone;
import com.au.solvevex.fragments.watchzones.WatchZones;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.HomeMenuGridAdapter;
import com.au.solvevex.helpers.common.HomeMenuItem;
import com.au.solvevex.helpers.common.NetworkStateReceiver;
import com.au.solvevex.helpers.common.SharedClass;
import com.au.solvevex.helpers.geofence.GeofenceUtils;
import com.au.solvevex.helpers.helper.ServiceHandler;
import com.au.solvevex.helpers.models.WatchZoneListModel;
import com.au.solvevex.helpers.models.b_Contact_Group;
import com.au.solvevex.helpers.models.b_Contact_Group_User;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Fragment for the home tile grid. The view, tile list and preferences are held in instance
 * fields, so a second onCreateView on the same instance reuses them rather than rebuilding.
 */
@SuppressLint({"ShowToast", "NewApi"})
public class Home extends Fragment  {
	
	
	// Global declaration
	PendingIntent mGeofencePendingIntent;
	// Tint layer behind the grid. It is looked up only in the grid branch of initializeview and
	// recoloured in onCreateView for three flavours.
	LinearLayout llTintHomescreen;
	// Root view kept across onCreateView calls. While it is non-null the layout is not inflated
	// again and listArray is not refilled, so coming back to this fragment shows the grid as it
	// was built.
	View convertView = null;
	// Grid bound in setList. stopGridviewScrolling swaps its touch listener.
	GridView mHomeGrid = null;
	HomeMenuGridAdapter mHomeMenuGridAdapter = null;
	public static PendingIntent pendingIntent = null;
	IntentFilter mIntentFilter;
	public static b_Contact_Group  groupListObj = null ;
	public static b_Contact_Group_User  groupUserListObj = null ;

	Context mContext = null ; 
	// Tile models in the order they appear on screen. The adapter is given this same list, so the
	// position passed to HomeIconClicked is an index into it; reordering or filtering it after
	// setList would desynchronise taps from labels.
	List<HomeMenuItem> listArray = null ;
	// App preferences named by R.string.PREFS_NAME. onCreateView reloads them before anything
	// else, and onResume, setSlideMenuList and the tile builders read from them, so those all
	// depend on onCreateView having run first.
	SharedPreferences pref = null ;
	Dialog dialog = null ;
	ProgressDialog _ProgressDialog = null ;
	String strResponce = null ;
	Boolean progress = true ;
	Boolean isCallGroup = false ;
	ServiceHandler service = null;
	Activity mActivity = null ;
	GeofenceUtils.REQUEST_TYPE mRequestType = null;
	GeofenceUtils.REMOVE_TYPE mRemoveType = null;
	

	// Builds the view on first use and then, on every call, dismisses any shared progress dialog
	// and runs the flavour-specific startup dialog and tint steps.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		// Captured before the view is built because the orientation lock below and the later
		// dialogs go through this activity reference.
		mActivity  = getActivity();

		// Loaded before the convertView check so the preferences are fresh even when the cached
		// view is returned.
		pref = getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME), 0);
		// Only the first call inflates and fills the grid. A later call, such as when the
		// fragment's view is recreated after returning from the back stack, reuses the cached root
		// and avoids appending a second copy of every tile to listArray.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.home_layout, container,	false);
			mContext = getActivity();
			// Publishes this activity as the shared context and marks the user as logged in, which
			// setSlideMenuList later reads to choose the drawer entries.
			CommonVariables.mContext = getActivity();
			CommonVariables._isUserNameVisible = false;
			CommonVariables.logged_in = true;
			// Phones are forced to portrait. Tablets keep whatever orientation the activity
			// already allows.
			if (!CommonMethods.isTablet(getActivity())){
				mActivity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

			// Must run after convertView and mContext are assigned, because it looks views up in
			// convertView and getViewsData builds a path from mContext.
			initializeview();
		}
				
		// Closes a progress dialog that an earlier screen may have left open through the shared
		// CommonVariables reference, so it does not stay over the home grid.
		if (CommonVariables.progress_dialog != null && CommonVariables.progress_dialog.isShowing()) {
			CommonVariables.progress_dialog.dismiss();
		}

		// Each flavour test compares a string resource with "logan", so the build's resource
		// values decide which tests pass. These blocks are independent ifs, and more than one of
		// them can run on the same call.
		if ("logan".equals(getString(R.string.flavor_seqwater)) || "logan".equals(getString(R.string.flavor_ipswich)))	{
			showSEQInitialNotification();
		}	
		
		// For this flavour, a server lookup of the user's watch zones decides whether a setup
		// dialog or a blocking error dialog appears.
		if ("logan".equals(getString(R.string.flavor_melbwater)))
			showMelbWaterNotification();
		
		if ("logan".equals(getString(R.string.flavor_ewnhd)) || "logan".equals(getString(R.string.flavor_logan)) || "logan".equals(getString(R.string.flavor_lmcc))) {
			
			// Darkens the background layer for three flavours. llTintHomescreen is assigned only
			// in the grid branch of initializeview.
			llTintHomescreen.setBackgroundColor(getResources().getColor(R.color.dark_overlay));
		}
		
		return convertView;
	}
	

	// Runs on every return to the foreground. It resets Main's shared toolbar for the home screen,
	// refreshes credentials from preferences and rebuilds the drawer list.
	@Override
	public void onResume() {
		super.onResume();
		
		mActivity  = getActivity();		
		Main.menuButton.setVisibility(View.GONE);
		
		// Only the label is set here; the same method hides this button a few lines below.
		Main.menuDoneButton.setText("Done");
		CommonVariables.logged_in = true;
		CommonVariables._isUserNameVisible = false;
		// Copies the stored email, mobile and password into the shared CommonVariables on each
		// resume. A missing key gives an empty string rather than null.
		CommonVariables.email = pref.getString(getResources().getString(R.string.SP_email), "");
		CommonVariables.mobile = pref.getString(getResources().getString(R.string.SP_mobile_no), "");
		CommonVariables.password = pref.getString(getResources().getString(R.string.SP_password), "");
		
		
		// Same toolbar state as onStart and setList (blank title, logo shown, Done and Add
		// hidden), so whichever of them runs last leaves the toolbar identical.
		Main.txtTitle.setText(" ");
		Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		
		Main.menuButton.setImageResource(R.drawable.menu);
		// Turns the toolbar button into a drawer toggle: closes Main's drawer when it is open,
		// otherwise opens it.
		Main.menuButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if (Main.mDrawerLayout.isDrawerOpen(Main.mDrawerList))
					Main.mDrawerLayout.closeDrawer(Main.mDrawerList);
				else
					Main.mDrawerLayout.openDrawer(Main.mDrawerList);
			}
		});
		
		// Rebuilt on each resume so the drawer shows the rego key and menu that match the current
		// preferences.
		setSlideMenuList();
	}

	// Resets the toolbar as soon as the fragment starts, before onResume applies the same state
	// again.
	@Override
	public void onStart() {
		super.onStart();
		// The value 2 is the platform's SOFT_INPUT_STATE_HIDDEN, so the soft keyboard stays hidden
		// when this screen appears.
		getActivity().getWindow().setSoftInputMode(2);
		// Paired with the onStop call so analytics record both the start and the end of each visit
		// to the home screen.
		CommonMethods.updateAnalytics("Home", "onStart", "onStart");
		
		Main.txtTitle.setText("");
		Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		
		Main.menuButton.setImageResource(R.drawable.menu);
		
	}

	@Override
	public void onStop() {
		super.onStop();
		CommonMethods.updateAnalytics("Home", "onStop", "onStop");		
	}
	
	// Chooses between handing off to the weather screen and building the tile grid for the current
	// flavour.
	void initializeview(){
		
	
		// In this flavour the home fragment is replaced right away by WeatherAlerts and no grid is
		// set up, so mHomeGrid, listArray and llTintHomescreen stay null.
		if ("logan".equals(getString(R.string.flavor_weatheralerts))) {
		
			getWeatherAlertsHomescreen ();
		}
		else {
			
			llTintHomescreen = (LinearLayout) convertView.findViewById(R.id.llTintHomescreen);
			mHomeGrid = (GridView) convertView.findViewById(R.id.home_grid_view);
			// The listener always returns false, so every touch still reaches the grid's own
			// scrolling and item-click handling; the switch takes no action for any event.
			mHomeGrid.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent ev) {
					
					final int action = ev.getAction();
					switch (action){
					    case MotionEvent.ACTION_DOWN:						   
					    default:
					        break;
				     }
					return false;
				 }
			});
			
			// Fresh list for the builder call below. setMenuItem appends to it, so it must exist
			// before any builder runs.
			listArray = new ArrayList<HomeMenuItem> ();
		

			// Else-if chain: the first flavour test that passes picks the builder, and
			// getEwnHomescreen is the fallback when none does. The nrc and safeatwork flavours
			// share one builder and one click handler.
			if ("logan".equals(getString(R.string.flavor_melbwater)))
				getMelbourneWaterHomescreen();	
			else if ("logan".equals(getString(R.string.flavor_seqwater)))
				getSeqWaterHomescreen ();
			else if ("logan".equals(getString(R.string.flavor_nrc)))
				getNrcHomescreen ();
			else if ("logan".equals(getString(R.string.flavor_safeatwork)))
				getNrcHomescreen ();
			else if ("logan".equals(getString(R.string.flavor_ewnhd)))
				getEwnHdHomescreen ();
			else if ("logan".equals(getString(R.string.flavor_logan)))
				getLoganHomescreen ();
			else if ("logan".equals(getString(R.string.flavor_ewndemo))) {
				
				getEwnDemoHomescreen ();
			}
			else if ("logan".equals(getString(R.string.flavor_lmcc)))
				getLmccHomescreen ();
			else if ("logan".equals(getString(R.string.flavor_ipswich)))
				getIpswichHomescreen();
			else 
				getEwnHomescreen();
			
			// Must follow the builder, because the adapter wraps listArray as it stands;
			// getViewsData then primes shared state that does not depend on the grid.
			setList();
			getViewsData();
		}
	}

	// Replaces the grid's touch listener so that drag movement is swallowed while taps still work.
	void stopGridviewScrolling () {
		
		mHomeGrid.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				
				final int action = ev.getAction();
				switch (action){
				    // Returning true for ACTION_MOVE consumes drags so the grid cannot scroll.
				    // DOWN and UP still return false, so item clicks still fire.
				    case MotionEvent.ACTION_MOVE:						   
				        return true;
			     }
				return false;
			 }
		});
	}
	

	// Resets a stored flag, stops a pending network alarm, prepares an app folder on external
	// storage and fills shared user values. Any exception along the way is only logged.
	void getViewsData() {
		try {			
			
			// Stores false under "key" in the separate "MyPref" file. commit writes synchronously
			// before the steps that follow.
			SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("MyPref", 0);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("key", false); 
			editor.commit();
			// The alarm and its PendingIntent are static fields of NetworkStateReceiver; the null
			// check covers the case where no alarm has been set yet.
			if (NetworkStateReceiver.alarmManager != null)  {
				
				NetworkStateReceiver.alarmManager.cancel(NetworkStateReceiver.pendingIntent);
			} 
			
			// Folder named after the app at the root of external storage. mkdirs runs only when
			// the folder is missing, so an existing folder and its contents are left alone.
			File myDirectory = new File(Environment.getExternalStorageDirectory(), mContext.getString(R.string.app_name));
	
			if (!myDirectory.exists()) {
				myDirectory.mkdirs();
			}
			
			service = new ServiceHandler();
			// Connectivity is sampled once here; CommonVariables.isInternetON does not follow
			// later network changes.
			CommonVariables.isInternetON = CommonMethods.haveNetworkConnection(getActivity());
				
			pref = getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME), 0);
			// Reads the auto check-in flag, defaulting to false, into shared state for other
			// screens.
			CommonVariables.bolAutoCheckIn = pref.getBoolean(getResources().getString(R.string.Auto_Check_In), false);
			
			try {
				Criteria criteria = new Criteria();
			}
			catch (SecurityException e) {e.printStackTrace();}
			// Builds a display key from the rego key, then "_" plus the first name, then "_" plus
			// the last name's first letter, skipping any part that is blank after trimming. For
			// example, rego key "4821" with names "Ann" and "Smith" gives "4821_Ann_S", and with a
			// blank first name it gives "4821_S".
			CommonVariables.FULL_USER_NAME = CommonVariables.regoKey;
			if(CommonVariables.first_name.trim().length() > 0)
				CommonVariables.FULL_USER_NAME = CommonVariables.FULL_USER_NAME +"_"+ CommonVariables.first_name  ;
			if(CommonVariables.last_name.trim().length() > 0)
				CommonVariables.FULL_USER_NAME = CommonVariables.FULL_USER_NAME +"_"+ CommonVariables.last_name.charAt(0)  ;
			
		} catch (Exception e) {

			Log.i(CommonVariables.TAG, e.getMessage().toString());
		}			
	}

	// Resets the toolbar, then binds listArray to the grid and routes each tap to HomeIconClicked.
	void setList() {
		
		try {					
			
			Main.txtTitle.setText(" ");
			Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
			Main.menuDoneButton.setVisibility(View.INVISIBLE);
			Main.menuAddButton.setVisibility(View.INVISIBLE);
			
			Main.menuButton.setImageResource(R.drawable.menu);
				
			// The adapter is handed listArray itself, so tile positions reported by the grid are
			// indexes into that same list.
			mHomeMenuGridAdapter = new HomeMenuGridAdapter (getActivity(), listArray);
			mHomeGrid.setAdapter(mHomeMenuGridAdapter);			
			mHomeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> perent, View view, int position, long id) {
					
					// Only the position is forwarded; each flavour handler turns it back into a
					// label through listArray.
					HomeIconClicked(position);
				}
			});
		
		} catch(Exception e) {
			
			Log.i(CommonVariables.TAG, e.getMessage().toString());
		}	
	
	}
	
	// Rebuilds the shared drawer list in Main from a string array plus the stored rego key, then
	// refreshes the drawer adapter.
	public void setSlideMenuList() {

		// Reloads the rego key and auto check-in flag on every call; a missing rego key becomes an
		// empty string.
		CommonVariables.regoKey = pref.getString(getResources().getString(R.string.SP_reg_key), "");
		CommonVariables.bolAutoCheckIn = pref.getBoolean(getResources().getString(R.string.Auto_Check_In), false);
		

		// This fragment sets logged_in to true in onCreateView and onResume, so the home array is
		// the one used when the call comes from onResume. The login array is used only while the
		// flag is false.
		if (CommonVariables.logged_in) {
			
			String[] arr1 = mContext.getResources().getStringArray(R.array.slide_array_home);
			// The list is cleared before refilling, so repeated calls do not pile up duplicate
			// entries.
			Main.arrListCategory.clear();
			
			for (int i = 0; i < arr1.length; i++)
				Main.arrListCategory.add(arr1[i]);
			
		} else {
		
			String[] arr1 = mContext.getResources().getStringArray(R.array.slide_array_login);
			Main.arrListCategory.clear();
			
			for (int i = 0; i < arr1.length; i++)
				Main.arrListCategory.add(arr1[i]);
		}
	
		// The rego key is always added as the last drawer entry, even when it is an empty string.
		Main.arrListCategory.add(CommonVariables.regoKey);

		// refresh the slide menu
		if (((Main) getActivity()).getMyAdapter() != null)
			((Main) getActivity()).getMyAdapter().notifyDataSetChanged();
	}
	
	// Appends one tile to listArray, so the order of calls is the order on screen. In the optional
	// flags, the first sets the pulse and the second sets the circles; any further flags are
	// ignored. A colour of -1 leaves the item's default colour. For example, (label, icon, red,
	// true, false) gives a red tile with pulse on and circles off.
	void setMenuItem (String name, int drawable, int color, boolean... others) {
		
		HomeMenuItem mHomeMenuItem = new HomeMenuItem();
		mHomeMenuItem.setmImageResourceId(drawable);
		mHomeMenuItem.setmMenuName(name);
		
		if (others.length >= 1)
			mHomeMenuItem.setPulse(others[0]); 
		if (others.length >= 2)
			mHomeMenuItem.setCircles(others[1]); 
		if (color != -1)
			mHomeMenuItem.setColor(color); 
		
		listArray.add(mHomeMenuItem);
	}
	
	// Nine tiles with default colours and no flags. Their labels must equal the strings tested in
	// melbourneWaterHomescreenClick, because taps are matched by label, not by position.
	void getMelbourneWaterHomescreen() {
		
		int color = -1 ;
		setMenuItem(getString(R.string.home_map), R.drawable.map, color);
		setMenuItem(getString(R.string.home_alerts), R.drawable.menu_alerts, color);
		setMenuItem(getString(R.string.home_observations), R.drawable.menu_upload, color);
		setMenuItem(getString(R.string.home_rainradar), R.drawable.menu_radar, color);
		setMenuItem(getString(R.string.home_settings), R.drawable.menu_settings, color);
		setMenuItem(getString(R.string.home_directory), R.drawable.menu_directory, color);
		setMenuItem(getString(R.string.home_flood_safe), R.drawable.dam_level, color);
		setMenuItem(getString(R.string.home_watch_zones), R.drawable.helpme, color);
		setMenuItem(getString(R.string.home_log_out), R.drawable.menu_logout, color);
	}
	
	void getEwnDemoHomescreen() {
		
		// The circles flag comes from the show_circles preference, defaulting to false, and is
		// passed to every tile. Only Help Me gets the pulse and the negative_button colour.
		boolean circles = pref.getBoolean(getString(R.string.show_circles), false);
		int color   = -1;
		int redcolor = ContextCompat.getColor(getContext(), R.color.negative_button);
		// Seventeen tiles using the homescreen_* strings for several labels.
		// ewnDemoHomescreenClick compares those same homescreen_* strings without changing them.
		setMenuItem(getString(R.string.home_emergency), R.drawable.menu_emergency, color, false, circles);
		
		setMenuItem(getString(R.string.home_help_me), R.drawable.menu_helpme, redcolor, true, circles);
		setMenuItem(getString(R.string.home_directory), R.drawable.menu_directory, color, false, circles);
		setMenuItem(getString(R.string.home_radar), R.drawable.menu_radar, color, false, circles);
		setMenuItem(getString(R.string.home_alerts), R.drawable.menu_alerts, color, false, circles);
		setMenuItem(getString(R.string.home_checkin), R.drawable.menu_checkin, color, false, circles);
		setMenuItem(getString(R.string.homescreen_incident_reports), R.drawable.menu_supervisor, color, false, circles);
		setMenuItem(getString(R.string.homescreen_assess_risk), R.drawable.menu_take5, color, false, circles);
		setMenuItem(getString(R.string.home_project_templates), R.drawable.menu_swms, color, false, circles);
		setMenuItem(getString(R.string.homescreen_vehicle_checklist), R.drawable.menu_vehicle_checklist, color, false, circles);
		setMenuItem(getString(R.string.homescreen_procedures), R.drawable.menu_procedures, color, false, circles);
		setMenuItem(getString(R.string.homescreen_regulators), R.drawable.menu_hs, color, false, circles);
		
		setMenuItem(getString(R.string.home_upload), R.drawable.menu_upload, color, false, circles);
		setMenuItem(getString(R.string.homescreen_group_sms_saw), R.drawable.menu_groupsms, color, false, circles);
		
		
		setMenuItem(getString(R.string.home_location), R.drawable.menu_location, color, false, circles);
		setMenuItem(getString(R.string.home_settings), R.drawable.menu_settings, color, false, circles);
		setMenuItem(getString(R.string.home_log_out), R.drawable.menu_logout, color, false, circles);
	}
	
	// Default flavour with ten tiles. Help Me is the only one that is coloured and pulsing, and no
	// tile draws circles.
	void getEwnHomescreen() {
		
		int color   = -1;
		int redcolor = ContextCompat.getColor(getContext(), R.color.negative_button);
		setMenuItem(getString(R.string.home_alerts), R.drawable.menu_alerts, color);
		setMenuItem(getString(R.string.home_radar), R.drawable.menu_radar, color);
		setMenuItem(getString(R.string.home_directory), R.drawable.menu_directory, color);
		setMenuItem(getString(R.string.home_police), R.drawable.police, color);
		setMenuItem(getString(R.string.home_help_me), R.drawable.menu_helpme, redcolor, true, false);
		
		setMenuItem(getString(R.string.home_location), R.drawable.menu_location, color);
		setMenuItem(getString(R.string.home_upload), R.drawable.menu_upload, color);
		setMenuItem(getString(R.string.home_emergency), R.drawable.menu_emergency, color);
		setMenuItem(getString(R.string.home_settings), R.drawable.menu_settings, color);
		
		setMenuItem(getString(R.string.home_log_out), R.drawable.menu_logout, color);
	}
	
	// Eleven tiles, including triple-zero and police call tiles. Help Me is red and pulsing, and
	// no tile draws circles.
	void getEwnHdHomescreen() {
		
		int color = -1;
		int redcolor      = ContextCompat.getColor(getContext(), R.color.negative_button);
		setMenuItem(getString(R.string.home_alerts), R.drawable.menu_alerts, color);
		setMenuItem(getString(R.string.home_radar), R.drawable.menu_radar, color);
		setMenuItem(getString(R.string.home_triple_o), R.drawable.emergency, color);
		setMenuItem(getString(R.string.home_ses), R.drawable.ses, color);
		setMenuItem(getString(R.string.home_help_me), R.drawable.menu_helpme, redcolor, true, false);
		
		setMenuItem(getString(R.string.home_police), R.drawable.police, color);
		setMenuItem(getString(R.string.home_location), R.drawable.menu_location, color);
		setMenuItem(getString(R.string.home_gp), R.drawable.gp, color);
		setMenuItem(getString(R.string.home_upload), R.drawable.menu_upload, color);
		
		setMenuItem(getString(R.string.home_settings), R.drawable.menu_settings, color);
		setMenuItem(getString(R.string.home_log_out), R.drawable.menu_logout, color);
	}
	
	// Every tile keeps the default colour. Help Me is the only one with pulse and circles both on.
	void getSeqWaterHomescreen () {
		
		int color = -1;
		
		setMenuItem(getString(R.string.home_notifications), R.drawable.dam_alert, color);
		setMenuItem(getString(R.string.home_dam_levels), R.drawable.dam_level, color);
		setMenuItem(getString(R.string.home_recreation), R.drawable.recreation, color);
		setMenuItem(getString(R.string.home_directory), R.drawable.menu_directory, color);
		setMenuItem(getString(R.string.home_help_me), R.drawable.menu_helpme, color, true, true);
		setMenuItem(getString(R.string.home_radar), R.drawable.menu_radar, color);
		
		setMenuItem(getString(R.string.home_alerts), R.drawable.menu_alerts, color);
		setMenuItem(getString(R.string.home_settings), R.drawable.menu_settings, color);
		setMenuItem(getString(R.string.home_log_out), R.drawable.menu_logout, color);
	}
	
	// Same seventeen-tile layout as getEwnDemoHomescreen, but circles are always on here instead
	// of coming from a preference.
	void getNrcHomescreen() {

		
		// Passed to every tile, so each tile in this flavour draws circles.
		boolean circles = true;
		int color = -1;
		int redcolor      = ContextCompat.getColor(getContext(), R.color.negative_button);
		
		setMenuItem(getString(R.string.home_emergency), R.drawable.menu_emergency, color, false, circles);
		setMenuItem(getString(R.string.home_help_me), R.drawable.menu_helpme, redcolor, true, circles);
		setMenuItem(getString(R.string.home_directory), R.drawable.menu_directory, color, false, circles);
		setMenuItem(getString(R.string.home_radar), R.drawable.menu_radar, color, false, circles);
		setMenuItem(getString(R.string.home_alerts), R.drawable.menu_alerts, color, false, circles);
		setMenuItem(getString(R.string.home_checkin), R.drawable.menu_checkin, color, false, circles);
		setMenuItem(getString(R.string.homescreen_incident_reports), R.drawable.menu_supervisor, color, false, circles);
		setMenuItem(getString(R.string.homescreen_assess_risk), R.drawable.menu_take5, color, false, circles);
		setMenuItem(getString(R.string.home_project_templates), R.drawable.menu_swms, color, false, circles);
		setMenuItem(getString(R.string.homescreen_vehicle_checklist), R.drawable.menu_vehicle_checklist, color, false, circles);
		setMenuItem(getString(R.string.homescreen_procedures), R.drawable.menu_procedures, color, false, circles);
		setMenuItem(getString(R.string.homescreen_regulators), R.drawable.menu_hs, color, false, circles);
		
		setMenuItem(getString(R.string.home_upload), R.drawable.menu_upload, color, false, circles);
		setMenuItem(getString(R.string.homescreen_group_sms_saw), R.drawable.menu_groupsms, color, false, circles);		
		
		setMenuItem(getString(R.string.home_location), R.drawable.menu_location, color, false, circles);
		setMenuItem(getString(R.string.home_settings), R.drawable.menu_settings, color, false, circles);
		setMenuItem(getString(R.string.home_log_out), R.drawable.menu_logout, color, false, circles);
		
	}
	
	// Nine tiles. Help Me uses the red_background colour here, where the other flavours use
	// negative_button.
	void getLoganHomescreen() {
		
		int color = -1;
		int redcolor                    = ContextCompat.getColor(getContext(), R.color.red_background);
		setMenuItem(getString(R.string.home_alerts), R.drawable.menu_alerts, color);
		setMenuItem(getString(R.string.home_help_me), R.drawable.menu_helpme, redcolor, true, false);
		setMenuItem(getString(R.string.home_radar), R.drawable.menu_radar, color);
		setMenuItem(getString(R.string.home_emergency), R.drawable.menu_emergency, color);
		setMenuItem(getString(R.string.home_location), R.drawable.menu_location, color);
		
		setMenuItem(getString(R.string.home_upload), R.drawable.menu_upload, color);		
		setMenuItem(getString(R.string.home_group_sms_saw), R.drawable.menu_groupsms, color);
		
		setMenuItem(getString(R.string.home_settings), R.drawable.menu_settings, color);
		setMenuItem(getString(R.string.home_log_out), R.drawable.menu_logout, color);
	}
	
	// Nine tiles. Help Me is the only pulsing, coloured tile.
	void getLmccHomescreen() {
		
		int color = -1;
		int redcolor =  ContextCompat.getColor(getContext(), R.color.negative_button);
		setMenuItem(getString(R.string.home_alerts), R.drawable.menu_alerts, color);
		
		setMenuItem(getString(R.string.home_help_me), R.drawable.menu_helpme, redcolor, true, false);
		setMenuItem(getString(R.string.home_radar), R.drawable.menu_radar, color);
		setMenuItem(getString(R.string.home_directory), R.drawable.menu_directory, color);
		setMenuItem(getString(R.string.home_location), R.drawable.menu_location, color);
		setMenuItem(getString(R.string.home_upload), R.drawable.menu_upload, color);	
		
		setMenuItem(getString(R.string.homescreen_group_sms_saw), R.drawable.menu_groupsms, color);
		setMenuItem(getString(R.string.home_settings), R.drawable.menu_settings, color);
		setMenuItem(getString(R.string.home_log_out), R.drawable.menu_logout, color);
	}
	
	// Thirteen tiles, including notifications, an emergency dashboard and educational videos. Only
	// Help Me is coloured and pulsing.
	void getIpswichHomescreen () {
		
		int color = -1;
		int redcolor      = ContextCompat.getColor(getContext(), R.color.negative_button);
		setMenuItem(getString(R.string.home_alerts), R.drawable.menu_alerts, color);
		setMenuItem(getString(R.string.home_help_me), R.drawable.menu_helpme, redcolor, true, false);
		setMenuItem(getString(R.string.home_notifications), R.drawable.dam_alert, color);
		setMenuItem(getString(R.string.home_emergency_dashboard), R.drawable.menu_dashboard, color);
		
		setMenuItem(getString(R.string.home_radar), R.drawable.menu_radar, color);
		setMenuItem(getString(R.string.home_directory), R.drawable.menu_directory, color);
		setMenuItem(getString(R.string.home_emergency), R.drawable.menu_emergency, color);
		setMenuItem(getString(R.string.home_location), R.drawable.menu_location, color);
		setMenuItem(getString(R.string.home_upload), R.drawable.menu_upload, color);		
		
		setMenuItem(getString(R.string.homescreen_group_sms_saw), R.drawable.menu_groupsms, color);
		setMenuItem(getString(R.string.home_educational_videos), R.drawable.menu_videos, color);
		
		setMenuItem(getString(R.string.home_settings), R.drawable.menu_settings, color);
		setMenuItem(getString(R.string.home_log_out), R.drawable.menu_logout, color);
	}
	
	// Swaps the home screen for WeatherAlerts, passing null for the bundle and false as the last
	// argument.
	void getWeatherAlertsHomescreen () {
		
		Main.changeFragment(new WeatherAlerts(), null, getActivity().getSupportFragmentManager(), false);
	}

	// Uses the same flavour tests as initializeview so each tap reaches the handler whose labels
	// match the builder that filled listArray. The first matching test wins, and the default
	// handler pairs with the default builder.
	void HomeIconClicked(int position) {

		if ("logan".equals(getString(R.string.flavor_melbwater)))
			melbourneWaterHomescreenClick(position);	
		else if ("logan".equals(getString(R.string.flavor_seqwater)))
			seqWaterHomescreenClick (position);
		else if ("logan".equals(getString(R.string.flavor_nrc)))
			nrcHomescreenClick(position);
		else if ("logan".equals(getString(R.string.flavor_safeatwork)))
			nrcHomescreenClick(position);
		else if ("logan".equals(getString(R.string.flavor_ewnhd)))
			ewnHdHomescreenClick(position);
		else if ("logan".equals(getString(R.string.flavor_logan)))
			loganHomescreenClick(position);
		else if ("logan".equals(getString(R.string.flavor_lmcc)))
			lmccHomescreenClick(position);
		else if ("logan".equals(getString(R.string.flavor_ewndemo)))
			ewnDemoHomescreenClick(position);
		else if ("logan".equals(getString(R.string.flavor_ipswich)))
			ipswichHomescreenClick(position);
		else 
			ewnHomescreenClick (position);
	}
	
	// Turns the tapped tile's label into a fragment plus a Bundle for Main.changeFragment, or logs
	// out for the logout label.
	void melbourneWaterHomescreenClick(int position) {
		
		// Stays null when no label test matches.
		Fragment mFragment = null;
		try {

			Bundle data = new Bundle();
			// One location snapshot serves both the map and the radar URLs.
			Location location = CommonVariables.getLocation();

			// Each label test is a separate if, not an else-if, so every matching branch writes
			// into the same Bundle and the last match sets mFragment.
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_map))) {
				
				// A current fix is used when location is non-null and its longitude is non-zero.
				// For example, latitude -37.8 and longitude 144.9 give the mw_map_url string
				// followed by "lat=-37.8&long=144.9".
				if (location != null && location.getLongitude() != 0 & location.getLongitude() != 0 )   {
					data.putString(getString(R.string.bundle_url),  getString(R.string.mw_map_url) +"lat=" +CommonVariables.getLocation().getLatitude() + "&long="+ CommonVariables.getLocation().getLongitude());
				} else {
					
					// Without a usable fix, the build's start coordinates from BuildConfig fill
					// the same query.
					data.putString(getString(R.string.bundle_url),  getString(R.string.mw_map_url) +"lat=" + BuildConfig.start_latitude + "&long="+  BuildConfig.start_longitude);
				}
				
				mFragment = new Web();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_alerts))) {
				mFragment = new AlertGroupScreen();
				data.putString(getString(R.string.bundle_title), getString(R.string.home_alerts));					
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_observations))) {
				mFragment = new UploadGroup();
				data.putString(getString(R.string.bundle_title), getString(R.string.home_observations));
			}
				
			
			// Same fix-or-default rule as the map tile, applied to the Radar_URL_NoLocation
			// prefix.
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_rainradar))) {
				
				if (location != null && location.getLongitude() != 0 & location.getLongitude() != 0)
					data.putString(getString(R.string.bundle_url),  getString(R.string.Radar_URL_NoLocation) +"lat=" + location.getLatitude() + "&long="+ location.getLongitude()  );
				else
					data.putString(getString(R.string.bundle_url),    getString(R.string.Radar_URL_NoLocation) +"lat=" + BuildConfig.start_latitude + "&long="+  BuildConfig.start_longitude);
				
				mFragment = new Web();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_settings))) {
				
				data.putString(getString(R.string.bundle_title), getString(R.string.home_settings));	
				mFragment = new Settings();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_directory))) {
				mFragment = new DirectoryAlert();
				data.putString(getString(R.string.bundle_title), getString(R.string.home_directory));	
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_flood_safe))) {
				
				data.putString(getString(R.string.bundle_url), getString(R.string.mw_floodsafe));	
				mFragment = new Web();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_watch_zones))) {
				
				// Passes the watch-zones label under bundle_url and literal "Title" and
				// "ClassName" keys, rather than the resource-named keys used elsewhere.
				data.putString(getString(R.string.bundle_url), getString(R.string.home_watch_zones));
				data.putString("Title", "Watch Zones");
				data.putString("ClassName", "WatchZones");					
				mFragment = new WatchZones();
			} 
			
			// Only this test chooses between logging out and navigating. The else covers every
			// other label, so changeFragment receives whatever the earlier branches left in
			// mFragment and data.
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_log_out))) {
				
				((Main) getActivity()).Logout();
			}
			

			else
				Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);

		} catch (Exception e) {

			Log.i(CommonVariables.TAG, e.getMessage().toString());
		}
	}
	
	// Maps this flavour's tile labels to screens, tested one by one in the same last-match-wins
	// way as the other handlers.
	void seqWaterHomescreenClick (int position) {
		
		Fragment mFragment = null;
		try {

			Bundle data = new Bundle();
				
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_notifications))) {
				
				mFragment = new DamAlertsNotices();
				data.putString("ClassName", "DamAlertsNotices");
				// Opens the notices screen in its show-alerts mode, as opposed to the setup mode
				// used by showSEQInitialNotification.
				data.putString(getString(R.string.bundle_notice_type), getString(R.string.bundle_notice_type_showalerts));
				data.putString(getString(R.string.bundle_title), getString(R.string.home_notifications));
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_dam_levels))) {
				mFragment = new DamLevels();
				data.putString(getString(R.string.bundle_title), getString(R.string.home_dam_levels));
			} 

			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_recreation))) {
				mFragment = new Recreation();
				// The title is the recreation label followed by " Safety Notices"; for a label
				// "Recreation" that gives "Recreation Safety Notices".
				data.putString(getString(R.string.bundle_title), getString(R.string.home_recreation) + " Safety Notices");
			}

			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_directory))) {
				mFragment = new DirectoryAlert();
				data.putString(getString(R.string.bundle_title), getString(R.string.home_directory));	
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_help_me))) {
				mFragment = new HelpMeScreen();
				data.putString(getString(R.string.bundle_title), getString(R.string.home_help_me));
				// bundle_class holds the fully qualified class name here, while the police and
				// location tiles put the plain "HelpMeScreen".
				data.putString(getString(R.string.bundle_class), mFragment.getClass().getName());
				data.putString(getString(R.string.bundle_helpme_or_directory), getString(R.string.bundle_helpme));
				// The Help Me tile carries the literal phone number "000"; the police tile uses
				// the police_number resource instead.
				data.putString(getString(R.string.bundle_phone), "000");
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_police))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_call_emergency));
				data.putString(getString(R.string.bundle_class), "HelpMeScreen");
				data.putString(getString(R.string.bundle_phone), getString(R.string.police_number));
				mFragment = new HelpMeScreen();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_alerts))) {
				mFragment = new AlertGroupScreen();
				data.putString(getString(R.string.bundle_title), getString(R.string.home_alerts));					
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_radar))) {
				
				data.putString(getString(R.string.bundle_title), getString(R.string.home_radar));	
				// The radar URL comes from CommonMethods.getOldRadarUrl, not from the location
				// snapshot used in the melbwater handler.
				data.putString(getString(R.string.bundle_url), CommonMethods.getOldRadarUrl(getActivity()));					
				mFragment = new Web();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_location))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_location));
				data.putString(getString(R.string.bundle_class), "HelpMeScreen");
				mFragment = new HelpMeScreen();
			}
				
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_upload))) {
				mFragment = new UploadGroup();
				data.putString(getString(R.string.bundle_title), getString(R.string.home_upload));
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_emergency))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_emergency));
				mFragment = new EmergencyDirectory();
			} 
			
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_checkin))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_checkin));
				mFragment = new AddCheckInData();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_settings))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_settings));	
				mFragment = new Settings();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_background_update))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_background_update));					
				mFragment = new BackgroundUpdates();
			}
				
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_incident_reports))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_incident_reports));	
				mFragment = new Worker();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_take_five))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_take_five));	
				mFragment = new TakeFive();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_project_templates))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_project_templates));	
				mFragment = new HandSProjectTemplates();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_vehicle_checklist)))	{
				data.putString(getString(R.string.bundle_title), getString(R.string.home_vehicle_checklist));	
				mFragment = new VehicleChecklist();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_procedures)))	{
				data.putString(getString(R.string.bundle_title), getString(R.string.home_procedures));	
				mFragment = new ProceduresGuidelinesList();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_regulators))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_regulators));	
				mFragment = new HandSRegulator();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_group_sms))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_group_sms));	
				mFragment = new GroupSmsActivity();
			}
			
			
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_log_out))) {
				
				((Main) getActivity()).Logout();
			}
			
			else
				Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);

		} catch (Exception e) {

			Log.i(CommonVariables.TAG, e.getMessage().toString());
		}
	}
	
	// Default-flavour click handler, reached when none of the flavour tests in HomeIconClicked
	// passes.
	void ewnHomescreenClick (int position) {
		
		
		Fragment mFragment = null;
		try {

			Bundle data = new Bundle();
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_directory))) {
				mFragment = new DirectoryAlert();
				data.putString(getString(R.string.bundle_title), getString(R.string.home_directory));	
			}
			
			// Here Help Me gets only a title, with no bundle_helpme_or_directory flag or phone
			// number, unlike the same tile in most other flavours.
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_help_me))) {
				mFragment = new HelpMeScreen();
				data.putString(getString(R.string.bundle_title), getString(R.string.home_help_me));
				
			} 
			
			// Police opens the Help Me screen with the call-emergency title and the police_number
			// resource as the phone number.
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_police))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_call_emergency));
				data.putString(getString(R.string.bundle_class), "HelpMeScreen");
				data.putString(getString(R.string.bundle_phone), getString(R.string.police_number));
				mFragment = new HelpMeScreen();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_alerts))) {
				mFragment = new AlertGroupScreen();
				data.putString(getString(R.string.bundle_title), getString(R.string.home_alerts));					
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_radar))) {
				
				data.putString(getString(R.string.bundle_title), getString(R.string.home_radar));	
				data.putString(getString(R.string.bundle_url), CommonMethods.getOldRadarUrl(getActivity()));					
				mFragment = new Web();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_location))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_location));
				data.putString(getString(R.string.bundle_class), "HelpMeScreen");
				mFragment = new HelpMeScreen();
			}
				
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_upload))) {
				mFragment = new UploadGroup();
				data.putString(getString(R.string.bundle_title), getString(R.string.home_upload));
			}
			
		
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_emergency))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_emergency));
				mFragment = new EmergencyDirectory();
			} 
			
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_checkin))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_checkin));
				mFragment = new AddCheckInData();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_settings))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_settings));	
				mFragment = new Settings();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_background_update))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_background_update));					
				mFragment = new BackgroundUpdates();
			}
				
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_incident_reports))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_incident_reports));	
				mFragment = new Worker();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_take_five))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_take_five));	
				mFragment = new TakeFive();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_project_templates))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_project_templates));	
				mFragment = new HandSProjectTemplates();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_vehicle_checklist)))	{
				data.putString(getString(R.string.bundle_title), getString(R.string.home_vehicle_checklist));	
				mFragment = new VehicleChecklist();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_procedures)))	{
				data.putString(getString(R.string.bundle_title), getString(R.string.home_procedures));	
				mFragment = new ProceduresGuidelinesList();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_regulators))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_regulators));	
				mFragment = new HandSRegulator();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_group_sms))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_group_sms));	
				mFragment = new GroupSmsActivity();
			}
			
			
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_log_out))) {
				
				((Main) getActivity()).Logout();
			}
			
			else
				Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);

		} catch (Exception e) {

			Log.i(CommonVariables.TAG, e.getMessage().toString());
		}
	}
	
	// Compares the raw homescreen_* labels that getEwnDemoHomescreen used, while titles come from
	// the matching home_* strings.
	void ewnDemoHomescreenClick (int position) {
		
		Fragment mFragment = null;
		try {

			Bundle data = new Bundle();
			
			// The Emergency tile opens HelpMeScreen titled as an emergency call, with
			// police_number as the phone number.
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_emergency))) {
				
				data.putString(getString(R.string.bundle_title), getString(R.string.home_call_emergency));
				data.putString(getString(R.string.bundle_phone), getString(R.string.police_number));
				mFragment = new HelpMeScreen();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_help_me))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_help_me));
				data.putString(getString(R.string.bundle_helpme_or_directory), getString(R.string.bundle_helpme));
				mFragment = new HelpMeScreen();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_directory))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_directory));	
				mFragment = new DirectoryAlert();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_radar))) {
				
				data.putString(getString(R.string.bundle_title), getString(R.string.home_radar));	
				data.putString(getString(R.string.bundle_url), CommonMethods.getOldRadarUrl(getActivity()));					
				mFragment = new Web();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_alerts))) {
				
				data.putString(getString(R.string.bundle_title), getString(R.string.home_alerts));					
				mFragment = new AlertGroupScreen();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_checkin))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_checkin));
				mFragment = new AddCheckInData();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.homescreen_incident_reports))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_incident_reports));	
				mFragment = new Worker();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.homescreen_assess_risk))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_assess_risk));	
				mFragment = new TakeFive();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.homescreen_vehicle_checklist)))	{
				data.putString(getString(R.string.bundle_title), getString(R.string.home_vehicle_checklist));	
				mFragment = new VehicleChecklist();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.homescreen_procedures)))	{
				data.putString(getString(R.string.bundle_title), getString(R.string.home_procedures));	
				mFragment = new ProceduresGuidelinesList();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.homescreen_regulators))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_regulators));	
				mFragment = new HandSRegulator();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_upload))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_upload));	
				mFragment = new UploadGroup();
			}
			
			// The group SMS tile is titled with home_groups, not with its own label.
			if (listArray.get(position).getmMenuName().equals(getString(R.string.homescreen_group_sms_saw))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_groups));
				mFragment = new GroupSmsActivity();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_location))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_location));
				mFragment = new HelpMeScreen();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_project_templates)))	{
				data.putString(getString(R.string.bundle_title), getString(R.string.home_project_templates));	
				mFragment = new HandSProjectTemplates();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_settings))) {
				
				data.putString(getString(R.string.bundle_title), getString(R.string.home_settings));
				mFragment = new Settings();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_log_out))) {
				
				((Main) getActivity()).Logout();
				
			}
			
			else
				Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);

		} catch (Exception e) {

			Log.i(CommonVariables.TAG, e.getMessage().toString());
		}
	}
	
	// Ipswich click handler. Two labels reuse HelpMeScreen with different Bundles, so the screen's
	// mode depends only on the keys set here.
	void ipswichHomescreenClick(int position) {
		
		Fragment mFragment = null;
		try {

			Bundle data = new Bundle();
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_alerts))) {
				
				data.putString(getString(R.string.bundle_title), getString(R.string.home_alerts));					
				mFragment = new AlertGroupScreen();
			}

			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_help_me))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_help_me));
				data.putString(getString(R.string.bundle_helpme_or_directory), getString(R.string.bundle_helpme));
				mFragment = new HelpMeScreen();
			} 
			
			// Same show-alerts notices Bundle as the seqwater handler.
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_notifications))) {
				
				mFragment = new DamAlertsNotices();
				data.putString("ClassName", "DamAlertsNotices");
				data.putString(getString(R.string.bundle_notice_type), getString(R.string.bundle_notice_type_showalerts));
				data.putString(getString(R.string.bundle_title), getString(R.string.home_notifications));
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_emergency))) {
				
				data.putString(getString(R.string.bundle_title), getString(R.string.home_call_emergency));
				data.putString(getString(R.string.bundle_phone), getString(R.string.police_number));
				mFragment = new HelpMeScreen();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_radar))) {
				
				data.putString(getString(R.string.bundle_title), getString(R.string.home_radar));	
				data.putString(getString(R.string.bundle_url), CommonMethods.getOldRadarUrl(getActivity()));					
				mFragment = new Web();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_directory))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_directory));	
				mFragment = new DirectoryAlert();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_upload))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_upload));	
				mFragment = new UploadGroup();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_location))) {
				// The Location tile opens HelpMeScreen under the Help Me title and in help-me
				// mode, and also sets "makelooklikehelpme" to the string "true".
				data.putString(getString(R.string.bundle_title), getString(R.string.home_help_me));
				data.putString("makelooklikehelpme", "true");
				data.putString(getString(R.string.bundle_helpme_or_directory), getString(R.string.bundle_helpme));
				mFragment = new HelpMeScreen();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.homescreen_group_sms_saw))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_group_sms_saw));
				mFragment = new GroupSmsActivity();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_emergency_dashboard))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_emergency_dashboard_title));
				// The dashboard opens in the Web fragment at the emergency_dashboard URL resource.
				data.putString(getString(R.string.bundle_url), getString(R.string.emergency_dashboard));
				mFragment = new Web();
			}  
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_educational_videos))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_educational_videos_title));
				mFragment = new EducationalVideos();
			}  
			
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_settings))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_settings));
				mFragment = new Settings();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_log_out))) {
				
				((Main) getActivity()).Logout();
				
			}
			
			else
				Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);

		} catch (Exception e) {

			Log.i(CommonVariables.TAG, e.getMessage().toString());
		}
		
	}
	
	// Handler for the ewnhd flavour. Its labels include the triple-zero and police tiles built by
	// getEwnHdHomescreen.
	void ewnHdHomescreenClick (int position) {
		
		
		Fragment mFragment = null;
		try {

			Bundle data = new Bundle();
			
			// An Emergency label would open the call screen with police_number, as in the nrc and
			// demo handlers.
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_emergency))) {
				
				data.putString(getString(R.string.bundle_title), getString(R.string.home_call_emergency));
				data.putString(getString(R.string.bundle_phone), getString(R.string.police_number));
				mFragment = new HelpMeScreen();
			} 
			
			// Triple Zero and Police call their number from the emergency call screen, as the
			// seqwater Police item does.
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_triple_o))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_call_emergency));
				data.putString(getString(R.string.bundle_class), "HelpMeScreen");
				data.putString(getString(R.string.bundle_phone), "000");
				mFragment = new HelpMeScreen();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_police))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_call_emergency));
				data.putString(getString(R.string.bundle_class), "HelpMeScreen");
				data.putString(getString(R.string.bundle_phone), getString(R.string.police_number));
				mFragment = new HelpMeScreen();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_help_me))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_help_me));
				data.putString(getString(R.string.bundle_helpme_or_directory), getString(R.string.bundle_helpme));
				mFragment = new HelpMeScreen();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_directory))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_directory));	
				mFragment = new DirectoryAlert();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_radar))) {
				
				data.putString(getString(R.string.bundle_title), getString(R.string.home_radar));	
				data.putString(getString(R.string.bundle_url), CommonMethods.getOldRadarUrl(getActivity()));					
				mFragment = new Web();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_alerts))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_alerts));					
				mFragment = new AlertGroupScreen();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_checkin))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_checkin));
				mFragment = new AddCheckInData();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_incident_reports))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_incident_reports));	
				mFragment = new Worker();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_assess_risk))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_assess_risk));	
				mFragment = new TakeFive();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_vehicle_checklist)))	{
				data.putString(getString(R.string.bundle_title), getString(R.string.home_vehicle_checklist));	
				mFragment = new VehicleChecklist();
			} 
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_procedures)))	{
				data.putString(getString(R.string.bundle_title), getString(R.string.home_procedures));	
				mFragment = new ProceduresGuidelinesList();
			} 

			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_upload))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_upload));	
				mFragment = new UploadGroup();
			}

			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_group_sms_saw))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_groups));
				mFragment = new GroupSmsActivity();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_location))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_location));
				mFragment = new HelpMeScreen();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_project_templates)))	{
				data.putString(getString(R.string.bundle_title), getString(R.string.home_project_templates));	
				mFragment = new HandSProjectTemplates();
			} 

			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_settings))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_settings));	
				mFragment = new Settings();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_log_out))) {
				
				((Main) getActivity()).Logout();
			}
			
			else
				Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);

		} catch (Exception e) {

			Log.i(CommonVariables.TAG, e.getMessage().toString());
		}
	}
	
	// The whole body runs inside the try, so a failed label lookup or navigation is only logged.
	void nrcHomescreenClick (int position) {
		
		try {
		
			// Line breaks in the tile label become spaces before comparison, so a two-line grid
			// label matches a one-line resource string; for example "Assess\nRisk" becomes "Assess
			// Risk".
			String menuName = listArray.get(position).getmMenuName().replace("\n", " ");
			Fragment mFragment = null;
			Bundle data = new Bundle();
			
			if (menuName.equals(getString(R.string.home_emergency))) {
				
				data.putString(getString(R.string.bundle_title), getString(R.string.home_call_emergency));
				data.putString(getString(R.string.bundle_phone), getString(R.string.police_number));
				mFragment = new HelpMeScreen();
			} 
			
			if (menuName.equals(getString(R.string.home_help_me))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_help_me));
				data.putString(getString(R.string.bundle_helpme_or_directory), getString(R.string.bundle_helpme));
				mFragment = new HelpMeScreen();
			} 
			
			if (menuName.equals(getString(R.string.home_directory))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_directory));	
				mFragment = new DirectoryAlert();
			}
			
			if (menuName.equals(getString(R.string.home_radar))) {
				
				data.putString(getString(R.string.bundle_title), getString(R.string.home_radar));	
				String url_location = CommonMethods.getOldRadarUrl(getActivity());
				data.putString(getString(R.string.bundle_url), url_location);	
			
				mFragment = new Web();
				
			}

			if (menuName.equals(getString(R.string.home_alerts))) {
				
				data.putString(getString(R.string.bundle_title), getString(R.string.home_alerts));					
				mFragment = new AlertGroupScreen();
			}
			
			if (menuName.equals(getString(R.string.home_checkin))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_checkin));
				mFragment = new AddCheckInData();
			}
			
			// This flavour opens IncidentReports for incident reports, where the other handlers
			// open Worker.
			if (menuName.equals(getString(R.string.home_incident_reports))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_incident_reports));	
				mFragment = new IncidentReports();
			} 
			
			if (menuName.equals(getString(R.string.home_assess_risk))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_assess_risk));	
				mFragment = new TakeFive(); 
			}
			
			if (menuName.equals(getString(R.string.home_project_templates)))	{
				data.putString(getString(R.string.bundle_title), getString(R.string.home_project_templates));	
				mFragment = new HandSProjectTemplates();
			} 
			
			if (menuName.equals(getString(R.string.home_vehicle_checklist)))	{
				data.putString(getString(R.string.bundle_title), getString(R.string.home_vehicle_checklist));	
				mFragment = new VehicleChecklist();
			} 
			
			if (menuName.equals(getString(R.string.home_procedures)))	{
				data.putString(getString(R.string.bundle_title), getString(R.string.home_procedures));	
				mFragment = new ProceduresGuidelinesList();
			} 
			
			if (menuName.equals(getString(R.string.home_regulators)))	{
				data.putString(getString(R.string.bundle_title), getString(R.string.home_regulators));	
				mFragment = new HandSRegulator();
			} 
			
			if (menuName.equals(getString(R.string.home_upload))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_upload));	
				mFragment = new UploadGroup();
			}
			
			if (menuName.equals(getString(R.string.home_group_sms_saw))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_groups));
				mFragment = new GroupSmsActivity();
			}
			
			if (menuName.equals(getString(R.string.home_location))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_location));
				mFragment = new HelpMeScreen();
			}
			
			if (menuName.equals(getString(R.string.home_settings))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_settings));	
				mFragment = new Settings();
			}
			
			if (menuName.equals(getString(R.string.home_log_out))) {
				
				((Main) getActivity()).Logout();
			}
			
			else
				Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);
		
		} catch (Exception e) {

			Log.i(CommonVariables.TAG, e.getMessage().toString());
		}
	}
	
	// Logan handler. After the label tests it records the chosen fragment's class name in the
	// Bundle before navigating.
	void loganHomescreenClick(int position) {
	
		Fragment mFragment = null;
		try {

			Bundle data = new Bundle();
		
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_alerts))) {
				mFragment = new AlertGroupScreen();
				data.putString(getString(R.string.bundle_title), getString(R.string.home_alerts));					
			}
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_help_me))) {
				mFragment = new HelpMeScreen();
				data.putString(getString(R.string.bundle_title), getString(R.string.home_help_me));
				data.putString(getString(R.string.bundle_helpme_or_directory), getString(R.string.bundle_helpme));
			} 
		
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_radar))) {
			
				data.putString(getString(R.string.bundle_title), getString(R.string.home_radar));	
				data.putString(getString(R.string.bundle_url), CommonMethods.getOldRadarUrl(getActivity()));					
				mFragment = new Web();
			}
			// The Emergency tile opens HelpMeScreen in directory mode, with the Help Me title and
			// the literal phone "000".
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_emergency))) {
				mFragment = new HelpMeScreen();
				data.putString(getString(R.string.bundle_title), getString(R.string.home_help_me));
				data.putString(getString(R.string.bundle_helpme_or_directory), getString(R.string.bundle_directory));
				data.putString(getString(R.string.bundle_phone), "000");
			}
		
			// Location uses the same screen in help-me mode, under the location title.
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_location))) {
				mFragment = new HelpMeScreen();
				data.putString(getString(R.string.bundle_title), getString(R.string.home_location));
				data.putString(getString(R.string.bundle_helpme_or_directory), getString(R.string.bundle_helpme));
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_upload))) {
				mFragment = new UploadGroup();
				data.putString(getString(R.string.bundle_title), getString(R.string.home_upload));
			}

			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_group_sms_saw))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_group_sms_saw));
				mFragment = new GroupSmsActivity();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_settings))) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_settings));	
				mFragment = new Settings();
			}
			
			if (listArray.get(position).getmMenuName().equals(getString(R.string.home_log_out))) {				
				((Main) getActivity()).Logout();
			}
			else {
				
				// bundle_class is filled from the chosen fragment's class, so it always names the
				// screen actually opened.
				data.putString(getString(R.string.bundle_class), mFragment.getClass().getName());
				Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);
			}

		} catch (Exception e) {

			Log.i(CommonVariables.TAG, e.getMessage().toString());
		}
		
	}
	
	// Same label-normalising and class-recording steps as the nrc and logan handlers, with no
	// surrounding try block.
	void lmccHomescreenClick(int position) {

		// Line breaks become spaces so two-line grid labels compare equal to single-line resource
		// strings.
		String menuName = listArray.get(position ).getmMenuName().replace("\n", " ");
		Fragment mFragment = null;
		Bundle data = new Bundle();
		
		
		if (menuName.equals(getString(R.string.home_alerts))) {
			mFragment = new AlertGroupScreen();
			data.putString(getString(R.string.bundle_title), getString(R.string.home_alerts));					
		}
		
		if (menuName.equals(getString(R.string.home_help_me))) {
			mFragment = new HelpMeScreen();
			data.putString(getString(R.string.bundle_title), getString(R.string.home_help_me));
			data.putString(getString(R.string.bundle_helpme_or_directory), getString(R.string.bundle_helpme));
		} 
		
		if (menuName.equals(getString(R.string.home_radar))) {
			
			data.putString(getString(R.string.bundle_title), getString(R.string.home_radar));	
			data.putString(getString(R.string.bundle_url), CommonMethods.getOldRadarUrl(getActivity()));					
			mFragment = new Web();
		}
		
		if (menuName.equals(getString(R.string.home_directory))) {
			data.putString(getString(R.string.bundle_title), getString(R.string.home_directory));	
			mFragment = new DirectoryAlert();
		}

		if (menuName.equals(getString(R.string.home_location))) {
			mFragment = new HelpMeScreen();
			data.putString(getString(R.string.bundle_title), getString(R.string.home_location));
			data.putString(getString(R.string.bundle_helpme_or_directory), getString(R.string.bundle_helpme));
		}
		
		if (menuName.equals(getString(R.string.home_upload))) {
			mFragment = new UploadGroup();
			data.putString(getString(R.string.bundle_title), getString(R.string.home_upload));
		}

		if (menuName.equals(getString(R.string.home_group_sms_saw))) {
			data.putString(getString(R.string.bundle_title), getString(R.string.home_group_sms_saw));
			mFragment = new GroupSmsActivity();
		} 
		
		if (menuName.equals(getString(R.string.home_settings))) {
			data.putString(getString(R.string.bundle_title), getString(R.string.home_settings));	
			mFragment = new Settings();
		}
		
		if (menuName.equals(getString(R.string.home_log_out))) {
			
			((Main) getActivity()).Logout();
		}
		else {
			
			// Records the chosen fragment's fully qualified class name under bundle_class before
			// navigating.
			data.putString(getString(R.string.bundle_class), mFragment.getClass().getName());
			Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);
		}
	}
	
	// Asks the server for the user's watch zones. A non-empty list marks zones as added; an empty
	// list shows the setup dialog; no response or any exception shows a dialog that closes the
	// app.
	void showMelbWaterNotification () {
	
		try {
			
			HashMap<String, String> paramsData = new HashMap<String, String>();			
			JSONObject jsonObject = new JSONObject();
			
			jsonObject.put("authToken", CommonVariables.authToken);
			// regoKey must parse as a long. An empty or non-numeric key throws
			// NumberFormatException, which lands in the catch below and shows the no-internet
			// dialog.
			jsonObject.put("regoKey", Long.parseLong(CommonVariables.regoKey));
			jsonObject.put("installationId", CommonVariables.InstallationId);
			jsonObject.put("appId", "YOUR_APP_ID");
			// Key 0 is sent for the location key in this request.
			jsonObject.put("regoLocationKey", 0);
			
			
			// The JSON body is posted to the GetLocations endpoint, and the response body comes
			// back as a string.
			final String strResponse = CommonMethods.post("https://alerts.example/exo/phoneapp4JSON.asmx/GetLocations", jsonObject.toString());
			
			if (strResponse != null && strResponse.length() > 0) {
				
				Gson gson = new Gson();
				// The response's "d" member is itself a JSON string, so it is read out first and
				// then parsed a second time by Gson into WatchZoneListModel.
				String dJsonString = new JSONObject(strResponse).getString("d");
				
				WatchZoneListModel model = gson.fromJson(dJsonString, WatchZoneListModel.class);

				
				// At least one alert in the model sets mw_watchzone_added; a null model, a null
				// list or an empty list all lead to the setup dialog instead.
				if( model != null && model.getAlerts() != null && model.getAlerts().size() != 0) {
					
					CommonVariables.mw_watchzone_added = true;
				} else {
				
					showMelbWaterInitialNotification ();
				}
				  
			} else {
				 
				// An empty or null response is treated the same as an exception: a blocking dialog
				// that closes the activity.
				showCantUseAppNotification ("You must have internet access to use this application.");
			}

			
		} catch (Exception ex) {
			
			showCantUseAppNotification ("You must have internet access to use this application.");
		}
	}
	
	// Full-screen, non-cancelable dialog that shows the given reason. Its only visible button
	// dismisses the dialog and finishes the host activity, so the user cannot stay in the app.
	void showCantUseAppNotification (String reason) {
		
		final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.initial_notification);
		dialog.setCancelable(false);
		Bundle data = new Bundle();
		
		TextView txtInitialNotificationText = (TextView) dialog.findViewById(R.id.txtInitialNotificationText);
		txtInitialNotificationText.setText(reason);
		
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		Button next = (Button) dialog.findViewById(R.id.next);
				
		LinearLayout llRemindMeLater = (LinearLayout) dialog.findViewById(R.id.llRemindMeLater);
		// The remind-later row and the cancel button are hidden, leaving only the next button.
		llRemindMeLater.setVisibility(View.GONE);	
		cancel.setVisibility(View.GONE);	
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				dialog.dismiss();	
				getActivity().finish();
			}
		});
		
		dialog.show();
	}
	
	// Non-cancelable first-run dialog whose only button leads straight to adding a watch zone.
	void showMelbWaterInitialNotification () {
		
		final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.initial_notification);
		dialog.setCancelable(false);
		Bundle data = new Bundle();
		
		TextView txtInitialNotificationText = (TextView) dialog.findViewById(R.id.txtInitialNotificationText);
		txtInitialNotificationText.setText(getString(R.string.initial_notification_message));
		
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		Button next = (Button) dialog.findViewById(R.id.next);
				
		LinearLayout llRemindMeLater = (LinearLayout) dialog.findViewById(R.id.llRemindMeLater);
		llRemindMeLater.setVisibility(View.GONE);	
		cancel.setVisibility(View.GONE);	
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				dialog.dismiss();
				
				
				// Writes false to the same show_initial_notification preference that
				// showSEQInitialNotification reads.
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean(getString(R.string.show_initial_notification), false); 
				editor.commit();
				Bundle data = new Bundle();
				data.putString("Title", "Add Watch Zone");
				data.putString("ClassName", "AddWatchZone");
				// canGoBack is false, and the watch-zone screen is opened after the flag is saved,
				// so the user is sent into setup.
				data.putBoolean("canGoBack", false);
				Main.changeFragment(new AddWatchZone(), data, getActivity().getSupportFragmentManager(),  true);	

			}
		});
		
		dialog.show();
	}
	
	// Shows the first-run notice at most once per process, and only while the stored
	// show_initial_notification flag is still true.
	void showSEQInitialNotification () {	
		
		// The shared flag is set before the preference is checked, so later calls in the same
		// process return here even if the dialog was not shown.
		if (CommonVariables.shown_start_notification_message)
			return;
		
		CommonVariables.shown_start_notification_message =  true;
		
		// Local pref shadows the field. Both read the same preferences file named by PREFS_NAME.
		final SharedPreferences pref = getContext().getSharedPreferences(getResources().getString(R.string.PREFS_NAME), 0);
		// Defaults to true, so a fresh install shows the dialog until the user turns it off.
		final Boolean show = pref.getBoolean(getString(R.string.show_initial_notification), true);
		
		if (show) {
			
			final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.initial_notification);
			dialog.setCancelable(false);
			final Bundle data = new Bundle();
			
			TextView txtInitialNotificationText = (TextView) dialog.findViewById(R.id.txtInitialNotificationText);
			txtInitialNotificationText.setText(getString(R.string.initial_notification_message));
			
			Button cancel = (Button) dialog.findViewById(R.id.cancel);
			Button next = (Button) dialog.findViewById(R.id.next);
					
			LinearLayout llRemindMeLater = (LinearLayout) dialog.findViewById(R.id.llRemindMeLater);				
		
			// Both buttons are wired only when the seqwater or ipswich test passes; onCreateView
			// calls this method for exactly those flavours.
			if ("logan".equals(getString(R.string.flavor_seqwater)) || "logan".equals(getString(R.string.flavor_ipswich) ))	{
				
				final CheckBox remindlater = (CheckBox) dialog.findViewById(R.id.remindlater);
				
				cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						// Leaving remind-later unchecked stores false so the notice never shows
						// again. Checking it keeps the flag true, so the notice appears on the
						// next process start.
						if (!remindlater.isChecked()) {
							
							SharedPreferences.Editor editor = pref.edit();
							editor.putBoolean(getString(R.string.show_initial_notification), false); 
							editor.commit();
						}
						
						dialog.dismiss();	
					}
				});
				
				next.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						// Next applies the same remind-later rule as cancel, then opens the
						// notices screen.
						dialog.dismiss();
						if (!remindlater.isChecked()) {
							
							SharedPreferences.Editor editor = pref.edit();
							editor.putBoolean(getString(R.string.show_initial_notification), false); 
							editor.commit();
						}
						
						Fragment mFragment = new DamAlertsNotices();
						data.putString("ClassName", "DamAlertsNotices");
						data.putString(getString(R.string.bundle_title), "Setup");
						// Opens the notices screen in setup mode, titled "Setup", rather than in
						// the show-alerts mode used by the tile handlers.
						data.putString(getString(R.string.bundle_notice_type), getString(R.string.bundle_notice_type_setup));
						Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);
					}
				});
			}
			
			dialog.show();
		}	
	}

	// Pops back to the first back-stack entry, that entry included, which leaves the stack empty.
	// On an empty stack, getBackStackEntryAt throws and the catch only logs.
	public void clearBackStack(FragmentManager manager) {
		try {

			int rootFragment = manager.getBackStackEntryAt(0).getId();
			manager.popBackStack(rootFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);

		} catch (Exception e) {

			Log.i(CommonVariables.TAG, e.getMessage().toString());
		}
	}


	// Copies a PDF from the app's assets into a Pdfs folder under public Downloads, then asks any
	// installed viewer to open it.
	void copyReadAssets()

	{
		AssetManager assetManager = mContext.getAssets();

		// Target folder is Downloads plus "/Pdfs". mkdirs leaves an existing folder alone, and the
		// file below is overwritten on each call.
		String strDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator  + "Pdfs";
		File fileDir = new File(strDir);
		fileDir.mkdirs();

		File file = new File(fileDir, "booklet_final.pdf");

		InputStream in = null;
		OutputStream out = null;
		try
		{
			in = assetManager.open("booklet_final.pdf");
			out = new BufferedOutputStream(new FileOutputStream(file));
			// Streams are closed here on success. If the copy fails, the exception is only logged
			// and the viewer is still launched below.
			copyFile(in, out);
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;

		} catch (Exception e)
		{
			Log.e("tag", e.getMessage());
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+ File.separator + "Pdfs/booklet_final.pdf"), "application/pdf");
		try
		{
			// With no app able to view PDFs, a short toast is shown instead of letting the
			// exception escape.
			startActivity(intent);
		} catch (ActivityNotFoundException e)
		{
			Toast.makeText(mContext,"No Application available to viewPDF",Toast.LENGTH_SHORT).show();
		}
	}
	// Copies the stream in chunks of up to 1024 bytes, writing only the count read each time. A
	// 2500-byte asset is written as 1024, 1024 and 452 bytes before read returns -1. Neither
	// stream is closed here; the caller closes them.
	void copyFile(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, read);
		}
	}
	// Builds a non-cancelable dialog about location services with Ignore and Turn On buttons.
	void callLocationDisclaimerAccessAlertOnAppLaunch() {
		final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_multiple);
		dialog.setCancelable(false);
		// set the custom dialog components - text and buttons
		TextView title = (TextView) dialog.findViewById(R.id.txt_dialog_Title);
		// The title names the app through the app_name resource.
		title.setText("Your Location Services are not active and you are currently not being protected by "+ getActivity().getString(R.string.app_name));

		TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_SMS);
		text.setVisibility(View.GONE);
		
		Button ignore = (Button) dialog.findViewById(R.id.btn_dialog_reject);
		ignore.setText("Ignore");
		
		Button turn_on = (Button) dialog.findViewById(R.id.btn_dialog_accept);
		turn_on.setText("Turn On");
		ignore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		turn_on.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Turn On dismisses the dialog and opens the system location settings screen.
				Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				getActivity().startActivity(intent);				
			}
		});
	}
	
// Main-thread handler that shows a toast for a posting result: what == 0 gives the success text,
// and any other value gives the already-posted text.
@SuppressLint("HandlerLeak")
Handler mHandler = new Handler() { 

	@Override 
	public void handleMessage(Message msg) {
	
	String strMessage = "";
	if (msg.what == 0){
		strMessage = "Tweet has been posted successfully.";
	
	}else {
		strMessage = "This Tweet has already been posted! ";}
		Toast toast = Toast.makeText(getActivity(), 
		strMessage, Toast.LENGTH_SHORT); 
		toast.show(); 
	} 
}; 
	
	// Position-based mapping, unlike the label-based flavour handlers. Positions 0 to 16 map to
	// fixed screens with literal "Title", "ClassName" and "PhoneNo" keys, so they only line up
	// with a grid built in that exact order.
	void AureconHomeIconClicked(int position) {

		Fragment mFragment = null ;
		Bundle data = new Bundle();	
			
		if (position == 0) {
			
			data.putString("Title", "Call Emergency 000");
			data.putString("ClassName", "HelpMeScreen");
			data.putString("PhoneNo", "000");
			mFragment = new HelpMeScreen();

		} else if (position == 1) {
			
			SharedClass _sharedClass = new SharedClass();
			// The help-info flag from SharedClass picks between calling Help Me directly and first
			// opening EmergencyPeople to set it up.
			if (_sharedClass.getHelpInfoFlag(getActivity())) {

				data.putString("Title", "Help Me");
				data.putString("ClassName", "HelpMeScreen");
				data.putString("PhoneNo", "000");
				mFragment = new HelpMeScreen();

			} else {

				data.putString("Title", "Help Me Settings");
				data.putString("ClassName", "Home");
				mFragment = new EmergencyPeople();
			}
		} else if (position == 2) {
	
			mFragment = new DirectoryAlert();			
			data.putString("Title", "Acme Directory");

		}  else if (position == 3)  {
			
			mFragment = new RadarMap();
			data.putString("Title", "Radar");

		}  else if (position == 4)   {
			
			mFragment = new AlertGroupScreen();
			data.putString("Title", "Alerts");

		}  else if (position == 5)   {
			
			mFragment = new AddCheckInData();
			data.putString("Title", "Check-in");					
			data.putString("ClassName", "Home");
			
		} else if (position == 6) {
			
			mFragment = new BackgroundUpdates();
			data.putString("Title", "Location Update");
			data.putString("ClassName", "Home");
			
		} else if (position == 7) {
			
			// Position 7 is titled "Incident Reports" but opens EmergencyDirectory.
			data.putString("Title", "Incident Reports");
			mFragment = new EmergencyDirectory();
			
		} else if (position == 8) {
			
			data.putString("Title", "Take 5");
			mFragment = new TakeFive();
			
		} else if (position == 9) {
			
			data.putString("Title", "H&S Project Templates");
			mFragment = new HandSProjectTemplates();
			
		} else if (position == 10) {
			
			data.putString("Title", "Vehicle Checklist");
			mFragment = new VehicleChecklist();	
			
		} else if (position == 11) {
			
			data.putString("Title", "Procedures & Guidelines");
			mFragment = new ProceduresGuidelinesList();
			
		} else if (position == 12) {
			
			data.putString("Title", "H&S Regulators");
			mFragment = new HandSRegulator();
			
		} else if (position == 13) {
			
			mFragment = new UploadGroup();
			data.putString("Title", "Upload");					
			
		} else if (position == 14) {
			
			data.putString("Title", "Groups");
			mFragment = new GroupSmsActivity();		
			
		} else if (position == 15) {
			
			data.putString("Title", "Location");					
			data.putString("ClassName", "HelpMeScreen");
			mFragment = new HelpMeScreen();
			
		} else if (position == 16) {
				
			((Main) getActivity()).Logout();
			// Logs out through Main and then still navigates to a new Login fragment with the call
			// below.
			mFragment = new Login ();
		}

		// Every position ends here, passing false as the last argument where the label-based
		// handlers pass true.
		Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), false);

	}

	
	

}

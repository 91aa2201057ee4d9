/*
 * Wraps one app-wide SharedPreferences file in static getter and setter pairs, each reading or
 * writing a single key from the nested constant interface. Every call resolves the store again
 * through getInstance, so the class itself holds no state; the shared state is the preference file
 * named after the app_name string resource. Setters write through commit, which persists
 * synchronously before returning. Getters supply a fixed default when a key was never written or
 * after clearAllPreferences, so reading before any write is valid.
 */
package com.au.solvevex.helpers.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.au.solvevex.R;

public class PreferenceConfigration {
	/**
	 * Keys for the preference file; each value is the name stored on disk, so changing a value
	 * strands any data saved under the old name. A key must keep one type: reading a key stored as
	 * a string through getBoolean throws ClassCastException.
	 */
	public interface PreferenceConstants {
		final String CALLADDAPPGROUPCODE = "callAddAppGroupCode";
		final String FIRSTTIMEAPPLYAPPGROUPCODE = "FirstTimeApplyAppGroupCode";
		final String APPGROUPCODE = "AppGroupCode";
		final String GROUPCODESTRING = "groupcoderesponse";
		final String IS_LOCATION_DISCLAIMER_ACCESS_ALERT_ON_APP_LAUNCH = "isLocationDisclaimerAccessAlertOnAppLaunch";
		final String IS_FIRST_TIME_DISCLAIMER_ALERT_OPEN ="isFirstTimeDisclaimerAlertOpen";
		final String STREMAIL = "strEmail";
		final String STRPASSWORD = "strPassword";
		final String REGISTRATIONKEY = "registrationkey";
		final String STRMOBILE = "strMobile";
		final String INSTALLATIONID="installationid";
		final String IS_BACKGROUND_UPDATE = "is_background_update";
		final String JUMP_TO_RADAR = "jump_to_radar";
		final String MAP_TYPE = "map_type";
		final String START_LOCATION = "start_location";
		final String CONDITION_HOME_GRID_LIST = "ConditionHomeGridList";
		final String RADAR_TIMES="radar_times";	// To show radar date Local Time/Last Refresh Time
		final String JUMP_TO_RADAR_LAT = "jump_to_radar_lat";
		final String JUMP_TO_RADAR_LONG = "jump_to_radar_long";
		final String START_LOCATION_LAT = "start_location_lat";
		final String START_LOCATION_LONG = "start_location_long";
		final String IS_COMMING_FROM_START_LOCATION = "is_comming_from_start_location";
		final String START_LOCATION_ADDRESS = "start_location_address";
		final String LOCATION_LAST_UPDATED = "location_last_updated";
		final String DO_ANYTHING = "do_anything";
		final String RADAR_MAP_LOADED = "radar_map_loaded";
		final String FIND_ME_MAP_LOADED = "find_me_map_loaded";
		final String HELP_ME_MAP_LOADED = "help_me_map_loaded";
		
	}

	/**
	 * Opens the store named by the app_name resource in mode 0, which is private to the app; if
	 * app_name resolves to a different string, for example under another locale, a different file
	 * opens and saved values seem missing. A null context throws NullPointerException here, and
	 * every method below inherits this except the guarded disclaimer setter.
	 */
	public static SharedPreferences getInstance(Context context) {
		return context.getSharedPreferences(context.getResources().getString(R.string.app_name), 0);
	}

	/**
	 * Returns an empty string, not null, when nothing has been stored.
	 */
	public static String getConditionHomeGridList(Context context) {
		return getInstance(context).getString(PreferenceConstants.CONDITION_HOME_GRID_LIST, "");
	}
	
	public static void setConditionHomeGridList(String conditionListString,Context context) {
		// trim() strips surrounding whitespace before saving, so " abc " is read back as "abc"; a
		// null argument throws NullPointerException before any write. commit() blocks until the
		// write finishes, and its boolean result is discarded.
		getInstance(context).edit().putString(PreferenceConstants.CONDITION_HOME_GRID_LIST, conditionListString.trim()).commit();
	}	
	
	public static String getAppGroupCode(Context context) {
		return getInstance(context).getString(PreferenceConstants.APPGROUPCODE, "");
	}

	public static void clearAllPreferences(Context context) {
		// Removes every key in the file, including credentials and map flags, so each getter then
		// falls back to its default: getBackgroundUpdateStatus returns true and getMapType returns
		// "Road Map".
		getInstance(context).edit().clear().commit();
	}
	
	public static void setAppGroupCode(String appgroupcode,Context context) {
		// Trimmed like the grid list, whereas the raw response saved by setAppGroupCodeResponse is
		// stored untrimmed.
		getInstance(context).edit().putString(PreferenceConstants.APPGROUPCODE, appgroupcode.trim()).commit();
	}
	public static void setAppGroupCodeResponse(String appgroupcodestring,Context context) {
		getInstance(context).edit().putString(PreferenceConstants.GROUPCODESTRING, appgroupcodestring).commit();
	}
	public static String getAppGroupCodeResponse(Context context) {
		return getInstance(context).getString(PreferenceConstants.GROUPCODESTRING, "");
	}

	public static boolean getLocationDisclaimerAccessAlertOnAppLaunch(Context context) {
		return getInstance(context).getBoolean(PreferenceConstants.IS_LOCATION_DISCLAIMER_ACCESS_ALERT_ON_APP_LAUNCH, false);
	}
	
	public static void setLocationDisclaimerAccessAlertOnAppLaunch(boolean locationAccess,Context context) {
		// Only this setter checks the context; with null it skips the write instead of throwing.
		if(context != null) {
			getInstance(context).edit().putBoolean(PreferenceConstants.IS_LOCATION_DISCLAIMER_ACCESS_ALERT_ON_APP_LAUNCH, locationAccess).commit();
		}
	}

	public static String getstrEmail(Context context) {
		return getInstance(context).getString(PreferenceConstants.STREMAIL, "");
	}

	public static void setstrEmail(String strEmail,Context context) {
		getInstance(context).edit().putString(PreferenceConstants.STREMAIL, strEmail).commit();
	}	
	public static String getstrPassword(Context context) {
		return getInstance(context).getString(PreferenceConstants.STRPASSWORD, "");
	}

	public static void setstrPassword(String strPassword,Context context) {
		getInstance(context).edit().putString(PreferenceConstants.STRPASSWORD, strPassword).commit();
	}	

	public static String getregistrationkey(Context context) {
		return getInstance(context).getString(PreferenceConstants.REGISTRATIONKEY, "");
	}

	public static void setregistrationkey(String registrationkey,Context context) {
		getInstance(context).edit().putString(PreferenceConstants.REGISTRATIONKEY,registrationkey).commit();
	}	
	
	public static String getstrMobile(Context context) {
		return getInstance(context).getString(PreferenceConstants.STRMOBILE, "");
	}

	public static void setstrMobile(String strMobile,Context context) {
		getInstance(context).edit().putString(PreferenceConstants.STRMOBILE, strMobile).commit();
	}	

	public static String getinstallationid(Context context) {
		return getInstance(context).getString(PreferenceConstants.INSTALLATIONID, "");
	}

	public static void setinstallationid(String installationid,Context context) {
		getInstance(context).edit().putString(PreferenceConstants.INSTALLATIONID, installationid).commit();
	}	
	
	public static boolean getBackgroundUpdateStatus(Context context) {
		// Defaults to true, unlike the other boolean flags here, so background update counts as on
		// until something stores false.
		return getInstance(context).getBoolean(PreferenceConstants.IS_BACKGROUND_UPDATE, true);
	}
	
	public static void setBackgroundUpdateStatus(boolean isBackgroundUpdate,Context context) {
		getInstance(context).edit().putBoolean(PreferenceConstants.IS_BACKGROUND_UPDATE, isBackgroundUpdate).commit();
	}	
	
	public static String getJumpToRadar(Context context) {
		// Falls back to "Brisbane" when no jump target was saved; getStartLocation uses the same
		// fallback.
		return getInstance(context).getString(PreferenceConstants.JUMP_TO_RADAR, "Brisbane");
	}
	
	public static void setJumpToRadar(String jumptoradar,Context context) {
		getInstance(context).edit().putString(PreferenceConstants.JUMP_TO_RADAR, jumptoradar).commit();
	}
	
	public static String getMapType(Context context) {
		return getInstance(context).getString(PreferenceConstants.MAP_TYPE, "Road Map");
	}
	
	public static void setMapType(String maptype,Context context) {
		getInstance(context).edit().putString(PreferenceConstants.MAP_TYPE, maptype).commit();
	}
	
	public static String getStartLocation(Context context) {
		return getInstance(context).getString(PreferenceConstants.START_LOCATION, "Brisbane");
	}
	
	public static void setStartLocation(String startlocation,Context context) {
		getInstance(context).edit().putString(PreferenceConstants.START_LOCATION, startlocation).commit();
	}
	
	// To show radar date Local Time/Last Refresh Time
	public static String getRadarTimes(Context context) {
		return getInstance(context).getString(PreferenceConstants.RADAR_TIMES, "Local Time");
	}
	
	// To show radar date Local Time/Last Refresh Time
	public static void setRadarTimes(String startlocation,Context context) {
		getInstance(context).edit().putString(PreferenceConstants.RADAR_TIMES, startlocation).commit();
	}
	
	public static String getJumpToRadarLat(Context context) {
		// Coordinates are kept as strings, and "-1" is returned when none was saved, so parsing
		// the default as a double gives -1.0 rather than an exception.
		return getInstance(context).getString(PreferenceConstants.JUMP_TO_RADAR_LAT, "-1");
	}
	
	public static void setJumpToRadarLat(String lat,Context context) {
		getInstance(context).edit().putString(PreferenceConstants.JUMP_TO_RADAR_LAT, lat).commit();
	}
	
	public static String getJumpToRadarLong(Context context) {
		return getInstance(context).getString(PreferenceConstants.JUMP_TO_RADAR_LONG, "-1");
	}
	
	public static void setJumpToRadarLong(String lang,Context context) {
		getInstance(context).edit().putString(PreferenceConstants.JUMP_TO_RADAR_LONG, lang).commit();
	}	
	
	public static String getStartLocationLat(Context context) {
		return getInstance(context).getString(PreferenceConstants.START_LOCATION_LAT, "-1");
	}
	
	public static void setStartLocationLat(String lat,Context context) {
		getInstance(context).edit().putString(PreferenceConstants.START_LOCATION_LAT, lat).commit();
	}
	
	public static String getStartLocationLong(Context context) {
		return getInstance(context).getString(PreferenceConstants.START_LOCATION_LONG, "-1");
	}
	
	public static void setStartLocationLong(String lang,Context context) {
		getInstance(context).edit().putString(PreferenceConstants.START_LOCATION_LONG, lang).commit();
	}

	/**
	 * Reads the flag written by setIsCommingFromStartLocation further down; it stays false until
	 * that setter runs.
	 */
	public static boolean isCommingFromStartLocation(Context context) {
		return getInstance(context).getBoolean(PreferenceConstants.IS_COMMING_FROM_START_LOCATION, false);
	}	
	
	public static void setStartLocationAddress(String address,Context context) {
		getInstance(context).edit().putString(PreferenceConstants.START_LOCATION_ADDRESS, address).commit();
	}	
	
	public static String getStartLocationAddress(Context context) {
		// Defaults to "Australia", not the "Brisbane" used by getStartLocation, so the start name
		// and address can disagree before either is saved.
		return getInstance(context).getString(PreferenceConstants.START_LOCATION_ADDRESS, "Australia");
	}
	
	
	/**
	 * The text is stored exactly as given; getLocationLastUpdated returns an empty string until
	 * this has been called.
	 */
	public static void setLocationLastUpdated(String address,Context context) {
		getInstance(context).edit().putString(PreferenceConstants.LOCATION_LAST_UPDATED, address).commit();
	}	
	
	public static String getLocationLastUpdated(Context context) {
		return getInstance(context).getString(PreferenceConstants.LOCATION_LAST_UPDATED, "");
	}
	
	
	public static void setIsCommingFromStartLocation(boolean status,Context context) {
		getInstance(context).edit().putBoolean(PreferenceConstants.IS_COMMING_FROM_START_LOCATION, status).commit();
	}	

	public static void setDoAnything(boolean status,Context context) {
		getInstance(context).edit().putBoolean(PreferenceConstants.DO_ANYTHING, status).commit();
	}
	
	public static boolean isDoAnything(Context context) {
		return getInstance(context).getBoolean(PreferenceConstants.DO_ANYTHING, false);
	}	
	
	/**
	 * The radar, find-me and help-me loaded flags are separate keys, each defaulting to false, so
	 * setting one never changes the others.
	 */
	public static void setDefaultLoadRadarMap(boolean status,Context context) {
		getInstance(context).edit().putBoolean(PreferenceConstants.RADAR_MAP_LOADED, status).commit();
	}
	
	public static boolean isDefaultLoadRadarMap(Context context) {
		return getInstance(context).getBoolean(PreferenceConstants.RADAR_MAP_LOADED, false);
	}	
	
	public static void setDefaultLoadFindMeMap(boolean status,Context context) {
		getInstance(context).edit().putBoolean(PreferenceConstants.FIND_ME_MAP_LOADED, status).commit();
	}
	
	public static boolean isDefaultLoadFindMeMap(Context context) {
		return getInstance(context).getBoolean(PreferenceConstants.FIND_ME_MAP_LOADED, false);
	}		
	
	public static void setDefaultLoadHelpMeMap(boolean status,Context context) {
		getInstance(context).edit().putBoolean(PreferenceConstants.HELP_ME_MAP_LOADED, status).commit();
	}
	
	public static boolean isDefaultLoadHelpMeMap(Context context) {
		return getInstance(context).getBoolean(PreferenceConstants.HELP_ME_MAP_LOADED, false);
	}		
}

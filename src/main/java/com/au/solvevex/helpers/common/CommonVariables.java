package com.au.solvevex.helpers.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.PowerManager;

import com.au.solvevex.helpers.chat.bean.ChatInfo;
import com.au.solvevex.helpers.db.QueryHandler;
import com.au.solvevex.helpers.models.LocationUpdateModel;
import com.au.solvevex.helpers.models.SetGroupUser;
import com.au.solvevex.helpers.models.UserModel;
import com.au.solvevex.helpers.models.b_Alert_List_Member;
import com.au.solvevex.helpers.models.b_Contact;
import com.au.solvevex.helpers.models.b_Contact_Group;
import com.au.solvevex.helpers.models.b_Ewn_Member;
import com.au.solvevex.helpers.models.b_Ewn_Member1;
import com.au.solvevex.helpers.models.b_Uploading_Content;
import com.au.solvevex.helpers.parser.SaveAutoCheckIn;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Process-wide mutable state kept in static fields. None of it is synchronized, and all of it
 * resets to these initial values when the process restarts.
 */
public class CommonVariables {

    //aquiring the SQLite Queries helper class object;
    public static QueryHandler queryObject;

    public static Activity mActivity; // to be use incase of static publics
    public static Context mContext;
    public static String NEW_USER;
    public static String ADD_GROUP_NAME;
    public static String ADD_GROUP_ID;
    public static String ADD_GROUP_ACTION;
    public static String USER_ID;
    public static String USER_EMAIL;
    public static String USER_DEVICE_TOKEN;
    public static String CERTIFICATE_PATH;
    public static String TAG = "logan";

    /**
     * User Model Object and its values crated here /n
     * User will be set when we save response in local storage.
     */
    public static UserModel user = new UserModel();
    /**
     * Strings such as this start as "" rather than null, so callers can concatenate or call
     * isEmpty() without a null check.
     */
    public static String authToken = "";

    /**
     * Starts at 0 until a caller stores a size.
     */
    public static int _isArraySize = 0;


    // rego key this will be used after successfull registeration
    public static String regoKey = "";

    /**
     * Primitive flags default to false. The boxed Boolean fields are set to false explicitly, so
     * unboxing them does not throw until someone assigns null.
     */
    public static boolean upload = false;
    public static boolean pupload = false;

    //Installation id used before successfull regisstraion to save user in inital phase
    public static String InstallationId = "";

    //ChatList
    public static ArrayList<ChatInfo> ChatNotification = new ArrayList<ChatInfo>();

    //te var to keep Devide ID used before successfull regisstraion;
    public static String DeviceId = "";

    public static String DeviceBytes = "";

    public static String URL_Request = "";

    //User last email entered
    public static String email = "";

    //User last mobile number entered
    public static String mobile = "";

    //User last password
    public static String password = "";

    //First Name user has entered last time
    public static String first_name = "";

    //Last Name user has entered last time
    public static String last_name = "";

    //set this value from intend so that we have an idea,which country user have selected
    public static String mobile_country = "";

    //this will keep a track, if user have logged in current session
    public static Boolean logged_in = false;

    public static Boolean mw_watchzone_added = false;

    public static boolean ask_location_permission_shown = false;

    public static boolean ask_map_location_permission_shown = false;

    public static boolean note_your_location_message_shown = false;

    public static String locationAddress = "";

    public static int UPDATE_TIME_RADAR_MAP = 100;
    public static int SLEEP_TIME_RADAR_MAP =  1000;
    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes, which fits in int before widening to long.
     */
    public static long RADAR_IMAGES_FILE_MAX_LENGTH = 30 * 1024 * 1024; // 30 MB
    public static String RADAR_IMAGES_PATH = "/RadarImages/";


    /**
     * Map camera zoom level used when centring.
     */
    public static int MAP_ZOOM_LEVEL = 14;
    /**
     * To constantly monitor locations and update the shared global public variable Location
     */
    public static List<LocationUpdateModel> locationUpdates;
   /**
    * The lists and dialogs from here on that have no initializer start null. Assign them before
    * use or check for null.
    */
   public static AlertDialog alert;

    public static Dialog dialog;

    public static ProgressDialog progress_dialog;

    public static SharedPreferences shared_preferences;

    public static Tracker default_tracker; //creating tracket

    /**
     * Package-private, so other packages read and write it only through getLocation() and
     * setLocation(). It is null until setLocation() is called.
     */
    static Location location; //Location of user at each point;


    public static String no_groupcode_message = "If you don't have Group Code. please click on below link to subcribe:";
    public static String no_groupcode_link = "http://www.warningnet.example/go/groupcode";


    public static ArrayList<b_Uploading_Content> pendingUploads_List = new ArrayList<b_Uploading_Content>();


    //these are used to maintain the header names of the messages
    public static String RECENT_ALERTS_NATIONALLY = "Recent Alerts - Nationally";
    public static String RECENT_ALERTS_NEAR_ME = "Recent Alerts - Near Me";


    public static Boolean shown_start_notification_message = false;


    public static ArrayList<b_Alert_List_Member> alert_List_Sorted;
    public static String Default_Icon = "http://www.warningnet.example/images/opengraph_default.jpg";
    public static DefaultHttpClient httpclientUploading;


//---------------------------***               Signature Pad Section                ***------------------------------------
    public static final int Signature_Result_Code = 4444;


    //---------------------------***               End Signature Pad Section                ***------------------------------------




//download file name 
	public static String DOWNLOAD_FILE_NAME;
	//download url
	public static String DOWNLOAD_FILE_URL;
	public static final String FILE_NAME = "home_logo.jpg";
	
	public static PowerManager.WakeLock wakeLock;
	public static final String PATH_IMAGES_HDPI = "/path_images_hdpi/images/hdpi/";	
	
	//setting preferences or logout popup action
	public static final int POPUP_ACTION_SETTING = 0;	

	public static b_Contact  globelGroupObj;

	 public static  String FULL_USER_NAME = "";

    //  Used for REST Parameters Key
    public static String GROUP_ID_RESPONSE = "group_id";
    public static String GROUP_NAME_RESPONSE = "group_name";
    public static String USER_ID_RESPONSE = "user_id";
    public static String USER_EMAIL_RESPONSE = "email";
    public static String USER_FULL_NAME_RESPONSE = "user_full_name";
    public static String USER_TYPE_RESPONSE = "user_type";


    public static ArrayList<b_Contact> groupList =new ArrayList<b_Contact>();
    public static ArrayList<b_Contact> groupMemberList =new ArrayList<b_Contact>();
    public static String USER_RESOURCE_TYPE = "android";
    public static  String REPORT_EMAIL_SUBJ = "Report - ";
    public static String MUMBLE_USER_MODE = "2";
    public static String MUMBLE_USER_TYPE = "1";
    public static String DOWNLOAD_RESOURCE_TYPE = "android";
    public static String INVITATION_GET = " wants to talk with you. Please accept invitation.";


    /**
     * Prefix for the keys below. For example, RECEIVER becomes
     * "com.google.android.gms.location.sample.locationaddress.RECEIVER".
     */
    public static final String PACKAGE_NAME =
            "com.google.android.gms.location.sample.locationaddress";

    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";

    /**
     * Result codes passed with RESULT_DATA_KEY. 0 means success and 1 means failure.
     */
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;

    //-----------------------------

    public static String ACCEPT_USER_NAME = "";
    public static String REQ_USER_NAME = "";

    public static String strConnectionDisconnect = "Disconnected";
    public static String Group_Code= "";
    public static String _GroupChangedUserName = "";
    public static Boolean _isBusyuser = false;
    public static Boolean _isConnectionNotification = false;
    public static Boolean _isConnectionToAccept = false;
    public static Boolean _isGroupAddorUpdate = false;

    public static boolean _isConnectionStart = false;
    public static boolean _isGroupChanged = false;

    /**
     * Timeouts are in milliseconds, so 50000 is 50 seconds.
     */
    public static int timeoutConnection = 50000;//50 seconds before timeout
    public static int timeoutSocket = 50000;

    public static ArrayList<String> productsList = new ArrayList<String>();

	//Group User
	public static ArrayList<SetGroupUser> arrGetAllGroupUser = null;
	
	//For MyEmergency 
	public static ArrayList<String> arrADD_GROUP_USER_ID;
	//FavDirectory Get
	public static ArrayList<b_Contact> homePhoneDirList;

	/**
	 * Starts at 0.
	 */
	public static int ClassStack =0;
	public static ArrayList<b_Contact_Group> globelTalkGroupObjList;
	
	public static boolean CancelRequest = false;
	public static boolean isSkip = false;

	public static ArrayList<SaveAutoCheckIn> arr_Auto_Check;

	public static boolean _isSavedInfo = false;

	//Navigation Drawer
	public static boolean _isUserNameVisible = false;
	
	//BACK PRESS
	public static boolean _isBackPress = false;
	
	//IS APP_FORGROUND	
	public static boolean _isAPP_FORGROUND = false;

	//User Online/Offline Notification
	public static boolean _isUserLoginNotification = false;

	public static Boolean _isClassAccess = false;
	public static Boolean _isONE_TO_ONE_OPEN = false;
	
	public static Boolean isInternetON = false;
	
	//Check Auto CheckIn..
	public static Boolean bolAutoCheckIn = false;

	/**
	 * These start empty rather than null, so they can be iterated straight away.
	 */
	public static ArrayList<b_Ewn_Member> memberList  = new  ArrayList<b_Ewn_Member>();
	public static ArrayList<b_Ewn_Member1> memberList1  = new  ArrayList<b_Ewn_Member1>();

public static Location getLocation(){
	return location;
}

public static void setLocation(Location loc){
	location =loc;
}
}

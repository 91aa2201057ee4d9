/*
 * Static helpers used across the app's screens and services. Most of them talk to the remote
 * service by building a GET or POST query string or a hand-written SOAP envelope, reading the
 * whole body as a string and passing it to a response parser that yields a model object. Other
 * helpers wrap the local database handler, decode and rotate images, show dialogs and
 * notifications, read contacts, geocode addresses and check connectivity. Much of the state sits
 * in static fields of CommonVariables (the last request URL, the database handler, the location,
 * cached lists, the upload client, dialogs, the wake lock), so several methods depend on an
 * earlier call having set a field. Most network calls block the calling thread and swallow errors,
 * returning an empty string or null, or passing an empty or null body on to the parser.
 */
package com.au.solvevex.helpers.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.BuildConfig;
import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.activities.SingleDialog;
import com.au.solvevex.helpers.chat.bean.ApplyAppGroupCodeModel;
import com.au.solvevex.helpers.chat.bean.CheckAppGroupCodeModel;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.db.QueryHandler;
import com.au.solvevex.helpers.models.EmergencyDirectoryModel;
import com.au.solvevex.helpers.models.LocationUpdateModel;
import com.au.solvevex.helpers.models.ProductsList;
import com.au.solvevex.helpers.models.b_Alert_Content;
import com.au.solvevex.helpers.models.b_Alert_List;
import com.au.solvevex.helpers.models.b_Alert_List_Member;
import com.au.solvevex.helpers.models.b_Auto_Checkin_List;
import com.au.solvevex.helpers.models.b_Contact;
import com.au.solvevex.helpers.models.b_Ewn_Member;
import com.au.solvevex.helpers.models.b_Ewn_Member1;
import com.au.solvevex.helpers.models.b_Groups_List;
import com.au.solvevex.helpers.models.b_Registration;
import com.au.solvevex.helpers.models.b_Registration_Detail;
import com.au.solvevex.helpers.models.b_Upload;
import com.au.solvevex.helpers.models.b_Uploading_Content;
import com.au.solvevex.helpers.models.b_forgetpass;
import com.au.solvevex.helpers.models.b_login;
import com.au.solvevex.helpers.models.b_updateGPSLocation;
import com.au.solvevex.helpers.models.b_update_user_Detail;
import com.au.solvevex.helpers.parser.ApplyAppGroupCodeParser;
import com.au.solvevex.helpers.parser.AutoCheckInXMLParser;
import com.au.solvevex.helpers.parser.CheckAppGroupCodeParser;
import com.au.solvevex.helpers.parser.MyContacts;
import com.au.solvevex.helpers.parser.SaveAutoCheckIn;
import com.au.solvevex.helpers.parser.Set_CheckIn_Geofencing;
import com.au.solvevex.helpers.parser.XMLParser;
import com.au.solvevex.helpers.parser.p_Alert_Content;
import com.au.solvevex.helpers.parser.p_Alert_List;
import com.au.solvevex.helpers.parser.p_Auto_Checkin_List;
import com.au.solvevex.helpers.parser.p_CheckIn;
import com.au.solvevex.helpers.parser.p_Check_Status;
import com.au.solvevex.helpers.parser.p_ContactList;
import com.au.solvevex.helpers.parser.p_Registration;
import com.au.solvevex.helpers.parser.p_Registration_Detail;
import com.au.solvevex.helpers.parser.p_Upload;
import com.au.solvevex.helpers.parser.p_forgetpass;
import com.au.solvevex.helpers.parser.p_updateGPSLocation;
import com.au.solvevex.helpers.parser.p_update_user_Detail;
import com.au.solvevex.helpers.services.BackgroundService;
import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationConfig;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class CommonMethods {

    /**
     * get Signature file name
     *
     * @param context
     * @return String
     */

    public static String getFileName(Context context) {
        // Builds an absolute path under the app's internal files directory, named Sig_ plus a
        // second-resolution timestamp and .jpg. No file is created. Two calls in the same second
        // return the same path. The empty string is returned only if something inside the try
        // throws.
        String filename = "";
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "Sig_" + timeStamp + (".jpg");
            File myFile = new File(context.getFilesDir(), imageFileName);
            filename = myFile.getAbsolutePath();

        } catch (Exception e) {
        }
        return filename;
    }

    /**
     * Creates a file with the given name and type in the external cache directory
     *
     * @param context
     * @return File
     */
    public static File createFileWithName(Context context, String name,
                                          String type) {
        // name and type are joined with nothing between them, so type must carry its own dot:
        // "photo" and ".jpg" give photo.jpg in the external cache directory. Only the File object
        // is built; nothing is written to disk.
        File file = null;
        try {
            String imageFileName = name + (type);
            file = new File(context.getExternalCacheDir(), (imageFileName));
        } catch (Exception e) {
        }
        return file;
    }

    /**
     * Builds a tap-able system notification for an alert. Tapping it opens Main with the alert
     * serialized into the intent. The method then increments a stored push counter. The same int
     * is used as the PendingIntent request code and the notification id, so each distinct folded
     * key gets its own notification slot.
     */
    public static void generateNotification(Context context, final long alertKey, final String message) {
        int alertKeyAsInt;
        Gson gson = new Gson();
        // Folds a key above the int range back into it. 2147483650 becomes 3, while any key up to
        // Integer.MAX_VALUE is cast unchanged. As a result, 3 and 2147483650 share one
        // notification id, and the later one replaces the earlier.
        if(alertKey>Integer.MAX_VALUE){
            alertKeyAsInt = (int) (alertKey - Integer.MAX_VALUE);
        }else{
            alertKeyAsInt = (int) alertKey;
        }
        // The URL is assembled from string resources in this order: base, installation id (empty
        // when never stored), alert-key fragment, the key, version fragment, app version number.
        SharedPreferences pref = context.getSharedPreferences(context.getResources().getString(R.string.PREFS_NAME),Context.MODE_PRIVATE);
        final String url = context.getResources().getString(R.string.ALERT_CONTENT_URL) + pref.getString(context.getResources().getString(R.string.SP_Installation_ID), "") +
                context.getResources().getString(R.string.ALERT_CONTENT_ALERTKEY) + String.valueOf(alertKey) + context.getResources().getString(R.string.ALERT_URL_Version)
                + context.getResources().getString(R.string.app_ver_numb);

        // The alert is sent to Main as Gson JSON under "clickedAlert". The push flag tells the
        // receiver the alert came from a notification and not from the list.
        b_Alert_List_Member alert = new b_Alert_List_Member();
        alert.setAlertKey(String.valueOf(alertKey));
        alert.setSubject(message);
        alert.setUrl(url);
        alert.setIsFromPushNotification(true);

        Intent intent = new Intent(context, Main.class);
        intent.putExtra("clickedAlert",gson.toJson(alert));
        // With SINGLE_TOP, a Main instance already at the top of the task receives this intent
        // through onNewIntent instead of a second Main being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_UPDATE_CURRENT keeps any existing PendingIntent with the same request code but
        // swaps in this intent's extras, so the newest alert JSON is delivered.
        PendingIntent contentIntent = PendingIntent.getActivity(context, alertKeyAsInt,
                intent  , PendingIntent.FLAG_UPDATE_CURRENT);
        String title = context.getString(R.string.app_name);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.login_app_logo)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setTicker(message).setContentTitle(title)
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis())
                .setContentText(message).setContentIntent(contentIntent);
        Notification notification = mBuilder.build();
        // Auto-cancel removes the notification once tapped. The vibrate array alternates off and
        // on times in milliseconds: wait 150, vibrate 300, pause 150, vibrate 600.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.vibrate = new long[] {150, 300, 150, 600};

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(alertKeyAsInt, notification);
        SharedPreferences.Editor editor = pref.edit();
        // Counts every notification shown. The count is read with default 0, so the first push
        // stores 1. commit writes synchronously before the method returns.
        int pushes = pref.getInt(context.getResources().getString(R.string.SP_CountsPush),0);
        pushes++;
        editor.putInt(context.getResources().getString(R.string.SP_CountsPush),pushes);
        editor.commit();
    }

    public static void saveDeviceIdAndBytes(Context context, String DeviceId, String DeviceBytes){

        // Persists the device id and bytes, then copies them into the CommonVariables statics.
        // Request builders such as UpdateGPSLocation read those statics, not preferences, so both
        // writes are needed for new values to be used at once.
        SharedPreferences pref = context.getSharedPreferences(context.getResources().getString(R.string.PREFS_NAME),Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(context.getResources().getString(R.string.SP_DeviceID), DeviceId);
        editor.putString(context.getResources().getString(R.string.SP_DeviceBytes), DeviceBytes);
        editor.commit();

        CommonVariables.DeviceId = DeviceId;
        CommonVariables.DeviceBytes = DeviceBytes;
    }

    public static void clearDeviceIdAndBytes(Context context){

        // Empty strings are stored instead of removing the keys, so a later getString with an
        // empty default reads the same value either way. The statics are cleared too, so in-memory
        // readers stop sending the old values.
        SharedPreferences pref = context.getSharedPreferences(context.getResources().getString(R.string.PREFS_NAME),Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(context.getResources().getString(R.string.SP_DeviceID), "");
        editor.putString(context.getResources().getString(R.string.SP_DeviceBytes), "");
        editor.commit();

        CommonVariables.DeviceId = "";
        CommonVariables.DeviceBytes = "";
    }

    public static void updateAnalytics(String category, String action,
                                       String label) {
        // Sends one event hit to the shared tracker. Any failure, including a tracker that was
        // never set, is only logged at info level, so analytics can never break the caller.
        try {
            CommonVariables.default_tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category).setAction(action).setLabel(label)
                    .build());
        } catch (Exception e) {
            Log.i(CommonVariables.TAG, String.valueOf(e.getMessage()));
        }
    }

    /************************************** Date Picker *******************************************/

    public static void pickDate(final EditText datePicked, final Activity activity) {
        // Opens a date picker preselected to today and writes the chosen date into the given
        // field.
        final Calendar now = Calendar.getInstance();

        com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener dateSetListener;

        dateSetListener = new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {

            // The field gets day/month/year without zero padding. Day 5 with month index 2 gives
            // text starting 5/3/.
            @Override
            public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view,
                                  int year, int month, int dayOfMonth) {
                // month is zero-based
                datePicked.setText(dayOfMonth
                        + "/" + (month + 1) + "/" + year);
            }
        };

        // Today's year, month and day from the device calendar become the picker's initial
        // selection.
        DatePickerDialog dpd = DatePickerDialog.newInstance(dateSetListener,
                now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.show(activity.getFragmentManager(), "Datepickerdialog");

    }

    public static void datePick(com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener dateSetListener, final Activity activity){
        // Like pickDate, but hands the chosen date to the caller's listener instead of writing it
        // to a field. The month the listener receives is zero-based.
        final Calendar now = Calendar.getInstance();
        final DatePickerDialog dpd = DatePickerDialog.newInstance(dateSetListener,
                now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));
        dpd.setOnDateSetListener(dateSetListener);
        dpd.show(activity.getFragmentManager(), "Datepickerdialog");
    }

    public static void pickTime(TimePickerDialog.OnTimeSetListener callBack, final Activity activity) {
        Calendar.getInstance();
    }

    public static List<EmergencyDirectoryModel> retreiveContacts(Activity activity) {
        // Walks every device contact and builds one EmergencyDirectoryModel each, holding the
        // display name, the first email row and the first phone row found. Each contact needs one
        // or two extra queries, so the cost grows with the number of contacts. Running the query
        // needs the contacts read permission.
        List<EmergencyDirectoryModel> userList = new ArrayList<>();
        ContentResolver cr = activity.getContentResolver();
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
                null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            // Only the first email row is kept. When the contact has none, email stays empty.
            Cursor emails = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + id, null, null);
            String email ="";
            if (emails.moveToNext()) {
                email = emails.getString(
                        emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            }
            emails.close();

            String phone = "";
            // The phone table is queried only when HAS_PHONE_NUMBER is above 0, which saves a
            // query for contacts without numbers.
            if (Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0)
            {
                Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                if (pCur.moveToNext()) {
                    phone = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA));
                }
                pCur.close();
            }

            // A contact is skipped when its display name equals its email, or when it has neither
            // a phone nor an email. For example, a contact named with its own address and no phone
            // is left out.
            if ( !name.equals(email)) {
                if(!phone.isEmpty() || !email.isEmpty()) {
                    EmergencyDirectoryModel edm = new EmergencyDirectoryModel("", "");
                    edm.setName(name);
                    edm.setMobile(phone);
                    edm.setEmail(email);
                    userList.add(edm);
                }
            }

        }
        // The outer cursor is closed only after the loop; each inner cursor was closed inside it.
        cursor.close();
        return userList;
    }

    public static String getOldRadarUrl(final Activity activity){
        // Appends lat and long to the radar base URL. If reading the current location throws for
        // any reason, the base URL is returned without coordinates.
        String url = "";
        try {
            url = activity.getString(R.string.Radar_URL_NoLocation)
                    + "lat=" + CommonVariables.getLocation().getLatitude()
                    + "&long=" + CommonVariables.getLocation().getLongitude();
        } catch (Exception e) {
            url = activity.getString(R.string.Radar_URL_NoLocation);
        }

        return url;
    }

    public static String post(String url, String json) throws IOException {

        // Sends json as the body of a synchronous POST on the calling thread. On Android that
        // means it must not run on the main thread. Any failure, including a missing body, is
        // swallowed and "" is returned. The HTTP status is not checked, so an error page's body
        // comes back like a success.
        String response = "";

        try{
            final MediaType JSON
                    = MediaType.parse("application/json; charset=utf-8");

            OkHttpClient client = new OkHttpClient();

            client = trustAllSslClient(client);

            RequestBody body = RequestBody.create(JSON, json);
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            // execute blocks until the full response arrives or the client's default timeouts
            // expire.
            Response response1 = client.newCall(request).execute();

            response = response1.body().string();
        } catch (Exception e){

        }

        return response;
    }

    public static JSONObject post2(String url, String json) throws IOException {

        // Same request as post, but the body is parsed as a JSONObject. null comes back on network
        // failure and when the body is not a JSON object, for example a JSON array or HTML.
        JSONObject response = null;

        try{
            final MediaType JSON
                    = MediaType.parse("application/json; charset=utf-8");

            OkHttpClient client = new OkHttpClient();

            client = trustAllSslClient(client);

            RequestBody body = RequestBody.create(JSON, json);
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            Response response1 = client.newCall(request).execute();
            response = new JSONObject(response1.body().string());
        } catch (Exception e){

        }

        return response;
    }

    public static Call postAsync(String url, String json) throws IOException {

        // Builds the POST but does not send it. The caller must call execute or enqueue on the
        // returned Call. Read and write timeouts are 30 seconds each; the connect timeout stays at
        // OkHttp's default.
        final MediaType JSON
                = MediaType.parse("application/json; charset=utf-8");

        OkHttpClient.Builder b = new OkHttpClient.Builder();
        b.readTimeout(30, TimeUnit.SECONDS);
        b.writeTimeout(30, TimeUnit.SECONDS);

        OkHttpClient client = b.build();

        client = trustAllSslClient(client);

        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // Unlike post, errors here are not caught, so a malformed url makes the Request builder
        // throw to the caller.
        return  client.newCall(request);
    }

    public static LatLng getLocationFromAddress(Context context,String strAddress)
    {
        // Forward-geocodes free text through the platform Geocoder and returns the first match. It
        // blocks on a lookup that may use the network.
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng mLatLng = null;
        try
        {
            // Up to five matches are asked for and only the first is used. An empty list makes
            // get(0) throw inside the try, so the method returns null, as it does on any geocoder
            // error.
            address = coder.getFromLocationName(strAddress,5);

            Address location;
            if( address != null ) {
                location = address.get(0);
                location.getLatitude();
                location.getLongitude();
                mLatLng = new LatLng( location.getLatitude(),  location.getLongitude());
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return mLatLng;
    }

    public static String getAddresssByLatLong(Context context,double  LATITUDE, double LONGITUDE)
    {

        try {

            // Reverse-geocodes the point and returns the first address's lines joined with
            // newlines. It returns "" when there are no results or when one of the caught
            // exceptions occurs.
            Geocoder geoCoder = new Geocoder(context, Locale.getDefault());
            StringBuilder strReturnedAddress = new StringBuilder("");
            List<Address> addresses = geoCoder.getFromLocation(LATITUDE, LONGITUDE, 5);

            if (addresses != null && addresses.size() > 0) {

                for (Address reAddress : addresses) {
                    StringBuilder strReturnedAddress1 = new StringBuilder("");

                    for (int i = 0; i < reAddress.getMaxAddressLineIndex(); i++) {
                        strReturnedAddress1.append(reAddress.getAddressLine(i)).append("\n");
                    }

                }

                // Only the first of up to five results is returned.
                Address returnedAddress = addresses.get(0);
                strReturnedAddress = new StringBuilder("");
                // The bound is inclusive, because getMaxAddressLineIndex is the last valid index.
                // A max index of 1 yields two lines, "A\nB\n".
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append( returnedAddress.getAddressLine(i)).append("\n");
                }

            }
            return strReturnedAddress.toString();
        } catch (IOException e) {
          e.printStackTrace();
        }
        catch (IndexOutOfBoundsException e){
            e.printStackTrace();

        }
        catch (NullPointerException e){
            e.printStackTrace();

        }
        return "";
    }
    public static String replaceNull(String str) {
        // Returns "" for null. Otherwise every lower-case "null" substring is removed and the
        // result trimmed: "null" gives "" and " nullable x " gives "able x". Replace is
        // case-sensitive, so "NULL" is only trimmed.
        String totalFormated = "";
        if (str != null && !str.equalsIgnoreCase("null") && !str.contains("null")) {
            totalFormated = str.trim();
        } else {
            if (str != null) {
                totalFormated = str.replace("null", "").trim();
            }
        }
        return totalFormated;
    }

    public static void doLocationService(Context con) {
        // Starts the background location service only when background updates are enabled in
        // preferences and the user is logged in; otherwise it stops it. Calling start on a running
        // started service just delivers another start command, so repeated calls do no harm.
        Intent backgroundServiceIntent = new Intent(con,
                BackgroundService.class);
        if (PreferenceConfigration.getBackgroundUpdateStatus(con) && CommonVariables.logged_in) {
            con.startService(backgroundServiceIntent);
        } else {
            con.stopService(backgroundServiceIntent);
        }
    }

    static String serviceName = "LocationUpdateService";

    /**
     * Builds a Location from the build-time start coordinates, using 0.0 for either one the build
     * config leaves null. The provider name is the empty string.
     */
    public static Location setupInitialLocation() {
        double lat = 0.0d;
        double lon = 0.0d;

        if (BuildConfig.start_latitude != null) {
            lat = BuildConfig.start_latitude;
        }
        if (BuildConfig.start_longitude != null) {
            lon = BuildConfig.start_longitude;
        }

        Location startLocation = new Location("");
        startLocation.setLatitude(lat);
        startLocation.setLongitude(lon);
        return startLocation;

    }

    /**
     * Returns true when some connected network is Wi-Fi, or is mobile with a known subtype. The
     * loop stops at the first such network. Since every other branch sets false, a false result
     * means none of them qualified.
     */
    static boolean checkNetworkRechability(Context context) {
        Boolean bNetwork = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] allNetworks = connectivityManager.getAllNetworkInfo();

        for (NetworkInfo networkInfo : allNetworks) {
            int netType = networkInfo.getType();
            int netSubType = networkInfo.getSubtype();
            // Wi-Fi counts when connected, whatever its subtype.
            if (netType == ConnectivityManager.TYPE_WIFI) {
                bNetwork = networkInfo.isConnected();
                if (bNetwork) {
                    break;
                }
            }
            // subtype 0 is an unknown mobile network type
            else if (netType == ConnectivityManager.TYPE_MOBILE &&
                    netSubType != 0) {
                bNetwork = networkInfo.isConnected();
                if (bNetwork) {
                    break;
                }
            } else {
                bNetwork = false;
            }
        }
        return bNetwork;
    }

    public static void updateEwnLocation(Context context) {
        // When background updates are enabled, a location is known and a network is reachable,
        // this records the location with the current time and sends it to the server. Any
        // exception, including a failed upload, is swallowed, so callers on a timer keep running.
        try {
            if (PreferenceConfigration
                    .getBackgroundUpdateStatus(context)) {
                Location location = CommonVariables.getLocation();
                if (location != null && checkNetworkRechability(context)) {
                    context.getSharedPreferences(
                            context.getResources().getString(
                                    R.string.PREFS_NAME),
                            Context.MODE_PRIVATE);
                    long milliSeconds = new Date().getTime();
                    Long.toString(milliSeconds);

                    LocationUpdateModel lum = new LocationUpdateModel();
                    lum.setLocation(location);
                    lum.setTime(milliSeconds);

                    // The shared history list is created lazily, so the first recorded update also
                    // allocates it.
                    if (CommonVariables.locationUpdates == null) {
                        CommonVariables.locationUpdates = new ArrayList<LocationUpdateModel>();
                    }
                    // Inserting at index 0 keeps the newest update first in the list.
                    CommonVariables.locationUpdates.add(0, lum);

                    // This call blocks on the network, so this method must run off the main
                    // thread.
                    UpdateGPSLocation(context, "" + location.getLatitude(),
                            "" + location.getLongitude());
                }
                Thread.sleep(0);
            }
        } catch (Exception e) {

        }
    }

    static void WriteToLogFile(String DataToWrite, Context c, int update_interval) {
        // The shorter overloads pass null for the missing values. The full method skips null
        // columns, so a row written with no values ends after the data column.
        WriteToLogFile(DataToWrite, null, null, null, c, update_interval);
    }

    static void WriteToLogFile(String DataToWrite, String ValueToWrite1, Context c, int update_interval) {
        WriteToLogFile(DataToWrite, ValueToWrite1, null, null, c, update_interval);
    }

    static void WriteToLogFile(String DataToWrite, String ValueToWrite1, String ValueToWrite2, Context c,
                               int update_interval) {
        WriteToLogFile(DataToWrite, ValueToWrite1, ValueToWrite2, null, c, update_interval);
    }

    static void WriteToLogFile(String DataToWrite, String ValueToWrite1, String ValueToWrite2, String ValueToWrite3,
                               Context c, int update_interval) {
        try {
            // Appends one tab-separated row to AppLog/App.txt on external storage. If the storage
            // root is not writable, it only logs. IO errors are reported to analytics and the log
            // rather than thrown.
            File root = Environment.getExternalStorageDirectory();
            if (root.canWrite()) {
                new File(root, "AppLog").mkdirs();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                File gpxfile = new File(root + "/AppLog", "App.txt");
                // Roll the log over once it grows past about 5 MB
                if (gpxfile.length() > 5000000L) {
                    try {
                        // On rollover the previous App-2.txt is deleted, App.txt is copied over it
                        // and App.txt is deleted, so at most two files exist. If the copy fails,
                        // the error is logged and the row is still appended to the large file.
                        File gpxfile2 = new File(root + "/AppLog", "App-2.txt");
                        if (gpxfile2.exists()) {
                            gpxfile2.delete();
                        }
                        copyFile(gpxfile, gpxfile2);
                        gpxfile.delete();
                    } catch (Exception cpe) {
                        updateAnalytics("BackgroundService", "exception", cpe.getMessage());
                        Log.e(CommonVariables.TAG, "exception rolling log file ", cpe);
                    }
                }
                // Opening in append mode creates App.txt when the rollover just deleted it.
                FileWriter gpxwriter = new FileWriter(gpxfile, true);
                BufferedWriter out = new BufferedWriter(gpxwriter);
                // Each row starts on a new line with a space, then an ISO-style timestamp with
                // zone offset, then the update interval framed by tabs.
                out.append("\n ");
                out.append(sdf.format(new Date()));
                out.append(String.format("\t%s\t", update_interval));
                // The location columns are latitude, longitude, accuracy and provider. When no
                // location is known, four empty tab-terminated columns keep the later columns
                // aligned.
                if (CommonVariables.getLocation() != null) {
                    out.append(String.format("%s\t", CommonVariables.getLocation().getLatitude()));
                    out.append(String.format("%s\t", CommonVariables.getLocation().getLongitude()));
                    out.append(String.format("%s\t", CommonVariables.getLocation().getAccuracy()));
                    out.append(String.format("%s\t", CommonVariables.getLocation().getProvider()));
                } else {
                    out.append(String.format("%s\t", ""));
                    out.append(String.format("%s\t", ""));
                    out.append(String.format("%s\t", ""));
                    out.append(String.format("%s\t", ""));
                }
                out.append(String.format("%s", DataToWrite));
                // Optional values follow the data, each preceded by a tab, and only when non-null.
                if (ValueToWrite1 != null) {
                    out.append(String.format("\t%s", ValueToWrite1));
                }
                if (ValueToWrite2 != null) {
                    out.append(String.format("\t%s", ValueToWrite2));
                }
                if (ValueToWrite3 != null) {
                    out.append(String.format("\t%s", ValueToWrite3));
                }
                out.close();
            } else {
                Log.i(CommonVariables.TAG, "can not write");
            }
        } catch (IOException e) {
            updateAnalytics("BackgroundService", "exception", e.getMessage());
            Log.e(CommonVariables.TAG, "Could not write file " + e.getMessage());
        }
    }

    static void copyFile(File src, File dst) throws IOException {
        // Copies src to dst in 1 KB chunks until read reports no more bytes. dst is overwritten if
        // it exists. If an exception is thrown, the streams are not closed here.
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    public static void dialogLocationServicesChecksApp(final Context mContext, String msg) {
        // Shows a "go to location settings" dialog when both the GPS and network providers are
        // off, at most once per process. The shared flag stays set after the dialog closes, so
        // later calls do nothing until it is reset elsewhere.
        if (!CommonVariables.ask_map_location_permission_shown) {
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // The flag is set before the dialog is built, so a second call while this one is
                // still showing does not open another.
                CommonVariables.ask_map_location_permission_shown = true;
                final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Panel);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog_multiple);
                dialog.setCancelable(true);
                TextView msgTextView = (TextView) dialog.findViewById(R.id.txt_dialog_SMS);
                TextView title = (TextView) dialog.findViewById(R.id.txt_dialog_Title);
                title.setText("Location services disabled");
                msgTextView.setText("Go to settings?");
                if (!dialog.isShowing()) {
                    dialog.show();
                }

                // The Ok and Cancel labels come from platform strings, so they follow the device
                // language.
                Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_accept);
                btnOk.setText(android.R.string.ok);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The soft keyboard is hidden before opening settings, so it does not stay
                        // up over the next screen.
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mContext.startActivity(intent);
                        dialog.dismiss();
                    }
                });

                Button btnCancel = (Button) dialog.findViewById(R.id.btn_dialog_reject);
                btnCancel.setText(android.R.string.cancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    public static b_updateGPSLocation UpdateGPSLocation(Context context, String Lat, String Long) {
        // Builds the GET URL from the shared registration, device and installation statics plus
        // the given coordinates. Only the mobile number is URL-encoded. The URL is kept in the
        // shared URL_Request field, which getDistictContacts later reads.
        CommonVariables.URL_Request = "https://service.example/exo/phoneapp4JSON.asmx/UpdateGPSLocation2?regoKey="
                + CommonVariables.regoKey + "&positionLat="
                + Lat + "&positionLong="
                + Long + "&mobileNumber="
                + urlencode(CommonVariables.mobile)
                + "&installationId="
                + CommonVariables.InstallationId
                + "&deviceId=" + CommonVariables.DeviceId
                + "&appId=115"
                + "&deviceBytes=" + CommonVariables.DeviceBytes;

        // Replacing spaces with %20 covers the values that were not encoded. Encoded values
        // contain no spaces, so they are left untouched.
        String responce = getInputStreamFromUrl(CommonVariables.URL_Request.replace(" ", "%20"));
        // A null body from a failed request goes to the parser unchanged. What comes back then
        // depends on the parser.
        p_updateGPSLocation parser = new p_updateGPSLocation(responce);
        Log.i("BackgroundService", "UpdateGPSLocation2 TIME = " + DateTime.now().toString());
        return parser.Get_Update_GPS_Detail();

    }

    public static double getLatitude() {
        // Falls back to the build-time start latitude when no current location is stored.
        // getLongitude below follows the same rule.
        return  (CommonVariables.location != null) ? CommonVariables.location
                .getLatitude() : BuildConfig.start_latitude;
    }

    public static double getLongitude() {
        return  (CommonVariables.location != null) ? CommonVariables.location
                .getLongitude() : BuildConfig.start_longitude;
    }

    public static String returnLocationString() {
        // Returns the platform's debug text for the stored location, or "" when none is stored.
        String s = "";
        try {
            if (CommonVariables.location != null) {
                s = CommonVariables.location.toString();
            }
        } catch (Exception e) {

        }

        return s;
    }

    public static String getTimeago(String datetime,String format) {
        // Parses datetime with the caller's pattern in the device time zone and returns a relative
        // phrase from TimeAgo. It returns "" when the text does not match the pattern.
        String s = "";
        try {
            final SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            Date date = dateFormat.parse(datetime);
            DateTime dt = new org.joda.time.DateTime(date);
            s = TimeAgo.using(dt.getMillis());
        } catch (ParseException e) {

        }
        return s;
    }

    public static ArrayList<String> getconvertIntoRadarDateTimeFormatLocalList(ArrayList<String> dateTimeList) {
        // Converts each entry in order into the device's local zone. The result list has the same
        // size and order as the input.
        ArrayList<String> resultArrayList = new ArrayList<String>();
        for (int i = 0; i < dateTimeList.size(); i++) {
            resultArrayList.add(convertIntoRadarDateTimeFormat(dateTimeList.get(i), "Local"));
        }
        return resultArrayList;
    }

    public static ArrayList<String> getconvertIntoRadarDateTimeFormatUTCList(ArrayList<String> dateTimeList) {
        // Same as the local variant, but keeps every value in UTC.
        ArrayList<String> resultArrayList = new ArrayList<String>();
        for (int i = 0; i < dateTimeList.size(); i++) {

            resultArrayList.add(convertIntoRadarDateTimeFormat(dateTimeList.get(i), "UTC"));
        }
        return resultArrayList;
    }

    public static String convertIntoRadarDateTimeFormat(String dateText, String timeZone) {
        // Accepts "yyyy-MM-dd HH:mm:ss" text, with or without a T in place of the space, read as
        // UTC. It returns "dd/MM/yy HH:mm". Input that does not parse leaves date1 null, and the
        // format call then throws.
        String modifiedTime = dateText;
        modifiedTime = modifiedTime.replace('T', ' ');

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date1 = null;
        try {
            date1 = format.parse(modifiedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat convertFormat = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.US);
        // Only "UTC" in any letter case keeps UTC; any other value picks the device zone. For
        // input ending T13:05:00, the output ends 13:05 in UTC and 23:05 in a zone ten hours
        // ahead.
        if (timeZone.equalsIgnoreCase("UTC")) {
            convertFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        } else {
            convertFormat.setTimeZone(TimeZone.getDefault());
        }
        modifiedTime = convertFormat.format(date1);
        return modifiedTime;
    }

    public static String getRadarImagesForMap(String minLat,
                                              String maxLat, String minLon, String maxLon, String zoom,
                                              String AppID, String radarType, boolean forMobile) {


        // Element values are inserted as given, without escapeXml. Callers must pass numbers or
        // other text free of XML special characters.
        String request = "<?xml version='1.0' encoding='utf-8'?><soap:Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/'><soap:Body><GetRadarImagesForViewPort xmlns='http://service.example/'><minLat>"
                + minLat
                + "</minLat>"
                + "<maxLat>"
                + maxLat
                + "</maxLat>"
                + "<minLon>"
                + minLon
                + "</minLon>"
                + "<maxLon>"
                + maxLon
                + "</maxLon>"
                + "<zoom>"
                + zoom
                + "</zoom>"
                + "<AppID>"
                + AppID
                + "</AppID>"
                + "<radarType>"
                + radarType
                + "</radarType>"
                + "<forMobile>" + forMobile + "</forMobile></GetRadarImagesForViewPort></soap:Body></soap:Envelope>";

        String responseString = "";
        String requestEnvelope = String.format(request, "16-10-2012", "true");
        DefaultHttpClient httpClient = new DefaultHttpClient();

        HttpParams params = httpClient.getParams();
        // Connections time out after 10 seconds and reads after 15 seconds without data.
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 15000);
        // Expect-continue makes the client send the headers first and wait for the server's
        // go-ahead before the body.
        HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), true);

        HttpPost httppost = new HttpPost(
                "https://service.example/exo/phoneapp4JSON.asmx?op=GetRadarImagesForViewPort");
        httppost.setHeader("SOAPAction",
                "\"http://service.example/GetRadarImagesForViewPort\"");
        httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
        try {
            HttpEntity entity = new StringEntity(requestEnvelope);
            httppost.setEntity(entity);

            // The whole entity is read into memory and decoded with the platform default charset,
            // so the body comes back byte for byte as text.
            ResponseHandler<String> rh = new ResponseHandler<String>() {
                public String handleResponse(HttpResponse response)
                        throws ClientProtocolException, IOException {
                    HttpEntity entity = response.getEntity();

                    StringBuffer out = new StringBuffer();
                    byte[] b = EntityUtils.toByteArray(entity);

                    out.append(new String(b, 0, b.length));
                    return out.toString();
                }
            };

            responseString = httpClient.execute(httppost, rh);
            httpClient.getConnectionManager().shutdown();
        } catch (Exception ex) {
            // Every failure leaves the response string empty, so this method returns "" and never
            // throws.
            if (ex != null) {
                ex.printStackTrace();
            }

        }
        return responseString;
    }


    public static b_login callCheckInService(long regkey, int appID,
                                             double lat, double longs, int checkInOut, long alertKey,String strFeedBack) {
        // Posts a SOAP SetCheckin with position and the check-in/out value, and parses the reply
        // into a b_login. Feedback text is escaped before insertion; the numeric fields need no
        // escaping.
        String responseString = "";
        String request = "";
        // An alertKey of -1 means the check-in is not tied to an alert, so the alertKey element is
        // left out entirely. Any other value, including 0, is sent.
        if (alertKey == -1) {
            request = "<?xml version='1.0' encoding='utf-8'?><soap:Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/'><soap:Body><SetCheckin xmlns='http://service.example/'>"
                    + "<regoKey>"
                    + regkey
                    + "</regoKey>"
                    + "<appId>"
                    + appID
                    + "</appId>"
                    + "<positionLat>"
                    + lat
                    + "</positionLat> "
                    + "<positionLong>"
                    + longs
                    + "</positionLong>"
                    + "<isCheckIn>" + checkInOut + "</isCheckIn>" + "<feedback>"+escapeXml(strFeedBack)+"</feedback></SetCheckin></soap:Body></soap:Envelope>";
        } else {
            request = "<?xml version='1.0' encoding='utf-8'?><soap:Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/'><soap:Body><SetCheckin xmlns='http://service.example/'>"
                    + "<regoKey>"
                    + regkey
                    + "</regoKey>"
                    + "<appId>"
                    + appID
                    + "</appId>"
                    + "<positionLat>"
                    + lat
                    + "</positionLat> "
                    + "<positionLong>"
                    + longs
                    + "</positionLong>"
                    + "<isCheckIn>"
                    + checkInOut
                    + "</isCheckIn>"
                    + "<alertKey>" + alertKey + "</alertKey>" + "<feedback>"+escapeXml(strFeedBack)+"</feedback></SetCheckin></soap:Body></soap:Envelope>";
        }

        // For checkin
        String requestEnvelope = request;
        System.out.println("CheckIn request =" + request);
        // This uses the same timeouts and expect-continue settings as the radar request. The
        // connection manager is shut down after a successful call.
        DefaultHttpClient httpClient = new DefaultHttpClient();

        HttpParams params = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 15000);
        HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), true);

        HttpPost httppost = new HttpPost(
                "https://service.example/exo/phoneapp.asmx?op=SetCheckin");
        httppost.setHeader("SOAPAction",
                "\"http://service.example/SetCheckin\"");
        httppost.setHeader("Content-Type", "text/xml; charset=utf-8");

        try {
            HttpEntity entity = new StringEntity(requestEnvelope);
            httppost.setEntity(entity);

            ResponseHandler<String> rh = new ResponseHandler<String>() {
                public String handleResponse(HttpResponse response)
                        throws ClientProtocolException, IOException {
                    HttpEntity entity = response.getEntity();

                    StringBuffer out = new StringBuffer();
                    byte[] b = EntityUtils.toByteArray(entity);

                    out.append(new String(b, 0, b.length));
                    return out.toString();
                }
            };

            responseString = httpClient.execute(httppost, rh);
            httpClient.getConnectionManager().shutdown();
            Log.e("Manager App =", "callCheckInServie =" + responseString);
        } catch (Exception ex) {
            if (ex != null) {
                ex.printStackTrace();
            }
        }
        // After a network failure, the parser receives "" instead of a server reply.
        p_CheckIn parser = new p_CheckIn(responseString);

        return parser.Get_CheckIn_Detail();
    }

    public static b_login SetAutoCheckin(long regkey, int appID, double lat,
                                         double longs, int checkInOut) {
        // Posts a SOAP SetAutoCheckin with position and the check-in/out value. There is no alert
        // or feedback element. The reply is parsed by the geofencing check-in parser.
        String responseString = "";
        String request = "<?xml version='1.0' encoding='utf-8'?><soap:Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/'><soap:Body><SetAutoCheckin xmlns='http://service.example/'>"
                + "<regoKey>"
                + regkey
                + "</regoKey>"
                + "<appId>"
                + appID
                + "</appId>"
                + "<positionLat>"
                + lat
                + "</positionLat> "
                + "<positionLong>"
                + longs
                + "</positionLong>"
                + "<isCheckIn>"
                + checkInOut
                + "</isCheckIn></SetAutoCheckin></soap:Body></soap:Envelope>";
        // For checkin
        String requestEnvelope = String.format(request, "16-10-2012", "true");
        System.out.println("SetAutoCheckin request =" + request);
        DefaultHttpClient httpClient = new DefaultHttpClient();

        HttpParams params = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 15000);
        HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), true);

        HttpPost httppost = new HttpPost(
                "https://service.example/exo/phoneapp.asmx?op=SetAutoCheckin");
        httppost.setHeader("SOAPAction",
                "\"http://service.example/SetAutoCheckin\"");
        httppost.setHeader("Content-Type", "text/xml; charset=utf-8");

        try {
            HttpEntity entity = new StringEntity(requestEnvelope);
            httppost.setEntity(entity);

            ResponseHandler<String> rh = new ResponseHandler<String>() {
                public String handleResponse(HttpResponse response)
                        throws ClientProtocolException, IOException {
                    HttpEntity entity = response.getEntity();

                    StringBuffer out = new StringBuffer();
                    byte[] b = EntityUtils.toByteArray(entity);

                    out.append(new String(b, 0, b.length));
                    return out.toString();
                }
            };

            responseString = httpClient.execute(httppost, rh);
            httpClient.getConnectionManager().shutdown();
            Log.e("Manager App =", "SetAutoCheckin =" + responseString);
        } catch (Exception ex) {
            if (ex != null) {
                ex.printStackTrace();
            }
        }
        // As with callCheckInService, a failed request hands the parser an empty string.
        Set_CheckIn_Geofencing parser = new Set_CheckIn_Geofencing(responseString);

        return parser.Get_CheckIn_Detail();
    }

    public static b_Auto_Checkin_List callAutoCheckInServie(int regkey, int appID) {
        // Fetches the auto check-in locations for the registration as a GET and parses them into a
        // b_Auto_Checkin_List. The URL is stored in the shared URL_Request field as well.
        CommonVariables.URL_Request = "https://service.example/exo/phoneapp4JSON.asmx/GetAutoCheckinLocations?&regoKey="
                + regkey + "&AppID=" + appID;
        Log.i("Manager App =", "callAutoCheckInServie URL_Request =" + CommonVariables.URL_Request);
        String responce = getInputStreamFromUrl(CommonVariables.URL_Request.replace(" ", "%20"));
        Log.i("Manager App =", "callAutoCheckInServie =" + responce);
        p_Auto_Checkin_List parser = new p_Auto_Checkin_List(responce);
        return parser.Get_Alert_List();
    }

    public static List<SaveAutoCheckIn> getAutoCheckInLocation(String strResponce) {
        // Parses the XML text into SaveAutoCheckIn entries and drops repeated primary keys,
        // keeping the first of each. A parse error leaves the list empty. A null input makes
        // StringReader throw NullPointerException, which is caught, so null is returned.
        List<SaveAutoCheckIn> mListAutoCheckIn = null;
        try{
            AutoCheckInXMLParser mParser = new AutoCheckInXMLParser();
            List<SaveAutoCheckIn> mList = new ArrayList<SaveAutoCheckIn>();
            StringReader reader = new StringReader((strResponce));
            try {
                mList = mParser.parse(reader);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mListAutoCheckIn = new ArrayList<SaveAutoCheckIn>();
            // Each entry is checked against those already kept, so the cost is quadratic. Keys 4,
            // 7, 4 yield entries 4 and 7.
            for (int i = 0; i < mList.size(); i++) {
                if(!isInsertedCheckInLocation(mList.get(i).getPrimaryKey(),mListAutoCheckIn)){
                    mListAutoCheckIn.add(mList.get(i));
                }
            }
        }catch(NullPointerException e){
            e.printStackTrace();
        }

        return mListAutoCheckIn;
    }

    static boolean isInsertedCheckInLocation(int primarykey, List<SaveAutoCheckIn> mListTemp2){
        // Linear scan; returns true as soon as any entry has the same primary key.
        boolean isExist = false;
        for(SaveAutoCheckIn myContacts : mListTemp2){
            if(myContacts.getPrimaryKey() == primarykey){
                isExist =  true;
                break;
            }
        }
        return isExist;
    }

    public static String getStringFromPrefs(String key, Activity act) {
        // Activity.getPreferences uses a file named after the activity's class, so a value saved
        // from one activity cannot be read from another. It returns "" when the key is absent or
        // on any error.
        String s = "";
        try {
            SharedPreferences prefs = act.getPreferences(Context.MODE_PRIVATE);
            s = prefs.getString(key, "");
        } catch (Exception e) {

        }
        return s;
    }

    public static void saveStringToPrefs(String key, String value, Activity act) {
        // commit writes synchronously, so getStringFromPrefs sees the value right after this
        // returns.
        try {
            SharedPreferences preferences = act.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {

        }
    }


    public static Bitmap getBitmap(String path,
                                   ContentResolver mContentResolver) {

        // Loads a photo downsampled for memory, then rotates it upright according to its EXIF
        // orientation. It returns null when the file cannot be opened or read.
        Uri uri = Uri.fromFile(new File(path));

        try {

            InputStream in = mContentResolver.openInputStream(uri);

            // Decode image size
            BitmapFactory.Options option = new BitmapFactory.Options();
            // The first pass reads only the dimensions, without allocating pixels. The stream is
            // then closed and reopened for the real decode.
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, option);

            in.close();
            // The new size we want to scale to
            int scale = 2;
            // The sample factor grows with size, and only when both sides pass each threshold. It
            // is 2 by default, 4 from 1100, 6 from 2100 and 8 from 3500. A 3000x4000 image gets 6;
            // a 1000x5000 image stays at 2.
            if (option.outHeight >= 1100 && option.outWidth >= 1100) {
                scale += 2;
                if (option.outHeight >= 2100 && option.outWidth >= 2100) {
                    scale += 2;
                    if (option.outHeight >= 3500 && option.outWidth >= 3500) {
                        scale += 2;
                    }
                }
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();

            // The decoder rounds a sample size down to a power of two, so 6 acts like 4. A factor
            // of 4 stores one pixel per 4x4 block.
            o2.inSampleSize = scale;
            in = mContentResolver.openInputStream(uri);

            Bitmap outputBitmap = BitmapFactory.decodeStream(in, null, o2);
            int height = 0, width = 0;
            ExifInterface exif = null;

            System.out.println("bitmap outputBitmap =)"
                    + outputBitmap.getWidth() + "height ="
                    + outputBitmap.getHeight());
            // The longest side is scaled to 800 only when both sides exceed 800. 1000x1500 gives
            // ratio 800/1500, so 533x800. These sizes are applied only in the rotation branches
            // below.
            if (outputBitmap.getWidth() > 800 && outputBitmap.getHeight() > 800) {
                float ratio = 800f / Math.max(outputBitmap.getWidth(), outputBitmap.getHeight());
                width = Math.round(outputBitmap.getWidth() * ratio);
                height = Math.round(outputBitmap.getHeight() * ratio);
            } else {
                width = outputBitmap.getWidth();
                height = outputBitmap.getHeight();
            }

            try {
                exif = new ExifInterface(path);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Orientation defaults to 1, meaning upright. 3, 6 and 8 are the standard EXIF values
            // for 180, 90 and 270 degree rotation.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            System.out.println("image orientation =" + orientation);
            if (orientation == 3) {
                Matrix matrix = new Matrix();
                matrix.postRotate(180);
                // preScale is applied before the rotation, so the bitmap is resized first and then
                // turned. For 90 and 270 degrees, width and height end up swapped in the output.
                matrix.preScale((float) width / outputBitmap.getWidth(), (float) height / outputBitmap.getHeight());
                outputBitmap = Bitmap.createBitmap(outputBitmap, 0, 0, outputBitmap.getWidth(), outputBitmap.getHeight(), matrix, true);
            } else if (orientation == 6) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                matrix.preScale((float) width / outputBitmap.getWidth(), (float) height / outputBitmap.getHeight());
                outputBitmap = Bitmap.createBitmap(outputBitmap, 0, 0, outputBitmap.getWidth(),
                        outputBitmap.getHeight(), matrix, true);
            } else if (orientation == 8) {
                Matrix matrix = new Matrix();
                matrix.postRotate(270);
                matrix.preScale((float) width / outputBitmap.getWidth(), (float) height / outputBitmap.getHeight());
                outputBitmap = Bitmap.createBitmap(outputBitmap, 0, 0, outputBitmap.getWidth(),
                        outputBitmap.getHeight(), matrix, true);
            }
            in.close();
            return outputBitmap;
        } catch (FileNotFoundException e) {

        } catch (IOException e) {
        }

        return null;
    }

    public static Bitmap getBitmapRoot(Context m_context, File fin) {
        // Decodes the whole file at full size through its file descriptor. It prefers 16-bit
        // ARGB_4444 pixels and purgeable memory to reduce memory use. It returns null on any
        // failure, logged only as not found.
        Bitmap usableBitmap = null;

        try {
            BitmapFactory.Options bfOptions = new BitmapFactory.Options();

            bfOptions.inDither = false;

            // Allow pixels to be purged and reallocated when memory runs short
            bfOptions.inPurgeable = true;
            bfOptions.inInputShareable = true;

            // Temporary storage used while decoding
            bfOptions.inTempStorage = new byte[32 * 1024];

            bfOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;

            bfOptions.inJustDecodeBounds = true;// Just decode bounds
            bfOptions.inSampleSize = 1; // 1- means max size
            FileInputStream fileInput = new FileInputStream(fin);

            bfOptions.inJustDecodeBounds = false; // Now we decodeFile for real
            // Decoding from the descriptor reads the already opened file; the stream is closed
            // right after.
            usableBitmap = BitmapFactory.decodeFileDescriptor(fileInput.getFD(), null, bfOptions);

            fileInput.close();
        } catch (Exception ex) {
            Log.d("dd", "file not found exception");
        }

        return usableBitmap;
    }

    public static Bitmap getSmallBitmap(String path,
                                        ContentResolver mContentResolver) {

        // Same two-pass downsampling and EXIF handling as getBitmap, but with a 500-pixel limit.
        Uri uri = Uri.fromFile(new File(path));

        try {

            InputStream in = mContentResolver.openInputStream(uri);

            // Decode image size
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, option);

            in.close();
            // The new size we want to scale to
            int scale = 2;
            if (option.outHeight >= 1100 && option.outWidth >= 1100) {
                scale += 2;
                if (option.outHeight >= 2100 && option.outWidth >= 2100) {
                    scale += 2;
                    if (option.outHeight >= 3500 && option.outWidth >= 3500) {
                        scale += 2;
                    }
                }
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();

            o2.inSampleSize = scale;
            in = mContentResolver.openInputStream(uri);

            Bitmap outputBitmap = BitmapFactory.decodeStream(in, null, o2);
            int height = 0, width = 0;
            ExifInterface exif = null;

            // When both sides exceed 500, width and height become 500 however the image is shaped.
            if (outputBitmap.getWidth() > 500 && outputBitmap.getHeight() > 500) {
                width = 500;
                height = 500;
            } else {
                width = outputBitmap.getWidth();
                height = outputBitmap.getHeight();
            }

            try {
                exif = new ExifInterface(path);
            } catch (IOException e) {

            }

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

            if (orientation == 3) {
                Matrix matrix = new Matrix();
                matrix.postRotate(180);
                // Here width and height select a source rectangle starting at the top-left corner,
                // without scaling. A rotated result therefore holds at most the top-left 500x500
                // pixels of the sampled image. Unrotated images are returned whole.
                outputBitmap = Bitmap.createBitmap(outputBitmap, 0, 0, width, height, matrix, true);
            } else if (orientation == 6) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                outputBitmap = Bitmap.createBitmap(outputBitmap, 0, 0, width,
                        height, matrix, true);
            } else if (orientation == 8) {
                Matrix matrix = new Matrix();
                matrix.postRotate(270);
                outputBitmap = Bitmap.createBitmap(outputBitmap, 0, 0, width,
                        height, matrix, true);
            }
            in.close();
            return outputBitmap;
        } catch (FileNotFoundException e) {

        } catch (IOException e) {
        }

        return null;
    }

    public static Bitmap downloadBitmap(String url) {
        // Downloads and decodes an image with a blocking GET. It returns null on any non-200
        // status, on a missing body, or on any exception, which also aborts the request.
        final DefaultHttpClient client = new DefaultHttpClient();
        final HttpGet getRequest = new HttpGet(url);

        try {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            // Only status 200 is accepted, so redirects and 204 both return null.
            if (statusCode != 200) {
                Log.w("ImageDownloader", "Error " + statusCode
                        + " while retrieving bitmap from " + url);
                return null;
            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    inputStream = entity.getContent();
                    final Bitmap bitmap = BitmapFactory
                            .decodeStream(inputStream);
                    return bitmap;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    // The finally block runs after the return value is computed, so the stream is
                    // closed and the entity consumed even on success.
                    entity.consumeContent();
                }
            }
        } catch (Exception e) {
            getRequest.abort();
            Log.e("ImageDownloader",
                    "Something went wrong while retrieving bitmap from " + url
                            + e.toString());
        }

        return null;
    }

    // Saves a bitmap to the given file
    public static void saveBitmap(Bitmap mBitmap, File destinationPath) {
        // Images with alpha are written as PNG, which is lossless and ignores the quality value.
        // Other images become JPEG at quality 80.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(destinationPath);
            if (mBitmap.hasAlpha()) {
                mBitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
            } else {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // If opening the file failed, out is null; the resulting exception is swallowed
                // along with any close error.
                out.close();
            } catch (Throwable ignore) {
            }
        }
    }


    public static void callIntentSingleClass(String msg) {
        // Starts SingleDialog from the stored app context with the message in the "SMS" extra.
        // NEW_TASK is required because the context is not an activity.
        Intent intent3 = new Intent(CommonVariables.mContext, SingleDialog.class);
        intent3.putExtra("SMS", msg);
        intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonVariables.mContext.startActivity(intent3);
    }

    public static void callIntentMultipleClass(String msg, String strName) {

        // Like callIntentSingleClass but opens the multiple-choice Dialog activity. ChannelName
        // goes along with the message.
        Intent startIntent = new Intent(CommonVariables.mContext, com.au.solvevex.activities.Dialog.class);
        startIntent.putExtra("SMS", msg);
        startIntent.putExtra("ChannelName", strName);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonVariables.mContext.startActivity(startIntent);

    }

    /*****************************************
     * Queries For SQl lite
     ******************************************/
    public static void saveMember1(Context context, b_Ewn_Member1 b_Ewn_Member_Obj) {
        // Every database helper below replaces the shared queryObject with a new QueryHandler for
        // the given context before using it.
        CommonVariables.queryObject = new QueryHandler(context);
        CommonVariables.queryObject.AddMember1(b_Ewn_Member_Obj);
    }

    public static void savePendingData(Context context, b_Uploading_Content uploadContent) {
        // Queues an upload that failed so it can be retried. New content is flagged as added, kept
        // in the shared list and inserted into the database. Content already in the list is
        // updated in the database only when it has an id. Membership uses the content's equals
        // method.
        if (!CommonVariables.pendingUploads_List.contains(uploadContent)) {
            Log.d("dd", "uploadContent not caint" + uploadContent.getLatitude());
            if (!uploadContent.isAdded()) {
                uploadContent.setAdded(true);
                CommonVariables.pendingUploads_List.add(uploadContent);
                CommonVariables.queryObject = new QueryHandler(context);
                CommonVariables.queryObject.insertPendingData(uploadContent);
            }

        } else {
            // This branch reuses the existing queryObject without creating one, so a handler must
            // already exist. One exists whenever the content got into the list through the insert
            // branch.
            if (CommonVariables.pendingUploads_List.contains(uploadContent)) {
                if (uploadContent.getId() != null) {
                    Log.d("dd", "uploadContent  caint" + uploadContent.getLatitude());
                    CommonVariables.queryObject.updatePendingData(uploadContent);
                }
            }
        }

    }

    public static void saveMember(Context context, b_Ewn_Member b_Ewn_Member_Obj) {
        // Inserts a member row with a new handler.
        CommonVariables.queryObject = new QueryHandler(context);
        CommonVariables.queryObject.AddMember(b_Ewn_Member_Obj);
    }

    public static void updateMemberData(Context context, b_Ewn_Member b_Ewn_Member_Obj) {
        // Uses the shared handler as it stands, so some earlier helper must have created
        // queryObject. updateMemberData1 below needs the same.
        CommonVariables.queryObject.updateMember(b_Ewn_Member_Obj);
    }

    public static void updateMemberData1(Context context, b_Ewn_Member1 b_Ewn_Member_Obj) {
        CommonVariables.queryObject.updateMember1(b_Ewn_Member_Obj);
    }

    public static void removeAndUpdate(Context context, b_Uploading_Content uploadContent) {
        // The content's id must be a numeric string, as set for rows loaded from the database.
        // Long.parseLong throws on null or non-numeric text. The row is deleted first, then the
        // list entry is removed if present.
        CommonVariables.queryObject = new QueryHandler(context);
        CommonVariables.queryObject.deleteRecord(Long.parseLong(uploadContent.getId()));
        if (CommonVariables.pendingUploads_List.contains(uploadContent))
            CommonVariables.pendingUploads_List.remove(uploadContent);
    }

    public static int getMaxId(Context context) {
        // Returns the handler's highest pending-data id. The member variants below do the same for
        // their member tables.
        CommonVariables.queryObject = new QueryHandler(context);
        return CommonVariables.queryObject.getMaximumId();
    }

    public static int getMaxMemeberId(Context context) {
        CommonVariables.queryObject = new QueryHandler(context);
        return CommonVariables.queryObject.getMaximumMemberId();
    }

    public static int getMaxMemeberId1(Context context) {
        CommonVariables.queryObject = new QueryHandler(context);
        return CommonVariables.queryObject.getMaximumMemberId1();
    }

    public static void getAllMember(Context context) {
        // The old list object is emptied before the field is pointed at the freshly loaded list,
        // so anyone still holding the old reference sees an empty list. The other loaders below
        // follow the same pattern.
        CommonVariables.memberList.clear();
        CommonVariables.queryObject = new QueryHandler(context);
        CommonVariables.memberList = CommonVariables.queryObject.getAllMember();
    }

    public static void getAllMember1(Context context) {
        CommonVariables.memberList1.clear();
        CommonVariables.queryObject = new QueryHandler(context);
        CommonVariables.memberList1 = CommonVariables.queryObject.getAllMember1();
    }

    public static void getAllPendings(Context context, String reg_Key) {
        // Reloads the pending uploads for one registration key, replacing the shared list that
        // savePendingData and removeAndUpdate use.
        CommonVariables.pendingUploads_List.clear();
        CommonVariables.queryObject = new QueryHandler(context);
        CommonVariables.pendingUploads_List = CommonVariables.queryObject.getAllPendingData(reg_Key);
    }

    /****** Check Registration Status*/
    public static ProductsList CheckStatus(String email, String Password, String Mobile_Number
            , String Reg_Key, String Installation_ID, int App_ID) {

        // Checks registration status with a GET built from encoded credentials and raw keys. The
        // reply is parsed into a ProductsList through the parser's expiry reader.
        CommonVariables.URL_Request = "https://service.example/exo/phoneapp4JSON.asmx/CheckStatus?emailAddress="
                + urlencode(email)
                + "&password="
                + urlencode(Password)
                + "&mobileNumber="
                + urlencode(Mobile_Number)
                + "&regoKey="
                + Reg_Key
                + "&InstallationID="
                + Installation_ID
                + "&AppID=115";

        String responce = getInputStreamFromUrl(CommonVariables.URL_Request.replace(" ", "%20"));
        p_Check_Status parser = new p_Check_Status(responce);
        return parser.Get_APP_Expired();

    }


    public static void deletegroup(Context context, b_Contact b_group) {
        // Deletes by group id; deletemember below deletes by contact id.
        CommonVariables.queryObject = new QueryHandler(context);
        CommonVariables.queryObject.deletegroup(b_group.getGroupId());
    }

    public static void deletemember(Context context, b_Contact b_groupmember) {
        CommonVariables.queryObject = new QueryHandler(context);
        CommonVariables.queryObject.deletegroupmember(b_groupmember.getConactID());
    }

    public static void deleteassociatedmember(Context context, b_Contact b_group) {
        // Removes every member link for a group. deleteassociatedmemberId below removes a single
        // contact from a single group.
        CommonVariables.queryObject = new QueryHandler(context);
        CommonVariables.queryObject.deleteassociatedmember(b_group.getGroupId());
    }

    public static void deleteassociatedmemberId(Context context, b_Contact b_group) {
        CommonVariables.queryObject = new QueryHandler(context);
        CommonVariables.queryObject.deleteassociatedmemberId(b_group.getConactID(), b_group.getGroupId());
    }

    public static b_Alert_Content getAlertContent(String Alertkey) {

        // Fetches one alert's content using the stored auth token, registration key and
        // installation id. The alert key is appended as given.
        CommonVariables.URL_Request = "https://service.example/exo/phoneapp4JSON.asmx/GetAlertContent?"
                + "authToken=" + CommonVariables.authToken + "&regoKey=" + CommonVariables.regoKey
                + "&installationId=" + CommonVariables.InstallationId + "&appId=115&alertKey=" + Alertkey;

        // The request is a POST with every parameter in the query string and no body.
        String responce = getInputStreamFromUrlPost(CommonVariables.URL_Request.replace(" ", "%20"));
        p_Alert_Content parser = new p_Alert_Content(responce);
        return parser.get_Alert_Content();
    }

    public static b_updateGPSLocation deleteAlerts(StringBuffer alertsKeys) {
        // alertsKeys is appended right after appId with nothing between, so it must begin with an
        // ampersand and hold already formatted key pairs. The reply is read with the GPS-update
        // parser.
        CommonVariables.URL_Request = "https://service.example/exo/phoneapp4JSON.asmx/DeleteAlerts?"
                + "authToken=" + CommonVariables.authToken + "&regoKey=" + CommonVariables.regoKey
                + "&installationId=" + CommonVariables.InstallationId + "&appId=115" + alertsKeys;

        String responce = getInputStreamFromUrlPost(CommonVariables.URL_Request.replace(" ", "%20"));
        p_updateGPSLocation parser = new p_updateGPSLocation(responce);
        return parser.Get_Update_GPS_Detail();
    }

    public static b_Alert_List GetAlertsList(String email, String Password, String Mobile_Number
            , String Reg_Key, String Installation_ID, int App_ID, String alertGroupKey, String startRow, String endRow) {
        // Fetches one page of alerts for a group, bounded by startRow and endRow, as a GET.
        // Credentials are URL-encoded; the other values are sent as given.
        CommonVariables.URL_Request = "https://service.example/exo/phoneapp4JSON.asmx/GetAlertsList?emailAddress="
                + urlencode(email)
                + "&password="
                + urlencode(Password)
                + "&mobileNumber="
                + urlencode(Mobile_Number)
                + "&regoKey="
                + Reg_Key
                + "&InstallationID="
                + Installation_ID
                + "&AppID=115"
                + "&alertGroupKey=" + alertGroupKey
                + "&startRow=" + startRow
                + "&endRow=" + endRow;

        String responce = getInputStreamFromUrl(CommonVariables.URL_Request.replace(" ", "%20"));
        p_Alert_List parser = new p_Alert_List(responce);
        return parser.Get_Alert_List();

    }

    public static b_Alert_List GetAlertsListWithDistances(String email, String Password, String Mobile_Number
            , String Reg_Key, String Installation_ID, int App_ID, String alertGroupKey, String startRow,
                                                          String endRow, String lat, String log) {
        // Uses the non-JSON service path with a POST. It adds the auth token and the caller's
        // position so the server can return distances with each alert.
        String url = "https://service.example/exo/phoneapp.asmx";

        CommonVariables.URL_Request = url + "/GetAlertsListWithDistances?"+"authToken=" + CommonVariables.authToken + "&emailAddress="
                + urlencode(email)
                + "&password="
                + urlencode(Password)
                + "&mobileNumber="
                + urlencode(Mobile_Number)
                + "&regoKey="
                + Reg_Key
                + "&InstallationID="
                + Installation_ID
                + "&AppID=" + "115"
                + "&alertGroupKey=" + alertGroupKey
                + "&startRow=" + startRow
                + "&endRow=" + endRow
                + "&positionLat=" + lat
                + "&positionLong="+log;

        String responce = getInputStreamFromUrlPost(CommonVariables.URL_Request.replace(" ", "%20"));
        p_Alert_List parser = new p_Alert_List(responce);
        return parser.Get_Alert_List();
    }

    public static int AddGroup(Context context, b_Contact b_group) {
        // Inserts the group and returns the handler's int result.
        CommonVariables.queryObject = new QueryHandler(context);
        return CommonVariables.queryObject.AddGroup(b_group);
    }

    public static long AddGroupMember(Context context, b_Contact b_group) {
        // Returns the handler's long result for the inserted member row.
        CommonVariables.queryObject = new QueryHandler(context);
        long insert = CommonVariables.queryObject.AddGroupMember(b_group);
        return insert;
    }


    public static void getAllGroupMemberBYID(Context context, String groupid) {
        // Replaces the shared group-member list with the members of one group.
        CommonVariables.groupMemberList.clear();
        CommonVariables.queryObject = new QueryHandler(context);
        CommonVariables.groupMemberList = CommonVariables.queryObject.getAllGroupmemberByID(groupid);
    }

    public static String setMyGroups(String email, String Password, String Mobile_Number
            , String Reg_Key, String Installation_ID, int Appid, StringBuffer alertsKeys) {

        return "";
    }

    public static b_Groups_List GetMyGroupsList(String email, String Password, String Mobile_Number
            , String Reg_Key, String Installation_ID, int App_ID, String positionLat,
                                                String positionLong) {

        CommonVariables.URL_Request = "https://service.example/exo/phoneapp4JSON.asmx/GetMyGroupsList?emailAddress="
                + urlencode(email)
                + "&password="
                + urlencode(Password)
                + "&mobileNumber="
                + urlencode(Mobile_Number)
                + "&regoKey="
                + Reg_Key
                + "&InstallationID="
                + Installation_ID
                + "&AppID=115"
                + "&positionLat=" + positionLat
                + "&positionLong=" + positionLong;

        String responce = getInputStreamFromUrl(CommonVariables.URL_Request.replace(" ", "%20"));
        System.out.println("the value o f response...." + responce);
        return null;
    }


    public static void getAllGroup(Context context) {
        // Replaces the shared group list with every stored group.
        CommonVariables.groupList.clear();
        CommonVariables.queryObject = new QueryHandler(context);
        CommonVariables.groupList = CommonVariables.queryObject.getAllGroup();
    }

    public static String stripOutDkey(String response) {
        // Unwraps a JSON array that arrives as an escaped string inside a "d" property after six
        // leading characters. Text shorter than six characters throws inside the try, and the
        // original is returned unchanged.
        String new_response = response;
        try {
            // Trace: xxxxxx{"d":"[{\"a\":1}]"} loses its first six characters, then the {"d":"
            // prefix, then ]"} becomes ], and all backslashes are removed, leaving [{"a":1}]. Any
            // backslash inside the data is removed too.
            new_response = new_response.substring(6, response.length()).replace("{\"d\":\"", "").replace("]\"}", "]").replace("\\", "");
        } catch (Exception e) {
            new_response = response;
        }
        return new_response;
    }

    /*****
     * Upload Image
     *********/
    public static b_Upload Upload_Image(String email, String pass, String regoKey, String positionLat,
                                        String positionLong, int appId, String comment, String fileName, String fileBytesBase64) {
        // Sends the image details as a GET with encoded email, password, comment and file name.
        // The reply is parsed as an upload result.
        CommonVariables.URL_Request = "https://service.example/exo/phoneapp4JSON.asmx/UploadImage?emailAddress="
                + urlencode(email)
                + "&password="
                + urlencode(pass)
                + "&regoKey="
                + (regoKey) + "&positionLat=" + positionLat
                + "&positionLong=" + positionLong + "&appId=115" +
                "&comment=" + urlencode(comment) + "&fileName=" + urlencode(fileName);

        String responce = getInputStreamFromUrl(CommonVariables.URL_Request.replace(" ", "%20"));
        p_Upload parser = new p_Upload(responce);
        return parser.Get_Upload_Photo();

    }

    public static b_Upload Upload_Image_Post(Context context, String fileBytesBase64, b_Uploading_Content uploadContent) {
        // Form-posts a Base64 image with its metadata. The client is stored in the shared upload
        // field, where getHttpclientUploading can reach it. On any exception, the content is
        // queued through savePendingData and null is returned. A server-side failure that is not
        // an exception still goes to the parser.
        CommonVariables.httpclientUploading = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://service.example/exo/phoneapp4JSON.asmx/UploadImageEncoded");
        String Result = null;
        try {


            // Nine form fields; the position values are turned into text by string concatenation.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(9);

            nameValuePairs.add(new BasicNameValuePair("emailAddress", uploadContent.getEmail_id()));
            nameValuePairs.add(new BasicNameValuePair("password", uploadContent.getPassword()));
            nameValuePairs.add(new BasicNameValuePair("regoKey", uploadContent.getReg_key()));
            nameValuePairs.add(new BasicNameValuePair("positionLat", "" + uploadContent.getLatitude()));
            nameValuePairs.add(new BasicNameValuePair("positionLong", "" + uploadContent.getLongitude()));
            nameValuePairs.add(new BasicNameValuePair("appId", "" + "115"));
            nameValuePairs.add(new BasicNameValuePair("comment", uploadContent.getComment()));
            nameValuePairs.add(new BasicNameValuePair("fileName", uploadContent.getFileName()));
            nameValuePairs.add(new BasicNameValuePair("fileBytesBase64", fileBytesBase64));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Blocks until the server answers. The whole reply is joined into one string without
            // line breaks.
            HttpResponse response = CommonVariables.httpclientUploading.execute(httppost);
            Result = inputStreamToString(response.getEntity().getContent()).toString();

            System.gc();

            System.out.println(Result);
            p_Upload parser = new p_Upload(Result);
            return parser.Get_Upload_Photo();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            // All three catch branches do the same thing: queue the content for retry. The
            // separate branches only differ in the stack trace printed.
            savePendingData(context, uploadContent);
        } catch (IOException e) {
            e.printStackTrace();
            savePendingData(context, uploadContent);
        } catch (Exception ex) {
            ex.printStackTrace();
            savePendingData(context, uploadContent);
        }
        System.gc();
        return null;

    }

    /*****
     * Upload Video
     *********/

    public static b_Upload Upload_Video_Post(Context context, String fileBytesBase64,
                                             b_Uploading_Content uploadContent) {
        // Same flow as Upload_Image_Post, but sent to the video endpoint.
        CommonVariables.httpclientUploading = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://service.example/exo/phoneapp4JSON.asmx/UploadVideoEncoded");
        String Result = null;
        try {


            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(9);
            nameValuePairs.add(new BasicNameValuePair("emailAddress", uploadContent.getEmail_id()));
            nameValuePairs.add(new BasicNameValuePair("password", uploadContent.getPassword()));
            nameValuePairs.add(new BasicNameValuePair("regoKey", uploadContent.getReg_key()));
            nameValuePairs.add(new BasicNameValuePair("positionLat", "" + uploadContent.getLatitude()));
            nameValuePairs.add(new BasicNameValuePair("positionLong", "" + uploadContent.getLongitude()));
            nameValuePairs.add(new BasicNameValuePair("appId", "" + "115"));
            nameValuePairs.add(new BasicNameValuePair("comment", uploadContent.getComment()));
            nameValuePairs.add(new BasicNameValuePair("fileName", uploadContent.getFileName()));
            nameValuePairs.add(new BasicNameValuePair("fileBytesBase64", fileBytesBase64));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = CommonVariables.httpclientUploading.execute(httppost);
            Result = inputStreamToString(response.getEntity().getContent()).toString();

            System.gc();

            p_Upload parser = new p_Upload(Result);

            return parser.Get_Upload_Photo();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            savePendingData(context, uploadContent);

        } catch (IOException e) {
            e.printStackTrace();
            savePendingData(context, uploadContent);
        } catch (Exception ex) {
            ex.printStackTrace();
            savePendingData(context, uploadContent);
        }
        System.gc();
        return null;

    }

    /*****
     * Upload Comment
     *********/
    public static b_Upload Upload_Comment_Post(Context context, b_Uploading_Content uploadContent) {
        // Like the image upload, but with eight fields: a comment title replaces the file name and
        // bytes. Failures queue the content the same way.
        CommonVariables.httpclientUploading = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://service.example/exo/phoneapp4JSON.asmx/UploadComment");
        String Result = null;
        try {


            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(8);
            nameValuePairs.add(new BasicNameValuePair("emailAddress", uploadContent.getEmail_id()));
            nameValuePairs.add(new BasicNameValuePair("password", uploadContent.getPassword()));
            nameValuePairs.add(new BasicNameValuePair("regoKey", uploadContent.getReg_key()));
            nameValuePairs.add(new BasicNameValuePair("positionLat", "" + uploadContent.getLatitude()));
            nameValuePairs.add(new BasicNameValuePair("positionLong", "" + uploadContent.getLongitude()));
            nameValuePairs.add(new BasicNameValuePair("appId", "" + "115"));
            nameValuePairs.add(new BasicNameValuePair("comment", uploadContent.getComment()));
            nameValuePairs.add(new BasicNameValuePair("commentTitle", uploadContent.getTittle()));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = CommonVariables.httpclientUploading.execute(httppost);
            Result = inputStreamToString(response.getEntity().getContent()).toString();

            System.gc();

            p_Upload parser = new p_Upload(Result);

            return parser.Get_Upload_Photo();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            savePendingData(context, uploadContent);
        } catch (IOException e) {
            e.printStackTrace();
            savePendingData(context, uploadContent);
        } catch (Exception ex) {
            ex.printStackTrace();
            savePendingData(context, uploadContent);
        }
        System.gc();
        return null;

    }

    public static void uploadMultipart(Context context, String url, String file_location,
                                       b_Uploading_Content uploadContent, String fileBytesBase64) {
        try {
            // Hands a multipart upload to the upload service, which runs in the background, shows
            // its own notification and retries up to twice. Only errors while building or starting
            // the request are caught here. Later upload results arrive through the service, not
            // through this method.
            new MultipartUploadRequest(context, url)
                    .addFileToUpload(file_location, uploadContent.getFileName())
                    .setNotificationConfig(new UploadNotificationConfig())
                    .setMaxRetries(2)
                    .addParameter("emailAddress", uploadContent.getEmail_id())
                    .addParameter("password", uploadContent.getPassword())
                    .addParameter("regoKey", uploadContent.getReg_key())
                    .addParameter("positionLat", uploadContent.getLatitude())
                    .addParameter("positionLong", uploadContent.getLongitude())
                    .addParameter("appId", "115")
                    .addParameter("comment", uploadContent.getComment())
                    .addParameter("fileName", uploadContent.getFileName())
                    .addParameter("fileBytesBase64", fileBytesBase64)
                    .startUpload();

        } catch (Exception exc) {
            Log.e("AndroidUploadService", exc.getMessage(), exc);
        }

    }

    /*********************
     * Registration Screen
     *********************/

    public static b_Registration Registration(String email, String Password, String First_Name,
                                               String Last_Name, String Mobile_number, int App_ID,
                                               String deviceId, String deviceBytes) {
        // Registers a new user with a GET. Names, email, password and mobile are encoded; device
        // id and bytes are sent as given, with spaces turned into %20.
        CommonVariables.URL_Request = "https://service.example/exo/phoneapp4JSON.asmx/Register2?"
                + "emailAddress="
                + urlencode(email)
                + "&password="
                + urlencode(Password)
                + "&nameFirst="
                + urlencode(First_Name)
                + "&nameLast="
                + urlencode(Last_Name) + "&mobileNumber="
                + urlencode(Mobile_number) + "&AppID=115"
                + "&deviceId=" + deviceId + "&deviceBytes=" + deviceBytes;

        String responce = getInputStreamFromUrl(CommonVariables.URL_Request.replace(" ", "%20"));

        p_Registration parser = new p_Registration(responce);

        return parser.Get_Registration();
    }

    public static b_Registration_Detail getRegistrationDetail(String email, String Password, String Mobile_Number
            , String Reg_Key, String Installation_ID, int App_ID) {

        // Fetches the stored registration details for the given credentials and keys, parsed into
        // a b_Registration_Detail.
        CommonVariables.URL_Request = "https://service.example/exo/phoneapp4JSON.asmx/GetRegistrationDetails?"
                + "emailAddress=" + urlencode(email) + "&password=" + urlencode(Password)
                + "&mobileNumber=" + urlencode(Mobile_Number) + "&regoKey=" + Reg_Key
                + "&InstallationID=" + Installation_ID + "&AppID=" + "115";
        String responce = getInputStreamFromUrl(CommonVariables.URL_Request.replace(" ", "%20"));
        p_Registration_Detail parser = new p_Registration_Detail(responce);
        return parser.Get_Registration_Detail();

    }

    public static b_Registration RegisterAnon(String anonKey, String deviceId) {
        // Registers anonymously with only an anonymous key and the device id, both encoded. The
        // reply uses the same parser as Registration.
        CommonVariables.URL_Request = "https://service.example/exo/phoneapp4JSON.asmx/RegisterAnon2?"
                + "anonKey=" + urlencode(anonKey) + "&deviceId=" + urlencode(deviceId) + "&AppID=" + "115";
        Log.i("App", "" + CommonVariables.URL_Request);

        String responce = getInputStreamFromUrl(CommonVariables.URL_Request.replace(" ", "%20"));
        p_Registration parser = new p_Registration(responce);
        return parser.Get_Registration();
    }

    /*******************
     * Forget Password
     *****************/
    public static b_forgetpass forgotPassword(String email, String Mobile_Number) {
        // Asks the server to start password recovery for the encoded email and mobile number. A
        // fixed support address is included.
        CommonVariables.URL_Request = "https://service.example/exo/phoneapp4JSON.asmx/ForgotPassword2?emailAddress="
                + urlencode(email)
                + "&mobileNumber=" + urlencode(Mobile_Number)
                + "&appId=" + "115"
                + "&supportEmail=" + "support@service.example";
        String responce = getInputStreamFromUrl(CommonVariables.URL_Request.replace(" ", "%20"));
        p_forgetpass parser = new p_forgetpass(responce);
        return parser.Get_Forget_Pass_Detail();

    }

    /**************** Hide & Show Mobile Number*************/
    public static void hideMobileNumber(Context context, EditText etMobile) {
        // When the build disables mobile numbers, the field is hidden and set to "0". Code that
        // reads the field then gets a non-empty value instead of blank input.
        if (!BuildConfig.mobile_number) {
            etMobile.setVisibility(View.GONE);
            etMobile.setText("0");
        }
    }

    public static b_update_user_Detail UpdateUserDetails(String regKey, String installationId,
                                                         String email, String New_first_name,
                                                         String New_last_name, String Mobile_number,
                                                         String password, String change_password,
                                                         String new_password, int app_id,
                                                         String new_email_add,String new_mobile_number) {
        // Sends every profile field, encoded, as a POST with the parameters in the query string.
        // Registration and installation keys are sent as given.
        CommonVariables.URL_Request = "https://service.example/exo/phoneapp4JSON.asmx/UpdateDetails?regoKey=" + regKey
                + "&installationId=" + installationId
                + "&emailAddress=" + urlencode(email)
                + "&newNameFirst=" + urlencode(New_first_name)
                + "&newNameLast=" + urlencode(New_last_name)
                + "&mobileNumber=" + urlencode(Mobile_number)
                + "&password=" + urlencode(password)
                + "&changePassword=" + urlencode(change_password)
                + "&newPassword=" + urlencode(new_password)
                + "&AppID=" + "115"
                +"&newEmailAddress="+urlencode(new_email_add)
                + "&newMobileNumber=" + urlencode(new_mobile_number);

        String responce = getInputStreamFromUrlPost(CommonVariables.URL_Request.replace(" ", "%20"));
        p_update_user_Detail parser = new p_update_user_Detail(responce);
        return parser.Get_Update_User_Detail();
    }

    public static CheckAppGroupCodeModel callCheckAppGroupCodeWS(String appId, String appgroupcode) {
        String responseString = "";
        // Validates a group code through SOAP. Only the group code is escaped; the app id is
        // inserted as given. After a network failure the parser receives "".
        String request = "<?xml version='1.0' encoding='utf-8'?><soap:Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/'><soap:Body><CheckAppGroupCode xmlns='http://service.example/'>"
                + "<AppID>"
                + appId
                + "</AppID>"
                + "<groupCode>"
                + escapeXml(appgroupcode)
                + "</groupCode>"
                + "</CheckAppGroupCode></soap:Body></soap:Envelope>";

        String requestEnvelope = request;
        DefaultHttpClient httpClient = new DefaultHttpClient();

        HttpParams params = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 15000);
        HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), true);

        HttpPost httppost = new HttpPost(
                "https://service.example/exo/phoneapp4JSON.asmx?op=CheckAppGroupCode");
        httppost.setHeader("SOAPAction",
                "\"http://service.example/CheckAppGroupCode\"");
        httppost.setHeader("Content-Type", "text/xml; charset=utf-8");

        try {
            HttpEntity entity = new StringEntity(requestEnvelope);
            httppost.setEntity(entity);

            ResponseHandler<String> rh = new ResponseHandler<String>() {
                public String handleResponse(HttpResponse response)
                        throws ClientProtocolException, IOException {
                    HttpEntity entity = response.getEntity();

                    StringBuffer out = new StringBuffer();
                    byte[] b = EntityUtils.toByteArray(entity);

                    out.append(new String(b, 0, b.length));
                    return out.toString();
                }
            };

            responseString = httpClient.execute(httppost, rh);
            httpClient.getConnectionManager().shutdown();
        } catch (Exception ex) {
            if (ex != null) {
                ex.printStackTrace();
            }

        }


        CheckAppGroupCodeParser objAppGroupCodeParser = new CheckAppGroupCodeParser(responseString);
        return objAppGroupCodeParser.getDetailAppGroupCode();
    }


    public static ApplyAppGroupCodeModel callApplyAppGroupCode(String emailAddress, String password,
                                                               String mobileNumber, String regoKey
            , String InstallationID, String AppID, String groupCode) {
        String responseString = "";
        // Applies a group code to the account. Email, password, mobile and code are escaped. The
        // keys and app id are inserted as given and must contain no XML special characters.
        String request = "<?xml version='1.0' encoding='utf-8'?><soap:Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/'><soap:Body><ApplyAppGroupCode xmlns='http://service.example/'>"
                + "<emailAddress>"
                + escapeXml(emailAddress)
                + "</emailAddress>"
                + "<password>"
                + escapeXml(password)
                + "</password>"
                + "<mobileNumber>"
                + escapeXml(mobileNumber)
                + "</mobileNumber>"
                + "<regoKey>"
                + regoKey
                + "</regoKey>"
                + "<InstallationID>"
                + InstallationID
                + "</InstallationID>"
                + "<AppID>"
                + AppID
                + "</AppID>"
                + "<groupCode>"
                + escapeXml(groupCode)
                + "</groupCode>"
                + "</ApplyAppGroupCode></soap:Body></soap:Envelope>";

        String requestEnvelope = request;
        DefaultHttpClient httpClient = new DefaultHttpClient();

        HttpParams params = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 15000);
        HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), true);

        HttpPost httppost = new HttpPost(
                "https://service.example/exo/phoneapp4JSON.asmx?op=ApplyAppGroupCode");
        httppost.setHeader("SOAPAction",
                "\"http://service.example/ApplyAppGroupCode\"");
        httppost.setHeader("Content-Type", "text/xml; charset=utf-8");

        try {
            HttpEntity entity = new StringEntity(requestEnvelope);
            httppost.setEntity(entity);

            ResponseHandler<String> rh = new ResponseHandler<String>() {
                public String handleResponse(HttpResponse response)
                        throws ClientProtocolException, IOException {
                    HttpEntity entity = response.getEntity();

                    StringBuffer out = new StringBuffer();
                    byte[] b = EntityUtils.toByteArray(entity);

                    out.append(new String(b, 0, b.length));
                    return out.toString();
                }
            };

            responseString = httpClient.execute(httppost, rh);
            httpClient.getConnectionManager().shutdown();
        } catch (Exception ex) {
            if (ex != null) {
                ex.printStackTrace();
            }

        }

        ApplyAppGroupCodeParser objAppGroupCodeParser = new ApplyAppGroupCodeParser(responseString);
        return objAppGroupCodeParser.getDetailApplyAppGroupCode();
    }

    public static b_Contact getPhoneDirectory(Context con) {
        // Fetches the emergency directory near the current position, falling back to the build
        // start coordinates. It reads the body as a stream and parses it into a b_Contact. The URL
        // is left in URL_Request, which getDistictContacts reads.
        CommonVariables.URL_Request = "https://service.example/exo/phoneapp4JSON.asmx/GetEmergencyDirectoryForApp?"
                + "regoKey=" + URLEncoder.encode(CommonVariables.regoKey)
                + "&appId=" + "115"
                + "&positionLat=" + getLatitude()
                + "&positionLong=" + getLongitude();
        p_ContactList parser = new p_ContactList(getInputStreamFromUrL
                (CommonVariables.URL_Request.replace(" ", "%20")));
        return parser.getContact();
    }

    public static List<MyContacts> getDistictContacts() {
        // Parses a contact list from a fresh GET of whatever URL was last stored in URL_Request,
        // such as the one set by getPhoneDirectory, so that call must come first. Repeated primary
        // keys are dropped.
        List<MyContacts> mListTemp4 = null;
        try {
            XMLParser mParser = new XMLParser();
            List<MyContacts> mList = new ArrayList<MyContacts>();
            // A failed fetch returns null, StringReader throws NullPointerException, and the catch
            // below makes the method return null.
            StringReader reader = new StringReader(getInputStreamFromUrl(CommonVariables.URL_Request.replace(" ", "%20")));
            try {
                mList = mParser.parse(reader);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mListTemp4 = new ArrayList<MyContacts>();
            for (int i = 0; i < mList.size(); i++) {
                if (!isInserted(mList.get(i).getPrimaryKey(), mListTemp4)) {
                    mListTemp4.add(mList.get(i));
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return mListTemp4;
    }

    static boolean isInserted(int primarykey, List<MyContacts> mListTemp2) {
        // Linear scan for a contact with the same primary key, used to keep only the first
        // occurrence.
        boolean isExist = false;
        for (MyContacts myContacts : mListTemp2) {
            if (myContacts.getPrimaryKey() == primarykey) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    private static InputStream getInputStreamFromUrL(String url) {
        // Reads the whole body into memory and wraps it in a byte stream using the platform
        // default charset. It returns null on any exception. Line breaks are lost because of
        // inputStreamToString.
        InputStream content = null;

        try {
            // Creates an instance of HttpClient.
            HttpClient client = new DefaultHttpClient();

            // Creates a GET method instance passing to it the url of the service.
            HttpGet get = new HttpGet(url);

            // Execute the GET request and get the response.
            HttpResponse responseGet = client.execute(get);

            // Reads the response body into a string.
            String body = inputStreamToString(responseGet.getEntity().getContent()).toString();

            // Returns InputStream parameter.
            content = new ByteArrayInputStream(body.getBytes());
        } catch (Exception e) {
            // Prints an error in case of problems on the response.
            Log.i(CommonVariables.TAG, e.getMessage().toString());
        }

        return content;
    }


    public static String getInputStreamFromUrl(String url) {
        // Blocking GET that returns the body as one string, or null on any exception. The status
        // code is not checked, so an error page's body is returned like a success.
        String s = null;
        try {
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            HttpResponse responseGet = client.execute(get);
            s = inputStreamToString(responseGet.getEntity().getContent()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String getInputStreamFromUrlPost(String url) {
        // POST with an empty body, for endpoints whose parameters are already in the URL. Null on
        // failure, as with the GET variant.
        String s = null;
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);
            HttpResponse responseGet = client.execute(post);
            s = inputStreamToString(responseGet.getEntity().getContent()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    // Convert the result into a string
    private static StringBuilder inputStreamToString(InputStream is) {
        // Reads lines through an 8 KB buffer and appends them with nothing between, so "a\nb"
        // becomes "ab". A read error keeps the text read so far. Bytes are decoded with the
        // platform default charset.
        BufferedReader rd;
        StringBuilder total = new StringBuilder();
        String line;

        rd = new BufferedReader(new InputStreamReader(is), 8192);

        try {
            while ((line = rd.readLine()) != null) {
                total.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return total;
    }

    public static void WackLockStart() {
        // FULL_WAKE_LOCK keeps the CPU and screen on until released. Each call creates a new lock
        // and overwrites the shared field, so WackLockRelease releases only the latest one.
        PowerManager mgr = (PowerManager) CommonVariables.mContext.getSystemService(Context.POWER_SERVICE);
        CommonVariables.wakeLock = mgr.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        CommonVariables.wakeLock.acquire();
    }

    public static void WackLockRelease() {
        // Releases whatever lock the shared field holds; WackLockStart must have run first.
        CommonVariables.wakeLock.release();
    }

    public static String getDeviceName() {
        // Avoids repeating the maker: manufacturer "Maker" with model "Maker Z1" gives "Maker Z1",
        // and with model "Z1" gives "Maker Z1". The prefix check is case-sensitive.
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    public static String getOsVersion() {
        String version = Build.VERSION.RELEASE;
        return version;
    }

    public static boolean isTablet(Context context) {
        // True for the large and xlarge screen-size classes, which follow large in the size mask
        // ordering.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static ArrayList<String> loadJSONFromAsset(Activity activity) {
        // Reads country_code.json from assets and returns "name (code)" strings behind a leading
        // empty entry. It returns null when the asset cannot be read. A JSON error keeps the
        // entries built so far.
        String json = null;
        ArrayList<String> _list = new ArrayList<String>();
        try {

            InputStream is = activity.getAssets().open("country_code.json");

            // available() gives the remaining size of an asset stream here, so one read fills the
            // buffer with the whole file.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        // The empty first entry has no parentheses, so getCountryCode must not be called with it.
        _list.add("");
        try {
            JSONObject jsonObj = new JSONObject(json);
            JSONArray jsonArray = new JSONArray(jsonObj.getString("countries"));

            for (int i = 0; i < jsonArray.length(); i++) {
                _list.add(jsonArray.getJSONObject(i).getString("name") + " (" + jsonArray.getJSONObject(i).getString("code") + ")");
            }
        } catch (JSONException e) {

        }

        return _list;
    }

    public static boolean haveNetworkConnection(Context ctx) {

        // Returns true when some network whose type name is WIFI or MOBILE, in any letter case, is
        // connected. Other types such as Ethernet do not count.
        boolean connected = false;
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }

        if (haveConnectedWifi || haveConnectedMobile) {
            connected = true;
        } else {
            connected = false;
        }

        return connected;
    }

    public static boolean isConnectingToInternet() {
        // Uses the stored app context. Returns true when any network of any type reports
        // CONNECTED, and false when the service or list is unavailable.
        ConnectivityManager connectivity = (ConnectivityManager) CommonVariables.mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;

                    }

        }
        return false;
    }

    public static HttpClient getHttpclientUploading() {
        // Returns the client most recently created by one of the Upload_*_Post methods, or
        // whatever the field held before.
        return CommonVariables.httpclientUploading;
    }

    public static String urlencode(String val) {
        try {
            // Form-encodes as UTF-8, so "a b&c" becomes "a+b%26c". A null input throws inside the
            // try and is returned as null, which the URL builders then write as the text null.
            val = java.net.URLEncoder.encode(val, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public static boolean stringNotNullOrEmpty(String str) {
        // Only null and "" count as empty; "  " is treated as present.
        return str != null && !str.equals("");
    }

    public static String convertDisplayName(String fullname) {
        // Keeps the second and third underscore-separated parts, otherwise the first.
        // "12_first_last" gives "first last", "12_first" gives "first", "first" stays "first",
        // "1_a_b_c" gives "a b". Since split drops trailing empties, "12_" gives "12".
        String splitedNames[] = fullname.split("_");
        String name = "";

        if (splitedNames.length > 1) {
            name = splitedNames[1];
            if (splitedNames.length > 2) {
                name = name + " " + splitedNames[2];
            }
        }
        if (name.length() == 0) {
            name = splitedNames[0];
        }
        return name;
    }


    public static void ShowDialogSingle(String msg, Context context) {


        // Shows a non-cancelable one-button message. The dialog is stored in the shared field, so
        // each call replaces the reference left by the last one.
        CommonVariables.dialog = new Dialog(context, android.R.style.Theme_Panel);
        CommonVariables.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        CommonVariables.dialog.setContentView(R.layout.customdialog_single);
        CommonVariables.dialog.setCancelable(false);
        TextView text = (TextView) CommonVariables.dialog.findViewById(R.id.txt_dialog_common);
        text.setText(msg);
        Button btnOk = (Button) CommonVariables.dialog.findViewById(R.id.btn_dialog_ok);
        btnOk.setText("Ok");
        // The click handler reads the shared field when clicked, not the dialog it was attached
        // to, and dismisses whichever dialog the field holds at that moment.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonVariables.dialog.dismiss();
            }
        });

        if (!CommonVariables.dialog.isShowing()) {
            CommonVariables.dialog.show();
        }

    }

    public static void showMessage(Context ctx, String message){
        // Cancelable message box with a single Ok button. The created dialog is also kept in the
        // shared alert field.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setCancelable(true);
        builder.setMessage(message);
        builder.setInverseBackgroundForced(true);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CommonVariables.alert = builder.create();
        CommonVariables.alert.show();
    }

    public static void writeToLog(String message) {
        Log.i(CommonVariables.TAG, message);
    }


    public static long getTimeInMillis(String text) {

        // Parses "yyyy-MM-dd HH:mm:ss" as UTC and returns epoch milliseconds. Text one minute
        // after the epoch gives 60000. Text that does not parse gives 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date1 = null;
        long millis = 0l;
        try {
            date1 = format.parse(text);
            millis= date1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public static String getTodaysDate() {
        String s = "";
        try {
            // Today's date in the device zone as yyyy-MM-dd.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            s = sdf.format(new Date());
        } catch (Exception e) {

        }
        return s;
    }


    public static String getCountryCode(String str) {
        writeToLog("getCountryCode = " + str);
        // Returns the text between the first "(" and the first ")", so "Ruritania (+99)" gives
        // "+99". Text without both parentheses, including the empty list entry, throws
        // StringIndexOutOfBoundsException.
        String code = str.substring(str.indexOf("(") + 1, str.indexOf(")"));
        return code;
    }

    public static void closeSlideView() {
        // Uses Main's static drawer fields, so Main must already have set them up.
        if (Main.mDrawerLayout.isDrawerOpen(Main.mDrawerList)) {
            Main.mDrawerLayout.closeDrawer(Main.mDrawerList);
        }
    }

    public static void hideKeyboard(Context context, View view){
        // Hides the keyboard attached to the given view's window.
        InputMethodManager imm =(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public static b_updateGPSLocation PaymentReceipt(String email, String Password,
                                                     String Mobile_Number, String Reg_Key, String Installation_ID, int App_ID, String base64Receipt){
        // Sends a payment receipt with encoded credentials. The Base64 receipt goes into the query
        // string as given, with only spaces rewritten. The reply uses the GPS-update parser.
        CommonVariables.URL_Request = "https://service.example/exo/phoneapp4JSON.asmx/PaymentReceipt?"
                + "emailAddress=" + urlencode(email)
                + "&password=" + urlencode(Password)
                + "&mobileNumber=" + urlencode(Mobile_Number)
                + "&regoKey=" + Reg_Key
                + "&InstallationID=" + Installation_ID
                + "&AppID=115&base64Receipt=" + base64Receipt;

        String responce = getInputStreamFromUrl(CommonVariables.URL_Request.replace(" ", "%20"));
        p_updateGPSLocation parser = new p_updateGPSLocation(responce);
        return parser.Get_Update_GPS_Detail();
    }


    public static void askToTurnOnLocationServices(Activity activity, String text){
        // Checks only the GPS provider; the network provider is not checked. When GPS is off, a
        // short toast shows the given text.
        LocationManager manager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
        boolean statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if(!statusOfGPS){
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void callDisclaimerLocationDialog(final Context con) {
        // Shows the location-use disclaimer once per process. It cannot be dismissed without a
        // choice, and the choice is saved to preferences.
        if (!CommonVariables.ask_location_permission_shown) {
            CommonVariables.ask_location_permission_shown = true;
            final Dialog dialog = new Dialog(con, android.R.style.Theme_Panel);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_multiple);
            dialog.setCancelable(false);
            TextView title = (TextView) dialog.findViewById(R.id.txt_dialog_Title);
            title.setText(con.getString(R.string.app_name) + " will only use your location for work purposes and in the interest of your safety.");
            TextView msg = (TextView) dialog.findViewById(R.id.txt_dialog_SMS);
            msg.setVisibility(View.GONE);

            Button decline = (Button) dialog.findViewById(R.id.btn_dialog_reject);
            decline.setText("Decline");
            Button accept = (Button) dialog.findViewById(R.id.btn_dialog_accept);
            accept.setText("Accept");

            // Declining saves false and does nothing else.
            decline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    PreferenceConfigration.setLocationDisclaimerAccessAlertOnAppLaunch(false, con);
                }
            });

            // Accepting saves true, then opens location settings when GPSTracker reports that no
            // location can be obtained.
            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    PreferenceConfigration.setLocationDisclaimerAccessAlertOnAppLaunch(true, con);
                    GPSTracker gpsTracker = new GPSTracker(con);
                    if(!gpsTracker.canGetLocation()){
                        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        con.startActivity(intent);
                    }
                }
            });
            dialog.show();
        }
    }


    public static void callLocationDisclaimerAccessAlertOnAppLaunch(final Context con) {
        // Unlike the disclaimer, this has no once-only flag, so every call shows a new dialog.
        // Turn On opens the location settings screen; Ignore only dismisses.
        final Dialog dialog = new Dialog(con, android.R.style.Theme_Panel);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_multiple);
        dialog.setCancelable(false);
        TextView title = (TextView) dialog.findViewById(R.id.txt_dialog_Title);
        title.setText("Location Services are disabled.  Turn on Location Services to be protected by " + con.getString(R.string.app_name));
        TextView msg = (TextView) dialog.findViewById(R.id.txt_dialog_SMS);
        msg.setVisibility(View.GONE);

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
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                con.startActivity(intent);
            }
        });
        dialog.show();
    }

    // Returns a copy of the client that keeps the default certificate and hostname checks
    public static OkHttpClient trustAllSslClient(OkHttpClient client) {
        // newBuilder starts from the given client's settings and shares its connection pool and
        // dispatcher. Timeouts set on the input, as in postAsync, are kept.
        final OkHttpClient.Builder builder = client.newBuilder();
        return builder.build();
    }

    // Escapes text placed inside SOAP request elements
    private static String escapeXml(String value) {
        // Null is returned as is, which string concatenation then writes into the envelope as the
        // text null.
        if (value == null) {
            return null;
        }
        // Ampersands are replaced first so the entities added after them are not escaped again:
        // "a<b&c" gives "a&lt;b&amp;c".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

}

/*
 * Hosts the app's screens as fragments inside one activity, with a custom title bar and a slide
 * drawer whose labels come from string arrays chosen by login state. A drawer label goes through
 * setFragmentItem, which picks a fragment and its argument Bundle, and then through
 * changeFragment, which swaps it into content_frame; goBack undoes these steps. The title,
 * buttons, drawer and fragment manager are static fields set in onCreate and CreateViews, so the
 * static helpers and other screens depend on onCreate having run first. A GoogleApiClient connects
 * in onCreate, and location updates pass through locationChanged into CommonVariables and an open
 * help-me screen. Static dialog and toast helpers handle exiting, group codes, sharing location by
 * call, email or SMS, and logout; onCreate and onNewIntent also open an alert description from a
 * "clickedAlert" extra.
 */
package com.au.solvevex.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.fragments.alerts.AlertDescription;
import com.au.solvevex.fragments.alerts.AlertGroupScreen;
import com.au.solvevex.fragments.alerts.AlertList;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.fragments.authentication.Login;
import com.au.solvevex.fragments.checklists.VehicleChecklist;
import com.au.solvevex.fragments.directory.DirectoryAlert;
import com.au.solvevex.fragments.groups.GroupSmsActivity;
import com.au.solvevex.fragments.incidents.Worker;
import com.au.solvevex.fragments.maps.HelpMeScreen;
import com.au.solvevex.fragments.maps.RadarMap;
import com.au.solvevex.fragments.other.AddCheckInData;
import com.au.solvevex.fragments.other.HandSProjectTemplates;
import com.au.solvevex.fragments.other.HandSRegulator;
import com.au.solvevex.fragments.other.ProceduresGuidelinesList;
import com.au.solvevex.fragments.other.TakeFive;
import com.au.solvevex.fragments.other.Web;
import com.au.solvevex.fragments.settings.AboutUs;
import com.au.solvevex.fragments.settings.Instructions;
import com.au.solvevex.fragments.settings.Settings;
import com.au.solvevex.fragments.settings.TermsAndConditions;
import com.au.solvevex.fragments.settings.backgroundupdates.BackgroundUpdates;
import com.au.solvevex.fragments.uploads.UploadGroup;
import com.au.solvevex.fragments.watchzones.AddWatchZone;
import com.au.solvevex.helpers.adapter.ShareAdapter;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Database;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.models.EmergencyDirectoryModel;
import com.au.solvevex.helpers.models.GroupCodeModel;
import com.au.solvevex.helpers.models.UserModel;
import com.au.solvevex.helpers.models.b_Alert_List_Member;
import com.au.solvevex.helpers.utils.LoginHelper;
import com.au.solvevex.twitter.TwitterApp;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.gotev.uploadservice.UploadService;

/**
 * The activity implements the Play services connection callbacks and the fused location listener
 * itself, so the client built in buildGoogleApiClient reports straight back to this instance.
 */
@SuppressLint({"NewApi","InflateParams","ViewHolder"})
public class Main extends FragmentActivity implements ConnectionCallbacks,
        OnConnectionFailedListener, LocationListener {

  // Log tag for the location and logo callbacks; several catch blocks log under the literal "TAG"
  // or CommonVariables.TAG instead.
  final String TAG = "Main";

  // The drawer, title and button views are static so other screens and the static helpers can
  // reach them without an instance; they stay null until CreateViews assigns them, and helpers
  // such as changeFragment and goBack dereference them.
  public static DrawerLayout mDrawerLayout;
  public static ListView mDrawerList;
  // Drawer labels in display order, filled from slide_array_home or slide_array_login with regkey
  // appended as the last entry; MyAdapter holds this same list object, so every change must be
  // followed by notifyDataSetChanged, and setFragmentItem takes positions into it.
  public static ArrayList<String> arrListCategory;
  private ActionBarDrawerToggle mDrawerToggle;
  public static TextView txtTitle;
  public static ImageView Slide_Home_Logo;
  // Registration key read from preferences in CreateViews, default empty; it is the last drawer
  // label, and getView matches rows against it to draw the version row instead of a menu item.
  public static String regkey;

  // Starts as "Home" so CreateViews shows the home logo; setFragmentItem overwrites it with the
  // chosen label, or with an empty string for Login and Home.
  private String mTitle = "Home";

  public static ImageButton menuButton, menuAddButton;
  public static Button menuDoneButton;
  // Preferences file named by PREFS_NAME, opened in CreateViews and reopened by the auto check-in
  // checkbox listener; the logout branch of setFragmentItem writes through it.
  private SharedPreferences pref;
  // Read once in CreateViews and used by getView to tick the auto check-in checkbox; the checkbox
  // listener writes the preference and CommonVariables.bolAutoCheckIn but leaves this field as it
  // was.
  private Boolean bolAutoCheckIn = false;
  // Set in onCreate so the static locationChanged can find the help-me fragment by tag.
  static FragmentManager fragmentManager;

  private Timer timer = null;

  public static Boolean isDisplayMessage_Called = false;

  public static boolean isRadarMapFragmentVisible = false;

  // Contains the data from the libraries
  public static interface GetResult {
    /**
     * Called from onActivityResult with every result this activity receives, including the Play
     * services error dialog's request code 1.
     */
    public void getLibraryData(int requestCode, int resultCode, Intent data);
  }

  // A single listener slot: assigning it replaces any earlier listener, and while it is null
  // onActivityResult's try block swallows the failed call, so results are dropped.
  public static GetResult getResult = null;

  /**
   * Replaces the content frame with the given fragment. Login and Home
   * always reset the back stack first.
   * 
   * @param mFragment
   * @param data
   * @param fm
   * @param add_to_backstack
   */
  public static void changeFragment(Fragment mFragment, Bundle data, FragmentManager fm,
  boolean add_to_backstack) {
    // A null fragment does nothing, which setFragmentItem relies on for labels with no screen. The
    // fragment's class name is used as its tag, so findFragmentByTag(SomeFragment.class.getName())
    // finds it later.
    try {
      if (mFragment != null) {
        txtTitle.setVisibility(TextView.VISIBLE);
        if (data != null) {
          // Arguments have to be attached before the transaction adds the fragment; screens read
          // their title, URL or class name from this Bundle.
          mFragment.setArguments(data);
        }
        FragmentTransaction ft = fm.beginTransaction();
        // Login and Home clear the back stack first and then record one entry, so afterwards the
        // stack holds exactly that screen and goBack offers the exit dialog instead of popping.
        if (mFragment instanceof Login || mFragment instanceof Home) {
          Main.clearBackStack(fm);
          ft.replace(R.id.content_frame, mFragment, mFragment.getClass().getName())
            .addToBackStack(mFragment.getClass().getName().toString())
            .commit();
        } else {
          // With add_to_backstack false the replace is not recorded, so Back pops the last
          // recorded transaction rather than returning to the fragment this one replaced.
          if (add_to_backstack)
            ft.replace(R.id.content_frame, mFragment, mFragment.getClass().getName())
              .addToBackStack(mFragment.getClass().getName().toString())
              .commit();
          else
          ft.replace(R.id.content_frame, mFragment, mFragment.getClass().getName())
            .commit();
        }
      }
    } catch (Exception mException) {
      Log.i("TAG", mException.getMessage().toString());
    }
  }

  /**
   * It is used for resetting backstack
   * 
   * @param manager
   */
  public static void clearBackStack(FragmentManager manager) {
    try {
      // Pops everything back to and including the first entry, emptying the stack; for example,
      // entries with ids 4, 5 and 6 are all removed by popBackStack(4, POP_BACK_STACK_INCLUSIVE).
      // The pop is queued, so a transaction committed after this call runs after it.
      int count = manager.getBackStackEntryCount();
      if (count > 0) {
        // An empty stack (count 0) is left alone.
        FragmentManager.BackStackEntry bse = manager.getBackStackEntryAt(0);
        if (bse != null) {
          int rootFragment = manager.getBackStackEntryAt(0).getId();
          manager.popBackStack(rootFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
      }
    } catch (Exception mException) {
      Log.i("TAG", mException.getMessage().toString());
    }
  }

  /**
   * Handles the back button: pops one fragment, or asks to close the app
   * when only one is left.
   */
  public static void goBack(FragmentManager fm, Activity act) {
      // The loop looks at each fragment currently in the manager; either return leaves the back
      // stack untouched, so one press only clears the blocking condition.
      try {
          for (Fragment f : fm.getFragments()) {
              // Only when the flavor_melbwater resource equals "logan": an AddWatchZone screen
              // blocks Back with a long toast until CommonVariables.mw_watchzone_added is set.
              if ("logan".equals(act.getString(R.string.flavor_melbwater))) {
                  if (f instanceof AddWatchZone) {
                      if (!CommonVariables.mw_watchzone_added) {
                          displayMessageAlert(act,
                                  "Please add your home address as your first Watch Zone.", false);
                          return;
                      }
                  }
              }
              // Leave delete mode on the alert list instead of going back
              if (f instanceof AlertList) {
                  // Returning here keeps the user on the alert list, so a second press is needed
                  // to actually go back.
                  if (AlertList.isDeleteOn) {
                      ((AlertList) f).turnDeleteOff();
                      return;
                  }
              }
          }
          // Resets the add button to its default "add" tag and icon and hides it, so the screen
          // shown after the pop starts without it.
          menuAddButton.setTag("add");
          menuAddButton.setImageResource(R.drawable.add_icon);
          menuAddButton.setVisibility(View.GONE);
          CommonMethods.closeSlideView();
          // With three entries one pop leaves two; with one entry, which is always the case after
          // Login or Home, or with none, the exit confirmation is shown instead.
          if (fm.getBackStackEntryCount() > 1) {
              fm.popBackStack();
          } else {
              Main.DialogFinishApp(act, "Are you sure you want to exit?", act);
          }
      } catch (Exception mException) {
          Log.i(CommonVariables.TAG, mException.getMessage().toString());
      }
  }

    // Static so location sources without an Activity instance can call it; the context is used
    // only for reverse geocoding.
    public static void locationChanged(Location location, Context context) {
        // Store the new location and its address, or clear both
        if ((location != null) && (location != CommonVariables.getLocation())) {
            // The stored location and its geocoded address are updated together, so readers of
            // locationAddress see the address of the current fix; a null location clears both,
            // leaving the address as an empty string.
            CommonVariables.setLocation(location);
            CommonVariables.locationAddress = CommonMethods.getAddresssByLatLong(
                    context,location.getLatitude(), location.getLongitude());
        } else {
            CommonVariables.setLocation(null);
            CommonVariables.locationAddress = "";
        }

        // Update the location on the help me screen if we are on it
        try {
            // Looks the screen up by the class-name tag that changeFragment assigns; if it is not
            // in the manager nothing is refreshed, and any exception from the lookup or refresh is
            // swallowed so a location update cannot fail because of the UI.
            HelpMeScreen helpMeScreen = (HelpMeScreen) fragmentManager.findFragmentByTag(HelpMeScreen.class.getName());
            if (helpMeScreen != null)
                helpMeScreen.locationChanged();
        } catch (Exception e) {
        }
        
    }
  
  /**
   * It is used for open alert dialog asking to close the app
   * 
   * @param mContext
   * @param msg
   */
  public static void DialogFinishApp(Context mContext, String msg, final Activity act) {
    // Theme_Panel and the no-title feature make this a bare custom dialog; mContext only hosts the
    // dialog, while act supplies the app name and is the activity that gets finished.
    final Dialog dialog = new Dialog(mContext,
            android.R.style.Theme_Panel);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.custom_dialog_multiple);
    dialog.setCancelable(true);
    // Set Dialog Title and SMS
    TextView title = (TextView) dialog
      .findViewById(R.id.txt_dialog_Title);
    TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_SMS);
    title.setText("Close "+act.getString(R.string.app_name));
    text.setText(msg);

    // The dialog is shown before the button listeners are attached; since this runs on the UI
    // thread, no click can be handled before the method returns.
    if (!dialog.isShowing()) {
      dialog.show();
    }
    Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_accept);
    btnOk.setText("YES");
    btnOk.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // YES finishes the activity passed in, ending the app from its last screen; NO only
        // dismisses.
        act.finish();
        dialog.dismiss();
      }
    });
    Button btnCancel = (Button) dialog.findViewById(R.id.btn_dialog_reject);
    btnCancel.setText("NO");
    btnCancel.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
  }

  /**
   * with link open group code screen
   *
   * @param mActivity
   * @param msg
   */
  public static void displayGroupCodeAlert(final Activity mActivity, String msg, String link) {
    // Not cancelable, so only the link or the OK button closes it; only a NullPointerException,
    // such as one from a view id missing from the layout, is caught.
    try {
      final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Panel);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.dialog_group_code);
      dialog.setCancelable(false);
      TextView textSMS = (TextView) dialog.findViewById(R.id.txt_dialog_common);
      textSMS.setText(msg);
      TextView textLink = (TextView) dialog.findViewById(R.id.txt_link_dialog_common);
      textLink.setText(link);
      dialog.dismiss();
      if (!dialog.isShowing()) {
        dialog.show();
      }
   
      textLink.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          dialog.dismiss();
          Intent mIntent = new Intent(mActivity, GroupCode.class);
          mActivity.startActivity(mIntent);
          // overridePendingTransition has to follow startActivity directly to apply the slide-up
          // animation to that launch.
          mActivity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
        }
      });

      Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
      btnOk.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          dialog.dismiss();
        }
      });
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  /**
   * It is used for display simple alert
   * 
   * @param mContext
   * @param msg
   * @param shorttime
   */
  public static void displayMessageAlert(Context mContext, String msg, boolean shorttime) {
    // shorttime picks LENGTH_SHORT; false gives LENGTH_LONG, which the helpers in this class
    // always pass.
    if (shorttime)
      Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    else
      Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();

  }
  
  // Asks for location services first, then shows a chooser; the dialog is built on
  // CommonVariables.mContext, which onResume sets, so it needs a live activity there.
  public static void displayShare(final Activity activity, final FragmentManager fm) {
    
    CommonMethods.askToTurnOnLocationServices(activity,"Please turn on Location Services to share your location.");
    
    // Item index maps to the share_method code passed on: 0 (Phone Call) gives 1, 1 (Email) gives
    // 2, 2 (SMS) gives 3, and 3 (Cancel) only closes the dialog.
    final CharSequence[] colors = new CharSequence[] { "Phone Call", "Email", "SMS", "Cancel" };
    
    AlertDialog.Builder builder = new AlertDialog.Builder(CommonVariables.mContext, R.style.MyDialogTheme);
    builder.setTitle("Share your location via...");
    builder.setItems(colors, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
          shareMethod(activity, fm, 1, "Share to Call");
          dialog.cancel();
          break;
        case 1:
          shareMethod(activity, fm, 2, "Share to Email");
          dialog.cancel();
          break;
        case 2:
          shareMethod(activity, fm, 3, "Share to SMS");
          dialog.cancel();
          break;
        case 3:
          dialog.cancel();
          break;
        }
      }
    });
    builder.show();
  }

  // share_method follows displayShare's coding: 1 call, 2 email, 3 SMS. Without saved emergency
  // contacts the matching intent starts at once; otherwise a list dialog lets the user pick a
  // contact.
  public static void shareMethod(final Activity activity, final FragmentManager fm, final int share_method, String header) {

    List<EmergencyDirectoryModel> user_list = null;

    // The user record is loaded by CommonVariables.regoKey; a missing user is treated like an
    // empty directory.
    UserModel user = Database.getUserDetails(activity, CommonVariables.regoKey);
    if (user != null) {
      user_list = user.getEmergencyDirectory();
    }

    // An empty or null contact list with a code outside 1 to 3 matches no case and does nothing.
    if (user_list == null || user_list.size() == 0) {
      switch (share_method) {
      case 1: {
        call(activity);
        break;
      }
      case 2: {
        email(activity);
        break;
      }
      case 3: {
        text(activity);
        break;
      }
      }
    }
    else {

      final Dialog dialog = new Dialog(activity,
              android.R.style.Theme_Panel);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.dialog_share_list);
      // Not cancelable, so it closes through the Cancel button or through ShareAdapter, which is
      // given this dialog along with the chosen method.
      dialog.setCancelable(false);

      ListView listview = (ListView) dialog.findViewById(R.id.listview);
      ShareAdapter shareAdapter = new ShareAdapter(activity,fm,user_list,share_method, dialog);
      listview.setAdapter(shareAdapter);

      TextView headerview = (TextView) dialog.findViewById(R.id.header);
      headerview.setText(header);

      Button cancel = (Button) dialog.findViewById(R.id.cancel);
      cancel.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          dialog.dismiss();
        }
      });

      dialog.show();
    }
  }

  static void call(final Activity activity) {
    try {
      // ACTION_DIAL opens the dialer with no number filled in and places no call itself; a
      // SecurityException is ignored and nothing is shown.
      Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));
      activity.startActivity(intent);
    } catch (SecurityException s) {
    }
  }
  
  static void email(final Activity activity) {
    // ACTION_SEND with subject and body; the recipient is left for the user to fill in the mail
    // app.
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
    intent.putExtra(Intent.EXTRA_SUBJECT, "Please call me, I need help at this location!");
    // Without a stored fix the body only asks for a call; with one it adds a maps link, e.g.
    // latitude -27.5 and longitude 153.0 give "...?q=-27.5,153.0".
    if (CommonVariables.getLocation() == null) {
      intent.putExtra(Intent.EXTRA_TEXT, "Please call me, I need help!");
    } else {

      intent.putExtra(Intent.EXTRA_TEXT,
              "I need help at this location : http://maps.google.com?q=" + CommonVariables.getLocation().getLatitude() +
                      "," + CommonVariables.getLocation().getLongitude());

    }
    // The message/rfc822 type limits the chooser to apps that handle email messages.
    intent.setType("message/rfc822");
    activity.startActivity(Intent.createChooser(intent, "Select Email Sending App :"));
  }
  
  static void text(final Activity activity) {
    // ACTION_SENDTO with an "smsto:" URI and no number opens the messaging app for the user to
    // choose a recipient, with the text carried in the "sms_body" extra.
    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);

    String smsTo = "smsto:";
    sendIntent.setData(Uri.parse(smsTo));

    if (CommonVariables.getLocation() == null) {
      sendIntent.putExtra("sms_body", "Please call me, I need help!");
    } else {

      sendIntent.putExtra("sms_body",
              "I need help at this location : http://maps.google.com?q=" + CommonVariables.getLocation().getLatitude() +
                      "," + CommonVariables.getLocation().getLongitude());

    }
    activity.startActivity(sendIntent);
  }
  
  // Clears the Twitter access token when one is held; mTwitter is dereferenced directly, so it
  // must be set before this is called.
  public static void deleteSession() {
    if (mTwitter.hasAccessToken()) {
      mTwitter.resetAccessToken();
    }
  }
  
  // Sending a request here amounts only to dropping the Twitter session.
  public static void sendRequest() {
    deleteSession();
  }
  
  // Static Twitter helper read by deleteSession.
  static TwitterApp mTwitter;

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    try {

      // Use the custom title bar
      this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
      // Android requires window features to be requested before setContentView; the title layout
      // itself is attached later by setFeatureInt.
      this.setContentView(R.layout.activity_main_fragment);
      
      // Started before the views so location callbacks can begin as early as possible;
      // enableAutoManage ties the client to this activity's lifecycle.
      buildGoogleApiClient();

      // Phones are locked to portrait; tablets keep rotating.
      if (!CommonMethods.isTablet(this)) {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
      fragmentManager = getSupportFragmentManager();
      // Inflates the custom title layout into the window; CreateViews finds the title text, logo
      // and menu buttons through getWindow(), so it has to run after this call.
      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
      getWindow().setBackgroundDrawableResource(R.drawable.navigation);
      // CreateViews also opens drawer item 0, so a screen is already in place before sendToAlert
      // runs.
      CreateViews();
      Setlistners();
      // The logo download runs off the UI thread; setMainImage hands the bitmap back through
      // runOnUiThread.
      new Thread(new Runnable() {
        @Override
        public void run() {
          setMainImage();
        }
      }).start();
      // Runs after the first screen is committed, so the alert description is pushed on top of it
      // and Back returns there.
      sendToAlert(getIntent());
      
      // Namespace used by the upload service
      UploadService.NAMESPACE = "com.au.solvevex.logan";

    }
    catch (Exception e)
    {
      Log.i("Main", "OnCreate Error : " + e.getMessage().toString());
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Track whether the app is in the foreground
    CommonVariables._isAPP_FORGROUND = true;
    // Static reference to this activity, read by displayShare, the logout branch and the analytics
    // opt-out.
    CommonVariables.mContext = this;
  }
  @Override
  protected void onPause() {
    super.onPause();
    // Track whether the app is in the foreground
    CommonVariables._isAPP_FORGROUND = false;
    // Saves the in-memory user each time the activity leaves the foreground, so later reads of the
    // database see the current state.
    Database.setUserDetails(this, CommonVariables.user);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Keeps the shared context pointing at this activity after it stops.
    CommonVariables.mContext = this;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    try {
      // Every result is forwarded; a null listener or one that throws is swallowed.
      getResult.getLibraryData(requestCode, resultCode, data);
    } catch (Exception mException) {
    }
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
  }

  @Override
  public void onBackPressed() {
    // Back is handled entirely by goBack and super is not called, so the app only exits through
    // the confirmation dialog.
    goBack(getSupportFragmentManager(), this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Resets the shared connection and skip flags so a new instance starts from their defaults.
    CommonVariables._isConnectionStart = false;

    CommonVariables.isSkip = false;

    // Track whether the app is in the foreground
    CommonVariables._isAPP_FORGROUND = false;

    // Cancels any pending timer tasks and drops the reference so they do not outlive the activity.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }

  }

  @Override
  public AssetManager getAssets() {
    // Returns the AssetManager of this activity's Resources.
    return getResources().getAssets();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // When an existing instance receives an intent, the new alert is opened from it directly;
    // getIntent() still returns the intent that created the activity, because setIntent is not
    // called.
    sendToAlert(intent);
  }
  
  // Assigned in buildGoogleApiClient and read in onConnected for the last location and the update
  // request.
  GoogleApiClient mGoogleApiClient;

  // Synchronized on the activity; each call replaces the client field and connects the new client.
  public synchronized void buildGoogleApiClient() {
    mGoogleApiClient = new GoogleApiClient.Builder(this)
            .addApi(LocationServices.API)
            .enableAutoManage(this, this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build();
    mGoogleApiClient.connect();
  }

  @Override
  public void onConnected(Bundle bundle) {
    // Take the last known location, which may be null, then request
    // regular location updates.
    try {
      Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
      if (location != null) {
        // The start coordinates are stored as strings, e.g. -27.47 becomes "-27.47", and the fix
        // is also made the current location.
        PreferenceConfigration.setStartLocationLat("" + location.getLatitude(),this);
        PreferenceConfigration.setStartLocationLong("" + location.getLongitude(),this);
        CommonVariables.setLocation(location);
      }

      LocationRequest mLocationRequest = new LocationRequest();
      // Updates are requested about every 15000 ms, accepted as often as every 7000 ms, at
      // balanced power priority; each one arrives in onLocationChanged.
      mLocationRequest.setInterval(15000);
      mLocationRequest.setFastestInterval(7000);
      mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
      LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    } catch (SecurityException e) {
      // Thrown when location permission is missing; if getLastLocation throws, the update request
      // after it is skipped as well.
      Log.i(TAG, e.getMessage().toString());
    }

  }

  @Override
  public void onConnectionSuspended(int i) {
    Log.i(TAG, "Google - Connection Suspended");
  }

  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {
    Log.i(TAG, "Connection Failed");
  }

  @Override
  public void onLocationChanged(Location location) {
    // Forwards to the static handler so this source and any others share one update path.
    locationChanged(location, this);
  }

  /**
   * Initialize the UI components and its methods
   */
  void CreateViews() {
    // A new list on each call; the adapter created further down receives this same object.
    arrListCategory = new ArrayList<String>();
    // These views live in the custom title layout, so they are found through the window rather
    // than the content view.
    txtTitle = (TextView) getWindow().findViewById(R.id.Slide_Title_txt);
    txtTitle.setText("");
    
    Slide_Home_Logo = (ImageView) getWindow().findViewById(R.id.Slide_Home_Logo);
    // mTitle is still "Home" at this point, so the logo is visible when the app starts.
    if (mTitle.equals("Home")) {
      Slide_Home_Logo.setVisibility(View.VISIBLE);
    }

    // Permits disk and network access on the UI thread for all later work. onCreate runs
    // setMainImage on a background thread, which fetches the logo there.
    if (android.os.Build.VERSION.SDK_INT > 9) {
      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
      .permitAll().build();
      StrictMode.setThreadPolicy(policy);
    }

    // Mode 0 is private to the app.
    this.pref = getSharedPreferences(getResources().getString(R.string.PREFS_NAME), 0);

    SharedPreferences.Editor editor = this.pref.edit();

    // Count how many times the application has been opened
    int opens = this.pref.getInt(getResources().getString(R.string.SP_CountsOpen), 0);
    // Default 0 on first launch, so the first stored count is 1; a stored 4 becomes 5.
    opens += 1;
    editor.putInt(getResources().getString(R.string.SP_CountsOpen), opens);
    editor.commit();
    
    
    // A null BRAND also runs the check.
    if (Build.BRAND == null || !Build.BRAND.equalsIgnoreCase("generic")) {
      // Skip the check on emulators; otherwise check for Google Play services
      int resp = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
      // SUCCESS needs no action; a user-recoverable error shows Play services' own dialog, and any
      // other error is passed over silently.
      switch (resp) {
      case ConnectionResult.SUCCESS:
        break;
      default:
        if(GooglePlayServicesUtil.isUserRecoverableError(resp))
        {
          // Request code 1 comes back through onActivityResult and the getResult listener; if no
          // dialog is returned, a long toast asks for an update.
          Dialog d =GooglePlayServicesUtil.getErrorDialog(resp, this, 1);
          if(d != null)
            d.show();
          else
            displayMessageAlert(this, getResources().getString(R.string.GooglePlayServices_UpdateRequired),false);
        }
        break;
      }
    }
    
    // The ask flag defaults to false, so the stats dialog appears on the first launch; the stats
    // flag defaults to true.
    boolean askAboutAnonStats = pref.getBoolean(getResources().getString(R.string.SP_DialogAnonStats), false);
    boolean doAnonStats = pref.getBoolean(getResources().getString(R.string.SP_DoAnonStats), true);
    // The prompt is skipped when the flavor_weatheralerts resource equals "logan".
    if (!("logan".equals(getString(R.string.flavor_weatheralerts)))) {
      if (!askAboutAnonStats) {
        DialogAnonUsageStats(this, getResources().getString(R.string.DialogAnonUsageStats));
        // The flag is stored right away, so the prompt appears only once; a later Cancel in the
        // dialog overwrites DoAnonStats with false.
        editor.putBoolean(getResources().getString(R.string.SP_DialogAnonStats), true);
        editor.putBoolean(getResources().getString(R.string.SP_DoAnonStats), doAnonStats);
        editor.commit();
      }
    }

    menuButton = (ImageButton) getWindow().findViewById(R.id.Slide_Menu_Btn);
    menuAddButton = (ImageButton) getWindow().findViewById(R.id.Slide_Add_Btn);
    // The add and done buttons start hidden; screens and goBack change their visibility.
    menuAddButton.setVisibility(View.INVISIBLE);
    menuDoneButton = (Button) getWindow().findViewById(R.id.Slide_Done_Btn);
    menuDoneButton.setVisibility(View.INVISIBLE);

    mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    mDrawerList = (ListView) findViewById(R.id.drawer_list);

    myAdapter = new MyAdapter(this, arrListCategory);
    // The drawer is locked closed and its list hidden, so it cannot be swiped open.
    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    mDrawerList.setVisibility(View.GONE);

    // Logged-in users get the home array; everyone else gets the login array.
    if (CommonVariables.logged_in) {
      String[] arr1 = getResources().getStringArray(R.array.slide_array_home);
      arrListCategory.clear();
      for (int i = 0; i < arr1.length; i++) {
        arrListCategory.add(arr1[i]);
      }
    } else {
      String[] arr2 = getResources().getStringArray(R.array.slide_array_login);
      arrListCategory.clear();
      for (int i = 0; i < arr2.length; i++) {
        arrListCategory.add(arr2[i]);
      }
    }
    // Opens the same preferences file as the field, under a local name.
    SharedPreferences pref = getSharedPreferences(getResources().getString(R.string.PREFS_NAME), 0);
    regkey = pref.getString(getResources().getString(R.string.SP_reg_key), "");
    bolAutoCheckIn = pref.getBoolean(getResources().getString(R.string.Auto_Check_In), false);
    // The key is always the last label, e.g. a seven-item array gives eight entries with the key
    // at index 7.
    arrListCategory.add(regkey); // add reg key
    myAdapter.notifyDataSetChanged();
    // Opens the first label of whichever array was loaded.
    setFragmentItem(0);
    
    return;
  }

  /**
   * Hides the slide menu button and resets the title bar buttons when
   * show is false.
   * @param show
   */
  public void showHamburger(boolean show) {
    // Only false does anything: it resets the title bar to the home state and hides the menu
    // button; true changes nothing.
    if (!show) {
      Slide_Home_Logo.setVisibility(View.VISIBLE);
      menuDoneButton.setVisibility(View.INVISIBLE);
      menuAddButton.setVisibility(View.INVISIBLE);
      menuButton.setImageResource(R.drawable.menu);
      menuButton.setVisibility(View.GONE);
    }
  }

  void Setlistners() {
    return ;
  }

  /**
   * Opens the screen for the menu item at the given position of
   * arrListCategory.
   * 
   * @param position
   */
  public void setFragmentItem(int position) {
    // Every drawer pick pops the whole back stack first, so the chosen screen becomes the only
    // entry and Back from it shows the exit dialog.
    try {
      getSupportFragmentManager()
      .popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      Fragment mFragment = null;
      // A position outside the list throws, which the catch below logs, and no screen changes.
      mTitle = arrListCategory.get(position);
      Bundle data = new Bundle();

      // Each pick resets the username flag; the chosen screen can set it again.
      CommonVariables._isUserNameVisible = false;

      // Labels are tested in order and the first match wins, so the flavor-specific map and radar
      // branches have to stay ahead of the generic ones.
      if (arrListCategory.get(position)
              .equals(getString(R.string.home_login))) {
        mTitle = "";
        txtTitle.setText(" ");
        Slide_Home_Logo.setVisibility(View.VISIBLE);
        menuDoneButton.setVisibility(View.INVISIBLE);
        menuAddButton.setVisibility(View.INVISIBLE);
        menuButton.setImageResource(R.drawable.menu);
        data.putString(getString(R.string.bundle_title), "");
        mFragment = new Login();

      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_home))) {
        mTitle = "";
        txtTitle.setText(" ");
        Slide_Home_Logo.setVisibility(View.VISIBLE);
        menuDoneButton.setVisibility(View.INVISIBLE);
        menuAddButton.setVisibility(View.INVISIBLE);
        menuButton.setImageResource(R.drawable.menu);
        data.putString(getString(R.string.bundle_title), "");
        // The Home label opens Login when no user is logged in.
        if (CommonVariables.logged_in) {
          mFragment = new Home();
        } else {
          mFragment = new Login();
        }

      } else if ("logan".equals(getString(R.string.flavor_melbwater))
          && arrListCategory.get(position).equals(getString(R.string.home_map))) {
          // These branches apply only when the flavor_melbwater resource equals "logan", and show
          // a web page instead of the map screen.
          data.putString(getString(R.string.bundle_url), getString(R.string.mw_map_url));
          mFragment = new Web();
      } else if ("logan".equals(getString(R.string.flavor_melbwater))
              && arrListCategory.get(position).equals(getString(R.string.home_radar))) {
          data.putString(getString(R.string.bundle_url), getString(R.string.Radar_URL_NoLocation));
          mFragment = new Web();

      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_emergency))) {
        // Emergency reuses HelpMeScreen with the police number and a class marker in its
        // arguments.
        data.putString(getString(R.string.bundle_title),
                getString(R.string.home_call_emergency));
        data.putString(getString(R.string.bundle_phone),
                getString(R.string.police_number));
        data.putString(getString(R.string.bundle_class), HelpMeScreen.class
                .getSimpleName());
        mFragment = new HelpMeScreen();
        
      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_help_me))) {
        data.putString(getString(R.string.bundle_title),
                getString(R.string.home_help_me));
        mFragment = new HelpMeScreen();
      
      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_directory))) {
        data.putString(getString(R.string.bundle_title),
                getString(R.string.home_directory));
        mFragment = new DirectoryAlert();
      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_map))) {
        data.putString(getString(R.string.bundle_title), mTitle);
        mFragment = new RadarMap();

      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_radar))) {
        data.putString(getString(R.string.bundle_title), mTitle);
        mFragment = new RadarMap();

      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_alerts))) {
        data.putString(getString(R.string.bundle_title), mTitle);
        mFragment = new AlertGroupScreen();
      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_checkin))) {
        // Check-in gets Home's simple class name in its arguments.
        mFragment = new AddCheckInData();
        data.putString(getString(R.string.bundle_title),
                getString(R.string.home_checkin));
        data.putString(getString(R.string.bundle_class), Home.class
                .getSimpleName());
      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_auto_checkin))) {

      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_location_updates))) {
        // The title is passed with a leading space.
        data.putString(getString(R.string.bundle_title), " "
                + getString(R.string.home_location_updates));
        mFragment = new BackgroundUpdates();
      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_incident_reports))) {
        data.putString(getString(R.string.bundle_title),
                getString(R.string.home_incident_reports));
        mFragment = new Worker();
      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_take_five))) {
        data.putString(getString(R.string.bundle_title),
                getString(R.string.home_take_five));
        mFragment = new TakeFive();
      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_project_templates))) {
        data.putString(getString(R.string.bundle_title),
                getString(R.string.home_project_templates));
        mFragment = new HandSProjectTemplates();
      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_vehicle_checklist))) {
        data.putString(getString(R.string.bundle_title),
                getString(R.string.home_vehicle_checklist));
        mFragment = new VehicleChecklist();
      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_procedures))) {
        data.putString(getString(R.string.bundle_title),
                getString(R.string.home_procedures));
        mFragment = new ProceduresGuidelinesList();
      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_regulators))) {
        data.putString(getString(R.string.bundle_title),
                getString(R.string.home_regulators));
        mFragment = new HandSRegulator();
      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_upload))) {
        data.putString(getString(R.string.bundle_title),
                getString(R.string.home_upload));
        mFragment = new UploadGroup();
      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_observations))) {
        data.putString(getString(R.string.bundle_title),
                getString(R.string.home_observations));
        // Observations opens the same upload screen as Upload.
        mFragment = new UploadGroup();
      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_group_sms))){
        // The groups screen gets the fixed title "Groups".
        data.putString(getString(R.string.bundle_title),"Groups");
        mFragment = new GroupSmsActivity();
      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_location))
              || arrListCategory.get(position).equals(
              getString(R.string.home_map))) {
        data.putString(getString(R.string.bundle_title), mTitle);
        mFragment = new HelpMeScreen();
        data.putString(getString(R.string.bundle_class), mFragment.getClass()
                .getName());

      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_settings))) {
        data.putString(getString(R.string.bundle_title), mTitle);
        mFragment = new Settings();
      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_instructions))) {
        data.putString(getString(R.string.bundle_title), mTitle);
        mFragment = new Instructions();
      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_terms_and_conditions))) {
        data.putString(getString(R.string.bundle_title), mTitle);
        mFragment = new TermsAndConditions();
      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_about_us))) {
        data.putString(getString(R.string.bundle_title), mTitle);
        mFragment = new AboutUs();
      } else if (arrListCategory.get(position).equals(
              getString(R.string.home_log_out))) {
        // Logout happens only with a network connection; offline, a toast is shown and mFragment
        // stays null, so the current screen remains.
        CommonVariables.isInternetON = CommonMethods
                .haveNetworkConnection(this);
        if (CommonVariables.isInternetON) {
          // Clears the stored password and the TalkOn flag; the registration key is kept.
          SharedPreferences.Editor editor = pref.edit();
          editor.putString(getResources().getString(R.string.SP_password), "");
          editor.putBoolean("TalkOn", false);
          editor.commit();
          txtTitle.setText("");
          CommonVariables.logged_in = false;
          PreferenceConfigration.setAppGroupCode("", CommonVariables.mContext);
          // This is the path where setMainImage saves the logo; the file is deleted, and the
          // folder delete succeeds only if the folder is then empty.
          File dir = new File(CommonVariables.mContext.getFilesDir() + "/path_images_hdpi/images/hdpi/");
          if (dir.exists()) {
            File _file = new File(dir.getAbsolutePath(), "home_logo.jpg");
            if (_file.exists()) {
              _file.delete();
              dir.delete();
            }
          }
          // The drawer is rebuilt as the logged-out list plus the key, the same as at startup when
          // not logged in.
          String[] arr2 = getResources().getStringArray(R.array.slide_array_login);
          arrListCategory.clear();
          for (int i = 0; i < arr2.length; i++) {
            arrListCategory.add(arr2[i]);
          }
          arrListCategory.add(regkey); // add reg key
          myAdapter.notifyDataSetChanged();
          Slide_Home_Logo.setVisibility(View.VISIBLE);
          mFragment = new Login();
        } else {
          Main.displayMessageAlert(this, getString(R.string.no_internet),
                  false);
        }
      }
      // Labels with no branch, and the auto check-in label, leave mFragment null, so
      // changeFragment does nothing and only the drawer closes.
      changeFragment(mFragment, data, getSupportFragmentManager(), true);
      mDrawerLayout.closeDrawer(mDrawerList);

    } catch (Exception mException) {
      Log.i(CommonVariables.TAG, mException.getMessage().toString());
    }

  }

  // Created in CreateViews and returned by getMyAdapter; it shares arrListCategory.
  MyAdapter myAdapter;

  /**
   * Creating a Adapter for Filling List
   * 
   */
  public class MyAdapter extends BaseAdapter {

    /**
     * The same list object as arrListCategory; getView matches labels against arrListCategory and
     * reads text from slide_array, so the two must stay the same list.
     */
    private ArrayList<String> slide_array;
    private Context context;
    LayoutInflater li;

    public MyAdapter(Context _context, ArrayList<String> arrListCategory) {

      this.slide_array = arrListCategory;
      this.context = _context;
      li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
      return slide_array.size();
    }

    @Override
    public Object getItem(int position) {
      return slide_array.get(position);
    }

    @Override
    public long getItemId(int pos) {
      // Every row reports id 0; clicks are handled by the row listeners, not by ids.
      return 0;
    }

    @Override
    public View getView(final int position, View contView, ViewGroup parent) {
      final int pos = position;
      try {

        // A new row is inflated on each call instead of reusing contView, so no visibility,
        // padding or color state carries over from an earlier row.
        contView = ((Activity) this.context).getLayoutInflater().inflate(R.layout.drawer_list_item, null);

        TextView menuitem = (TextView) contView.findViewById(R.id.slide_category_name);
        TextView menuVersion = (TextView) contView.findViewById(R.id.slide_category_version);
        menuVersion.setVisibility(View.GONE);
        ImageView imgfourbutton = (ImageView) contView.findViewById(R.id.slide_category_img);
        final CheckBox checkBox = (CheckBox) contView.findViewById(R.id.slide_checkBox);
        checkBox.setVisibility(View.GONE);

        // The login state picks the icon set; labels not matched here keep the layout's default
        // icon and empty text.
        if (CommonVariables.logged_in) {
          if (arrListCategory.get(position).equals(getString(R.string.home_home))) {
            imgfourbutton.setImageResource(R.drawable.menu_home);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_emergency))) {
            imgfourbutton.setImageResource(R.drawable.menu_emergency);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_help_me))) {
            imgfourbutton.setImageResource(R.drawable.menu_helpme);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_directory))) {
            imgfourbutton.setImageResource(R.drawable.menu_directory);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_radar))) {
            imgfourbutton.setImageResource(R.drawable.menu_radar);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_alerts))) {
            imgfourbutton.setImageResource(R.drawable.menu_alerts);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_checkin))) {
            imgfourbutton.setImageResource(R.drawable.menu_checkin);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_auto_checkin))) {
            imgfourbutton.setImageResource(R.drawable.menu_auto_checkin);
            menuitem.setText(slide_array.get(position));
            checkBox.setVisibility(View.VISIBLE);
            // The checkbox reflects the value read at startup, not later toggles, until
            // CreateViews runs again.
            if (bolAutoCheckIn) {
              checkBox.setChecked(true);
            } else {
              checkBox.setChecked(false);
            }
          } else if (arrListCategory.get(position).equals(getString(R.string.home_background_update))) {
              imgfourbutton.setImageResource(R.drawable.menu_background_updates);
              menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_take_five))) {
            imgfourbutton.setImageResource(R.drawable.menu_take5);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_project_templates))) {
            imgfourbutton.setImageResource(R.drawable.menu_swms);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_vehicle_checklist))) {
            imgfourbutton.setImageResource(R.drawable.menu_vehicle_checklist);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_procedures))) {
            imgfourbutton.setImageResource(R.drawable.menu_procedures);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_upload))) {
            imgfourbutton.setImageResource(R.drawable.menu_upload);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_observations))) {
            imgfourbutton.setImageResource(R.drawable.menu_upload);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_location))) {
            imgfourbutton.setImageResource(R.drawable.menu_location);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_settings))) {
            imgfourbutton.setImageResource(R.drawable.menu_settings);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_group_sms))) {
            imgfourbutton.setImageResource(R.drawable.menu_groupsms);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_instructions))) {
            imgfourbutton.setImageResource(R.drawable.menu_instruction);
            menuitem.setText(slide_array.get(position));
            menuitem.setTextColor(getResources().getColor(R.color.menu_sub_item));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_terms_and_conditions))) {
            imgfourbutton.setImageResource(R.drawable.menu_terms);
            menuitem.setText(slide_array.get(position));
            menuitem.setTextColor(getResources().getColor(R.color.menu_sub_item));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_about_us))) {
            imgfourbutton.setImageResource(R.drawable.menu_aboutus);
            menuitem.setText(slide_array.get(position));
            menuitem.setTextColor(getResources().getColor(R.color.menu_sub_item));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_log_out))) {
            imgfourbutton.setImageResource(R.drawable.menu_logout);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_location_updates))) {
            imgfourbutton.setImageResource(R.drawable.menu_location);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_incident_reports))) {
            imgfourbutton.setImageResource(R.drawable.menu_incident_report);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_vehicle_checklist))) {
            imgfourbutton.setImageResource(R.drawable.menu_vehicle_checklist);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_regulators))) {
            imgfourbutton.setImageResource(R.drawable.menu_hs);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_police))) {
            imgfourbutton.setImageResource(R.drawable.menu_emergency);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(regkey)) {

            // The key row drops its icon, is indented, and shows the key with a version line under
            // it.
            imgfourbutton.setVisibility(View.GONE);
            menuitem.setPadding(getResources().getDimensionPixelSize(R.dimen.slideview_item_padding), 0, 0, 0);
            menuitem.setText(regkey);
            menuVersion.setVisibility(View.VISIBLE);
            menuVersion.setText("Version "+getResources().getString(R.string.app_ver));
          }
        } else {
          if (arrListCategory.get(position).equals(getString(R.string.home_login))) {
            imgfourbutton.setImageResource(R.drawable.menu_login);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_home))) {
            imgfourbutton.setImageResource(R.drawable.menu_home);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_radar))) {
            imgfourbutton.setImageResource(R.drawable.menu_radar);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_alerts))) {
            imgfourbutton.setImageResource(R.drawable.menu_alerts);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_upload))) {
            imgfourbutton.setImageResource(R.drawable.menu_upload);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_settings))) {
            imgfourbutton.setImageResource(R.drawable.menu_settings);
            menuitem.setText(slide_array.get(position));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_instructions))) {
            imgfourbutton.setImageResource(R.drawable.menu_instruction);
            menuitem.setText(slide_array.get(position));
            menuitem.setTextColor(getResources().getColor(R.color.menu_sub_item));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_terms_and_conditions))) {
            imgfourbutton.setImageResource(R.drawable.menu_terms);
            menuitem.setText(slide_array.get(position));
            menuitem.setTextColor(getResources().getColor(R.color.menu_sub_item));
          } else if (arrListCategory.get(position).equals(getString(R.string.home_about_us))) {
            imgfourbutton.setImageResource(R.drawable.menu_aboutus);
            menuitem.setText(slide_array.get(position));
            menuitem.setTextColor(getResources().getColor(R.color.menu_sub_item));
          } else if (arrListCategory.get(position).equals(regkey)) {
            imgfourbutton.setVisibility(View.GONE);
            menuitem.setPadding(getResources().getDimensionPixelSize(R.dimen.slideview_item_padding), 0, 0, 0);
            // Logged-out users get the version line with empty key text.
            menuitem.setText("");
            menuVersion.setVisibility(View.VISIBLE);
            menuVersion.setText("Version "+getResources().getString(R.string.app_ver));
          }
        }

        checkBox.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            // A row labeled "Push to Talk" skips the preference write; any other row stores the
            // new state in the Auto_Check_In preference and in CommonVariables.
            if (!(slide_array.get(position).equals("Push to Talk"))) {

              // Reopens the preferences into the activity's field before writing.
              pref = getSharedPreferences(getResources().getString(R.string.PREFS_NAME), 0);
              SharedPreferences.Editor editor = pref.edit();
              if (!checkBox.isChecked()) {
                editor.putBoolean(getResources().getString(R.string.Auto_Check_In), false);
                editor.commit();
                CommonVariables.bolAutoCheckIn = false;
              } else {
                editor.putBoolean(getResources().getString(R.string.Auto_Check_In), true);
                editor.commit();
                CommonVariables.bolAutoCheckIn = true;
              } 
            }                    
            // The drawer closes after each checkbox tap, whichever branch ran.
            mDrawerLayout.closeDrawer(mDrawerList);
          }
        });   

        contView.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            // pos is final so the listener can capture it; a row click runs the same path as
            // choosing that label.
            setFragmentItem(pos);
          }
        });
      } catch (Exception mException) {
        Log.i(CommonVariables.TAG, mException.getMessage().toString());
      }
      // If anything above throws, the row that was inflated is still returned, in whatever state
      // it reached.
      return contView;
    }

  }
  /**
   * It is used for returning Slide adapter
   * 
   * @return
   */
  public MyAdapter getMyAdapter() {
    // Gives other screens the drawer adapter so they can call notifyDataSetChanged after changing
    // arrListCategory.
    return myAdapter;
  }

  /**
   * Downloads the group logo, saves it and shows it in the title bar.
   */
  public void setMainImage() {
    // Does nothing when the flavor_nrc resource equals "logan".
    if (!"logan".equals(this.getString(R.string.flavor_nrc))) {

      try {
        // The saved group code response is JSON; an empty one means there is no logo to fetch.
        String _response = PreferenceConfigration.getAppGroupCodeResponse(this);
        if (!_response.isEmpty()) {
          Gson gson = new Gson();
          GroupCodeModel mAppGroupCodeModel = gson.fromJson(_response, GroupCodeModel.class);
          if (mAppGroupCodeModel != null) {
            // The download runs on the calling thread, which onCreate makes a background thread; a
            // null bitmap skips saving and display.
            final Bitmap bitmap = CommonMethods.downloadBitmap(mAppGroupCodeModel
                    .getAppLogoMainScreen6x());
            if (bitmap != null) {
              // Saved under the same path that the logout branch deletes.
              File dir = new File(getFilesDir() + "/path_images_hdpi/images/hdpi/");
              if (!dir.exists()) {
                dir.mkdirs();
              }
              final File _file = new File(dir.getAbsolutePath(), "home_logo.jpg");
              CommonMethods.saveBitmap(bitmap, _file);
              // Views may only be changed on the UI thread, so the bitmap is set through
              // runOnUiThread.
              runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  Main.Slide_Home_Logo.setImageBitmap(bitmap);
                }
              });
            }
          }
        }
      } catch (Exception mException) {
        Log.i(TAG, mException.getMessage().toString());
      } 
    }
  }

  /**
   * get data from alert intent and open that alert description
   *
   */
  void sendToAlert(Intent intent) {
    // An intent with no extras throws inside the try and is logged; a missing "clickedAlert" makes
    // Gson return null, so nothing opens.
    if (intent != null) {
      try {
        Gson gson = new Gson();
        String alert = intent.getExtras().getString("clickedAlert");
        // The extra holds a JSON-encoded alert list member.
        b_Alert_List_Member pushAlert = gson.fromJson(alert, b_Alert_List_Member.class);
        if (pushAlert != null) {
          Fragment mFragment = new AlertDescription();
          Bundle data = new Bundle();
          // No row of a loaded alert list: AlertDescription then shows the subject and URL given here.
          data.putInt(getResources().getString(R.string.Intent_alertObject), -1);
          data.putString(getResources().getString(R.string.Intent_alertGroupName), pushAlert.getSubject());
          data.putString(getResources().getString(R.string.Intent_alertGroupKey), pushAlert.getAlertKey());
          data.putString(getResources().getString(R.string.Intent_alertURL), pushAlert.getUrl());
          // Pushed onto the back stack, so Back returns to the screen underneath.
          changeFragment(mFragment, data, getSupportFragmentManager(), true);
        }
      } catch (Exception mException) {
        Log.i("TAG", mException.getMessage().toString());
      } 
    }
  }

  // Kept in a field so both button listeners can dismiss the same dialog.
  private Dialog dialog;
  // OK only dismisses and leaves statistics on as stored; Cancel opts out of Google Analytics and
  // stores DoAnonStats as false.
  public void DialogAnonUsageStats(Context mContext, String msg) {
    dialog = new Dialog(mContext,
            android.R.style.Theme_Panel);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.customdialog_okcancel);
    dialog.setCancelable(true);
    TextView text= (TextView)dialog.findViewById(R.id.txt_dialog_common);
    text.setText(msg);

    if (!dialog.isShowing()) {
      dialog.show();
    }
    
    Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
    btnOk.setOnClickListener(new OnClickListener() {
      
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    }); 
    Button btnCancel = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
    btnCancel.setOnClickListener(new OnClickListener() {
      
      @Override
      public void onClick(View v) {
        // Uses the static context set in onResume, which has run by the time a user can tap.
        GoogleAnalytics.getInstance(
                CommonVariables.mContext).setAppOptOut(true);
        SharedPreferences pref = getSharedPreferences(getResources().getString(R.string.PREFS_NAME), 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(getResources().getString(R.string.SP_DoAnonStats), false);
        editor.commit();
        dialog.dismiss();

      }
    }); 
  }

  // Turns the menu button into a back arrow; tapping it pops one entry directly, without goBack's
  // watch-zone and delete-mode checks or the exit dialog.
  public void showBackButton() {
    menuButton.setImageResource(R.drawable.back_button);
    menuButton.setVisibility(View.VISIBLE);
    menuButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        getSupportFragmentManager().popBackStack();
      }
    });
  }

  /**
   * Returns true when the top running task belongs to another app.
   * 
   * @param context
   * @return
   */
  public boolean isApplicationSentToBackground(Context context) {
    try {
      ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      // Asks for only the most recent task and compares its top activity's package with this
      // app's.
      List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
      if (!tasks.isEmpty()) {
        ComponentName topActivity = tasks.get(0).topActivity;
        if (!topActivity.getPackageName().equals(context.getPackageName())) {
          return true;
        }
      }
    } catch (SecurityException e) {
    }
    // An empty task list or a SecurityException also gives false.
    return false;
  }

  /**
   * Asks the user to confirm before logging out
   */
  public void Logout() {
    // Logout is always confirmed first; only Yes reaches logoutNow.
    askToLogout();
  }

  void askToLogout() {
    // Uses the same two-button layout as the exit dialog, with its own title and button labels.
    final Dialog dialog = new Dialog(this, android.R.style.Theme_Panel);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.custom_dialog_multiple);
    dialog.setCancelable(true);
    // Set Dialog Title and SMS
    TextView title = (TextView) dialog.findViewById(R.id.txt_dialog_Title);
    TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_SMS);
    title.setText("Log Out");
    text.setText("Are you sure you want to log out?");

    if (!dialog.isShowing()) {
      dialog.show();
    }
    Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_accept);
    btnOk.setText("Yes");
    btnOk.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        // The dialog is dismissed before logging out, so it does not outlive the logout work.
        dialog.dismiss();
        logoutNow();
      }
    });
    Button btnCancel = (Button) dialog.findViewById(R.id.btn_dialog_reject);
    btnCancel.setText("Cancel");
    btnCancel.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
  }

  void logoutNow() {
    // A new helper is created for each logout, and it receives this activity.
    LoginHelper lh = new LoginHelper();
    lh.logoutWithToken(this);
  }
  
  /**
   * Copies a stream using a 1 KB buffer
   * 
   * @param in
   * @param out
   * @throws java.io.IOException
   */
  void copyFile(InputStream in, OutputStream out) throws IOException {
    // Reads up to 1024 bytes per pass and writes exactly the count read; e.g. 2500 bytes go as
    // 1024, 1024 and 452. Neither stream is closed here, so the caller owns both.
    byte[] buffer = new byte[1024];
    int read;
    // read returns -1 only at end of stream, which ends the loop; an IOException from either
    // stream is passed to the caller.
    while ((read = in.read(buffer)) != -1) {
      out.write(buffer, 0, read);
    }
  }
}

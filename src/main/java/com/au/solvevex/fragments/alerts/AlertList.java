/*
 * Shows one alert group as a list with date separator rows, and lets the user tick alerts and
 * delete them on the server. Alerts come either from WeatherAlerts.alerts or from an asynchronous
 * OkHttp POST whose Gson result lands in alerts. sortResponse then rebuilds the shared
 * CommonVariables.alert_List_Sorted, putting a separator row before each new local date and
 * recording separator indexes in mSeparatorsSet, and ListAdapter draws the list from those two.
 * The static isDeleteOn flag switches rows between browse mode (share and distance shown) and
 * delete mode (checkboxes); Main's toolbar buttons, wired in setData, toggle it. Network callbacks
 * run off the UI thread, so each view update they cause is posted with runOnUiThread.
 */
package com.au.solvevex.fragments.alerts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.maps.WeatherAlerts;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.CompatibilityUtil;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.dialog.Share;
import com.au.solvevex.helpers.models.AlertContent2;
import com.au.solvevex.helpers.models.b_Alert_List_Member;
import com.au.solvevex.helpers.models.b_updateGPSLocation;
import com.au.solvevex.twitter.TwitterApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeSet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be created with an arguments Bundle: createViews reads the group key under
 * R.string.Intent_alertGroupKey, and setData reads the title under R.string.Intent_alertGroupName,
 * defaulting to an empty string.
 */
@SuppressLint({ "SimpleDateFormat", "HandlerLeak", "NewApi" })
public class AlertList extends Fragment {

	Bundle data;
	// Static, so every instance shares it, and ListAdapter.getView reads it directly; createViews
	// resets it to false each time the view is built.
	public static boolean isDeleteOn = false;
	View convertView;
	ProgressBar progress;
	LinearLayout header;
	ListView alertDetialList;
	public CheckBox selectAll;
	String AlertGroupKey;
	// Alerts approved in the delete dialog; deleteAlerts removes exactly these objects from alerts
	// once the server accepts the request.
	ArrayList<b_Alert_List_Member> removeableElemets;
	b_updateGPSLocation responseDelete;	
	StringBuffer sb;
	Context mContext;
	public int widthDialog;
	public int heightDialog;
	public int verticalDistance;
	TwitterApp mTwitter;
	String messageToPostTwitter;
	boolean postToTwitter = false;
	Validation networkValidation;
	// Whether the delete confirmation dialog is already displayed
	boolean isDisplayMessage_Called = false;

	// Positions of the date separator rows
	TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
	// Alerts in the order they arrived; sortResponse compares only neighbouring entries, so this
	// order decides how rows are grouped under dates.
	List<b_Alert_List_Member> alerts = new ArrayList<b_Alert_List_Member>();
	SimpleDateFormat dateformatter;
	Date start;
	Calendar cal = null;
	String date_concat, day_Week, month_year, dete;
	AlertContent2 alert_Content;
	// Indexed by Calendar.DAY_OF_WEEK - 1 and by month - 1 in displayDateInDeviceFormat, so
	// separator labels are always English.
	String[] day_Of_Week = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
	String[] mon_Of_Year = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
			"Aug", "Sep", "Oct", "Nov", "Dec" };
	String str_date = "2012-08-07T06:37:00";

	// Alert keys selected for deletion.
	JSONArray deleteArray = new JSONArray();
	Fragment mFragment = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		convertView = inflater.inflate(R.layout.activity_alerts_list,
				container, false);
		// createViews must run first, because getData uses progress, alertDetialList and
		// AlertGroupKey, which it sets.
		createViews();
		getData();
		return convertView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Main's toolbar buttons are static and shared, so their labels and listeners are set
		// again on every resume.
		setData();
	}

	private void createViews() {
		LinearLayout llBackgroundTint = (LinearLayout) convertView
				.findViewById(R.id.llBackgroundTint);

		// The tint layer stays only when the R.string.flavor_logan resource equals "logan";
		// getAlerts and getView make the same kind of resource-versus-"logan" test.
		if (!"logan".equals(getString(R.string.flavor_logan))) {
			llBackgroundTint.setVisibility(View.GONE);
		}
		
		// Publishes the activity through the static CommonVariables.mContext as well as keeping it
		// in mContext.
		CommonVariables.mContext = getActivity();
		mContext = getActivity();
		progress = (ProgressBar) convertView.findViewById(R.id.progress);
		progress.setVisibility(View.VISIBLE);

		// A missing argument leaves AlertGroupKey null; Long.valueOf then throws
		// NumberFormatException in getAlerts, and its outer catch shows the unable-to-connect
		// message and goes back.
		AlertGroupKey = getArguments().getString(
				getResources().getString(R.string.Intent_alertGroupKey));
		alertDetialList = (ListView) convertView
				.findViewById(R.id.alertDetialList);

		header = (LinearLayout) convertView.findViewById(R.id.header);
		header.setVisibility(View.GONE);
		selectAll = (CheckBox) convertView.findViewById(R.id.select_all_btn);
		isDeleteOn = false;
	}

	void getData() {
		networkValidation = new Validation(getActivity());
		// Without a connection nothing is loaded: a toast is shown and the fragment pops itself
		// off the back stack.
		if (Validation.checkNetworkRechability(getContext()) == true) {
			// Alerts this instance already holds, for example when its view is recreated on return
			// from the back stack, are shown again without a new request.
			if (alerts != null && alerts.size() != 0) {
				sortResponse();
				progress.setVisibility(View.GONE);

				alertDetialList.setAdapter(new ListAdapter(getActivity()));
				Main.menuDoneButton.setVisibility(View.VISIBLE);
			} else {
				getAlerts();
			}

		} else {
		showMessageAndGoBack(getResources().getString(
					R.string.no_internet));

		}

	}

	void getAlerts() {
		// When the R.string.flavor_weatheralerts resource equals "logan", the list is taken by
		// reference from WeatherAlerts.alerts, so later removals in deleteAlerts change that
		// shared list too.
		if ("logan".equals(getString(R.string.flavor_weatheralerts))) {
			// if weatheralerts get from variable
			alerts = WeatherAlerts.alerts;
			showAlerts();

		} else {
			// else make web call
			try {
				JSONObject json;
				json = new JSONObject();
				json.put("authToken", CommonVariables.authToken);
				json.put("regoKey", Long.valueOf(CommonVariables.regoKey));
				json.put("installationId", CommonVariables.InstallationId);

				json.put("appId", Integer.valueOf("115"));

				// A group key of 0 falls back to a fixed group
				if (Long.valueOf(AlertGroupKey) == 0) {
					json.put("alertGroupKey",
							1000002);
				} else {
					json.put("alertGroupKey", Long.valueOf(AlertGroupKey));
				}
				// Asks for rows Start_Row to End_Row, which are 0 and 50 as initialised; nothing
				// here changes them, so each call fetches the same fixed window.
				json.put("startRow", Start_Row);

				json.put("endRow", End_Row);
				json.put("positionLat", CommonMethods.getLatitude());
				json.put("positionLong", CommonMethods.getLongitude());

				// enqueue runs the callbacks on an OkHttp background thread, which is why
				// showAlerts and showMessageAndGoBack post their view work to the UI thread.
				Call call = CommonMethods
						.postAsync(
								"https://api.example/exo/phoneapp4JSON.asmx/GetAlertsListWithDistances",
								json.toString());
				call.enqueue(new Callback() {

					public void onFailure(Call call, IOException arg1) {
						showMessageAndGoBack("Unable to retrieve alerts.");
					}

					public void onResponse(Call call, Response response)
							throws IOException {

						try {
							if (response.isSuccessful()) {
								Gson gson = new Gson();

								// The payload is wrapped twice. The body is a JSON object whose
								// "d" member is itself a JSON string, and inside it the "Alerts"
								// member is again a string holding the array, so each level is
								// parsed anew. A missing key or malformed level throws and reaches
								// the catch below.
								String dJsonString = new JSONObject(response
										.body().string()).getString("d");
								String alertsString = new JSONObject(
										dJsonString).getString("Alerts");

								// The anonymous TypeToken subclass keeps the generic element type,
								// so Gson builds b_Alert_List_Member objects.
								Type listType = new TypeToken<List<b_Alert_List_Member>>() {
								}.getType();
								alerts = gson.fromJson(alertsString, listType);

								showAlerts();
							} else {
								// Only this branch closes the body explicitly; the successful
								// branch consumes it through string(), which closes it.
								response.body().close();
								showMessageAndGoBack("Unable to retrieve alerts.");

							}
						} catch (Exception e) {
							showMessageAndGoBack("Unable to retrieve alerts.");

						}
					}
				});
			} catch (Exception e1) {
				showMessageAndGoBack(getResources().getString(
						R.string.unable_to_connect_server));

			}
		}
	}

	private void showAlerts() {
		if (alerts == null) {
			showMessageAndGoBack(getResources().getString(
					R.string.unable_to_connect_server));

		} else if (alerts.size() == 0) {
			// if there are no result close activity.
			showMessageAndGoBack("No Alerts Found.");

		} else {
			// Called from the OkHttp thread as well as the UI thread, so the adapter swap is
			// always posted.
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					progress.setVisibility(View.GONE);
					Main.menuDoneButton.setVisibility(View.VISIBLE);

					sortResponse();
					alertDetialList.setAdapter(new ListAdapter(getActivity()));

					Main.menuDoneButton.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	private void setData() {
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		// Edit is offered only when there is at least one alert.
		Main.menuDoneButton.setVisibility(alerts != null && alerts.size() != 0
				? View.VISIBLE : View.INVISIBLE);

		String strTitle = getArguments().getString(
				getResources().getString(R.string.Intent_alertGroupName), "");

		WindowManager window = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = window.getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int screenWidth = display.getWidth();
		@SuppressWarnings("deprecation")
		int screenHeight = display.getHeight();

		Handler handler = new Handler();
		// After 100 ms the title and toolbar state are applied, repeating the Done button
		// visibility set just above.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					if (CompatibilityUtil.isTablet((getActivity()))) {
						// substring throws when the title is shorter than the cut, and the catch
						// then shows it whole. On a phone, a 12-character title fails substring(0,
						// 18) and appears unchanged, while a 25-character one becomes its first 18
						// characters plus "..". Tablets cut at 30.
						Main.txtTitle.setText(strTitle.substring(0, 30)
								+ "..");
					} else {
						Main.txtTitle.setText(strTitle.substring(0, 18)
								+ "..");
					}

				} catch (Exception e) {
					Main.txtTitle.setText(strTitle);

				}

				Main.Slide_Home_Logo.setVisibility(View.GONE);
				Main.menuButton.setImageResource(R.drawable.back_button);
				Main.menuAddButton.setVisibility(View.INVISIBLE);
				Main.menuDoneButton.setVisibility(alerts != null && alerts.size() != 0
						? View.VISIBLE : View.INVISIBLE);
				Main.menuDoneButton.setText("Edit");
				Main.menuAddButton.setVisibility(View.GONE);

			}
		}, 100);

		Main.menuButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonMethods.closeSlideView();
				// Back first leaves delete mode if it is on; only a press outside delete mode pops
				// the fragment.
				if (isDeleteOn) {
					turnDeleteOff();
				} else {
					getActivity().getSupportFragmentManager().popBackStack();
				}

			}
		});

		Main.menuDoneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonMethods.closeSlideView();
				// The same button reads "Edit" outside delete mode and "Delete" inside it, so a
				// press either enters delete mode or starts deletion of the ticked rows.
				if (!isDeleteOn) {
					turnDeleteOn();

				} else {
					deletePressed();
				}
			}
		});

		selectAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Copies the header checkbox state to every row's own checked flag, separator rows
				// included, and rebinds the adapter so the visible checkboxes follow.
				for (int i = 0; i < CommonVariables.alert_List_Sorted.size(); i++) {
					if (selectAll.isChecked()) {
						CommonVariables.alert_List_Sorted.get(i)
								.setChecked(true);
					} else {
						CommonVariables.alert_List_Sorted.get(i).setChecked(
								false);
					}
					alertDetialList.setAdapter(new ListAdapter(getActivity()));
				}

			}
		});
	}

	private void turnDeleteOn() {
		isDeleteOn = true;
		header.setVisibility(View.VISIBLE);
		Main.menuButton.setImageResource(R.drawable.cancel_text);
		Main.menuDoneButton.setText("Delete");
		// The rows are rebuilt and a fresh adapter attached, so getView redraws every row with
		// checkboxes.
		sortResponse();

		alertDetialList.setAdapter(new ListAdapter(getActivity()));

	}

	// Public counterpart of turnDeleteOn: clears the flag, hides the select-all header, restores
	// the back image and Edit label, and rebuilds the rows.
	public void turnDeleteOff() {
		isDeleteOn = false;
		header.setVisibility(View.GONE);
		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuDoneButton.setText("Edit");
		sortResponse();
		alertDetialList.setAdapter(new ListAdapter(getActivity()));
	}

	private void deletePressed() {
		// All three collections are recreated on each press, so a declined dialog leaves no keys
		// behind for the next attempt.
		removeableElemets = new ArrayList<b_Alert_List_Member>();
		sb = new StringBuffer();
		deleteArray = new JSONArray();

		b_Alert_List_Member b_alert_list;
		int i = 0;
		try {
			// The rows keep their own tick, so rows scrolled off the screen count too.
			for (; i < CommonVariables.alert_List_Sorted.size(); i++) {
				b_alert_list = CommonVariables.alert_List_Sorted.get(i);
				if (b_alert_list.isChecked()) {
					// Keeps only rows typed "alert". addItem gives every real alert that type,
					// even one first marked "date" in addSeparatorItem, and this code never gives
					// it to the separator row objects.
					if (b_alert_list.getType() != null
							&& b_alert_list.getType().equals("alert")) {

						removeableElemets.add(b_alert_list);

						deleteArray.put(b_alert_list.getAlertKey());

						sb.append("&alertKeys=" + b_alert_list.getAlertKey());
					}

				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {

			e.printStackTrace();
		}

		// With nothing ticked, only a toast is shown; otherwise a YES/NO dialog decides whether
		// deleteAlerts runs.
		if (removeableElemets.size() > 0) {
			DisplayDeleteAlertMessage("Do you want to delete the selected alerts?");
		} else {
			
			DisplayMessage("Please select alert to delete.");
		}

	}

	private void deleteAlerts() {
		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("appId", "115");
			jsonObject.put("authToken", CommonVariables.authToken);
			jsonObject.put("regoKey", CommonVariables.regoKey);
			jsonObject.put("installationId", CommonVariables.InstallationId);
			jsonObject.put("appId", "115");
			// Sends the keys as a JSON array, in the order deletePressed found them in the sorted
			// list.
			jsonObject.put("alertKeys", deleteArray);

			Call call = CommonMethods.postAsync(
					"https://api.example/exo/phoneapp4JSON.asmx/DeleteAlerts",
					jsonObject.toString());
			call.enqueue(new Callback() {

				public void onFailure(Call call, IOException arg1) {
					showMessageAndGoBack("Unable to delete alert.");
						}

				public void onResponse(Call call, final Response response)
						throws IOException {
					// The body is closed at once; the UI-thread code below reads only the status
					// and message, which do not need it.
					response.body().close();
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							try {
								progress.setVisibility(View.GONE);
								if (response == null) {
									showMessageAndGoBack(getResources()
											.getString(
													R.string.unable_to_connect_server));
								} else if (!response.isSuccessful()) {
									// A non-successful status shows the HTTP reason phrase as the
									// toast text and leaves the screen.
									String ErrorMessage = response.message()
											.toString();
									showMessageAndGoBack(ErrorMessage);
								} else {
									// The network is checked again after the server succeeds.
									// removeAll matches with equals, and the members collected in
									// deletePressed are the same instances held in alerts, since
									// addItem stores the alerts' own objects in the sorted list.
									new Validation(mContext);
									if (Validation
											.checkNetworkRechability(getContext()) == true) {
										// The server confirmed the delete, so the collected alerts
										// are dropped and the rows rebuilt with their date
										// separators before rebinding.
										alerts.removeAll(removeableElemets);
										sortResponse();
										alertDetialList
												.setAdapter(new ListAdapter(
														getActivity()));
										// Delete mode stays on after a delete; only the select-all
										// tick is cleared.
										selectAll.setChecked(false);
									} else {
										showMessageAndGoBack(getResources()
												.getString(R.string.no_internet));
									}
								}
							} catch (Exception e) {
								showMessageAndGoBack("Unable to delete alert.");
							}

						}
					});
				}
			});

		} catch (Exception e1) {
			showMessageAndGoBack("Unable to delete alert.");
		}

	}

	// Each row added here is typed "alert". If its URL lacks the R.string.ALERT_URL_Version
	// marker, the marker and R.string.app_ver_numb are appended. The contains check stops a second
	// append when sortResponse passes the same objects in again on a later rebuild.
	public void addItem(b_Alert_List_Member data) {
		data.setType("alert");
		String url = data.getUrl();
		String urlVer = getResources().getString(R.string.ALERT_URL_Version);
		if (url != null && !url.contains(urlVer)) {

			// append the app version if it isn't there yet
			url = url + urlVer
					+ getResources().getString(R.string.app_ver_numb);

			// set new url.
			data.setUrl(url);

		}
		CommonVariables.alert_List_Sorted.add(data);
	}

	public void addSeparatorItem(b_Alert_List_Member data, String date) {

		// A dummy b_Alert_List_Member carrying the date serves as the
		// separator row placed before the first alert of each date.

		b_Alert_List_Member b = new b_Alert_List_Member();
		b.setSubject(date);
		CommonVariables.alert_List_Sorted.add(b);
		// Records the index of the dummy row just added, so for the first alert it is 0 and the
		// alert itself lands at 1.
		mSeparatorsSet.add(CommonVariables.alert_List_Sorted.size() - 1);
		data.setType("date");
		addItem(data);
	}

	public void sortResponse() {
		// Replaces the shared list and clears mSeparatorsSet together, so indexes in the two
		// always agree.
		CommonVariables.alert_List_Sorted = new ArrayList<b_Alert_List_Member>();
		mSeparatorsSet.clear();
		String ddd = "";
		for (int i = 0; i < alerts.size(); i++) {
			// A date that fails to parse comes back null, and the substring below then throws a
			// NullPointerException out of sortResponse.
			String Date_Local = convertUTCDateToLocal(alerts.get(i)
					.getDateSentUTC());
			// The first 10 characters are the local yyyy-MM-dd part, so grouping is by calendar
			// day in the device time zone.
			String Date_Short = Date_Local.substring(0, 10);
			System.out.println(Date_Local);
			if (i == 0) {
				ddd = Date_Short;
				addSeparatorItem(alerts.get(i),
						displayDateInDeviceFormat(Date_Short));
			} else {
				// Only consecutive alerts are compared. Local dates 2012-08-07, 2012-08-07,
				// 2012-08-06 for A, B, C give rows [Tue 07 Aug 2012, A, B, Mon 06 Aug 2012, C]
				// with separators at 0 and 3. A later alert back on 2012-08-07 would get a second
				// separator for that day.
				if (!ddd.equalsIgnoreCase(Date_Short)) {
					ddd = Date_Short;
					addSeparatorItem(alerts.get(i),
							displayDateInDeviceFormat(Date_Short));
				} else {
					addItem(alerts.get(i));
				}
			}
		}

	}

	// Reads CommonVariables.alert_List_Sorted and mSeparatorsSet directly, so after each
	// sortResponse it must be set again for the ListView to see new counts and row types.
	private class ListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private static final int TYPE_ITEM = 0;
		private static final int TYPE_SEPARATOR = 1;
		private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

		@SuppressWarnings("unused")
		private Activity activity = null;

		public ListAdapter(Activity activity) {
			this.activity = activity;
			mInflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

		}

		/**
		 * Positions in mSeparatorsSet use the separator layout; having two view types lets
		 * ListView recycle each kind only into rows of the same kind.
		 */
		public int getItemViewType(int position) {
			return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR
					: TYPE_ITEM;
		}

		public int getViewTypeCount() {
			return TYPE_MAX_COUNT;
		}

		@Override
		public int getCount() {
			// Return the size of the constructed list.
			return CommonVariables.alert_List_Sorted.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Row data is read by position from CommonVariables.alert_List_Sorted instead.
			return null;
		}

		@Override
		public long getItemId(int location) {

			// Get the row id associated with the specified position in the
			// list.

			return location;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			int type = getItemViewType(position);
			final View temp;

			// If the view is null, create a new one.

			if (convertView == null) {

				holder = new ViewHolder();
				switch (type) {
				case TYPE_ITEM:
					convertView = mInflater.inflate(R.layout.list_item_alert,
							null);

					// Setting the background color if this build is ewnhd
					if ("logan".equals(getString(R.string.flavor_ewnhd))) {
						convertView.setBackgroundColor(getResources().getColor(R.color.dark_overlay));
					}
						
					temp = convertView;
					holder.message = (TextView) convertView
							.findViewById(R.id.txtmessage);
					holder.viewDivider = (View) convertView
							.findViewById(R.id.viewLineTop);
					convertView.setClickable(true);

					convertView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The position is looked up at click time, since a recycled view may
							// show a different position than the one it was created for.
							int posClicked = alertDetialList
									.getPositionForView(temp);

							Share.alert_clicked(getActivity(),
									getFragmentManager(), AlertList.this,
									posClicked);
						}
					});

					break;
				case TYPE_SEPARATOR:

					convertView = mInflater.inflate(
							R.layout.list_item_alert_seprator, null);

					// Setting the background color if this build is ewnhd
					if ("logan".equals(getString(R.string.flavor_ewnhd))) {
						convertView.setBackgroundColor(getResources().getColor(R.color.dark_overlay_header));
					}
					
					holder.message = (TextView) convertView
							.findViewById(R.id.txtsepraterheder);
					holder.viewDivider = (View) convertView
							.findViewById(R.id.viewLineTop);

					break;
				default:
					break;
				}
				// textView and viewCenterLine point at the same txtmessage view that message uses
				// for item rows.
				holder.viewCenterLine = (TextView) convertView
						.findViewById(R.id.txtmessage);
				holder.textView = (TextView) convertView
						.findViewById(R.id.txtmessage);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.is_delete);
				holder.share = (ImageButton) convertView
						.findViewById(R.id.alert_row_share);

				// distance field integration
				holder.distance = (TextView) convertView
						.findViewById(R.id.txtdistance);

				holder.viewDivider.setVisibility(View.GONE);
				// Attached once per created view; it finds its member through the checkbox tag, so
				// it stays correct after recycling.
				holder.checkBox.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;
						b_Alert_List_Member b_alert_list = (b_Alert_List_Member) cb
								.getTag();
						b_alert_list.setChecked(cb.isChecked());

						// Unticking any row also unticks select-all; ticking a row never sets it
						// back.
						if (!cb.isChecked()) {
							if (selectAll.isChecked()) {
								selectAll.setChecked(false);
							}
						}

					}
				});

				holder.share.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Looked up when tapped, as for the row itself: this view is recycled.
						Share.showShareDialog(getActivity(),
								getFragmentManager(), AlertList.this,
								alertDetialList.getPositionForView(v), true);
					}
				});

				convertView.setTag(holder);
			} else {
				// Otherwise, use the old one.
				holder = (ViewHolder) convertView.getTag();
			}

			// Remove the top divider from the first row in the list view.
			if (position == 0) {
				holder.viewDivider.setVisibility(View.GONE);
			}

			if (isDeleteOn) {
				// type != 1 means an item row, since TYPE_SEPARATOR is 1.
				if (type != 1) {
					holder.checkBox.setVisibility(View.VISIBLE);
					holder.share.setVisibility(View.GONE);
					holder.viewDivider.setVisibility(View.GONE);
				}

				else {
					// Separators after the first show their top divider in both modes.
					if (position > 0) {
						holder.viewDivider.setVisibility(View.VISIBLE);
					}
				}

				holder.distance.setVisibility(View.GONE);

			} else {
				holder.checkBox.setVisibility(View.GONE);

				if (type != 1) {
					holder.distance.setVisibility(View.VISIBLE);
				}

				if (type != 1) {
					holder.viewDivider.setVisibility(View.GONE);
					holder.share.setVisibility(View.VISIBLE);
				}

				else {

					if (position > 0) {
						holder.viewDivider.setVisibility(View.VISIBLE);
					}

				}
			}
			// The last row always shows its divider, whatever the mode or type.
			if (position == CommonVariables.alert_List_Sorted.size() - 1) {
				holder.viewDivider.setVisibility(View.VISIBLE);
			}

			// The tag is reset on every bind, so the checkbox listener always reads the member of
			// the row currently shown.
			holder.checkBox.setTag(CommonVariables.alert_List_Sorted
					.get(position));
			holder.message.setText(CommonVariables.alert_List_Sorted
					.get(position).getSubject());
			String dist = CommonVariables.alert_List_Sorted.get(position)
					.getDistance();
			try {
				

				if (dist != null) {
					// The value is divided by 1000 and shown with the ".##" pattern, which needs
					// no integer digit: "12500" shows "12.5 kms" and "500" shows ".5 kms". "0"
					// hides the field, and a non-numeric or empty string throws
					// NumberFormatException into the catch, which also hides it.
					double distance = (Double.valueOf(dist) / 1000);
					if (distance == 0) {
						holder.distance.setVisibility(View.GONE);
					} else {
						DecimalFormat df2 = new DecimalFormat(".##");
						holder.distance.setText(df2.format(distance) + " kms");
					}

				}

				// Null skips the block above, so this is where it gets hidden.
				if (dist == null || dist.isEmpty()) {
					holder.distance.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				holder.distance.setVisibility(View.GONE);
			}

			// Set last, so a recycled checkbox shows this member's flag; setChecked does not fire
			// the click listener, so binding writes nothing back to the model.
			holder.checkBox.setChecked(CommonVariables.alert_List_Sorted.get(
					position).isChecked());

			return convertView;

		}
	}

	// Stored in each row view's tag so getView skips findViewById on recycled rows.
	public static class ViewHolder {
		public TextView message;
		public TextView textView;
		public CheckBox checkBox;
		public ImageButton share;
		public View viewCenterLine;
		public View viewDivider;
		// distance field integration
		public TextView distance;
	}

	/**
	 * Shows message and closes the fragment.
	 * 
	 * @param message
	 */
	private void showMessageAndGoBack(final String message) {
		// Does nothing once the fragment is detached. Otherwise the toast and the back-stack pop
		// are posted to the UI thread, because OkHttp callbacks call this too.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					progress.setVisibility(View.GONE);
					Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT)
							.show();
					getFragmentManager().popBackStack();
				}
			});
		}
	}

	Dialog dialog;

	public void DisplayDeleteAlertMessage(String msg) {
		// Blocks a second dialog while one is open. The dialog cannot be cancelled, so only YES or
		// NO clears the flag.
		if (!isDisplayMessage_Called) {
			isDisplayMessage_Called = true;
			dialog = new Dialog(getActivity(),
					android.R.style.Theme_Panel);
			dialog.requestWindowFeature((int) Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialog_frequency);
			dialog.setCancelable(false);
			TextView text = (TextView) dialog
					.findViewById(R.id.txt_dialog_frequency);
			text.setText(msg);

			dialog.dismiss();
			if (!dialog.isShowing()) {
				dialog.show();
			}

			final Button btnOk = (Button) dialog
					.findViewById(R.id.btn_dialog_ok);
			btnOk.setText("YES");
			
			final Button btnNo = (Button) dialog
					.findViewById(R.id.btn_dialog_cancel);
			btnNo.setText("NO");

			btnOk.setOnClickListener(new OnClickListener() {
				public void onClick(final View v) {
					isDisplayMessage_Called = false;
					dialog.dismiss();
					// Only YES starts the server request, using the deleteArray and
					// removeableElemets that deletePressed collected.
					deleteAlerts();

				}
			});
			btnNo.setOnClickListener(new OnClickListener() {
				public void onClick(final View v) {
					isDisplayMessage_Called = false;
					dialog.dismiss();

				}
			});
		}
	}

	public void DisplayMessage(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

	}

	// Converts a UTC timestamp to the device's time zone
	private String convertUTCDateToLocal(String date) {
		String convertedDate = null;
		try {
			cal = Calendar.getInstance();
			// One pattern parses in UTC and formats in the default zone: "2012-08-07T06:37:00"
			// becomes "2012-08-07T16:37:00" on a device set to UTC+10. On a parse failure the
			// stack trace is printed and null is returned.
			dateformatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			dateformatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date startLocal = dateformatter.parse(date);
			dateformatter.setTimeZone(TimeZone.getDefault());
			convertedDate = dateformatter.format(startLocal);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertedDate;

	}

	// Builds an English label from a yyyy-MM-dd string, keeping the day and year digits as given:
	// "2012-08-07" becomes "Tue 07 Aug 2012". A malformed date prints a stack trace and returns
	// null.
	private String displayDateInDeviceFormat(String date) {
		String[] split_date = date.split("-");
		String convertedDate = null;
		try {
			cal = Calendar.getInstance();
			cal.getTime();
			// Calendar months are zero-based, so "08" becomes 7 (August); DAY_OF_WEEK counts from
			// 1 for Sunday, hence the - 1 when indexing day_Of_Week.
			cal.set(Integer.parseInt(split_date[0]),
					Integer.parseInt(split_date[1]) - 1,
					Integer.parseInt(split_date[2]));
			day_Week = day_Of_Week[cal.get(Calendar.DAY_OF_WEEK) - 1];
			month_year = mon_Of_Year[Integer.parseInt(split_date[1]) - 1];

			date_concat = day_Week + " " + split_date[2] + " " + month_year
					+ " " + split_date[0];
			System.out.println("Date in full format  ==>" + date_concat);
			convertedDate = date_concat;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertedDate;

	}

	// Row window that getAlerts sends as startRow and endRow; as instance field initialisers they
	// take effect before any method runs, though declared last.
	int Start_Row = 0;

	int End_Row = 50;

}

/*
 * Shows a list of alert groups the user can subscribe to and saves the chosen ones, following one
 * of two paths picked by comparing flavor string resources with "logan". On one path,
 * callMelbourneWaterAlerts fetches the user's groups on a worker thread into alertsListNew and
 * keeps only four fixed group keys. On the other, onStart first loads alertsList from a bundled
 * JSON asset and sorts it by name. callSeqWaterAlerts then marks as enabled each entry whose id
 * matches a PrimaryKey from the server. The Save button posts AddMyGroups and then RemoveMyGroups
 * built from the row flags, and every failure goes through showServerError, which toasts and
 * leaves the screen.
 */
package com.au.solvevex.fragments.alerts;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.adapter.AlertsAdapter;
import com.au.solvevex.helpers.adapter.DamAlertsAdapter;
import com.au.solvevex.helpers.common.AlertDialogManager;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.models.AlertsModel;
import com.au.solvevex.helpers.models.AlertsModel2;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class AlertsList extends Fragment {
	/**
	 * Root view inflated in onCreateView; createView looks up all child views from it, so it must
	 * be set before createView runs.
	 */
	View mConvertView = null;

	ListView listView = null;
	
	DamAlertsAdapter damLevelsAdapter = null;
	AlertsAdapter alertsAdapter = null;
	/**
	 * Comes from the fragment arguments; setupNoticeTypeAndHeader may overwrite it with the setup
	 * value when the server returns no groups.
	 */
	String notice_type; 	
	/**
	 * Used both as the toolbar title and, in getAlertsList, to choose which asset file to read.
	 */
	String alerts_type;
	/**
	 * Selects which list, model type and request shape the rest of the class uses.
	 */
	boolean useNewAlertTypes = false;

	TextView tvHeaderText;
	ProgressBar progress;
	
	/**
	 * Filled from assets by getAlertsList and flagged by callSeqWaterAlerts; stays null when the
	 * seqwater and ipswich checks both fail.
	 */
	List<AlertsModel> alertsList;
	/**
	 * Filled only by callMelbourneWaterAlerts, on its worker thread.
	 */
	List<AlertsModel2> alertsListNew;
	
	AlertDialogManager mAlertDialogManager;

	/**
	 * Ignores repeated Save taps while a save is running; it is reset on both success and failure
	 * so a later tap can retry.
	 */
	boolean saving = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		mConvertView = (View) inflater.inflate(R.layout.alerts_list, container, false);
		createView();
		
		return mConvertView;
		
	}
	

	@Override
	public void onStart() {
		// getAlertsList must run first, because the callback in callSeqWaterAlerts iterates
		// alertsList to match server keys.
		getAlertsList();
		getSelectedGroups();
		super.onStart();
	}

	void createView(){
		// Both argument keys must be present, since notice_type is later compared with equals.
		notice_type = getArguments().getString(getString(R.string.bundle_notice_type));
		alerts_type = getArguments().getString(getString(R.string.bundle_title));
		progress = (ProgressBar) mConvertView.findViewById(R.id.progress);
		progress.setVisibility(View.VISIBLE);

		
		Main.txtTitle.setText(alerts_type);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		// The shared toolbar in Main is reconfigured for this screen, and its done button becomes
		// the Save action.
		Main.menuDoneButton.setText("Save");
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuButton.setVisibility(View.GONE);
		
		
		mAlertDialogManager = new AlertDialogManager();
		
		listView = (ListView) mConvertView.findViewById(R.id.communications_list);
		
		tvHeaderText = (TextView) mConvertView.findViewById(R.id.communication_info_txt);
		// Stays hidden until chooseWhatToShowUser decides the list is in setup mode.
		tvHeaderText.setVisibility(View.GONE);

		if(getString(R.string.flavor_melbwater).equals("logan")){
			useNewAlertTypes = true;
		}
		if(getString(R.string.flavor_seqwater).equals("logan") || getString(R.string.flavor_ipswich).equals("logan")){
			tvHeaderText.setText("I wish to receive communications about the following:");
		}
		
		Main.menuDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveSelectedGroups();
			}
		});
	}
	
	private void getSelectedGroups(){
		String json = makeJsonForGettingSelectedGroups();
		if(getString(R.string.flavor_melbwater).equals("logan")){
			callMelbourneWaterAlerts(json);
		}
		// Both flavor checks are independent, so if both hold, both requests are sent with the
		// same body.
		if(getString(R.string.flavor_seqwater).equals("logan") || getString(R.string.flavor_ipswich).equals("logan")){
			callSeqWaterAlerts(json);
		}
	}
	
	private void saveSelectedGroups(){
		try{
			if(!saving){
				saving = true;
				progress.setVisibility(View.VISIBLE);
				String json = makeJsonForSavingSelectedGroups();
				// Every displayed group goes into exactly one of these two requests: members or
				// enabled rows are added, and all other rows are removed.
				// A failed, empty or malformed reply throws into the catch below, so it is not
				// reported as saved.
				String strResponse = CommonMethods.post("https://alerts.example/exo/phoneapp4JSON.asmx/AddMyGroups", json);
				// The "d" field holds a JSON string, so it is parsed a second time before
				// IsSuccess is read.
				if(!new JSONObject(new JSONObject(strResponse).getString("d")).getBoolean("IsSuccess")){
					throw new Exception("AddMyGroups failed");
				}
				 
				// The remove request is sent only after the add request has reported success.
				json = makeJsonForRemovingSelectedGroups();
				strResponse = CommonMethods.post("https://alerts.example/exo/phoneapp4JSON.asmx/RemoveMyGroups", json);
				if(!new JSONObject(new JSONObject(strResponse).getString("d")).getBoolean("IsSuccess")){
					throw new Exception("RemoveMyGroups failed");
				}

				Toast.makeText(getActivity(), "Saved Successfully.", Toast.LENGTH_SHORT).show();
				saving = false;
				progress.setVisibility(View.GONE);
				// Leaves the screen only after both requests succeed.
				getFragmentManager().popBackStack();
			}
		}catch(Exception e){
			progress.setVisibility(View.GONE);
			saving = false;
			showServerError("Unable to Save.  Please try again.");
		}
	}
	
	/**
	 * New-type requests also carry installation id, app id and position; the other kind sends only
	 * the credentials. Any JSON error is swallowed and yields an empty string.
	 */
	private String makeJsonForGettingSelectedGroups() {
		String jsonString = "";
		try{
			JSONObject json = new JSONObject();
			if(useNewAlertTypes){
				json.put("authToken", CommonVariables.authToken);
				json.put("regoKey", CommonVariables.regoKey);
				json.put("installationId", CommonVariables.InstallationId);
				json.put("appId", "115");
				json.put("positionLat", CommonMethods.getLatitude());
				json.put("positionLong", CommonMethods.getLongitude());
			}else{
				json.put("authToken", CommonVariables.authToken);
				json.put("regoKey", CommonVariables.regoKey);
			}
			jsonString = json.toString();
		}catch(Exception e){}
		
		return jsonString;
	}
	
	/**
	 * Builds the complement of makeJsonForSavingSelectedGroups. For example, rows with member
	 * flags true, false, true send the first and third keys to AddMyGroups and only the second key
	 * here.
	 */
	private String makeJsonForRemovingSelectedGroups() {
		String jsonString = "";
		try{
			JSONObject json = new JSONObject();
			json.put("authToken", CommonVariables.authToken);
			json.put("regoKey", CommonVariables.regoKey);
			json.put("appId", "115");

			JSONArray jarray = new JSONArray();
			if(useNewAlertTypes){
				for(int i = 0; i < alertsListNew.size(); i++){
					if(!alertsListNew.get(i).isMember()){
						jarray.put(alertsListNew.get(i).getAlertGroupKey());						
					}
				}
			}else{
				for(int i = 0; i < alertsList.size(); i++){
					if(!alertsList.get(i).getEnabled()){
						jarray.put(alertsList.get(i).getId());
					}
				}
			}
			json.put("alertGroupKeys", jarray);
			
			jsonString = json.toString();
		}catch(Exception e){}
		
		return jsonString;
	}
	
	private String makeJsonForSavingSelectedGroups() {
		String jsonString = "";
		try{
			JSONObject json = new JSONObject();
			json.put("authToken", CommonVariables.authToken);
			json.put("regoKey", CommonVariables.regoKey);
			json.put("appId", "115");

			JSONArray jarray = new JSONArray();
			if(useNewAlertTypes){
				for(int i = 0; i < alertsListNew.size(); i++){
					if(alertsListNew.get(i).isMember()){
						jarray.put(alertsListNew.get(i).getAlertGroupKey());						
					}
				}
			}else{
				for(int i = 0; i < alertsList.size(); i++){
					if(alertsList.get(i).getEnabled()){
						jarray.put(alertsList.get(i).getId());
					}
				}
			}
			json.put("alertGroupKeys", jarray);
			
			jsonString = json.toString();
		}catch(Exception e){}
		
		return jsonString;
	}
	
	private void callMelbourneWaterAlerts(final String json){
		// The request runs on a worker thread and the list is shown on the UI thread.
		final String connectionError = getString(R.string.unable_to_connect_server);
		new Thread(new Runnable() {
		@Override
		public void run() {
		try{
			String strResponse = CommonMethods.post("https://alerts.example/exo/phoneapp4JSON.asmx/GetMyGroupsList", json);
			// A null or empty response shows the connection error and closes the screen.
			if(strResponse != null && strResponse.length() > 0){
				Gson gson = new Gson();
				JSONObject jsonresponse = new JSONObject(strResponse);
				// "d" is a JSON string whose "Groups" field is itself a string holding the group
				// array; Gson parses that inner array.
				String dJsonString = jsonresponse.getString("d");
				JSONObject jGroups = new JSONObject(dJsonString);
				String jGroupsString = jGroups.getString("Groups");
				Type listType = new TypeToken<List<AlertsModel2>>() {}.getType();
				alertsListNew = gson.fromJson(jGroupsString, listType);
				
				boolean containsFlooding = false;
				boolean containsRainfall = false;
				boolean containsWeather = false;
				boolean containsTidal = false;
				// Records which of the four fixed keys the server returned.
				for(AlertsModel2 am : alertsListNew){
					if(am.getAlertGroupKey() == 2176){
						containsFlooding = true;
					}
					if(am.getAlertGroupKey() == 2177){
						containsRainfall = true;
					}
					if(am.getAlertGroupKey() == 2178){
						containsWeather = true;
					}
					if(am.getAlertGroupKey() == 2179){
						containsTidal = true;
					}
				}
				
				// Only the four fixed groups are shown; missing ones are added as non-member entries
				List<AlertsModel2> toKeep = new ArrayList<AlertsModel2>();
				// Worked example: a reply with keys 2176, 2179 and 3000 becomes placeholders 2177
				// and 2178, then 2176 and 2179 in reply order; 3000 is dropped. Placeholders
				// therefore always come before server groups.
				if(!containsFlooding){
					AlertsModel2 alertsModel2 = new AlertsModel2();
					alertsModel2.setDescription("");
					alertsModel2.setAlertGroupKey(2176);
					alertsModel2.setMember(false);
					alertsModel2.setGroupName("Flash Flooding");
					alertsModel2.setNewMessageCount(0);
					toKeep.add(alertsModel2);
				}
				if(!containsRainfall){
					AlertsModel2 alertsModel2 = new AlertsModel2();
					alertsModel2.setDescription("");
					alertsModel2.setAlertGroupKey(2177);
					alertsModel2.setMember(false);
					alertsModel2.setGroupName("Rainfall Alerts");
					alertsModel2.setNewMessageCount(0);
					toKeep.add(alertsModel2);
				}
				if(!containsWeather){
					AlertsModel2 alertsModel2 = new AlertsModel2();
					alertsModel2.setDescription("");
					alertsModel2.setAlertGroupKey(2178);
					alertsModel2.setMember(false);
					alertsModel2.setGroupName("Severe Weather");
					alertsModel2.setNewMessageCount(0);
					toKeep.add(alertsModel2);
				}
				if(!containsTidal){
					AlertsModel2 alertsModel2 = new AlertsModel2();
					alertsModel2.setDescription("");
					alertsModel2.setAlertGroupKey(2179);
					alertsModel2.setMember(false);
					alertsModel2.setGroupName("Tidal Gates");
					alertsModel2.setNewMessageCount(0);
					toKeep.add(alertsModel2);
				}
				for(AlertsModel2 am : alertsListNew){
					if(am.getAlertGroupKey() == 2176 || am.getAlertGroupKey() == 2177 || am.getAlertGroupKey() == 2178 || am.getAlertGroupKey() == 2179){
						toKeep.add(am);
					}
				}
				// The filtered list replaces the server list, so saving later sees only these four
				// groups.
				alertsListNew = toKeep;
				
				// The adapter and views must be touched on the UI thread, not on this worker.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
				alertsAdapter = new AlertsAdapter(getActivity(), alertsListNew);
				listView.setAdapter(alertsAdapter);
				
				progress.setVisibility(View.GONE);
				Main.menuDoneButton.setVisibility(View.VISIBLE);
					}
				});
			}else{
				showServerError(connectionError);
			}

		}catch(Exception e){
			showServerError(connectionError);
		}
		}
		}).start();
	}
	
	private void callSeqWaterAlerts(String json){
		try {
			// OkHttp runs the call in the background, and the callback also runs off the UI
			// thread, which is why UI work below is posted back.
			Call call = CommonMethods.postAsync("https://alerts.example/exo/phoneapp4JSON.asmx/GetGroupsListLite", json);
			call.enqueue(new Callback() {
				
				@Override
				public void onFailure(Call call, IOException e) {
					showServerError(getString(R.string.unable_to_connect_server));
				}
				
				@Override
				public void onResponse(Call call, Response response) throws IOException {
					try {
						if (response.isSuccessful()) {
							final String myResponse = response.body().string();
							JSONObject job = new JSONObject(myResponse);
							// "d" is a JSON array string of the user's groups, each matched by its
							// PrimaryKey.
							final JSONArray jarray = new JSONArray(job.getString("d"));
							final List<AlertsModel> onlyShowAlertsList = new ArrayList<>();
								// Every asset entry whose id equals a returned PrimaryKey is
								// enabled and collected, so an id repeated in the asset is added
								// more than once. Unmatched entries keep the enabled value they
								// had from the asset.
								for (int i = 0; i < jarray.length(); i++) {
									JSONObject jsonObject = jarray.getJSONObject(i);
									for (AlertsModel alertsModel : alertsList){
										if(alertsModel.getId().equals(jsonObject.getString("PrimaryKey"))){
											alertsModel.setEnabled(true);
											onlyShowAlertsList.add(alertsModel);
										}
									}
								}
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Main.menuDoneButton.setVisibility(View.VISIBLE);
										setupNoticeTypeAndHeader(jarray);
										chooseWhatToShowUser(onlyShowAlertsList);
										progress.setVisibility(View.GONE);
									}
								});
							} else {
								// A response that is not successful is closed here because its
								// body is never read.
								response.close();
								showServerError(getString(R.string.unable_to_connect_server));
							}
					}catch (Exception e){
						// An empty message makes showServerError toast "No Alerts Found" instead
						// of the connection error.
						showServerError("");
					}
				}
			});
		} catch (Exception e) {
			showServerError(getString(R.string.unable_to_connect_server));
		}
	}

	/**
	 * In setup mode the full asset list is shown. Otherwise only subscribed entries are shown, and
	 * if there are none, the full list is shown with the setup notice type. An empty subset can
	 * also happen when returned keys match no asset id.
	 */
	private void chooseWhatToShowUser(List<AlertsModel> onlyShowAlertsList) {
		if (notice_type.equals(getString(R.string.bundle_notice_type_setup))) {
			tvHeaderText.setVisibility(View.VISIBLE);
			damLevelsAdapter = new DamAlertsAdapter(getActivity(), getActivity().getSupportFragmentManager(),
					alertsList, notice_type);
			Main.menuDoneButton.setVisibility(View.VISIBLE);
		} else {
			if (onlyShowAlertsList.size() == 0) {
				tvHeaderText.setVisibility(View.VISIBLE);
				damLevelsAdapter = new DamAlertsAdapter(getActivity(), getActivity().getSupportFragmentManager(),
						alertsList, getString(R.string.bundle_notice_type_setup));
				Main.menuDoneButton.setVisibility(View.VISIBLE);
			} else {
				damLevelsAdapter = new DamAlertsAdapter(getActivity(), getActivity().getSupportFragmentManager(),
						onlyShowAlertsList, notice_type);
			}
		}
		listView.setAdapter(damLevelsAdapter);
	}

	private void getAlertsList(){
		try{
			// Runs on the UI thread in onStart, so the asset must parse before the server request
			// is sent.
			if(getString(R.string.flavor_seqwater).equals("logan") || getString(R.string.flavor_ipswich).equals("logan")){
				AssetManager assetManager = getContext().getAssets();
				ObjectMapper mapper = new ObjectMapper();
				
				// The dam alerts type reads damalerts.json, and any other type reads
				// damnotices.json.
				if (alerts_type.equals(getString(R.string.bundle_alerts_type_dam))) {
					alertsList = mapper.readValue(assetManager.open("damalerts.json"),new TypeReference<List<AlertsModel>>() { });
				} else {
					alertsList = mapper.readValue(assetManager.open("damnotices.json"),new TypeReference<List<AlertsModel>>() { });
				}
				sortAlertsListByAlphabeticalOrder();
			}
		}catch(Exception e){
			showServerError(getString(R.string.unable_to_connect_server));
		}
	}

    /**
     * Uses String.compareTo, so ordering is case-sensitive and each name must be non-null.
     */
    private void sortAlertsListByAlphabeticalOrder() {
        Collections.sort(alertsList, new Comparator<AlertsModel>() {
            public int compare(AlertsModel o1, AlertsModel o2) {
                return (o1.getName().compareTo(o2.getName()));
            }
        });
    }

	/**
	 * Runs before chooseWhatToShowUser: an empty server array turns a show-alerts screen into
	 * setup mode, and every non-setup screen hides the header and Save.
	 */
	private void setupNoticeTypeAndHeader(JSONArray jsonArray) {
		if ((jsonArray.length()) == 0 && notice_type.equals(getString(R.string.bundle_notice_type_showalerts))) {
			notice_type = getString(R.string.bundle_notice_type_setup);
		}
		if (!notice_type.equals(getString(R.string.bundle_notice_type_setup))) {
			tvHeaderText.setVisibility(View.GONE);
			Main.menuDoneButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Can be called from any thread and posts its work to the UI thread. Any exception here, such
	 * as one from a detached fragment, is swallowed.
	 */
	private void showServerError(final String error) {
		try{
			getActivity().runOnUiThread(new Runnable() {
				@Override
						public void run() {
							progress.setVisibility(View.GONE);
						// The passed text is never shown: empty gives "No Alerts Found", and any
						// other string shows the unable_to_connect_server resource.
						if(error.isEmpty()){
							Toast.makeText(getActivity(), "No Alerts Found", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(getActivity(), getString(R.string.unable_to_connect_server), Toast.LENGTH_SHORT).show();
						}
						// Every error leaves the screen, so the user never sees a partly loaded
						// list.
						getFragmentManager().popBackStack();
						}
					});
		}catch(Exception e1){}
	}
}

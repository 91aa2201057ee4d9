/*
 * Fetches current dam levels by posting a JSON request asynchronously, keeps only dams whose
 * capacity type is "%", and shows them in a list under a bold header row. createView, called from
 * onCreateView, sets up the title bar, hides the info text and either starts the request or shows
 * a no-internet dialog. The OkHttp callback parses the reply on a worker thread and posts all view
 * changes to the UI thread. A failed request, a non-success status or any exception while parsing
 * leads to showServerError, whose dialog pops the back stack when dismissed. mAlertDialogManager
 * must be assigned in createView before either error method runs.
 */
package com.au.solvevex.fragments.dams;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.adapter.DamLevelAdapter;
import com.au.solvevex.helpers.common.AlertDialogManager;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.interfaces.DialogCallBack;
import com.au.solvevex.helpers.models.DamLevelModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Fragment class listing the current dam levels
 * 
 */
@SuppressLint("SimpleDateFormat")
public class DamLevels extends Fragment {
	private View mConvertView = null;
	private ListView damListView = null;
	private DamLevelAdapter damLevelsAdapter = null;
	/**
	 * Stays visible until the list is filled or an error dialog is shown.
	 */
	ProgressBar progress;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mConvertView = inflater.inflate(R.layout.alerts_list, container, false);
		createView();
		return mConvertView;
	}

	/**
	 * Initialize and create views
	 */
	void createView() {
		progress = (ProgressBar) mConvertView.findViewById(R.id.progress);
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuButton.setImageResource(R.drawable.back_button);
		// The back_button image is set, but the button is then hidden, so this screen offers no
		// menu-button action.
		Main.menuButton.setVisibility(View.GONE);

		TextView communication_info_txt = (TextView) mConvertView.findViewById(R.id.communication_info_txt);
		communication_info_txt.setVisibility(View.GONE);

		mAlertDialogManager = new AlertDialogManager();

		damListView = (ListView) mConvertView.findViewById(R.id.communications_list);

		// Without connectivity no request is made and only the no-internet dialog appears.
		if (Validation.checkNetworkRechability(getActivity())) {
			getDamsFromServer();
		} else {
			showNetworkError();
		}
	}

	/**
	 * Get dams models from the server
	 */

	private void getDamsFromServer() {
		try {
			Call call = CommonMethods.postAsync("https://alerts.example/exo/phoneapp4JSON.asmx/GetSEQCurrentDamLevels", makeJson());
			// enqueue runs the call off the main thread, and both callback methods arrive on an
			// OkHttp worker thread.
			call.enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					showServerError();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					try {
						if (response.isSuccessful()) {
							// string() reads the whole body and closes it, so this branch needs no
							// separate close.
							String strResponse = response.body().string();
							ObjectMapper mapper = new ObjectMapper();
							// A reply holding a single JSON object is read as a one-element array
							// instead of failing.
							mapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
							strResponse = CommonMethods.stripOutDkey(strResponse);

							DamLevelModel[] damLevelsArray = mapper.readValue(strResponse, DamLevelModel[].class);
							// Only dams whose capacity is reported as a percentage are listed
							final ArrayList<DamLevelModel> new_damLevelsArray = new ArrayList<>();
							for (DamLevelModel damLevelModel : damLevelsArray) {
								// A dam whose capacity type is "%" is kept and one with any other
								// unit is dropped. A null capacity type throws here and ends in
								// the server error dialog.
								if (damLevelModel.getCapacityType().equals("%")) {
									new_damLevelsArray.add(damLevelModel);
								}
							}
							// If the fragment has been detached, getActivity() returns null and
							// the resulting exception goes to the catch below, where
							// showServerError returns early.
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									progress.setVisibility(ViewGroup.GONE);
									damLevelsAdapter = new DamLevelAdapter(getActivity(), new_damLevelsArray);
									// The header is added before setAdapter, which older ListView
									// versions require. It also takes position 0, so adapter rows
									// start at list position 1.
									View dam_header = LayoutInflater.from(getContext()).inflate(R.layout.adapter_dam_level_header, null);
									dam_header.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.login_button, null));
									TextView name = (TextView) dam_header.findViewById(R.id.name);
									TextView percent = (TextView) dam_header.findViewById(R.id.percent);
									TextView capacity = (TextView) dam_header.findViewById(R.id.capacity);
									TextView observation = (TextView) dam_header.findViewById(R.id.observation);
									name.setTypeface(null, Typeface.BOLD);
									percent.setTypeface(null, Typeface.BOLD);
									capacity.setTypeface(null, Typeface.BOLD);
									observation.setTypeface(null, Typeface.BOLD);
									damListView.addHeaderView(dam_header);
									damListView.setAdapter(damLevelsAdapter);
									progress.setVisibility(ViewGroup.GONE);
								}
							});

						} else {
							// The body was not read on this path, so it is closed explicitly to
							// release the connection.
							response.body().close();
							showServerError();
						}
					} catch (Exception e) {
						showServerError();
					}
				}
			});
		} catch (Exception e1) {
			showServerError();
		}
	}

	/**
	 * Builds the request body with a single selectedDate field left empty, and returns an empty
	 * string if JSONObject throws.
	 */
	private String makeJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("selectedDate", "");
			return json.toString();
		} catch (Exception e) {
			return "";
		}

	}

	/**
	 * Assigned in createView; both error methods depend on it.
	 */
	private AlertDialogManager mAlertDialogManager = null;

	/**
	 * Shows network error dialog
	 */
	private void showNetworkError() {
		progress.setVisibility(ViewGroup.GONE);
		// Runs on the UI thread because it is only called from createView. Dismissing the dialog
		// returns to the previous screen.
		mAlertDialogManager.showAlertDialogOKWithCallBack(getActivity(), "Error", getResources().getString(R.string.no_internet), false, new DialogCallBack() {
			@Override
			public void dialogCallBack() {
				getFragmentManager().popBackStack();
			}
		});
	}

	/**
	 * Shows server error dialog; may be called from the network callback thread
	 */
	private void showServerError() {
		// After the screen has gone there is nothing to show the error on.
		if (getActivity() == null) {
			return;
		}
		// Called from OkHttp callbacks as well, so the progress bar and dialog updates are posted
		// to the UI thread.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				progress.setVisibility(ViewGroup.GONE);
				mAlertDialogManager.showAlertDialogOKWithCallBack(getActivity(), "Error", getResources().getString(R.string.unable_to_connect_server), false,
						new DialogCallBack() {
							@Override
							public void dialogCallBack() {
								getFragmentManager().popBackStack();
							}
						});
			}
		});
	}
}

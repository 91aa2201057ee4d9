/*
 * Shows a searchable list of guideline PDFs and sets up Main's shared header for this screen.
 * onCreateView inflates the layout once and calls createView, which starts
 * GuidlinePdfListAsynTask; the task's callback builds the adapter that the search box then filters
 * as the user types. onResume sets the header title from the "Title" argument and turns the menu
 * button into a back button that calls finishClass. Main's static header widgets and
 * CommonVariables.mContext are shared with other screens, so each screen resets them when it
 * resumes.
 */
package com.au.solvevex.fragments.other;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.fragments.checklists.VehicleChecklistFirst;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.GuidlinePdfListAdapter;
import com.au.solvevex.helpers.common.GuidlinePdfListAsynTask;
import com.au.solvevex.helpers.interfaces.PdfListCallBack;
import com.au.solvevex.helpers.models.PdfListModel;

import java.util.ArrayList;

public class Guidlines extends Fragment {
	private Context mContext = null;
	private View mConvertView = null;
	private ListView mListView;
	EditText inputSearch;
  ImageButton close_search;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Also stores the activity in the shared static CommonVariables.mContext, so code reading
		// that static sees this screen's activity.
		mContext = CommonVariables.mContext = getActivity();
		// The inflated view is kept in a field and reused when the view is recreated, so
		// createView and the PDF load run only on first creation.
		if (mConvertView == null) {
			mConvertView = inflater.inflate(R.layout.fragment_guidline,
					container, false);
			createView();
		}
		return mConvertView;
	}

	public void onResume() {
		super.onResume();
		// Requires an arguments Bundle with a "Title" string; if none was set, getArguments() is
		// null and this line throws.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuDoneButton.setVisibility(View.GONE);
		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				CommonMethods.closeSlideView();
				finishClass();
			}
		});
	}

	public void finishClass() {
		// With entries on the back stack, pops one to return to the previous screen; with none, it
		// puts Home into content_frame using the slide-back animations.
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
			getActivity().getSupportFragmentManager().popBackStack();
		else {
			Bundle data = new Bundle();
			data.putString("Title", "Home");
			Fragment mFragment = new Home();
			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity()
					.getSupportFragmentManager();
			FragmentTransaction fragmentTranjection = fragmentManager.beginTransaction();
			Fragment fragment = new VehicleChecklistFirst();
			fragmentTranjection.remove(fragment);
			fragmentTranjection.setCustomAnimations(R.anim.slide_back_in, R.anim.slide_back_out);
			fragmentTranjection.replace(R.id.content_frame, mFragment).commit();
		}
	}

	private void callHomeFragment() {
		Bundle data = new Bundle();
		Fragment mFragment = null;
		Main.txtTitle.setText(" ");
		Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.menu);

		data.putString("Title", "");
		mFragment = new Home();
		if (mFragment != null) {
			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity()
					.getSupportFragmentManager();

			// clearBackStack pops back to the first entry inclusively, so the Home added below
			// becomes the only entry.
			if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
				clearBackStack(fragmentManager);

			fragmentManager.beginTransaction()
					.replace(R.id.content_frame, mFragment).addToBackStack(null)
					.commit();
		}
	}

	/**
	 * Popping to the oldest entry's id with POP_BACK_STACK_INCLUSIVE removes that entry and
	 * everything above it; for example, with three entries all three go. getBackStackEntryAt(0)
	 * fails on an empty stack, so callers check the count first.
	 */
	public void clearBackStack(FragmentManager fragmentManager) {
		int rootFragment = fragmentManager.getBackStackEntryAt(0).getId();
		fragmentManager.popBackStack(rootFragment,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

  private GuidlinePdfListAdapter mPdfListAdapter;
	private ArrayList<PdfListModel> mPdfmodelArrayList;

	private void createView() {
		mListView = (ListView) mConvertView.findViewById(R.id.listView_guildline);
		TextView tvNote = (TextView) mConvertView.findViewById(R.id.tvNote);
		// If either flavor string resource equals the marker value, the list is hidden and tvNote
		// shows; otherwise the note is hidden. The PDF load below runs in both cases.
		if ("logan".equals(getString(R.string.flavor_nrc)) || "logan".equals(getString(R.string.flavor_safeatwork))) {
			mListView.setVisibility(View.GONE);
		} else {
		    tvNote.setVisibility(View.GONE);
		}
		inputSearch = (EditText) mConvertView.findViewById(R.id.inputSearch);
    close_search = (ImageButton)mConvertView.findViewById(R.id.close_search);
		mPdfmodelArrayList = new ArrayList<PdfListModel>();
		GuidlinePdfListAsynTask mTask = new GuidlinePdfListAsynTask(getActivity(), new PdfListCallBack() {
			@Override
			public void onListComplete(ArrayList<PdfListModel> pdfList) {
				// The adapter is created only here, so until the task calls back, mPdfListAdapter
				// stays null and the search watcher skips filtering.
				mPdfListAdapter = new GuidlinePdfListAdapter(pdfList, getActivity());
				mPdfmodelArrayList.addAll(pdfList);
				mListView.setAdapter(mPdfListAdapter);
			}
		});

		mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


		close_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clearing the text fires onTextChanged with empty input, which passes it to the
				// filter and hides this button again.
				inputSearch.setText("");
				close_search.setVisibility(View.GONE);
			}
		});
		inputSearch.addTextChangedListener(new TextWatcher() {
			// ------Search Textwatcher
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				// The adapter only exists once the list has finished loading
				if (mPdfListAdapter != null)
					mPdfListAdapter.filter(cs);
				// The clear button shows only while the box has text; for example, typing "a"
				// shows it and deleting back to "" hides it.
				if (cs.toString().length() > 0) {
					close_search.setVisibility(View.VISIBLE);
				} else {
					close_search.setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			public void afterTextChanged(Editable arg0) {
			}
		});

	}

}

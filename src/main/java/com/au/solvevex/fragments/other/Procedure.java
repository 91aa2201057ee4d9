/*
 * Shows a searchable list of procedure PDFs inside the main content frame. The layout is inflated
 * once and kept in mConvertView, so when the fragment comes back from the back stack its list,
 * adapter and search text are reused rather than loaded again. createView starts a background task
 * whose callback installs the adapter, and the search box filters that adapter as the user types.
 * onResume takes over the shared header in Main and turns its menu button into a back button that
 * pops the back stack, or shows Home if the stack is empty.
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

import com.au.solvevex.BuildConfig;
import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.fragments.checklists.VehicleChecklistFirst;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.ProcedurePdfListAdapter;
import com.au.solvevex.helpers.common.ProcedurePdfListAsynTask;
import com.au.solvevex.helpers.interfaces.PdfListCallBack;
import com.au.solvevex.helpers.models.PdfListModel;

import java.util.ArrayList;

public class Procedure extends Fragment {
	private View mConvertView = null;
	private ListView mListView;
	private ProcedurePdfListAdapter mPdfListAdapter;
	private Context mContext = null;
	EditText inputSearch;
	ImageButton close_search;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Stores the activity both locally and in the shared CommonVariables.mContext, replacing
		// whatever context another screen left there.
		mContext = CommonVariables.mContext = getActivity();
		if (mConvertView == null) {
			mConvertView = inflater.inflate(R.layout.fragment_procedure, container, false);
			/**
			 * Initialise all views
			 */
			createView();
		}
		return mConvertView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// getArguments() must carry a "Title" string; without arguments this line throws.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuDoneButton.setVisibility(View.GONE);
		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden before leaving so it does not stay open over the screen
				// that replaces this one.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				CommonMethods.closeSlideView();
				finishClass();
			}
		});


	}

	public void finishClass() {

		// With entries on the back stack, going back just pops the latest one. With none, Home is
		// shown with title "Home", and this transaction is not added to the back stack, so there
		// is nothing further to go back to.
		if(getActivity().getSupportFragmentManager().getBackStackEntryCount()>0){
			getActivity().getSupportFragmentManager().popBackStack();
		}else {
			Bundle data = new Bundle();
			data.putString("Title", "Home");
			Fragment mFragment = new Home();
			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction fragmentTranjection = fragmentManager
					.beginTransaction();
			Fragment fragment = new VehicleChecklistFirst();
			fragmentTranjection.remove(fragment);
			fragmentTranjection.setCustomAnimations( R.anim.slide_back_in,R.anim.slide_back_out );
			fragmentTranjection.replace(R.id.content_frame, mFragment).commit();
		}
	}

	private void callHomeFragment() {
		Main.txtTitle.setText(" ");
		Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.menu);
		Bundle data = new Bundle();
		data.putString("Title", "");
		Fragment mFragment = new Home();
		if (mFragment != null) {
			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
				clearBackStack(fragmentManager);
			}
			// After the clear, Home is added as the only back-stack entry.
			fragmentManager.beginTransaction().replace(R.id.content_frame, mFragment).addToBackStack(null).commit();
		}

	}

	/**
	 * Pops every entry back to and including the first one, which empties the back stack.
	 * Precondition: at least one entry, because getBackStackEntryAt(0) throws otherwise;
	 * callHomeFragment checks the count first.
	 */
	public void clearBackStack(FragmentManager manager) { 
		int rootFragment = manager.getBackStackEntryAt(0).getId();
		manager.popBackStack(rootFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);     
	}

	private void createView() {
		mListView = mConvertView.findViewById(R.id.listView_procedure);
		TextView tvNote = mConvertView.findViewById(R.id.tvNote);
		// For the nrc and safeatwork flavors the PDF list is hidden and only the note shows; every
		// other flavor hides the note and shows the list.
		if(BuildConfig.FLAVOR.equals(getString(R.string.flavor_nrc))||BuildConfig.FLAVOR.equals(getString(R.string.flavor_safeatwork))) {
			mListView.setVisibility(View.GONE);
		} else {
			tvNote.setVisibility(View.GONE);
		}
		inputSearch = mConvertView.findViewById(R.id.inputSearch);
		close_search = mConvertView.findViewById(R.id.close_search);

		// Loads the list on the shared thread pool, so it can run alongside other AsyncTasks. The
		// callback creates the adapter, and mPdfListAdapter stays null until it fires.
		new ProcedurePdfListAsynTask(getActivity(), new PdfListCallBack() {
			@Override
			public void onListComplete(ArrayList<PdfListModel> pdfList) {
				mPdfListAdapter = new ProcedurePdfListAdapter(pdfList, getActivity());
				mListView.setAdapter(mPdfListAdapter);
			}
		}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		


		close_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clearing the text fires onTextChanged with an empty sequence, which passes that
				// empty sequence to filter and hides this button again.
				inputSearch.setText("");
				close_search.setVisibility(View.GONE);
			}
		});

		inputSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				// The adapter is only set once the list has finished loading
				if (mPdfListAdapter != null) {
					mPdfListAdapter.filter(cs);
				}
				// The clear button is visible exactly while the box holds at least one character,
				// e.g. typing "a" shows it and deleting that "a" hides it.
				if (cs.toString().length() > 0) {
					close_search.setVisibility(View.VISIBLE);
				} else {
					close_search.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

	}
}

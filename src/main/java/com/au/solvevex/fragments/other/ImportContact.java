/*
 * Lets the user pick phone contacts and add them to the current group, with a search box that
 * filters the list. onResume checks READ_CONTACTS, and once it is granted, either at once or
 * through onRequestPermissionsResult, CreateViews starts GetContactTask. That task reads every
 * phone entry off the UI thread into list and sorts it by name, and then onPostExecute attaches
 * contactAdapter. The adapter keeps a full copy in mList_search and rewrites list on each filter,
 * so list holds what is shown while mList_search holds everything. The Done button walks the full
 * set and adds each selected contact through CommonMethods.AddGroupMember, also adding it to the
 * user's emergency directory for the "Emergency Contacts" group, and then finishClass leaves the
 * screen.
 */
package com.au.solvevex.fragments.other;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Database;
import com.au.solvevex.helpers.models.EmergencyDirectoryModel;
import com.au.solvevex.helpers.models.b_Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImportContact extends Fragment {

	private View convertView;
	private contactAdapter mAdapter;
	ListView importmemberList;
	ProgressBar progressBar1;
	EditText inputSearch;
	ImageButton close_search;
	/**
	 * A single holder field that getView reassigns for each row it binds.
	 */
	ViewHolder mViewHolder = null;
	/**
	 * Rows the adapter shows; contactAdapter.filter clears and refills it.
	 */
	private List<b_Contact> list = new ArrayList<b_Contact>();
	/**
	 * Kept in a field so that a later return to this screen reuses the loaded contacts instead of
	 * querying again.
	 */
	private GetContactTask contactTask;
	/**
	 * Request code matched in onRequestPermissionsResult.
	 */
	private static final int READ_CONTACTS_PERMISSIONS_REQUEST = 222;
	boolean[] isChecked;
	Context mContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		convertView = inflater.inflate(R.layout.activity_import_contact,
				container, false);
		CommonVariables.mContext = getActivity();
		mContext = getActivity();
		return convertView;

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the views and toolbar listeners are bound again each time the
		// fragment comes back.
		getPermissionToReadUserContacts();
	}

	public void getPermissionToReadUserContacts() {
		// Asks for permission only when it is missing on SDK 23 or later; otherwise, including
		// below 23 where the permission is granted at install, it builds the screen at once.
		if (ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
			// Runtime permissions only apply from SDK 23 on.
				&& Build.VERSION.SDK_INT >= 23) {

			// And finally ask for the permission
			requestPermissions(
					new String[]{Manifest.permission.READ_CONTACTS},
					READ_CONTACTS_PERMISSIONS_REQUEST);

		} else {
			CreateViews();
			setListners();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions, @NonNull int[] grantResults) {

		switch (requestCode) {

			case READ_CONTACTS_PERMISSIONS_REQUEST:
				// Any other result counts as denial, including an empty array, which Android
				// delivers when the request is interrupted.
				if (grantResults.length == 1
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission Granted
					CreateViews();
					setListners();
				} else {
					// Permission Denied
					Toast.makeText(getActivity(),
							"Please grant permission to import contacts.",
							Toast.LENGTH_SHORT).show();
					// Leaves the screen, because without the permission there is nothing to show.
					getFragmentManager().popBackStack();
				}
				break;
		}
	}

	private void CreateViews() {
		importmemberList = (ListView) convertView
				.findViewById(R.id.importmemberList);
		progressBar1 = (ProgressBar) convertView.findViewById(R.id.progressBar1);
		inputSearch = (EditText) convertView.findViewById(R.id.inputSearch);
		close_search = (ImageButton) convertView
				.findViewById(R.id.close_search);

		// The shared group member list is replaced with a new empty list each time the views are
		// built.
		CommonVariables.groupMemberList = new ArrayList<>();

		// First visit: start loading. Later visits: if the load has finished, hide the progress
		// bar and reattach the existing adapter to the newly inflated ListView. If it is still
		// running, onPostExecute will attach it.
		if (contactTask == null) {
			contactTask = new GetContactTask();
			contactTask.execute("");
		} else if (contactTask.getStatus() == AsyncTask.Status.FINISHED) {
			progressBar1.setVisibility(View.INVISIBLE);
			if (mAdapter != null && importmemberList.getAdapter() != mAdapter) {
				importmemberList.setAdapter(mAdapter);
			}
		}

		/**
		 * Enabling Search Filter
		 * */
		close_search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				inputSearch.setText("");
				close_search.setVisibility(View.GONE);
			}
		});
		inputSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
									  int arg3) {
				// When user changed the Text
				if (mAdapter != null) {
					// Typing before the adapter exists has no effect on the list.
					mAdapter.filter(cs);
				}

				if (cs.toString().length() > 0) {
					close_search.setVisibility(View.VISIBLE);
				} else {
					close_search.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
	}

	private void setListners() {
		Main.txtTitle.setText("Contacts");
		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuDoneButton.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setText("Done");
		Main.menuAddButton.setVisibility(View.INVISIBLE);

		Main.menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.closeSlideView();
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				finishClass();
			}
		});

		Main.menuDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.closeSlideView();
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

				// Iterates mList_search once the adapter exists, so contacts hidden by the current
				// search filter are still imported when selected; before that it falls back to
				// list.
				for (b_Contact selectbc : mAdapter != null ? mAdapter.mList_search : list) {
					if (selectbc.isSelected()) {
						// The group name comes from the "Group" fragment argument read in
						// getContactList.
						if (selectbc.getGroupName().equals("Emergency Contacts")) {
							EmergencyDirectoryModel dm = new EmergencyDirectoryModel(selectbc.getContactName(), selectbc.getContactPhoneNumber());
							dm.setEmail("");
							dm.setMobile(selectbc.getContactPhoneNumber());

							// Appends to the user's emergency directory and saves the user, with
							// the current regoKey, through Database.
							List<EmergencyDirectoryModel> directory = CommonVariables.user.getEmergencyDirectory();
							directory.add(dm);

							CommonVariables.user.setEmergencyDirectory(directory);
							CommonVariables.user.setRegoKey(CommonVariables.regoKey);
							Database.setUserDetails(getActivity(), CommonVariables.user);

						}
						CommonMethods.AddGroupMember(mContext, selectbc);
						selectbc.setSelected(true);
					}
				}
				finishClass();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonMethods.updateAnalytics("ImportContact", "onStart", "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();

		// Write Tracker Data
		CommonMethods.updateAnalytics("ImportContact", "onStop", "onStop");

	}

	class GetContactTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {

			// Runs on a background thread; the returned string is only passed to onPostExecute,
			// which ignores it.
			getContactList();
			return "sucess";
		}

		@Override
		protected void onPostExecute(String result) {

			progressBar1.setVisibility(View.INVISIBLE);
			// With no contacts no adapter is attached, so search does nothing and Done walks the
			// empty list.
			if (list.size() > 0) {

				Log.d("dd", "get contact list" + list.size());
				mAdapter = new contactAdapter();
				importmemberList.setAdapter(mAdapter);
			}
		}

	}

	void getContactList() {
		String group = "";
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			// Defaults to an empty group name when the argument is missing.
			group = bundle.getString("Group", "");
		}

		// A null projection and selection return every phone row, so a contact with several
		// numbers appears once per number.
		Cursor phones = getActivity().getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

		while (phones.moveToNext()) {

			String name = phones.getString(phones
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phoneNumber = phones.getString(phones
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

			b_Contact objContact = new b_Contact();
			objContact.setContactName(name);
			objContact.setContactPhoneNumber(phoneNumber);
			objContact.setGroupName(group);
			list.add(objContact);
		}
		phones.close();
		if (list != null && list.size() != 0) {
			// String.compareTo is case-sensitive, so capitalised names sort before lower-case
			// ones; for example "Zoe" comes before "adam".
			Collections.sort(list, new Comparator<b_Contact>() {
				public int compare(b_Contact b0, b_Contact b1) {
					String alt = b0.getContactName();
					String abt = b1.getContactName();
					return alt.compareTo(abt);
				}
			});
		}

	}

	public class contactAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		List<b_Contact> mList_search = new ArrayList<b_Contact>();

		public contactAdapter() {
			mInflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// Snapshot of all loaded contacts, taken once when the adapter is built; filter
			// restores from it.
			mList_search.addAll(list);

		}

		public int getCount() {
			// Counts list rather than mList_search, so only the rows that pass the filter are
			// shown.
			return list.size();
		}

		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		public long getItemId(int arg0) {
			// Every row reports id 0.
			return 0;
		}

		public View getView(final int position, View convertView,
							ViewGroup parent) {
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.importrow_item, null);

				mViewHolder.imemberName = (TextView) convertView
						.findViewById(R.id.imemberName);
				mViewHolder.imemberContact = (TextView) convertView
						.findViewById(R.id.imemberContact);
				mViewHolder.cb = (CheckBox) convertView
						.findViewById(R.id.checkBox);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			// Tags the checkbox with this position's contact, so the click listener updates the
			// right object even after the row view is recycled.
			mViewHolder.cb.setTag(list.get(position));

			mViewHolder.cb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					Log.d("dd", "isChe" + cb.isChecked());
					b_Contact element = (b_Contact) cb.getTag();

					element.setSelected(cb.isChecked());
				}
			});

			b_Contact contacts = list.get(position);

			if (contacts != null && mViewHolder.cb != null) {
				mViewHolder.imemberName.setText(contacts.getContactName());
				mViewHolder.imemberContact.setText(contacts
						.getContactPhoneNumber());
				// Stamps each shown contact with the id from CommonVariables.globelGroupObj, which
				// must be set before this screen opens.
				contacts.setGroupId(CommonVariables.globelGroupObj.getGroupId());
				Log.d("dd", "isChe" + list.get(position).isSelected());
				// Sets the checkbox from the model because a recycled row view still carries the
				// previous contact's check state.
				mViewHolder.cb.setChecked(list.get(position).isSelected());
			}

			return convertView;
		}

		// Filter the list by name and number
		public void filter(CharSequence charText) {
			// Example: typing "ann" keeps each contact whose lower-cased "name phone" text
			// contains "ann", and digits match the number part; empty text restores every contact
			// in sorted order.
			list.clear();
			if (charText.length() == 0) {
				list.addAll(mList_search);
			} else {
				for (b_Contact wp : mList_search) {
					String name = wp.getContactName();
					String phone = wp.getContactPhoneNumber();
					String name_phone = "" + name + " " + phone;
					if (name_phone.toLowerCase().contains(
							("" + charText).toLowerCase())) {
						list.add(wp);
						Log.e("search fun", "search add");
					}
				}
			}
			notifyDataSetChanged();
		}

	}

	public static class ViewHolder {

		public TextView imemberName;
		public TextView imemberContact;
		CheckBox cb;

	}

	public void finishClass() {
		// Goes back when there is a back stack entry; otherwise it replaces content_frame with
		// Home, titled "Home".
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else {

			Bundle data = new Bundle();
			data.putString("Title", "Home");
			Fragment mFragment = new Home();
			mFragment.setArguments(data);

			FragmentManager fragmentManager = getActivity()
					.getSupportFragmentManager();
			FragmentTransaction fragmentTranjection = fragmentManager
					.beginTransaction();
			fragmentTranjection.setCustomAnimations(R.anim.slide_back_in,
					R.anim.slide_back_out);
			fragmentTranjection.replace(R.id.content_frame, mFragment).commit();
		}
	}
}

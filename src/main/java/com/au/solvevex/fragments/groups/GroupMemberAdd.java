/*
 * Shows the members of the currently selected group in a searchable list and lets the user add a
 * member by hand, import contacts, or open a member for editing. onCreateView inflates the layout
 * and calls creatViews, which points the shared Main toolbar buttons at this screen and wires the
 * search box. It then calls setListners, which loads the group's members into
 * CommonVariables.groupMemberList and builds the adapter over a copy of them. Editing and
 * importing both go through the fields data and mFragment, which callFragmentMethod hands to
 * Main.changeFragment, so those fields must be set before each call.
 */
package com.au.solvevex.fragments.groups;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.fragments.other.ImportContact;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Database;
import com.au.solvevex.helpers.models.EmergencyDirectoryModel;
import com.au.solvevex.helpers.models.b_Contact;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class GroupMemberAdd extends Fragment{
	private View convertView;
	Context mContext;
	/**
	 * Static, so it holds the adapter of the most recently created instance; the search watcher
	 * and the add-member handler both reach the list through it.
	 */
	public static MyCustomAdapter mAdapter;
	ListView grop_list;
	/** Contact Add Declarations */
	String addMembers, addMembercontactNumbers, grop_name;
	b_Contact bcontact;
	EditText inputSearch;
	Dialog dialog;
	Bundle data;
	String cname;
	Fragment mFragment;
	ImageButton close_search;
	/**
	 * Keeps a second message dialog from stacking on the first; only the OK button of the message
	 * dialog clears it.
	 */
	boolean isDisplayMessage_Called = false;
	/**
	 * Set by the add handler when the typed number has at least 10 characters and cleared once a
	 * member has been added.
	 */
	boolean isValidInt = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		convertView = inflater.inflate(R.layout.activity_contact_add,
				container, false);
		// Refreshed in onResume as well, so the shared context points at this fragment's activity
		// again after returning from another screen.
		CommonVariables.mContext = getActivity();
		mContext = getActivity();
		// Order matters: creatViews looks up grop_list, which setListners then gives its adapter.
		creatViews();
		setListners();
		return convertView;
	}
	@Override
	public void onStart() {
		super.onStart();
		CommonMethods.updateAnalytics("GroupMemberAdd","onStart","onStart");
	}
	@Override
	public void onStop() {
		super.onStop();
		CommonMethods.updateAnalytics("GroupMemberAdd","onStop","onStop");
	}
	@Override
	public void onResume() {
		super.onResume();
		CommonVariables.mContext = getActivity();
		mContext = getActivity();
	}
	private void creatViews() {
		// The Main toolbar views are static and shared, so this screen resets their title,
		// visibility and click listeners each time its view is created.
		Main.txtTitle.setText("Contacts");
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.VISIBLE);
		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuAddButton.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				CommonMethods.closeSlideView();
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				// The add button offers three choices: type a member, import contacts, or cancel.
				ShowinputDialog();
			}
		});
		Main.menuButton.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				CommonMethods.closeSlideView();
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				finishClass();
			}
		});
		grop_list = (ListView) convertView.findViewById(R.id.gropmemberList);
		inputSearch = (EditText) convertView.findViewById(R.id.inputSearch);
		close_search = (ImageButton) convertView.findViewById(R.id.close_search);
		close_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clearing the text fires onTextChanged with an empty sequence, which restores the
				// full list through filter and hides this button.
				inputSearch.setText("");
				close_search.setVisibility(View.GONE);

			}
		});
		
		inputSearch.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				// Filtering runs on every keystroke against the full shared member list, not
				// against the rows already shown.
				mAdapter.filter(cs);
				if(cs.toString().length() > 0){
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
		try {
			// The adapter below is built from CommonVariables.groupMemberList after this lookup
			// for the selected group's id.
			CommonMethods.getAllGroupMemberBYID(mContext, CommonVariables.globelGroupObj.getGroupId());
			Log.d("AddMemeber", "CommonMethods.groupMemberList on Resume ="+CommonVariables.groupMemberList.size() );
			mAdapter = new MyCustomAdapter(mContext,CommonVariables.groupMemberList);
			grop_list.setAdapter(mAdapter);
		} catch (Exception e) {
			e.printStackTrace();
			CommonVariables.groupMemberList = new ArrayList<b_Contact>();
			mAdapter = new MyCustomAdapter(mContext, CommonVariables.groupMemberList);
			grop_list.setAdapter(mAdapter);
		}
	}
	/** Adapter listing the group's members; tapping one opens it for editing */
	class MyCustomAdapter extends BaseAdapter {
		/**
		 * The rows on screen. The constructor copies the elements in, so filter can clear and
		 * refill this list without emptying the shared member list.
		 */
		private ArrayList<b_Contact> mData = new ArrayList<b_Contact>();
		private LayoutInflater mInflater;
		private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
		private static final int TYPE_ITEM = 0;
		private static final int TYPE_SEPARATOR = 1;
		/**
		 * Must cover both row type values, 0 and 1, so it is 2.
		 */
		private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

		public MyCustomAdapter(Context context, ArrayList<b_Contact> list) {
			// add list of contacts to adapter
			mData.addAll(list);
			mInflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		public void addItem(final b_Contact item) {
			mData.add(item);
			notifyDataSetChanged();
		}

		public void addSeparatorItem(final b_Contact item) {
			notifyDataSetChanged();
		}

		@Override
		public int getItemViewType(int position) {
			return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR
					: TYPE_ITEM;
		}

		@Override
		public int getViewTypeCount() {
			return TYPE_MAX_COUNT;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		/**
		 * Matches a case-insensitive substring of the name, a space and the number. For example,
		 * the query "na 04" matches "Anna" with "0412345678", because "anna 0412345678" contains
		 * it.
		 */
		public void filter(CharSequence cs) {
			mData.clear();
			if (cs.length() == 0) {
				// An empty query restores every member.
				mData.addAll(CommonVariables.groupMemberList);
			} else {
				for (b_Contact wp : CommonVariables.groupMemberList) {
					if ((wp.getContactName()+ " "+wp.getContactPhoneNumber()).toLowerCase().contains(("" + cs).toLowerCase())) {
						mData.add(wp);
					}
				}
			}
			notifyDataSetChanged();
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			int type = getItemViewType(position);
			if (convertView == null) {
				holder = new ViewHolder();
				switch (type) {
				case TYPE_ITEM:
					convertView = mInflater.inflate(R.layout.groupmember_list_item, null);
					holder.container = (RelativeLayout) convertView.findViewById(R.id.container1);
					holder.memberName = (TextView) convertView.findViewById(R.id.memberName);
					holder.memberContact = (TextView) convertView.findViewById(R.id.memberContact);
					break;
				case TYPE_SEPARATOR:
					convertView = mInflater.inflate(R.layout.list_item_alert_seprator, null);
					break;

				}
				// The holder is stored on the row so a recycled row reuses its view lookups
				// instead of searching again.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (mData.size() >= 0 && mData.get(position) != null) {
				cname = mData.get(position).getContactName();
				// Names longer than 20 characters show only their first 19: a 25-character name
				// shows characters 0 to 18, while a name of exactly 20 is shown whole.
				if(cname.length() > 20){
				    holder.memberName.setText(cname.substring(0, 19));
				} else {
					holder.memberName.setText(mData.get(position).getContactName());
				}
				holder.memberContact.setText(mData.get(position).getContactPhoneNumber());
			}
			// The listener is set again on every bind so that it captures this row's current
			// position. That position indexes the filtered list, so "pos" is the row's place in
			// the filtered view.
			holder.container.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// edit contact
					if (mData.size() > 0) {
						// These fields are read by callFragmentMethod, so they are assigned before
						// it runs.
						data = new Bundle();
						data.putString("name", mData.get(position).getContactName());
						data.putString("number",mData.get(position).getContactPhoneNumber());
						data.putInt("pos", position);
						data.putString("Group",
								CommonVariables.globelGroupObj.getGroupName());
						mFragment = new EditContact();
						callFragmentMethod();
					}
				}
			});
			return convertView;
		}

		/**
		 * Removes the row from the displayed list and deletes the member through CommonMethods.
		 * CommonVariables.groupMemberList is not changed here, so the next filter rebuilds from
		 * it.
		 */
		public void removeItemAt(int pos) {
			b_Contact rmGroup = mData.get(pos);
			mData.remove(rmGroup);
			notifyDataSetChanged();
			CommonMethods.deleteassociatedmemberId(mContext, rmGroup);
		}
	}
	public static class ViewHolder {
		RelativeLayout container;
		public TextView memberName, memberContact;
	}
	/** Goes back, or to Home when the back stack is empty */
	public void finishClass() {
		// Pops back when there is a back stack; otherwise it replaces the content frame with Home,
		// using the reverse slide animation.
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else {
			Bundle data = new Bundle();
			data.putString("Title", "Home");
			Fragment mFragment = new Home();
			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction fragmentTranjection = fragmentManager.beginTransaction();
			fragmentTranjection.setCustomAnimations(R.anim.slide_back_in,R.anim.slide_back_out);
			fragmentTranjection.replace(R.id.content_frame, mFragment).commit();
		}
	}
	/**
	 * The dialog is not cancelable, so only its three buttons close it; each one hides the
	 * keyboard first. It is stored in the shared dialog field, which Showcontactform later reuses.
	 */
	public void ShowinputDialog() throws NullPointerException {
		dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.addmember_opetion);
		dialog.setCancelable(false);
		Button addMember = (Button) dialog.findViewById(R.id.addMember);
		Button importMember = (Button) dialog.findViewById(R.id.importMember);
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		addMember.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				dialog.dismiss();
				Showcontactform();
			}
		});

		importMember.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				dialog.dismiss();
				data = new Bundle();
				// The import screen receives the group name so it can add the chosen contacts to
				// this group.
				data.putString("Title", "Contects");
				data.putString("Group",
						CommonVariables.globelGroupObj.getGroupName());
				mFragment = new ImportContact();
				callFragmentMethod();
			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				dialog.dismiss();

			}
		});
	}
	/**
	 * Does nothing when no target fragment has been set.
	 */
	public void callFragmentMethod() {
		if (mFragment != null) {
			Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);
		}
	}
	/**
	 * The form fields start empty each time, because every call builds a new dialog.
	 */
	public void Showcontactform() {
		dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.addmember_form);
		dialog.setCancelable(false);
		final EditText addMember = (EditText) dialog.findViewById(R.id.addMemberName_Edt);
		final EditText addMemberNumber = (EditText) dialog.findViewById(R.id.addMemberNumber_Edt);
		Button addcancel = (Button) dialog.findViewById(R.id.addMemberCancel_Btn);
		Button addContact = (Button) dialog.findViewById(R.id.addMember_Btn);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		addContact.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				// The form closes before validation. On an error, DisplayMessage shows the message
				// and its OK button reopens a fresh, empty form.
				dialog.dismiss();
				addMembers = addMember.getText().toString();
				addMembercontactNumbers = addMemberNumber.getText().toString();
				if (addMembers.trim().length() > 0) {
					// Length is counted on the raw text, spaces included, and the digits are not
					// checked; "0412 34567" (10 characters) passes.
					if(addMembercontactNumbers.length()>=10){ isValidInt=true;}
					if (addMembercontactNumbers.trim().length() > 0 && isValidInt) {
						isValidInt=false;
						System.out.println("addMembercontactNumbers ="+ addMembercontactNumbers);
						bcontact = new b_Contact();
						bcontact.setContactName(addMembers);
						bcontact.setContactPhoneNumber(addMembercontactNumbers);
						bcontact.setGroupId(CommonVariables.globelGroupObj.getGroupId());
						bcontact.setGroupName(CommonVariables.globelGroupObj.getGroupName());
						bcontact.setSelected(true);
						// The id returned when the member is stored becomes the contact's id, as a
						// string.
						bcontact.setConactID(CommonMethods.AddGroupMember(mContext,
								bcontact) + "");
						// Members added to the group named exactly "Emergency Contacts" are also
						// appended to the user's emergency directory. The directory is saved with
						// the current regoKey through Database.setUserDetails.
						if (CommonVariables.globelGroupObj.getGroupName().equals("Emergency Contacts")) {
							EmergencyDirectoryModel dm = new EmergencyDirectoryModel(
									addMembers, addMembercontactNumbers);
							dm.setEmail("");
							dm.setGroupId(CommonVariables.globelGroupObj.getGroupId());
							dm.setMobile(addMembercontactNumbers);
							List<EmergencyDirectoryModel> directory = CommonVariables.user
									.getEmergencyDirectory();
							directory.add(dm);
							CommonVariables.user.setEmergencyDirectory(directory);
							CommonVariables.user.setRegoKey(CommonVariables.regoKey);
							Database.setUserDetails(getActivity(),
									CommonVariables.user);

						}
						// The member is added both to the displayed rows and to the shared list
						// that filter reads. If a search is active, the new member stays visible
						// even when it does not match, until the next filter.
						mAdapter.addItem(bcontact);
						CommonVariables.groupMemberList.add(bcontact);
						grop_list.setAdapter(mAdapter);
						bcontact.setContactName(addMembers);
					}else if(!isValidInt){
						DisplayMessage("Please enter valid  mobile number.");
					}
				} else {
					DisplayMessage("Please enter valid input.");
				}
			}
		});
		addcancel.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				dialog.dismiss();
			}
		});
	}
	/**
	 * Shows one message at a time. Pressing OK clears the guard flag and reopens the add form, so
	 * each validation failure returns the user to a blank form.
	 */
	public void DisplayMessage(String message) {
		if (!isDisplayMessage_Called) {
			isDisplayMessage_Called = true;
			final Dialog dialog = new Dialog(getActivity(),android.R.style.Theme_Panel);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialog_single);
			dialog.setCancelable(false);
			TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
			text.setText(message);
			dialog.dismiss();

			if (!dialog.isShowing()) {
				dialog.show();
			}
			Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
			btnOk.setOnClickListener(new OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					isDisplayMessage_Called = false;
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
					dialog.dismiss();
					Showcontactform();
				}
			});
		}
	}
}

/*
 * Shows the user's message groups as a list and lets them add a group through a dialog, delete one
 * with a long press, open a group's members, or send one SMS to all of a group's members.
 * onCreateView creates the views and the adapter, calls CommonMethods.getAllGroup and sets up the
 * shared toolbar in Main. onResume then copies CommonVariables.groupList into mData, the adapter's
 * backing list. Adds and deletes change mData directly and are persisted through CommonMethods.
 * GetContactTask reads a group's members off the UI thread and turns them into a comma-separated
 * list of numbers for an SMS intent.
 */
package com.au.solvevex.fragments.groups;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Database;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.models.b_Contact;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.TreeSet;

public class GroupSmsActivity extends Fragment {

	/**
	 * The single adapter, created in creatViews and reused on every resume; its rows live in
	 * mData.
	 */
	MyCustomAdapter mAdapter;
	ListView grop_list;
	android.os.Bundle bData;
	String grop_name;
	b_Contact bc;
	/**
	 * Backing list shared by the fragment and the adapter; it is emptied and refilled on each
	 * onResume.
	 */
	ArrayList<b_Contact> mData;
	TextView tvNoContacts;
	View convertView;
	/**
	 * Tells the OK button of DisplayMessage whether to reopen the add-group dialog. It is set true
	 * after invalid input so the user can retry, and false for the "no contacts" notice.
	 */
	boolean isDisplayMessage_Called = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		convertView = inflater.inflate(R.layout.activity_group_sms, container, false);
		creatViews();
		setListners();
		return convertView;
	}

	@Override
	public void onResume() {
		super.onResume();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(convertView.getApplicationWindowToken(), 0);
		Validation validation = new Validation(getActivity());
		// Only an alert is shown; the list below still loads from CommonVariables.groupList.
		if (!validation.checkNetworkRechability(getContext())) {
			Main.displayMessageAlert(CommonVariables.mContext, getActivity().getResources().getString(R.string.no_internet), false);
		}
		// Clearing first keeps repeated resumes from duplicating rows. For example, returning from
		// GroupMemberAdd with 3 groups gives 3 rows, not 6.
		mAdapter.removeAllItems();
		if (CommonVariables.groupList.size() > 0) {
			for (b_Contact gname : CommonVariables.groupList) {
				mAdapter.addItem(gname);
			}
			grop_list.setAdapter(mAdapter);
			
			grop_list.setVisibility(View.VISIBLE);
			tvNoContacts.setVisibility(View.GONE);
		} else {
			tvNoContacts.setVisibility(View.VISIBLE);
			grop_list.setVisibility(View.GONE);
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(convertView.getApplicationWindowToken(), 0);
		CommonMethods.updateAnalytics("GroupSmsActivity", "onStart", "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(convertView.getApplicationWindowToken(), 0);
		CommonMethods.updateAnalytics("GroupSmsActivity", "onStop", "onStop");
	}

	/**
	 * mData must exist before the adapter's addItem is used. The adapter constructor calls
	 * getActivity, so this runs only while the fragment is attached.
	 */
	private void creatViews() {
		tvNoContacts = (TextView) convertView.findViewById(R.id.tvNoContacts);
		mData = new ArrayList<b_Contact>();
		mData.clear();
		grop_list = (ListView) convertView.findViewById(R.id.grop_list);
		mAdapter = new MyCustomAdapter();
		CommonMethods.getAllGroup(CommonVariables.mContext);
		// The stored user, whose emergency list the "Emergency Contacts" members are mirrored into.
		CommonVariables.user = Database.getUserDetails(getActivity(), CommonVariables.regoKey);
	}

	/**
	 * Reconfigures the title bar shared through Main's static views. It expects the arguments to
	 * carry a "Title" string.
	 */
	private void setListners() {
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.VISIBLE);
		Main.menuAddButton.setImageResource(R.drawable.add_icon);
		// The add button closes the slide view, hides the keyboard and opens the group-name
		// dialog.
		Main.menuAddButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonMethods.closeSlideView();
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				showinput();
			}
		});
		Main.menuButton.setImageResource(R.drawable.menu);
		Main.menuButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GroupSmsActivity.this.callHomeFragment();
			}
		});
	}

	/**
	 * Puts the shared toolbar back into its home state before popping this fragment, so the screen
	 * underneath gets the default title bar.
	 */
	private void callHomeFragment() {
		Main.txtTitle.setText(" ");
		Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.menu);
		getActivity().getSupportFragmentManager().popBackStack();

	}

	/**
	 * Builds a new dialog on each call. A name is accepted only if it has a non-space character
	 * and no "@". For example, "  " leads to "Please enter valid input" and "a@b" leads to "Email
	 * not allowed"; both set the flag so that OK reopens this dialog.
	 */
	private void showinput() {
		final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // must be called
																// before
																// set content
																// view
		dialog.setContentView(R.layout.addgroup_form);
		final EditText addMember = (EditText) dialog.findViewById(R.id.addGroupName_Edt);
		addMember.setHint("Enter Group name");
		if (!dialog.isShowing())
			dialog.show();

		Button addContact = (Button) dialog.findViewById(R.id.addGroupAdd_Btn);
		addContact.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				grop_name = addMember.getText().toString();
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				// The trim is used only for this check, so " Team " is stored with its spaces.
				if (grop_name.trim().length() > 0 && !grop_name.contains("@")) {
					bc = new b_Contact();
					bc.setGroupName(grop_name);
					// AddGroup returns an int id, which is stored as a string on the contact.
					// GetContactTask later uses it to look up the group's members.
					int groupid1 = CommonMethods.AddGroup(CommonVariables.mContext, bc);
					bc.setGroupId(String.valueOf(groupid1));
					mAdapter.addItem(bc);
					grop_list.setAdapter(mAdapter);
					tvNoContacts.setVisibility(View.GONE);
					grop_list.setVisibility(View.VISIBLE);
					mAdapter.notifyDataSetChanged();
					dialog.dismiss();
				} else if (grop_name.contains("@")) {
					isDisplayMessage_Called = true;
					DisplayMessage("Email not allowed");
				} else {
					isDisplayMessage_Called = true;
					DisplayMessage("Please enter valid input");
				}
			}
		});

		Button addcancel = (Button) dialog.findViewById(R.id.addGroupCancel_Btn);
		addcancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				dialog.dismiss();
			}
		});

	}

	/**
	 * Shows a non-cancelable message dialog whose OK button reopens the input dialog only when
	 * isDisplayMessage_Called is true.
	 */
	public void DisplayMessage(String msg) {
		final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // must be called
																// before
																// set content
																// view
		dialog.setContentView(R.layout.customdialog_single);
		dialog.setCancelable(false);

		TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
		text.setText(msg);
		dialog.dismiss();
		if (!dialog.isShowing())
			dialog.show();

		Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (isDisplayMessage_Called) {
					showinput();
				}
			}
		});

	}

	/**
	 * Supports two row types. Separator rows are recorded by their index in mData inside
	 * mSeparatorsSet, and every other index is an ordinary group row.
	 */
	private class MyCustomAdapter extends BaseAdapter {

		private static final int TYPE_ITEM = 0;
		private static final int TYPE_SEPARATOR = 1;
		private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

		/**
		 * Indices into mData of rows drawn with the separator layout.
		 */
		private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();

		private LayoutInflater mInflater;

		public MyCustomAdapter() {

			mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Only updates the list on screen; the caller persists the group through
		 * CommonMethods.AddGroup.
		 */
		public void addItem(final b_Contact item) {
			mData.add(item);
			notifyDataSetChanged();
		}

		/**
		 * Records the index of the item just appended. For example, a list that now holds 4 items
		 * stores index 3.
		 */
		public void addSeparatorItem(final b_Contact item) {
			mData.add(item);
			// save separator position
			mSeparatorsSet.add(mData.size() - 1);
			notifyDataSetChanged();
		}

		/**
		 * Removes the first element of mData equal to the one at pos and refreshes the list. It
		 * then deletes the group, saves the stored user if the group is "Emergency Contacts",
		 * waits 200 ms and deletes the group's members. It returns the number of rows left so the
		 * caller can show the empty text at zero.
		 */
		public int removeItemAt(int pos) {
			b_Contact rmGroup = mData.get(pos);
			mData.remove(rmGroup);
			notifyDataSetChanged();
			CommonMethods.deletegroup(CommonVariables.mContext, rmGroup);
			// for emergency group
			if (rmGroup.getGroupName().equals("Emergency Contacts")) {
				// Saves CommonVariables.user, which the confirm handler has already reloaded with
				// an empty emergency directory.
				Database.setUserDetails(getContext(), CommonVariables.user);
			}

			try {
				// Blocks the calling thread, the UI thread here, for 200 ms between deleting the
				// group and deleting its members.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			CommonMethods.deleteassociatedmember(CommonVariables.mContext, rmGroup);
			return mData.size();
		}

		public void removeAllItems() {
			mData.clear();
		}

		@Override
		public int getItemViewType(int position) {
			// For example, if mSeparatorsSet is {2}, position 2 is TYPE_SEPARATOR and positions 0,
			// 1 and 3 are TYPE_ITEM.
			return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
		}

		@Override
		public int getViewTypeCount() {
			return TYPE_MAX_COUNT;
		}

		@Override
		public int getCount() {
			Log.d("dd", "ddd" + mData.size());
			return mData.size();
		}

		@Override
		public b_Contact getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids shift when a row above is removed.
			return position;
		}

		/**
		 * A recycled view brings back its ViewHolder through the tag. Both buttons are tagged with
		 * the row's contact so the SMS handler reads the group from the view rather than from a
		 * captured index.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			int type = getItemViewType(position);
			if (convertView == null) {
				holder = new ViewHolder();
				switch (type) {
				case TYPE_ITEM:
					convertView = mInflater.inflate(R.layout.group_sms_list_item, null);
					holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
					holder.sms_btn = (ImageButton) convertView.findViewById(R.id.sms_btn);
					holder.message = (TextView) convertView.findViewById(R.id.txtlistitem);
					holder.nextAction = (ImageView) convertView.findViewById(R.id.ListItemImage);

					break;
				case TYPE_SEPARATOR:
					convertView = mInflater.inflate(R.layout.list_item_alert_seprator, null);
					holder.message = (TextView) convertView.findViewById(R.id.txtsepraterheder);
					break;
				default:
					break;
				}
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			holder.nextAction.setTag(mData.get(position));
			holder.sms_btn.setTag(mData.get(position));
			if (mData.size() > 0) {

				final b_Contact contactObj = mData.get(position);
				if (contactObj != null) {

					String gpName = contactObj.getGroupName();
					// Names longer than 20 characters are cut. A 25-character name shows its first
					// 20 characters followed by "...".
					if (gpName.length() > 20) {
						holder.message.setText(gpName.substring(0, 20) + "...");
					} else {
						holder.message.setText(gpName);
					}
					holder.sms_btn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							b_Contact sendObj = (b_Contact) v.getTag();
							GetContactTask gsContactTask = new GetContactTask(sendObj);
							// execute runs doInBackground on a background thread; the empty-string
							// argument is not read.
							gsContactTask.execute("");

						}
					});
				}

			}
			// Puts the tapped group into the shared CommonVariables.globelGroupObj and opens
			// GroupMemberAdd with the title "Groups".
			holder.container.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						CommonVariables.globelGroupObj = mData.get(position);
						bData = new Bundle();
						bData.putString("Title", "Groups");
						Main.changeFragment(new GroupMemberAdd(), bData, getActivity().getSupportFragmentManager(), true);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			// Returning true consumes the long press, so the normal click handler does not also
			// run.
			holder.container.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					Log.d("dd", "setOnItemLongClickListener call");
					DisplayMessage(position, "Are you sure to delete this group?");
					return true;
				}
			});

			return convertView;
		}

		/**
		 * Confirmation dialog for deleting the row at pos, the index captured when the row was
		 * long-pressed.
		 */
		public void DisplayMessage(final int pos, String msg) throws NullPointerException {
			final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // must be
																	// called
																	// before
																	// set
																	// content
																	// view
			dialog.setContentView(R.layout.calldialog);
			dialog.setCancelable(false);
			dialog.dismiss();
			if (!dialog.isShowing())
				dialog.show();

			TextView msgTitle = (TextView) dialog.findViewById(R.id.msgTitle);
			msgTitle.setText(msg);

			Button btnOk = (Button) dialog.findViewById(R.id.del_btn_dialog_ok);
			Button del_btn_dialog_cancel = (Button) dialog.findViewById(R.id.del_btn_dialog_cancel);
			btnOk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// for emergency group

					if (mData.get(pos).getGroupName().equals("Emergency Contacts")) {
						CommonVariables.user = Database.getUserDetails(getActivity(), CommonVariables.regoKey);

						CommonVariables.user.setEmergencyDirectory(new LinkedList<>());
						CommonVariables.user.setRegoKey(CommonVariables.regoKey);
						Database.setUserDetails(getActivity(), CommonVariables.user);

					}

					int items_left = removeItemAt(pos);
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					dialog.dismiss();
					// After the last group is deleted, the empty-list text is shown.
					if (items_left == 0) {
						tvNoContacts.setVisibility(View.VISIBLE);
					}

				}
			});
			del_btn_dialog_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
			});
		}
	};

	// get contact

	class GetContactTask extends AsyncTask<String, String, String> {

		/**
		 * Holds the joined phone numbers. Each click creates a new task, so every send starts with
		 * an empty buffer.
		 */
		StringBuffer toNumbers = new StringBuffer();
		b_Contact sendObj;

		public GetContactTask(b_Contact sendObj) {

			this.sendObj = sendObj;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			// After this call, the loop reads the shared CommonVariables.groupMemberList.
			CommonMethods.getAllGroupMemberBYID(CommonVariables.mContext, sendObj.getGroupId());
			int i = 0;
			for (b_Contact b : CommonVariables.groupMemberList) {

				i++;
				// The counter leaves the comma off the last number. Members with numbers a, b and
				// c give "a,b,c".
				if (i == CommonVariables.groupMemberList.size()) {
					toNumbers.append(b.getContactPhoneNumber());
				} else {
					toNumbers.append(b.getContactPhoneNumber()).append(",");
				}

			}

			// The returned string is not used by onPostExecute.
			return "sucess";
		}

		@Override
		protected void onPostExecute(String result) {

			// The buffer is empty when the group has no members.
			if (toNumbers.length() > 0) {

				String sendMessage = toNumbers.toString();

				// Opens the SMS app addressed to every number through both the smsto: URI and the
				// "address" extra, with the group name as the message body.
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
				sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
				sendIntent.setType("vnd.android-dir/mms-sms");
				sendIntent.putExtra("address", sendMessage);
				sendIntent.putExtra("sms_body", sendObj.getGroupName());
				sendIntent.setData(Uri.parse("smsto:" + sendMessage));
				startActivity(sendIntent);

			} else {
				// The flag is cleared so that OK only closes this notice instead of reopening the
				// add-group dialog.
				isDisplayMessage_Called = false;
				DisplayMessage("Please add/import contacts");
			}

		}
	}

	/**
	 * Caches a row's child views. Separator rows fill only message.
	 */
	public static class ViewHolder {
		public TextView message;
		public TextView textView;
		RelativeLayout container;
		public ImageButton sms_btn;
		public ImageView nextAction;
	}
}

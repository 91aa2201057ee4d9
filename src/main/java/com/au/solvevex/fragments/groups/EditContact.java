/*
 * Shows one group member's name and number read-only, then lets the user edit or delete it through
 * the shared toolbar in Main. onCreateView inflates the layout, creatViews fills the fields from
 * the arguments and setListners wires the toolbar and delete button; mAdapter, grop_list, dialog
 * and isDisplayMessage_Called are inherited from GroupMemberAdd. A save replaces the adapter row
 * at the given position with a new contact stored through CommonMethods.AddGroupMember, while a
 * delete also removes a matching Emergency Contacts entry from the saved user. Both actions end in
 * DisplayMessage, whose OK button leaves the screen through finishClass.
 */
package com.au.solvevex.fragments.groups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Database;
import com.au.solvevex.helpers.db.QueryHandler;
import com.au.solvevex.helpers.models.EmergencyDirectoryModel;
import com.au.solvevex.helpers.models.b_Contact;

/**
 * This class used to edit (selected) contact added in group list
 * 
 */

public class EditContact extends GroupMemberAdd {

	// Object of Sqlite data base to store the current alert record
	QueryHandler queryObject;

	// Button to delete the contact.
	Button btnDelete;

	// This enter the contact name and number of required member added to group.
	EditText edtName, edtNumber;

	/**
	 * Edited name and number, read from the fields only when the user saves.
	 */
	String addMembers;

	String addMemberNumbers;

	// The string to secure the name and number of emergency contact
	String strName, strNumber;

	// Boolean to ensure the edittext editable and non editable in screen;
	Boolean bolDone = false;

	// page view object to view the pages
	private View convertView;

	Context mContext;

	/**
	 * Row of this contact in mAdapter, from the "pos" argument; a missing argument gives row 0,
	 * and both save and delete remove the row at this index.
	 */
	int position = 0;

	@Override
	public void onStart() {
		super.onStart();
		CommonMethods.updateAnalytics("EditContact", "onStart", "onStart");
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// convertView is already set here because onCreateView runs before onStart.
		imm.hideSoftInputFromWindow(convertView.getApplicationWindowToken(), 0);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onStop() {
		super.onStop();
		CommonMethods.updateAnalytics("EditContact", "onStop", "onStop");
	}

	/**
	 * This method is to create the views
	 */

	private void creatViews() {

		edtName = (EditText) convertView.findViewById(R.id.edit_name);
		// Fields start read-only; the first Edit click makes them focusable by touch.
		edtName.setFocusable(false);

		edtNumber = (EditText) convertView.findViewById(R.id.edit_number);
		edtNumber.setFocusable(false);

		btnDelete = (Button) convertView.findViewById(R.id.edit_delete);
		btnDelete.setVisibility(View.GONE);

		strName = getArguments().getString("name");
		strNumber = getArguments().getString("number");
		position = getArguments().getInt("pos",0);
		System.out.println("Edit Conteact position ="+position);
		edtName.setText(strName);
		edtNumber.setText(strNumber);

	}

	/**
	 * This method is to set the listeners
	 */

	private void setListners() {

		Main.txtTitle.setText("Details");
		Main.Slide_Home_Logo.setVisibility(View.GONE);

		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuDoneButton.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setText("Edit");
		Main.menuAddButton.setVisibility(View.INVISIBLE);

		Main.menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonMethods.closeSlideView();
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

				// The first click only switches to edit mode and relabels the button Done; bolDone
				// is never cleared, so every later click saves.
				if (!bolDone) {
					bolDone = true;
					Main.menuDoneButton.setText("Done");
					edtName.setFocusableInTouchMode(true);
					edtNumber.setFocusableInTouchMode(true);
					btnDelete.setVisibility(View.VISIBLE);
				} else {

					try {
						// The old row is removed before the edited contact is added, so the edit
						// replaces it rather than leaving a second row; with a null adapter the
						// exception is only printed.
						mAdapter.removeItemAt(position);
					} catch (NullPointerException e) {

						e.printStackTrace();
					}
					
					addMembers = edtName.getText().toString();
					System.out.println("the add member is" + addMembers);
					addMemberNumbers = edtNumber.getText().toString();

					b_Contact bc = new b_Contact();
					bc.setContactName(addMembers);
					System.out.println("the add membernoname is" + addMembers);
					bc.setContactPhoneNumber(addMemberNumbers);
					System.out.println("the add membernum is" + addMemberNumbers);
					bc.setGroupId(CommonVariables.globelGroupObj.getGroupId());
					// The contact ID is the value CommonMethods.AddGroupMember returns, turned
					// into a string.
					bc.setConactID(""+CommonMethods.AddGroupMember(mContext, bc));
					try {
						mAdapter.addItem(bc);
						CommonVariables.groupMemberList.add(bc);
						grop_list.setAdapter(mAdapter);
						
						System.out.println("the add memberno is" + addMemberNumbers);

					} catch (NullPointerException e) {
						e.printStackTrace();
					}
					
					// The message shows even when a NullPointerException skipped the list updates
					// above, and its OK button closes the screen.
					DisplayMessage("Contact Updated Successfully!");

				}

			}
		});

		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

				try {

					b_Contact contact = (b_Contact) mAdapter.getItem(position);
					if (CommonVariables.globelGroupObj.getGroupName().equals(
							"Emergency Contacts")) {

						// This local hides the field only inside the if block; it ends as the
						// index of the last directory entry whose non-empty name and number both
						// match the contact, or -1 if none does.
						int position = -1;
						for (EmergencyDirectoryModel edm : CommonVariables.user
								.getEmergencyDirectory()) {
							if (!edm.getMobile().isEmpty()
									&& !edm.getName().isEmpty()
									&& edm.getMobile().equals(
											contact.getContactPhoneNumber())
									&& edm.getName().equals(
											contact.getContactName())) {
								position = CommonVariables.user
										.getEmergencyDirectory().indexOf(edm);
							}
						}
						if (position >= 0) {
							CommonVariables.user.getEmergencyDirectory().remove(
									position);

							// The shortened directory is saved at once so the removal outlasts
							// this screen.
							Database.setUserDetails(getActivity(),
									CommonVariables.user);
						}

					}

					// Here position is the field again, so the list row is removed whether or not
					// the group is Emergency Contacts.
					mAdapter.removeItemAt(position);
					mAdapter.notifyDataSetChanged();

				} catch (NullPointerException e) {
					e.printStackTrace();
				}

				DisplayMessage("Contact Deleted Successfully!");

			}
		});

	}

	@Override
	public void DisplayMessage(String msg) {

		// The flag keeps a second call from opening another dialog until OK resets it.
		if (!isDisplayMessage_Called) {
			isDisplayMessage_Called = true;
			dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);

			/** Removing title bar from dialog box */

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			/** Setting layout to dialog box */

			dialog.setContentView(R.layout.customdialog_single);
			// Not cancelable, so the back key cannot close the dialog and leave the flag set.
			dialog.setCancelable(false);

			TextView text = (TextView) dialog
					.findViewById(R.id.txt_dialog_common);
			text.setText(msg);
			dialog.dismiss();
			if (!dialog.isShowing()) {
				dialog.show();
			}

			Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);

			btnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isDisplayMessage_Called = false;

					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							convertView.getApplicationWindowToken(), 0);

					dialog.dismiss();
					finishClass();

				}
			});
		}

	}
	
	/*
	 * This method id is responsible for move backward between fragments
	 */
	@Override
	public void finishClass() {
		// With a back stack entry the previous screen is restored; otherwise Home replaces the
		// content frame with slide-back animations and is not added to the back stack.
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
			fragmentTranjection.replace(R.id.content_frame, mFragment)
					.commit();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		convertView = inflater.inflate(R.layout.edit_contact, container, false);
		CommonVariables.mContext = getActivity();
		mContext = getActivity();
		// creatViews must run before setListners, which uses btnDelete and the fields it looks up.
		creatViews();
		setListners();

		return convertView;
	}

}

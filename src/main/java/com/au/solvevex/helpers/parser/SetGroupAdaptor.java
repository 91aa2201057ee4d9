/*
 * Backs a list of selectable users for a group screen, where each row shows a user's display name
 * and a checkbox. Ticking or unticking a row adds or removes that user's ID in the shared
 * CommonVariables.arrADD_GROUP_USER_ID list and records the state on the row's SetGroupUser item.
 * When the shared add-or-update flag is set, the constructor first pre-ticks users who already
 * belong to the group at the given index of CommonVariables.globelTalkGroupObjList. The CHECKED
 * flags on the array items are what getView reads to restore each checkbox.
 */
package com.au.solvevex.helpers.parser;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.models.SetGroupUser;
import com.au.solvevex.helpers.models.b_Contact_Group_User;

import java.util.ArrayList;

public class SetGroupAdaptor extends BaseAdapter {

	// Declare Variables
	private int position;
	private Context mContext;
	private ArrayList<b_Contact_Group_User> groupUser;
	private ArrayList<SetGroupUser> array = null;

	public SetGroupAdaptor(Context conContext, int pos,
			ArrayList<SetGroupUser> array) {
		this.array = array;
		// Index into CommonVariables.globelTalkGroupObjList, read only by checkedArray to find the
		// existing group's members.
		position = pos;
		mContext = conContext;
		if(CommonVariables._isGroupAddorUpdate){
			checkedArray();
		}
	}

	@Override
	public int getCount() {
		// A null list gives an empty list view instead of throwing.
		return array != null ? array.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return array.get(pos);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater _inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new row rather than reusing convertView.
		View view = _inflater.inflate(R.layout.alert_list_header_view, null);
		view.setBackgroundColor(Color.TRANSPARENT);

		ViewHolderItem _viewHolder = new ViewHolderItem();
		_viewHolder.txtGroupName = (TextView) view
				.findViewById(R.id.txtmessage);
		_viewHolder.checkButton = (CheckBox) view
				.findViewById(R.id.select_all_btn);
		view.setTag(_viewHolder);

		_viewHolder.txtGroupName.setText(CommonMethods.convertDisplayName(array.get(position)
				.getUSER_Full_NAME()));
		_viewHolder.txtGroupName.setPadding(
				(int) mContext.getResources().getDimension(
						R.dimen.text_margin_5),
				(int) mContext.getResources().getDimension(
						R.dimen.text_margin_10),
				5,
				(int) mContext.getResources().getDimension(
						R.dimen.text_margin_10));

		_viewHolder.txtGroupName.setTextColor(mContext.getResources().getColor(
				R.color.black));
		// The box is reset and then restored from the item's CHECKED flag before the listener is
		// attached, so restoring the state does not fire the listener and add the ID again.
		_viewHolder.checkButton.setChecked(false);

		if (array.get(position).getCHECKED()) {
			_viewHolder.checkButton.setChecked(true);
		}

		System.out.println("array.get(position).getCHECKED() ="
				+ array.get(position).getCHECKED());

		if (array.get(position).getCHECKED()) {
			_viewHolder.checkButton.setChecked(true);
		}

		_viewHolder.checkButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean bolCheck) {
						System.out.println("Checked is data =" + bolCheck);
						try {
							if (bolCheck) {
								_viewHolder.checkButton.setChecked(true);
								
								// Either change enables the menu's done button, so any edit to the
								// selection can be saved.
								Main.menuDoneButton.setEnabled(true);
								// Store the ID and mark the item, so the next getView for this row
								// draws it ticked.
								CommonVariables.arrADD_GROUP_USER_ID.add(array.get(position)
										.getUSER_ID());

								array.get(position).setCHECKED(true);
							} else {
								_viewHolder.checkButton.setChecked(false);
								Main.menuDoneButton.setEnabled(true);
								CommonVariables.arrADD_GROUP_USER_ID.remove(array
										.get(position).getUSER_ID());
								array.get(position).setCHECKED(false);
							}

							System.out
									.println("Checked is data CommonMethods.arrADD_GROUP_USER="
											+ CommonVariables.arrADD_GROUP_USER_ID);
						} catch (IndexOutOfBoundsException e) {
							e.printStackTrace();
						}
					}
				});
		return view;
	}

	public class ViewHolderItem {
		public TextView txtGroupName;
		public CheckBox checkButton;
	}

	/**
	 * Marks every item in array whose user name equals a member name of the existing group and
	 * adds that item's ID to the shared list. With n group members and m listed users it compares
	 * n × m pairs, so a name that matches two members adds its ID twice.
	 */
	public void checkedArray() {
		groupUser = CommonVariables.globelTalkGroupObjList.get(position)
				.getGroupUserList();
		System.out.println("group user size ="+groupUser.size());
		for (int i = 0; i < groupUser.size(); i++) {
			System.out.println("group user getUSER_NAME ="+groupUser.get(i).getUSER_NAME());
			for (int j = 0; j < array.size(); j++) {
				System.out.println("group user arrGetAllGroupUser ="+array.get(j).getUSER_NAME());
				if (array.get(j).getUSER_NAME().equals(groupUser.get(i).getUSER_NAME())) {
					System.out.println("group user arrGetAllGroupUser ="+array.get(j).getUSER_NAME());
					CommonVariables.arrADD_GROUP_USER_ID.add(array.get(j).getUSER_ID());
					array.get(j).setCHECKED(true);
				}
			}
		}
	}

}

package com.au.solvevex.fragments.groups;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.fragments.other.AddGroupSelectUser;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.helper.GetGroupListTask;
import com.au.solvevex.helpers.helper.ServiceHandler;
import com.au.solvevex.helpers.models.b_Contact_Group;

import java.util.ArrayList;

/**
 * This class used to display the GroupList
 * 
 */
@SuppressLint({ "NewApi", "InflateParams" })
public class GroupListScreen extends Fragment {
	// Button to add and edit the group
	Button AddGroup_btn;

	// The listview to display the user created group list with manage option
	ListView listGroup;

	// List adapter to show the user created group list along with manage option
	ListAdapter _ListAdapter;

	// page view object to view the pages
	private View convertView;

	Context mContext;

	// fragment object to navigate from one fragment to another
	Fragment mFragment;

	// The bundle class to send and receive data from one class to another
	// fragment
	Bundle mData;

	// public ListView channelUsersList; ServiceHandler service;
	public ListView channelUsersList;
	ServiceHandler service;

	String strResponce;
	Dialog dialog = null;

	// The first build binds the list here. onResume then refetches only when the group-changed
	// flag is set.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		convertView = inflater
				.inflate(R.layout.group_list_screen, container, false);
		CommonVariables.mContext = getActivity();
		mContext = getActivity();
		// For showing user name or not
		CommonVariables._isUserNameVisible = false;
		initView();
		setListners();
		getList();
		return convertView;
	}

	@Override
	public void onResume() {
		super.onResume();

		CommonVariables.mContext = getActivity();
		mContext = getActivity();
		// For showing user name or not
		CommonVariables._isUserNameVisible = false;
		// This runs on every resume, but it fetches only when CommonVariables._isGroupChanged is
		// true.
		callGroupService();
	}

	/**
	 * This method is called to refresh the user group
	 */
	public void callGroupService() {

		if (CommonVariables._isGroupChanged) {
			// The flag is cleared before the task starts, so a second resume does not start a
			// duplicate fetch.
			CommonVariables._isGroupChanged = false;
			// Calling API
			GetGroupListTask mGetGroupListTask = new GetGroupListTask(
					getActivity(), false);
			mGetGroupListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] {});

			// This rebinds the adapter to globelTalkGroupObjList as it stands at this call.
			getList();

		}

	}

	private void initView() {
		listGroup = (ListView) convertView.findViewById(R.id.listGroup);

		mData = new Bundle();
		// The "Title" argument is required here; getArguments() must be non-null.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuDoneButton.setTextSize(getResources().getDimension(
				R.dimen.text_size_button));
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.GONE);

		Main.menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonMethods.closeSlideView();
				finishClass();
			}
		});
	}

	/*
	 * This method id is responsible for move backward between fragments
	 */
	public void finishClass() {
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else {
			Bundle data = new Bundle();
			data.putString("Title", "Home");

			Fragment mFragment = new Home();
			mFragment.setArguments(data);

			FragmentManager fragmentManager = getActivity()
					.getSupportFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.content_frame, mFragment).commit();
		}
	}

	/*
	 * Call the next fragment (screen) of application
	 */
	public void callFragmentMethod() {
		// Nothing happens while mFragment is null. An item tap reuses whatever fragment a Manage
		// tap last set.
		if (mFragment != null) {
			Main.changeFragment(mFragment, mData, getActivity()
					.getSupportFragmentManager(), true);
		}
	}

	/**
	 * Handler used to post list item clicks
	 */

	private Handler mHandler = new Handler();

	/**
	 * Sets the listener for views
	 */
	private void setListners() {

		listGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> perent, View view,
					final int pos, long id) {
				// The click work is posted to the main-thread handler and runs after the current
				// click dispatch returns.
				mHandler.post(new Runnable() {

					@Override
					public void run() {

						CommonVariables.globelTalkGroupObjList
								.get(pos).getGROUP_NAME();
						// Navigation proceeds only when the shared status string equals exactly
						// "Connected". Otherwise a toast is shown and nothing else happens.
						if (CommonVariables.strConnectionDisconnect
								.equals("Connected")) {
							if (CommonVariables._isGroupChanged) {
								CommonVariables._isGroupChanged = false;
								// Calling API
								GetGroupListTask mGetGroupListTask = new GetGroupListTask(
										getActivity(), false);
								mGetGroupListTask
										.executeOnExecutor(
												AsyncTask.THREAD_POOL_EXECUTOR,
												new String[] {});

							}
							// mData is one shared Bundle, so keys put by earlier taps (GroupName,
							// GroupId, Position) stay in it.
							mData.putInt("GroupPosition", pos);
							CommonVariables.ClassStack = 2;
							callFragmentMethod();
						} else {
							Toast.makeText(CommonVariables.mContext,
									"Connection disconnected, Please wait..",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}

	/**
	 * get the group List
	 */

	private void getList() {

		/*
		 * The method is to create the generic method in which custom list
		 * adapter is initialized with current context and groupTalkObjectList.
		 */
		_ListAdapter = new ListAdapter(getActivity(),
				CommonVariables.globelTalkGroupObjList);
		listGroup.setAdapter(_ListAdapter);
	}

	/**
	 * This is Adapter for group List
	 *
	 */

	class ListAdapter extends BaseAdapter {

		public ListAdapter(Activity activity, ArrayList<b_Contact_Group> array) {
			this.activity = activity;
			this.array = array;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the ListView shows no rows.
			return array != null ? array.size() : 0;
		}

		@Override
		public Object getItem(int pos) {
			return array.get(pos);
		}

		@Override
		public long getItemId(int location) {
			// The row index doubles as the item id.
			return location;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Rows are inflated only when no recycled view is given, and the holder is stored in
			// the tag.
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_item, null);

				ViewHolder _viewHolder = new ViewHolder();
				_viewHolder.txtGroupName = (TextView) convertView
						.findViewById(R.id.txtlistitem);
				_viewHolder.txtManage = (TextView) convertView
						.findViewById(R.id.txtmessage);
				_viewHolder.imgRightArrow = (ImageView) convertView
						.findViewById(R.id.ListItemImage);
				convertView.setTag(_viewHolder);
			}
			ViewHolder _viewHolder = (ViewHolder) convertView.getTag();
			// Visibility, colour and text are reset on every bind because a recycled row may carry
			// another row's state.
			_viewHolder.txtGroupName.setVisibility(View.VISIBLE);
			_viewHolder.imgRightArrow.setVisibility(View.VISIBLE);
			// Manage is hidden here, so its click listener below fires only if something makes it
			// visible.
			_viewHolder.txtManage.setVisibility(View.GONE);
			_viewHolder.txtManage.setTextColor(getResources().getColor(
					R.color.blue_dark));
			_viewHolder.txtManage.setText("Manage");
			_viewHolder.txtGroupName.setText(array.get(position)
					.getGROUP_NAME());
			// A new listener is set on each bind so that it captures this row's position, not the
			// recycled row's old one.
			_viewHolder.txtManage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CommonVariables._isGroupAddorUpdate = true;
					mData.putString("GroupName", array.get(position)
							.getGROUP_NAME());
					mData.putString("GroupId", array.get(position)
							.getGROUP_ID());
					mData.putInt("Position", position);
					mFragment = new AddGroupSelectUser();
					callFragmentMethod();
				}
			});

			return convertView;
		}

		private ArrayList<b_Contact_Group> array = null;

		private Activity activity = null;

		public class ViewHolder {

			public TextView txtGroupName;
			public TextView txtManage;
			public ImageView imgRightArrow;

		}
	}

}

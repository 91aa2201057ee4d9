/*
 * Shows users for a group being created or edited, lets the user pick some, and submits the group
 * with them. Group name, id and list position come from the fragment arguments and are stored in
 * CommonVariables with a fresh empty list of selected user IDs. GetGroupUserSinking is handed the
 * list view to load users into. The header's Done button runs AddGroupUserSinking in a mode chosen
 * by CommonVariables._isGroupAddorUpdate, while the back button pops the back stack and marks the
 * group as changed.
 */
package com.au.solvevex.fragments.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.helper.AddGroupUserSinking;
import com.au.solvevex.helpers.helper.GetGroupUserSinking;
import com.au.solvevex.helpers.parser.SetGroupAdaptor;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class AddGroupSelectUser extends Fragment
{

	private View convertView;
	int mPosition;
	ListView  selectgroup_listView;
	SetGroupAdaptor _ListAdapter;
	Context mContext;
	Button btn_Back;
	TextView txt_Title;
	public static Button btn_Done;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		convertView = inflater.inflate(R.layout.activity_add_group_select_user, container, false);
		
		CommonVariables.mContext = getActivity();
		mContext =getActivity();
		createView();
			return convertView;
	}
	
	private void createView()
	{
		CommonVariables.ADD_GROUP_NAME = getArguments().getString("GroupName");
		CommonVariables.ADD_GROUP_ID  = getArguments().getString("GroupId");
		mPosition = getArguments().getInt("Position", 0);
		// A new list on each view creation, so selections from an earlier visit are not carried
		// over; checkUsersInList later tests this list for selected IDs.
		CommonVariables.arrADD_GROUP_USER_ID=new ArrayList<String>();
		
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
	    Main.menuButton.setImageResource(R.drawable.back_button);
	    Main.menuDoneButton.setVisibility(View.VISIBLE);
	    Main.menuDoneButton.setText("Done");
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		
		Main.menuButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
	    		CommonMethods.closeSlideView();
				// Flags the group as changed on every back tap, even when nothing was submitted.
				CommonVariables._isGroupChanged=true;
				// Pops only when an entry exists, so the back tap does nothing more on an empty
				// stack.
				if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
					getActivity().getSupportFragmentManager().popBackStack();
			}
		});
		Main.menuDoneButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CommonMethods.closeSlideView();
				checkUsersInList();
			}
		});
		

		selectgroup_listView = (ListView) convertView.findViewById(R.id.selectgroup_listView);
		
		callServiceGetAllUsers();
		
	}
	

	
	
	/**
	 * Submits only when users were loaded and at least one ID is selected. An empty selection
	 * shows an alert, while an empty user list does nothing. If either shared list is null, the
	 * NullPointerException is caught and the tap has no effect.
	 */
	public void checkUsersInList()
	{
		try
		{
			if(CommonVariables.arrGetAllGroupUser.size()>0)
			{
				if(CommonVariables.arrADD_GROUP_USER_ID.size()>0)
				{
					callServiceAddGroupWithUser();
				}
				else
					Main.displayMessageAlert(getActivity(), "Select one or more users.", false);
			}
		}
		catch(NullPointerException e)
		{}
		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		CommonVariables.mContext = getActivity();
		CommonVariables._isClassAccess=true;
	}
	
	public void callServiceGetAllUsers()
	{
		
		// The result is also stored in CommonVariables.isInternetON. Without a connection, the
		// no-internet message goes to CommonMethods.callIntentSingleClass and nothing is loaded.
		CommonVariables.isInternetON = CommonMethods.haveNetworkConnection(getActivity());
		if(!CommonVariables.isInternetON) 
			CommonMethods.callIntentSingleClass(getResources().getString(R.string.no_internet));
		else
		{
			// When the flag is set, the helper gets the list position from the arguments;
			// otherwise it gets 0.
			if(CommonVariables._isGroupAddorUpdate)
				new GetGroupUserSinking(getActivity(), selectgroup_listView, mPosition).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
			else
				new GetGroupUserSinking(getActivity(), selectgroup_listView,0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
			
		}
		
	}
	
	
	public void callServiceAddGroupWithUser()
	{
		
		CommonVariables.isInternetON = CommonMethods.haveNetworkConnection(getActivity());
		if(!CommonVariables.isInternetON) 
			CommonMethods.callIntentSingleClass(getResources().getString(R.string.no_internet));
		else
		{
			
			// The same flag used when loading selects the mode string: updategroup when true,
			// addgroup otherwise.
			if(CommonVariables._isGroupAddorUpdate)
				new AddGroupUserSinking(getActivity(),"updategroup").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
			else
				new AddGroupUserSinking(getActivity(),"addgroup").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
			
				
		}
		
	}
}

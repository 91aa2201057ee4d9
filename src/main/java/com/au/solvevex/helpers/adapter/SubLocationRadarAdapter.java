/*
 * Binds StartLocationModel items to rows that show each location's name together with one parent
 * title, which is shared by every row and given once in the constructor. Rows are recycled through
 * a ViewHolder kept in the view tag. Unlike StartLocationRadarAdapter, no exception handling wraps
 * the binding, so a failure reaches the list that called getView.
 */
package com.au.solvevex.helpers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.helpers.models.StartLocationModel;

import java.util.ArrayList;

public class SubLocationRadarAdapter extends ArrayAdapter<StartLocationModel>
{
	private LayoutInflater			mLayoutInflater;
	private ArrayList<StartLocationModel>	mStartLocationModelArrayList;
	private Context							mContext;
	private int								mResourceId;
	/**
	 * Fixed for the adapter's lifetime, so showing a different parent takes a new adapter.
	 */
	private String							mParentTitle;

	private class ViewHolder
	{
		TextView	mLocationTextView;
		TextView	mLocationParentTextView;
	}

	public SubLocationRadarAdapter(Context context, int ResourceId, ArrayList<StartLocationModel> startLocationModelArrayList, String ParentTitle)
	{
		super(context, ResourceId, startLocationModelArrayList);
		mLayoutInflater = LayoutInflater.from(context);
		mContext = context;
		mResourceId = ResourceId;
		mStartLocationModelArrayList = new ArrayList<StartLocationModel>();
		mStartLocationModelArrayList = startLocationModelArrayList;
		mParentTitle = ParentTitle;		
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;

		if (convertView == null)
		{
			convertView = mLayoutInflater.inflate(mResourceId, null);

			holder = new ViewHolder();
			

			holder.mLocationTextView = (TextView)convertView.findViewById(R.id.textView_item_start_location_title);
			// The layout given by the resource id must contain this parent title view as well as
			// the title view used by the start location rows.
			holder.mLocationParentTextView = (TextView)convertView.findViewById(R.id.textView_item_start_location_parent_title);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		StartLocationModel startLocationModel = mStartLocationModelArrayList.get(position);
		
		// A null entry leaves a recycled row showing whatever it was last bound to.
		if(startLocationModel != null)
		{
			holder.mLocationTextView.setText(startLocationModel.getLocationName());
			holder.mLocationParentTextView.setText(mParentTitle);
		}
		
		

		return convertView;
	}
}

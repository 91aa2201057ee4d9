/*
 * Binds a list of StartLocationModel items to rows inflated from the resource id passed in. Each
 * row shows the location's name, and shows an arrow image only when that location has sub
 * locations. getView reuses recycled rows through a ViewHolder stored in the view tag. Any
 * exception while binding is logged, and the row is returned as it stands.
 */
package com.au.solvevex.helpers.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.models.StartLocationModel;

import java.util.ArrayList;

public class StartLocationRadarAdapter extends ArrayAdapter<StartLocationModel>
{
	private LayoutInflater					mLayoutInflater;
	private ArrayList<StartLocationModel>	mStartLocationModelArrayList;
	private Context							mContext;
	private int								mResourceId;

	/**
	 * Caches the two child views of a row so that recycled rows skip findViewById; it is stored as
	 * the row's tag.
	 */
	private class ViewHolder
	{
		TextView	mLocationTextView;
		ImageView mArrowImageView;
	}

	public StartLocationRadarAdapter(Context context, int ResourceId, ArrayList<StartLocationModel> startLocationModelArrayList)
	{
		super(context, ResourceId, startLocationModelArrayList);
		mLayoutInflater = LayoutInflater.from(context);
		mContext = context;
		mResourceId = ResourceId;
		mStartLocationModelArrayList = new ArrayList<StartLocationModel>();
		mStartLocationModelArrayList = startLocationModelArrayList;
		
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;

		try
		{
			if (convertView == null)
			{
				// Inflating with a null parent means the layout_* attributes of the row's root are
				// not applied against the list.
				convertView = mLayoutInflater.inflate(mResourceId, null);

				holder = new ViewHolder();
				

				holder.mLocationTextView = (TextView)convertView.findViewById(R.id.textView_item_start_location_title);


				holder.mArrowImageView = (ImageView)convertView.findViewById(R.id.imageView_start_location_arrow);
				convertView.setTag(holder);
			}
			else
			{
				// Recycled rows come from this adapter's earlier calls, which set the holder as
				// the tag.
				holder = (ViewHolder)convertView.getTag();
			}
			StartLocationModel startLocationModel = mStartLocationModelArrayList.get(position);

			if(startLocationModel != null)
			{
				holder.mLocationTextView.setText(startLocationModel.getLocationName());
				// Show the arrow only when the location has sub locations
				if(startLocationModel.getMsubLocationArrayList().size() > 0) {
					holder.mArrowImageView.setVisibility(View.VISIBLE);
				} else {
					holder.mArrowImageView.setVisibility(View.GONE);
				}

			}

		}
		catch (Exception e)
		{
			// Failures are logged at info level and swallowed, and the row is returned as far as
			// it was bound.
			Log.i(CommonVariables.TAG, String.valueOf(e.getMessage()));
		}
		return convertView;
	}
}

/*
 * Shows a list of watch zones from WatchZoneListModel items, one row per item, recycling rows
 * through a ViewHolder kept in the view tag. Each row shows the street as its title. Under one
 * flavour it shows the name, with the street beneath it, instead. When no usable street exists,
 * the row falls back to a numbered label.
 */
package com.au.solvevex.helpers.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.models.WatchZoneListModel;

import java.util.List;

public class WatchZoneListAdapter extends BaseAdapter{
	private List<WatchZoneListModel> list = null;
	private Activity _context;
	
	static class ViewHolder {
	    public TextView mLocationNameTxt;
	    public TextView tvAddress;

	}
	
	public WatchZoneListAdapter(Activity _contex, List<WatchZoneListModel> _list){
		this._context = _contex;
		this.list = _list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The row position doubles as the id, so ids do not stay stable when the list changes.
		return id;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		if(convertView==null){
			convertView = _context.getLayoutInflater().inflate(R.layout.watch_zone_item, null);
			ViewHolder _viewHolder =new ViewHolder();
			_viewHolder.mLocationNameTxt = (TextView) convertView.findViewById(R.id.watch_zone_item_name);
			_viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);

			convertView.setTag(_viewHolder);
		}
		
		ViewHolder vh = (ViewHolder)convertView.getTag();
		// A street counts as missing when it is null, the literal text "null" in any letter case,
		// or empty after CommonMethods.replaceNull.
		if(list.get(position).getStreet() != null && !list.get(position).getStreet().equalsIgnoreCase("null") && !CommonMethods.replaceNull(list.get(position).getStreet()).equalsIgnoreCase("")) {
			// Only when the flavor_melbwater string resource holds this value is the name shown
			// with the street on a second line; otherwise the street itself is the title.
			if (("logan".equals(_context.getString(R.string.flavor_melbwater)))) {
				vh.mLocationNameTxt.setText(CommonMethods.replaceNull(list.get(position).getName()));
				vh.tvAddress.setText(list.get(position).getStreet());
				vh.tvAddress.setVisibility(View.VISIBLE);
			} else {
				vh.mLocationNameTxt.setText(CommonMethods.replaceNull(list.get(position).getStreet()));
				vh.tvAddress.setVisibility(View.GONE);
			}
		} else {
			// Positions are zero-based, so the first row without a street reads "Location 1".
			vh.mLocationNameTxt.setText("Location "+(position+1));
			vh.tvAddress.setText("");
			vh.tvAddress.setVisibility(View.GONE);
		}

		return convertView;
	}

}

/*
 * Shows one contact per ChatInfo with its name, an available or offline status, and a badge
 * counting that sender's pending notifications in CommonVariables.ChatNotification. addItem
 * appends to the caller's list and calls notifyDataSetChanged, so getView runs again for each row.
 * Rows are recycled through a ViewHolder stored in each row's tag.
 */
package com.au.solvevex.helpers.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.helpers.chat.bean.ChatInfo;
import com.au.solvevex.helpers.common.CommonVariables;

import java.util.ArrayList;

public class BuddyListAdapter extends BaseAdapter
{
	ArrayList<ChatInfo> values;
	Context context;

	public void addItem(final ChatInfo item) {
		values.add(item);
		notifyDataSetChanged();
	}

	public BuddyListAdapter(Context context,ArrayList<ChatInfo> values)
	{
		this.context = context;
		this.values = values;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public Object getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		// ChatInfo keeps Object's equals, so indexOf matches by identity. The id equals position
		// unless one instance appears twice; then both rows get the first index.
		return values.indexOf(getItem(position));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {


		View _rowView = convertView;
		ViewHolder _viewHolder;
		if (convertView == null) {
			final LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			_rowView = vi.inflate(R.layout.chat_item2, null);
			_viewHolder = new ViewHolder();
			_viewHolder.statusImg = (ImageView) _rowView.findViewById(R.id.img);
			_viewHolder.mUserName = (TextView) _rowView.findViewById(R.id.name);
			_viewHolder.mUserStatus = (TextView) _rowView.findViewById(R.id.bageTV);
			_viewHolder.mUserBadgeCount = (TextView)_rowView.findViewById(R.id.bageTVcount);
			
			_rowView.setTag(_viewHolder);
		}
		_viewHolder = (ViewHolder) _rowView.getTag();
		// Hidden first, since a recycled row may still show the last contact's badge.
		_viewHolder.mUserBadgeCount.setVisibility(View.GONE);
		_viewHolder.mUserName.setText(values.get(position).getSenderName());
		
		// Exact, case-sensitive match: "away" or "Available" shows offline, and a null status
		// throws.
		if (values.get(position).getStatus().equals("available"))
		{
			_viewHolder.statusImg.setBackgroundResource(R.drawable.available);
			_viewHolder.mUserStatus.setText("available");
		}
		else
		{
			_viewHolder.statusImg.setBackgroundResource(R.drawable.grey);
			_viewHolder.mUserStatus.setText("offline");
		}
		
		int count = 0;
		// Example: if two of three notifications come from sender "A", the row for "A" shows the
		// badge "2"; with no match the badge stays hidden.
		for(ChatInfo chat : CommonVariables.ChatNotification)
		{
			if (values.get(position).getSenderName().equals(chat.getSenderName()))
				count = count + 1;
		
		}
		if (count > 0)
		{
			_viewHolder.mUserBadgeCount.setVisibility(View.VISIBLE);
			_viewHolder.mUserBadgeCount.setText(String.valueOf(count));
		}		
		return _rowView;
	}

	class ViewHolder {
		public TextView mUserStatus;
		public TextView mUserName, mUserBadgeCount;
		public ImageView statusImg;
	}
}

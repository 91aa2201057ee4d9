/*
 * Backs a one-to-one chat list with the same row layout and holder as the group adapter. addItem
 * appends a ChatInfo to the caller's list and calls notifyDataSetChanged, and getCount, getItem
 * and getItemId read that list. getView inflates chat_list_item once per recycled row and caches
 * its incoming and outgoing views in a ViewHolder held in the row's tag. It sets both halves to
 * GONE each time a row is drawn.
 */
package com.au.solvevex.helpers.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.helpers.chat.bean.ChatInfo;

import java.util.ArrayList;

public class SingleChatAdapter extends BaseAdapter
{
	ArrayList<ChatInfo> values;
	Context context;
	byte[] imageData = null;
	String url = "http://www.google.co.in/imgres?imgurl=http%3A%2F%2Fupload.wikimedia.org%2Fwikipedia%2Fcommons%2F0%2F06%2FSun_STEREO_4dec2006_lrg.jpg&imgrefurl=http%3A%2F%2Fen.wikipedia.org%2Fwiki%2FSun&h=1800&w=1800&tbnid=J9uT9GmE7BQwvM%3A&zoom=1&docid=uCq-nsgrMmr99M&ei=C1zOU_z1BcPf8AWzm4D4Dw&tbm=isch&ved=0CDMQMygCMAI&iact=rc&uact=3&dur=223&page=1&start=0&ndsp=10";

	public void addItem(final ChatInfo item) {
		values.add(item);
		notifyDataSetChanged();
	}

	public SingleChatAdapter(Context context,ArrayList<ChatInfo> values)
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
		// ChatInfo keeps Object's equals, so the id is the first index holding the same instance.
		// That equals position unless an instance was added twice.
		return values.indexOf(getItem(position));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {


		View _rowView = convertView;
		ViewHolder _viewHolder;
		// A null convertView means no row is available to recycle, so the layout is inflated and
		// its views looked up once. Later calls reuse the holder from the tag.
		if (convertView == null) {
			final LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			_rowView = vi.inflate(R.layout.chat_list_item, null);
			_viewHolder = new ViewHolder();

			_viewHolder.lylIncoming_msg=(RelativeLayout)_rowView.findViewById(R.id.lylIncoming_msg);
			_viewHolder.txtSenderName=(TextView)_rowView.findViewById(R.id.txtSenderName);
			_viewHolder.txtSenderTime=(TextView)_rowView.findViewById(R.id.txtSenderTime);
			_viewHolder.txtSenderSMS=(TextView)_rowView.findViewById(R.id.txtSenderSMS);
			
			_viewHolder.lylOutgoing_msg=(RelativeLayout)_rowView.findViewById(R.id.lylOutgoing_msg);
			_viewHolder.txtReciverName=(TextView)_rowView.findViewById(R.id.txtReciverName);
			_viewHolder.txtReciverTime=(TextView)_rowView.findViewById(R.id.txtReciverTime);
			_viewHolder.txtReciverSMS=(TextView)_rowView.findViewById(R.id.txtReciverSMS);
	
			_rowView.setTag(_viewHolder);
		}
		_viewHolder = (ViewHolder) _rowView.getTag();
		_viewHolder.lylOutgoing_msg.setVisibility(View.GONE);
		_viewHolder.lylIncoming_msg.setVisibility(View.GONE);

		return _rowView;
	}

	class ViewHolder {
		public RelativeLayout lylIncoming_msg, lylOutgoing_msg;
		public TextView txtSenderName,txtSenderTime,txtSenderSMS,txtReciverName,txtReciverTime,txtReciverSMS;
	}
}

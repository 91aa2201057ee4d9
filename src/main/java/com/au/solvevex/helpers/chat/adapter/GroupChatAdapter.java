/*
 * Draws a group conversation: each row inflates chat_list_item and shows one of its two halves per
 * message. A message whose sender name equals CommonVariables.FULL_USER_NAME goes to the outgoing
 * half, labelled "Me". Any other goes to the incoming half, with the name passed through
 * CommonMethods.convertDisplayName. Both halves show the time from convertMillis and the message
 * with HTML markup stripped. addItem appends to the caller's list and refreshes the view.
 */
package com.au.solvevex.helpers.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.helpers.chat.bean.ChatInfo;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class GroupChatAdapter extends BaseAdapter
{
	ArrayList<ChatInfo> values;
	Context context;
	
	//Formats a timestamp in milliseconds as HH:mm.
	 public static final String convertMillis(long millis)
	  { 
		 // Prints to standard output on every call, and getView makes one call per row drawn.
		 System.out.println("convertMillis ="+millis);
		 String xx=String.valueOf(millis);
		 // A new formatter is built per call. The pattern keeps only 24-hour hours and minutes, so
		 // the date is dropped and messages from different days can show the same time.
		 DateFormat formatter = new SimpleDateFormat("HH:mm");
	     long milliSeconds= Long.parseLong(xx);
	     // The formatter uses the device's default time zone. For example, 3,600,000 ms shows
	     // "01:00" on a UTC device and "02:00" one hour east, and an unset time of 0 shows the
	     // epoch in local time.
	     Calendar calendar = Calendar.getInstance();
	     calendar.setTimeInMillis(milliSeconds);
	     System.out.println("show time in data for use ="+formatter.format(calendar.getTime()));
	     return formatter.format(calendar.getTime());	       
		  }

	public void addItem(final ChatInfo item) {
		values.add(item);
		notifyDataSetChanged();
	}

	public GroupChatAdapter(Context context,ArrayList<ChatInfo> values)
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
		// That is position unless an instance was added twice.
		return values.indexOf(getItem(position));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {


		View _rowView = convertView;
		ViewHolder _viewHolder;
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
		// Both halves are hidden before the branch, so if the lookup below throws, the row shows
		// nothing rather than the recycled row's old message.
		_viewHolder.lylOutgoing_msg.setVisibility(View.GONE);
		_viewHolder.lylIncoming_msg.setVisibility(View.GONE); 
		
		try 
		{
			// The sender name must be non-null and match FULL_USER_NAME exactly, case included, to
			// count as the user's own message.
			if (values.get(position).getSenderName().equals(CommonVariables.FULL_USER_NAME))
			{
				_viewHolder.lylIncoming_msg.setVisibility(View.GONE);
				_viewHolder.lylOutgoing_msg.setVisibility(View.VISIBLE);
				_viewHolder.txtReciverName.setText("Me");
				_viewHolder.txtReciverTime.setText(convertMillis(values.get(position).getMessageTime()));
				// fromHtml drops tags and decodes entities, and trim removes edge whitespace:
				// "<b>hi</b> &amp; bye " becomes "hi & bye".
				_viewHolder.txtReciverSMS.setText(Html.fromHtml(values.get(position).getMessage()).toString().trim());
			}
			else
			{
				_viewHolder.lylIncoming_msg.setVisibility(View.VISIBLE);
				_viewHolder.lylOutgoing_msg.setVisibility(View.GONE);
				_viewHolder.txtSenderName.setText(CommonMethods.convertDisplayName(values.get(position).getSenderName()));
				_viewHolder.txtSenderTime.setText(convertMillis(values.get(position).getMessageTime()));
				_viewHolder.txtSenderSMS.setText(Html.fromHtml(values.get(position).getMessage()).toString().trim());
			}
		}
		catch (IndexOutOfBoundsException ex)
		{		
			// Only an index outside values is caught and logged; the row is still returned with
			// both halves hidden.
			Log.d("Marlowe", "Gropu Chat: " + ex.toString());
		}
		
		return _rowView;
	}

	class ViewHolder {
		public RelativeLayout lylIncoming_msg, lylOutgoing_msg;
		public TextView txtSenderName,txtSenderTime,txtSenderSMS,txtReciverName,txtReciverTime,txtReciverSMS;
	}
}

/*
 * Binds HomeMenuItem entries to grid cells, each with a rounded image, an upper-case caption and a
 * pulsing ring. Because cells are recycled, getView sets every styling property in both branches
 * of each flag, so a reused cell never keeps the previous item's oval, pulse or caption colour.
 * Cells are inflated once and their views cached in a ViewHolder.
 */
package com.au.solvevex.helpers.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.au.solvevex.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

@SuppressLint("InflateParams")
public class HomeMenuGridAdapter extends BaseAdapter
{
	private final Activity	context;
	private List<HomeMenuItem>	array	= null;

	public HomeMenuGridAdapter(Context mContext, List<HomeMenuItem> _list)
	{
		// Throws ClassCastException here if the context is not an Activity.
		this.context = (Activity) mContext;
		this.array = _list;
	}

	@Override
	public int getCount()
	{
		return array.size();
	}

	@Override
	public Object getItem(int position)
	{
		return array.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup)
	{
		ViewHolder viewHolder = null;
		if (view == null)
		{
			viewHolder = new ViewHolder();
			// Passing the parent with false applies the grid's layout params without attaching the
			// cell.
			view = LayoutInflater.from(context).inflate(R.layout.home_menu_grid_pulse_item, viewGroup, false);
			view.setTag(viewHolder);
			viewHolder.pulsator = (PulsatorLayout) view.findViewById(R.id.pulsator);
			viewHolder.tvImageText = (TextView) view.findViewById(R.id.tvImageText);
			viewHolder.mMenuImg = (RoundedImageView) view.findViewById(R.id.home_menu_grid_item_image);
		}
		else
		{
			viewHolder = (ViewHolder) view.getTag();
		}
		
		viewHolder.mMenuImg.setImageResource(array.get(position).getmImageResourceId());
		if(array.get(position).getCircles()) {
			// show the image as a white-bordered circle
			viewHolder.mMenuImg.setCornerRadius(10.0f);
			viewHolder.mMenuImg.setBorderWidth(4.0f);
			viewHolder.mMenuImg.setBorderColor(Color.WHITE);
			viewHolder.mMenuImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			viewHolder.mMenuImg.setOval(true);
		} else {
			// Undoes each circle setting; the border colour stays, but a zero width hides it.
			viewHolder.mMenuImg.setCornerRadius(0f);
			viewHolder.mMenuImg.setBorderWidth(0f);
			viewHolder.mMenuImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
			viewHolder.mMenuImg.setOval(false);
		}
		viewHolder.tvImageText.setText(array.get(position).getmMenuName().toUpperCase());
		if(array.get(position).getPulse()) {
			// Started or stopped on every bind so a recycled cell stops pulsing when its new item
			// has pulse off.
			viewHolder.pulsator.start();
		} else {
			viewHolder.pulsator.stop();
		}
		// Colour 0, the unset default, gives the default home text colour in normal weight; any
		// other value is used as an ARGB colour in bold.
		if(array.get(position).getColor() != 0) {
			viewHolder.tvImageText.setTextColor(array.get(position).getColor());
			viewHolder.tvImageText.setTypeface(null, Typeface.BOLD);
		} else {
			viewHolder.tvImageText.setTextColor(context.getResources().getColor(R.color.home_text));
			viewHolder.tvImageText.setTypeface(null, Typeface.NORMAL);
		}
		return view;
	}
	
	public static class ViewHolder
	{
		PulsatorLayout pulsator;
		RoundedImageView mMenuImg;
		TextView tvImageText;
	}
}

package com.au.solvevex.helpers.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Thumbnail grid of the photos picked for a report. Position 0 is the add-photo tile and photo N
 * is at position N + 1. The list is the caller's own, so notifyDataSetChanged() after changing it
 * shows the change.
 */
public class HorizontalImageListAdapter extends BaseAdapter {
	private final Activity activity;
	private final ArrayList<String> imagePaths;

	public HorizontalImageListAdapter(ArrayList<String> imagePaths, Activity activity) {
		this.imagePaths = imagePaths;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return imagePaths.size() + 1;
	}

	/** The file path of the photo at this position, or null for the add-photo tile. */
	@Override
	public Object getItem(int position) {
		return position == 0 ? null : imagePaths.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			int size = (int) (96 * activity.getResources().getDisplayMetrics().density);
			imageView = new ImageView(activity);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		if (position == 0) {
			imageView.setImageResource(android.R.drawable.ic_input_add);
		} else {
			Bitmap thumbnail = CommonMethods.getSmallBitmap(imagePaths.get(position - 1),
					activity.getContentResolver());
			if (thumbnail != null)
				imageView.setImageBitmap(thumbnail);
			else
				imageView.setImageResource(android.R.drawable.ic_menu_gallery);
		}
		return imageView;
	}
}

/*
 * Shows guideline entries as "number name" rows and narrows them by a case-insensitive substring.
 * The constructor keeps the caller's list as the shown list and copies its contents into
 * mList_search. filter rebuilds the shown list from that copy and redraws. Tapping a row starts a
 * ShowPdfAsynTask with a file name built from the entry that row shows.
 */
package com.au.solvevex.helpers.common;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.helpers.models.PdfListModel;

import java.util.ArrayList;

public class GuidlinePdfListAdapter extends BaseAdapter {
	/**
	 * This is the caller's own list object, so filter() also empties and refills the list the
	 * caller holds.
	 */
	ArrayList<PdfListModel> mList;
	/**
	 * Unfiltered copy made once in the constructor; every filter pass starts from it, and the
	 * click handler's index test counts positions here, not in the filtered list.
	 */
	ArrayList<PdfListModel> mList_search;
	Context mContext;

	public GuidlinePdfListAdapter(ArrayList<PdfListModel> list, Context context) {
		mList = list;
		mList_search = new ArrayList<PdfListModel>();
		mList_search.addAll(list);
		mContext = context;

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pdf_list, null);
			viewHolder = new ViewHolder();
			viewHolder.fileNameTextView = (TextView) convertView.findViewById(R.id.textView_pdf_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		final PdfListModel pdfListModelObj = mList.get(position);

		viewHolder.fileNameTextView.setText(pdfListModelObj.getFileNumber() + " " + pdfListModelObj.getFileName());

		// A fresh listener is set on every bind, so a recycled row always opens the entry it
		// currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The 41st guideline of the whole list opens a fixed path under the "aurecon/"
				// asset folder, wherever a filter puts it. Every other one opens "<number> <name>.pdf".
				if (mList_search.indexOf(pdfListModelObj) == 40) {
					new ShowPdfAsynTask(mContext, "aurecon/SWG - 041 Safe Storage & Handling of Hydrogen Peroxide 30 for on site Acid Sulphate Soil Testing.pdf")
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					new ShowPdfAsynTask(mContext, (pdfListModelObj.getFileNumber() + " " + pdfListModelObj.getFileName() + ".pdf"))
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}

			}
		});

		return convertView;
	}

	/**
	 * For number "12" and name "Fire Safety" the tested text is "12 fire safety", so "fire" and "2
	 * f" both match; an empty query restores every entry.
	 */
	public void filter(CharSequence cs) {
		mList.clear();

		if (cs.length() == 0) {
			mList.addAll(mList_search);
		} else {
			for (PdfListModel wp : mList_search) {
				if ((wp.getFileNumber() + " " + wp.getFileName()).toLowerCase().contains((cs + "").toLowerCase())) {
					mList.add(wp);
					Log.e("search fun", "search add");
				}

			}
		}

		// Makes the list re-read the new row count and rows after mList changed.
		notifyDataSetChanged();

	}

	static class ViewHolder {
		TextView fileNameTextView;

	}
}

/*
 * Lists procedure entries as "number name" rows with the same substring filter as the guideline
 * list. The caller's list is the shown list, mList_search holds the unfiltered copy, and filter
 * rebuilds the first from the second before redrawing. A tap starts a ShowPdfAsynTask for the
 * tapped entry.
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

public class ProcedurePdfListAdapter extends BaseAdapter {
	/**
	 * This is the caller's own list, so filter() also changes the list the caller holds.
	 */
	ArrayList<PdfListModel> mList;
	ArrayList<PdfListModel> mList_search;
	Context mContext;

	public ProcedurePdfListAdapter(ArrayList<PdfListModel> list, Context context) {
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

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

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The opened name drops the number shown in the row: number "3" and name "Lifting"
				// open "Lifting.pdf".
				new ShowPdfAsynTask(mContext, (pdfListModelObj.getFileName() + ".pdf")).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

			}
		});

		return convertView;
	}

	public void filter(CharSequence cs) {
		mList.clear();

		// An empty query shows every entry; otherwise "number name" is matched in lower case, so
		// "lift" finds "3 Lifting".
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

		notifyDataSetChanged();

	}

	static class ViewHolder {
		TextView fileNameTextView;

	}
}

/*
 * Opens a PDF bundled in the assets. onPreExecute shows a progress dialog and doInBackground
 * copies the asset to a cache file off the UI thread. onPostExecute then dismisses the dialog and
 * either shows a toast on failure or hands a content Uri to a viewer app.
 */
package com.au.solvevex.helpers.common;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

/**
 * This class copies a PDF from the assets (the name may hold a folder, e.g. "aurecon/...pdf") to the
 * external cache folder and opens it in a PDF viewer through the app's FileProvider.
 */
public class ShowPdfAsynTask extends AsyncTask<Void, Void, File>
{

	private ProgressDialog mProgressDialog = null;
	private Context mContext;
	private String mAssetPdfName;

	public ShowPdfAsynTask(Context context, String assetPdfName)
	{
		mContext = context;
		mAssetPdfName = assetPdfName;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		mProgressDialog = ProgressDialog.show(mContext, "", "Loading...", true);
	}

	@Override
	protected File doInBackground(Void... params)
	{
		// Only the last name part is kept, so "docs/guide.pdf" becomes guide.pdf in the cache
		// folder, and a later copy of the same asset overwrites it.
		File file = new File(mContext.getExternalCacheDir(), new File(mAssetPdfName).getName());
		try
		{
			InputStream is = mContext.getAssets().open(mAssetPdfName);
			FileUtils.copyInputStreamToFile(is, file);
			return file;
		}
		catch (IOException ex)
		{
			// A null file is the failure signal that onPostExecute turns into a toast.
			return null;
		}
	}

	@Override
	protected void onPostExecute(File file)
	{
		super.onPostExecute(file);
		if (mProgressDialog != null && mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
		if (file == null)
		{
			Toast.makeText(mContext, "Unable to open " + mAssetPdfName, Toast.LENGTH_SHORT).show();
			return;
		}
		// The authority must match the FileProvider the app declares and the file must lie in one
		// of its configured paths, or getUriForFile throws IllegalArgumentException.
		Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/pdf");
		// The read grant lets the viewer open the content Uri; NEW_TASK is needed when the context
		// is not an activity.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			mContext.startActivity(intent);
		}
		catch (ActivityNotFoundException ex)
		{
			Toast.makeText(mContext, "No application to view PDF files is installed.", Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Reads the procedure list from a bundled JSON asset off the main thread while a "Loading..."
 * dialog is shown. onPreExecute opens the dialog, doInBackground fills mPdfListModels, and
 * onPostExecute closes it and hands the list to the PdfListCallBack. If reading or parsing fails,
 * the callback still gets the entries parsed so far, possibly none.
 */
package com.au.solvevex.helpers.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.au.solvevex.helpers.interfaces.PdfListCallBack;
import com.au.solvevex.helpers.models.PdfListModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class used to get Procedure file list from asset localy.
 * 
 * 
 */
public class ProcedurePdfListAsynTask extends AsyncTask<Void, Void, Void>
{

	private ProgressDialog mProgressDialog = null;
	private ArrayList<PdfListModel> mPdfListModels;
	private PdfListCallBack mPdfCallback;
	private Context mContext;

	public ProcedurePdfListAsynTask(Context context, PdfListCallBack pdfCallback)
	{
		mContext = context;
		this.mPdfCallback = pdfCallback;
		mPdfListModels = new ArrayList<PdfListModel>();
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		mProgressDialog = ProgressDialog.show(mContext, "", "Loading...", true);
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		String json = null;
		try
		{
			InputStream is = mContext.getAssets().open("aurecon/procedures.json");

			// The asset is read with a single read into a buffer sized by available().
			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");

			JSONObject jsonObjectRoot = new JSONObject(json);
			// Expects a root object with a "procedures" array of objects holding string keys
			// "procedure_No" and "procedure_Name"; a missing key throws and stops the loop,
			// keeping earlier entries.
			JSONArray jsonArrayPdfData = jsonObjectRoot.getJSONArray("procedures");

			for (int j = 0; j < jsonArrayPdfData.length(); j++)
			{
				JSONObject jsonObjectValue = jsonArrayPdfData.getJSONObject(j);
				PdfListModel objListModel = new PdfListModel();
				objListModel.setFileNumber(jsonObjectValue.getString("procedure_No"));
				objListModel.setFileName(jsonObjectValue.getString("procedure_Name"));

				mPdfListModels.add(objListModel);
			}

		}
		catch (IOException | JSONException ex)
		{
			if (ex instanceof IOException)
				Log.e("", "IOException / GetDirectoryDataAsynctask / doInBackground : " + ex);
			else if (ex instanceof JSONException)
				ex.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		// Runs on the UI thread, so the dialog opened in onPreExecute can be dismissed here.
		mProgressDialog.dismiss();
		mPdfCallback.onListComplete(mPdfListModels);
	}

}

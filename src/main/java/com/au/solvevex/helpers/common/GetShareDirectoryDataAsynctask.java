/*
 * Loads the share_directory.json asset off the main thread. Then, on the main thread, it turns the
 * JSON into two flat lists of header and entry rows: one for entries with an email and one for
 * entries with a number. The JSON is an object whose keys name groups, each holding an array of
 * entries, and groups come out in descending key order. Both lists go to the listener given at
 * construction, which is called only when the asset text was read and is non-empty.
 */
package com.au.solvevex.helpers.common;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.au.solvevex.helpers.models.ShareDirectoryModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetShareDirectoryDataAsynctask extends AsyncTask<Void,Void,String> {

    private Context                 mContext;
    private GetShareDirectoryDataAsynctaskResultListener    callerReference;
    ArrayList<ShareDirectoryModel> mDirectorySmsList, mDirectoryEmailList;
    private ArrayList<ShareDirectoryModel> directoryList;

    public interface GetShareDirectoryDataAsynctaskResultListener {

        void directoryDataReceiver(ArrayList<ShareDirectoryModel> directoryEmailList , ArrayList<ShareDirectoryModel> directorySmsList);
    }

    public GetShareDirectoryDataAsynctask(final GetShareDirectoryDataAsynctaskResultListener reference,Context context ) {

        callerReference = reference;
        mContext = context;
    }

    @Override
    protected String doInBackground(Void... params) {

        String jsonString;

        try {
            // On IOException the result is null, and onPostExecute then skips the listener
            // entirely.
            InputStream is = mContext.getAssets().open("share_directory.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            jsonString = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            jsonString =  null;
            Log.e("", "IOException / GetDirectoryDataAsynctask / doInBackground : " + ex);
        }

        return jsonString;
    }

    @Override
    protected void onPostExecute(String jsonString) {

        super.onPostExecute(jsonString);

        if (jsonString != null && !jsonString.isEmpty()) {

            mDirectoryEmailList = new ArrayList<>();
            mDirectorySmsList = new ArrayList<>();

            try {
                JSONObject jsonObject = new JSONObject(jsonString);

                Iterator<?> keysListIterator = jsonObject.keys();
                ArrayList<String> keysList = new ArrayList<String>();
                while(keysListIterator.hasNext()) // Fill in the ArrayList with all JSONObject keys
                {
                    String key = (String)keysListIterator.next();
                    keysList.add(key);
                }
                // Sorting and then reversing gives descending key order; for example, keys A, C, B
                // become C, B, A.
                Collections.sort(keysList);
                Collections.reverse(keysList);

                for (int k = 0; k<keysList.size();k++)
                {
                    String key = keysList.get(k);
                    Log.e("key",key);
                    JSONArray jsonArray = jsonObject.getJSONArray(key);

                    // headerIndex is the list size before the header is added, so it is the
                    // header's own position. Each child stores it to point back to its header.
                    int headerIndex = mDirectoryEmailList.size();
                    // The header starts with the array length as its count. That count is replaced
                    // below by the number of children actually kept.
                    mDirectoryEmailList.add(new ShareDirectoryModel(key, null, null,null, true, false, jsonArray.length(), headerIndex));
                    int childCount=0;
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonSubObject = jsonArray.getJSONObject(i);

                        if(!jsonSubObject.getString("emailFromDirectory").isEmpty())
                        {
                            childCount++;
                            ShareDirectoryModel directoryModel = new ShareDirectoryModel(jsonSubObject.getString("name"),
                                    jsonSubObject.getString("work_call"),
                                    jsonSubObject.getString("numberFromDirectory"),
                                    jsonSubObject.getString("emailFromDirectory"), false, false, 0, headerIndex);

                            mDirectoryEmailList.add(directoryModel);
                        }
                    }
                    // With no kept children the header is still the last row, so removing it by
                    // index shifts nothing. For example, a group of 3 entries where 2 have emails
                    // ends as a header with count 2 followed by those 2 rows.
                    if (childCount == 0)
                    {
                        mDirectoryEmailList.remove(headerIndex);
                    }
                    else
                    {
                        mDirectoryEmailList.get(headerIndex).setNoOfChiled(childCount);
                    }
                }

                // Same pass as above, but an entry is kept when numberFromDirectory is non-empty,
                // so one entry can appear in both lists.
                for (int k = 0; k<keysList.size();k++)
                {
                    String key = keysList.get(k);
                    JSONArray jsonArray = jsonObject.getJSONArray(key);

                    int headerIndex = mDirectorySmsList.size();
                    mDirectorySmsList.add(new ShareDirectoryModel(key, null, null,null, true, false, jsonArray.length(), headerIndex));
                    int childCount=0;
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonSubObject = jsonArray.getJSONObject(i);

                        if(!jsonSubObject.getString("numberFromDirectory").isEmpty())
                        {
                            childCount++;
                            ShareDirectoryModel directoryModel = new ShareDirectoryModel(jsonSubObject.getString("name"),
                                    jsonSubObject.getString("work_call"),
                                    jsonSubObject.getString("numberFromDirectory"),
                                    jsonSubObject.getString("emailFromDirectory"), false, false, 0, headerIndex);

                            mDirectorySmsList.add(directoryModel);

                        }

                    }

                    if (childCount == 0)
                    {
                        mDirectorySmsList.remove(headerIndex);
                    }
                    else
                    {
                        mDirectorySmsList.get(headerIndex).setNoOfChiled(childCount);

                    }
                }

            } catch (JSONException e) {
                // A missing key or a wrong type stops parsing here, yet the listener below still
                // receives whatever rows were built so far.
                Log.e("", "Exceptione / GetDirectoryDataAsynctask / onPostExecute : " + e);
            }

            callerReference.directoryDataReceiver(mDirectoryEmailList,mDirectorySmsList);
        }
    }

}

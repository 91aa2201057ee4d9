/*
 * Turns a JSON object holding a LocationResultArray into a list of StartLocationModel entries.
 * Each entry has a name, a latitude and a longitude as strings, a zoom level, and its own list of
 * sub-locations. The public method walks the top level and hands each entry's subLocation array to
 * the private helper. The helper builds one level only and gives each sub-location an empty child
 * list.
 */
package com.au.solvevex.helpers.parser;

import com.au.solvevex.helpers.models.StartLocationModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartLocationParser {

     public static ArrayList<StartLocationModel>  parseStartLocationJsonData(JSONObject jsonObject) {
    	 ArrayList<StartLocationModel> mStatLocationDataArrayList = new ArrayList<StartLocationModel>();
        String LocationName;
        String lat;
		String lng;
		int zoomLevel;
		ArrayList<StartLocationModel> msubLocationArrayList;
		StartLocationModel subStartLocationModel;

         
        try {
			// A missing key or a wrong type throws JSONException, which stops the loop. Entries
			// built before it are still returned, so the result may be shorter than the array.
			JSONArray jsonArray = jsonObject.getJSONArray("LocationResultArray");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject innerJsonObject = jsonArray.getJSONObject(i);
				
				LocationName= innerJsonObject.getString("LocationName");
				lat =innerJsonObject.getString("lat");
				lng =innerJsonObject.getString("lng");
				zoomLevel =innerJsonObject.getInt("zoomLevel");
				
				// subLocation is required on every top-level entry, and its absence ends parsing
				// at that entry.
				JSONArray subLocationJsonArray =innerJsonObject.getJSONArray("subLocation");
				
				msubLocationArrayList = parseSubLocationLocationJsonData(subLocationJsonArray);
				
				subStartLocationModel = new StartLocationModel(LocationName,lat,lng,zoomLevel,msubLocationArrayList);
				mStatLocationDataArrayList.add(subStartLocationModel);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
         return mStatLocationDataArrayList;

      }
    private static ArrayList<StartLocationModel> parseSubLocationLocationJsonData(JSONArray subLocationJsonArray) {
    	ArrayList<StartLocationModel> mSubLocationLocationDataArrayList = new ArrayList<StartLocationModel>();
    	String LocationName;
    	String lat;
    	String lng;
    	int zoomLevel;
    	ArrayList<StartLocationModel> msubLocationArrayList;
    	StartLocationModel subStartLocationModel;
    	try{
    	for (int i = 0; i < subLocationJsonArray.length(); i++) {
			JSONObject innerJsonObject = subLocationJsonArray.getJSONObject(i);
				
			LocationName = innerJsonObject.getString("LocationName");
			lat = innerJsonObject.getString("lat");
			lng = innerJsonObject.getString("lng");
			zoomLevel = innerJsonObject.getInt("zoomLevel");
				
			
			
			// Sub-locations never carry children, so nesting is at most two levels deep.
			msubLocationArrayList = new ArrayList<StartLocationModel>();
			subStartLocationModel = new StartLocationModel(LocationName,lat,lng,zoomLevel,msubLocationArrayList);
			mSubLocationLocationDataArrayList.add(subStartLocationModel);
			
		}
    }catch(JSONException ex){
	ex.printStackTrace();
}
    	return mSubLocationLocationDataArrayList;
}
}

/*
 * Declares one callback carrying an error message string and a RadarMapImagesModel list.
 */
package com.au.solvevex.helpers.interfaces;

import com.au.solvevex.helpers.models.RadarMapImagesModel;

import java.util.ArrayList;

public interface RadarMapCallback {	
	public void onTaskDone(String errorMsg, ArrayList<RadarMapImagesModel> list);
}

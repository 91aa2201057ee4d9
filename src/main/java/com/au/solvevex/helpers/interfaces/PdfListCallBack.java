/*
 * Declares one callback that receives a whole list of PdfListModel items.
 */
package com.au.solvevex.helpers.interfaces;

import com.au.solvevex.helpers.models.PdfListModel;

import java.util.ArrayList;

public interface PdfListCallBack {
	public void onListComplete(ArrayList<PdfListModel> list);
}

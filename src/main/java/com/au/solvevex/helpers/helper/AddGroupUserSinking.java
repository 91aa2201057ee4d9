package com.au.solvevex.helpers.helper;

import android.support.v4.app.FragmentActivity;

/**
 * Sends a talk group with the users picked for it, for the action "addgroup" or "updategroup".
 * PostSyc does this work; this is the name the user-picking screen calls it by.
 */
public class AddGroupUserSinking extends PostSyc {

	public AddGroupUserSinking(FragmentActivity mActivity, String action) {
		super(mActivity, action);
	}
}

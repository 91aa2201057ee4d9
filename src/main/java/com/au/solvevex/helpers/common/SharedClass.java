/*
 * Saves and reads two boolean flags, "helpflag" and "checkinflag", in the app's default
 * SharedPreferences; each getter returns false until its matching save has run.
 */
package com.au.solvevex.helpers.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedClass
{
	
	/**
	 * Saving false leaves getHelpInfoFlag returning the same value as never saving.
	 */
	public void SaveHelpInfoFlag(Context context, boolean _isSaved)
	{
		SharedPreferences _prefrance = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = _prefrance.edit();
		edit.putBoolean("helpflag", _isSaved);
		// commit() writes synchronously on the calling thread; its success result is ignored.
		edit.commit();
	}
	
	
	public boolean getHelpInfoFlag(Context context)
	{
		SharedPreferences _prefrance = PreferenceManager.getDefaultSharedPreferences(context);
		boolean _isSaved = _prefrance.getBoolean("helpflag", (boolean) false);
		return _isSaved;
	}
	
	public void SaveChechInFlag(Context context, boolean _isSaved)
	{
		SharedPreferences _prefrance = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = _prefrance.edit();
		edit.putBoolean("checkinflag", _isSaved);
		edit.commit();
	}
	
	
	public boolean getCheckInFlag(Context context)
	{
		SharedPreferences _prefrance = PreferenceManager.getDefaultSharedPreferences(context);
		boolean _isSaved = _prefrance.getBoolean("checkinflag", (boolean) false);
		return _isSaved;
	}
	
}

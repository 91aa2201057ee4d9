/*
 * Declares one callback that receives a single result string.
 */
package com.au.solvevex.helpers.interfaces;

public interface PushToTalkCallback {
	public void requestPushToTalkCallback(String result);
}

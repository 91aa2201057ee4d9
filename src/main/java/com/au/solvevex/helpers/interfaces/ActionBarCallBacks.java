/*
 * Declares one callback method that takes no arguments and returns nothing.
 */
package com.au.solvevex.helpers.interfaces;

public interface ActionBarCallBacks {
	public void actionBarCallBacks();
}

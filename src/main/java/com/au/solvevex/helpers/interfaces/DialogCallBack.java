/*
 * Declares one callback method with no arguments and no result.
 */
package com.au.solvevex.helpers.interfaces;

public interface DialogCallBack {
	public void dialogCallBack();
}

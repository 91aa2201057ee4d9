/*
 * Declares a single callback, requestFinished, that receives a request's response text.
 */
package com.au.solvevex.helpers.helper;

public interface RequestReceiver {
  abstract void requestFinished(String response);
}

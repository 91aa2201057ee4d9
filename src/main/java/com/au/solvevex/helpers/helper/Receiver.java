/*
 * Declares a single callback that receives a request's response text.
 */
package com.au.solvevex.helpers.helper;

public interface Receiver {
  abstract void requestFinish(String response);
}

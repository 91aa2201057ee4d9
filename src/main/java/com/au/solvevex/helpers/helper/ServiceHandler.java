package com.au.solvevex.helpers.helper;

/**
 * Handle the talk-group tasks keep for calling the push-to-talk service. The app holds no address
 * for that service, so no call is made through it.
 */
public class ServiceHandler {
}

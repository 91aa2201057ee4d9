/*
 * Declares an empty Notifications class with no fields or methods.
 */
package com.au.solvevex.helpers.helper;

public class Notifications {
}

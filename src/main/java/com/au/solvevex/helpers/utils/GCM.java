/*
 * Empty class with no fields or methods, so it carries no behavior.
 */
package com.au.solvevex.helpers.utils;

public class GCM {
}

/*
 * Contract for objects that build a Route from a no-argument parse call.
 */
package com.au.solvevex.helpers.route;

public interface Parser {
    Route parse();
}

package com.au.solvevex.helpers.route;

/**
 * A route between two places, as a Parser reads it from a directions reply.
 */
public class Route {
}

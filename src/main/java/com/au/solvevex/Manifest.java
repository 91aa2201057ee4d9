package com.au.solvevex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Prefixed with the application id in BuildConfig.APPLICATION_ID.
     */
    public static final String C2D_MESSAGE = "com.au.solvevex.logan.permission.C2D_MESSAGE";
  }
}

package com.au.solvevex.helpers.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This will create log according to parameters
 */
public class LogConfig {

    /**
	 * Log Levels - printed to standard output
	 */
	public static final int LOG_LEVEL_NONE = 0;
	/**
	 * Log Levels - logged as error
	 */
	public static final int LOG_LEVEL_ERROR = 1;
	/**
	 * Log Levels - logged as warning
	 */
	public static final int LOG_LEVEL_WARNING = 2;
	/**
	 * Log Levels - logged as info
	 */
	public static final int LOG_LEVEL_INFO = 3;
	/**
	 * Log Levels - logged as debug
	 */
	public static final int LOG_LEVEL_DEBUG = 4;


	// Restricts initialization
	private LogConfig() {

	}

	/**
	 * Prints a message to standard output, split into chunks of 4000 characters
	 * @param log_tag
	 * @param message
	 */
	public static void logInfo(String log_tag, String message) {
		
		// Splits long messages by recursion. A 9000-character message prints as 4000, 4000 and
		// 1000. A null message throws NullPointerException.
		if (message.length() > 4000) {
			logPrint(log_tag, message.substring(0, 4000), LogConfig.LOG_LEVEL_NONE);
			logInfo(log_tag, message.substring(4000));
		} else {
			logPrint(log_tag, message, LogConfig.LOG_LEVEL_NONE);
		} 
		
	}

	/**
	 * Logs a message with the given log level, split into chunks of 4000 characters
	 * @param log_tag
	 * @param message
	 * @param logLevel
	 */
	public static void logInfo(String log_tag, String message, int logLevel) {
		
		if (message.length() > 4000) {
			logPrint(log_tag, message.substring(0, 4000), logLevel);
			logInfo(log_tag, message.substring(4000), logLevel);
		} else {
			logPrint(log_tag, message, logLevel);
		} 
		
	}

	/**
	 * This will log print depending on log levels
	 * 
	 * @param tag
	 * @param msg
	 * @param logLevel
	 */
	private static void logPrint(String tag, String msg, int logLevel) {
		// LOG_LEVEL_NONE and any unknown level both go to standard output, not to Log.
		switch (logLevel) {
		case LOG_LEVEL_NONE:
			System.out.println(tag + ": " + msg);
			break;
		case LOG_LEVEL_DEBUG:
			Log.d(tag, msg);
			break;
		case LOG_LEVEL_INFO:
			Log.i(tag, msg);
			break;
		case LOG_LEVEL_WARNING:
			Log.w(tag, msg);
			break;
		case LOG_LEVEL_ERROR:
			Log.e(tag, msg);
			break;

		default:
			System.out.println(tag + ": " + msg);
			break;
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getLogs()
	{
		StringBuilder log = null;
		BufferedReader reader = null;
		try {
		    // -d dumps the current buffer and exits, so the loop below ends instead of waiting for
		    // new lines.
		    Process mLogcatProc = Runtime.getRuntime().exec("logcat -d -v long");
		    
		    reader = new BufferedReader(new InputStreamReader(mLogcatProc.getInputStream()));
		    log = new StringBuilder();
		    String line;
		    String separator = System.getProperty("line.separator");

		    while ((line = reader.readLine()) != null) 
		    {
		    	boolean contain = false;
		    	if(line.contains("[ MyApplication ]"))
		    	{
		    		contain = true;
		    	}
		    	else if(line.contains("Exception"))
		    	{
		    		contain = true;
		    	}
		    	else if(line.contains("facebook"))
		    	{
		    		contain = true;
		    	}
		    	else if(line.contains("fb"))
		    	{
		    		contain = true;
		    	}
		    	else if(line.contains("at "))
		    	{
		    		contain = true;
		    	}
		    	
		    	if(contain)
		    	{
		    		// The stamp is the time of reading, not when the entry was logged, so every
		    		// line gets nearly the same time.
		    		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy HH:mm:ss");
					   Date date = new Date();
		    		log.append(dateFormat.format(date)+" : "+line + "\n");
		    	}
		        
		    }
		} catch (IOException e) {
			// A failed read discards any partial output
			log = null;
		} finally {
		    if (reader != null) {
		        try {
					reader.close();
				} catch (IOException e) {
				}
		    }
		}
		// Returns null when reading failed, so callers must handle null as well as an empty
		// string.
		return log != null ? log.toString() : null;
	}

	
}

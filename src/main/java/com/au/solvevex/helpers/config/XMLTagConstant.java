/*
 * Holds string constants that name XML elements, split into general response fields and a radar
 * group covering codes, keys, layer order, images, overlay bounds and dates. Interface fields are
 * implicitly public static final, so every value is a fixed compile-time constant.
 */
package com.au.solvevex.helpers.config;

public interface XMLTagConstant {
	public final String IsSuccess = "IsSuccess";
	public final String ErrorMessage = "ErrorMessage";
	public final String NewMessageCount = "NewMessageCount";
	public final String HasNewMessages = "HasNewMessages";
	public final String URL="Url";
	public final String FN="Fn";
	
	// radar elements
	public final String RADAR = "Radar";
	public final String PRIMARY_KEY = "PrimaryKey";
	public final String DATA = "Data";
	public final String RADAR_CODE = "RadarCode";
	public final String RADAR_KEY = "RadarKey";
	public final String LAYER_ORDER = "LayerOrder";
	public final String RADAR_IMAGES = "RadarImages";
	/**
	 * Each value is matched by its exact text, case included, so these four overlay names differ
	 * only in their last letters and must not be swapped.
	 */
	public final String OVERLAY_TL_LAT = "OverlayTLlat";
	public final String OVERLAY_TL_LON = "OverlayTLlon";
	public final String OVERLAY_BR_LAT = "OverlayBRlat";
	public final String OVERLAY_BR_LON = "OverlayBRlon";
	public final String RADAR_IMAGE_KEY = "RadarImageKey";
	public final String RADAR_IMAGE = "RadarImage";
	public final String IMAGE_DATE = "ImageDate";
	public final String ADDED = "Added";
	
}

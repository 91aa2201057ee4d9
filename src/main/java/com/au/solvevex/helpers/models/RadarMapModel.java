/*
 * Groups one radar map layer: key strings, four overlay coordinate strings, a layer order and the
 * list of RadarMapImagesModel images for it. The fields have no access modifier, so classes in
 * this package can read them directly as well as through the accessors.
 */
package com.au.solvevex.helpers.models;

import java.util.ArrayList;

public class RadarMapModel {

	String PrimaryKey;
	String RadarKey;
	String RadarCode;
	String OverlayTLlat;
	String OverlayTLlon;
	String OverlayBRlat;
	String OverlayBRlon;
	/**
	 * The layer order is kept as a String, so comparing two values as text puts "10" before "2".
	 * Parse it first if a numeric order is needed.
	 */
	String LayerOrder;
	ArrayList<RadarMapImagesModel> mRadarImages;
	public String getPrimaryKey() {
		return PrimaryKey;
	}
	public void setPrimaryKey(String primaryKey) {
		PrimaryKey = primaryKey;
	}
	public String getRadarKey() {
		return RadarKey;
	}
	public void setRadarKey(String radarKey) {
		RadarKey = radarKey;
	}
	public String getRadarCode() {
		return RadarCode;
	}
	public void setRadarCode(String radarCode) {
		RadarCode = radarCode;
	}
	public String getOverlayTLlat() {
		return OverlayTLlat;
	}
	public void setOverlayTLlat(String overlayTLlat) {
		OverlayTLlat = overlayTLlat;
	}
	public String getOverlayTLlon() {
		return OverlayTLlon;
	}
	public void setOverlayTLlon(String overlayTLlon) {
		OverlayTLlon = overlayTLlon;
	}
	public String getOverlayBRlat() {
		return OverlayBRlat;
	}
	public void setOverlayBRlat(String overlayBRlat) {
		OverlayBRlat = overlayBRlat;
	}
	public String getOverlayBRlon() {
		return OverlayBRlon;
	}
	public void setOverlayBRlon(String overlayBRlon) {
		OverlayBRlon = overlayBRlon;
	}
	public String getLayerOrder() {
		return LayerOrder;
	}
	public void setLayerOrder(String layerOrder) {
		LayerOrder = layerOrder;
	}
	/**
	 * Returns the stored list itself, which is null until setmRadarImages is called. Any change
	 * the caller makes to it changes this model too.
	 */
	public ArrayList<RadarMapImagesModel> getmRadarImages() {
		return mRadarImages;
	}
	public void setmRadarImages(ArrayList<RadarMapImagesModel> mRadarImages) {
		this.mRadarImages = mRadarImages;
	}
	
}

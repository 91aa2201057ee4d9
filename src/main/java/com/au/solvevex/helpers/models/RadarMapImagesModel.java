/*
 * Holds one radar image record entirely as strings: a code, four overlay lat/lon values, three
 * keys, an added value, Fn, an image URL and an image date. Every field is public and also has a
 * getter and setter, so direct field access and the accessors read and write the same storage.
 * Nothing is parsed or checked, so turning coordinates or dates into numbers or time values is
 * left to the caller.
 */
package com.au.solvevex.helpers.models;

public class RadarMapImagesModel {
	/**
	 * Every field starts as null and stays null until it is assigned, because the class has only
	 * the default constructor.
	 */
	public String RadarCode;
	public String OverlayTLlat;
	public String OverlayTLlon;
	public String OverlayBRlat;
	public String OverlayBRlon;
	public String PrimaryKey;
	public String RadarImageKey;
	public String RadarKey;
	public String Added;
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
	public String getPrimaryKey() {
		return PrimaryKey;
	}
	public void setPrimaryKey(String primaryKey) {
		PrimaryKey = primaryKey;
	}
	public String getRadarImageKey() {
		return RadarImageKey;
	}
	public void setRadarImageKey(String radarImageKey) {
		RadarImageKey = radarImageKey;
	}
	public String getRadarKey() {
		return RadarKey;
	}
	public void setRadarKey(String radarKey) {
		RadarKey = radarKey;
	}
	public String getAdded() {
		return Added;
	}
	public void setAdded(String added) {
		Added = added;
	}
	public String Fn;
	public String getFn() {
		return Fn;
	}
	public void setFn(String fn) {
		Fn = fn;
	}
	public String imageUrl;
	public String getImageUrl() {
		return imageUrl;
	}
	/**
	 * The parameter is named image_url, but the value goes into imageUrl, the field that
	 * getImageUrl returns.
	 */
	public void setImageUrl(String image_url) {
		this.imageUrl = image_url;
	}
	public String ImageDate;
	public String getImageDate() {
		return ImageDate;
	}
	public void setImageDate(String imageDate) {
		ImageDate = imageDate;
	}
	
}

/*
 * Maps one JSON object of dam data through Jackson. Each known key binds to a typed field through
 * @JsonProperty on the field and on its accessors. Any other key goes into additionalProperties
 * through the any-setter and is written back out through the any-getter, so unknown data survives
 * a read-write round trip.
 */
package com.au.solvevex.helpers.models;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL leaves null-valued properties out of the output. The order list names seven properties
 * but not CapacitySize, so Jackson writes CapacitySize after the listed ones.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "SeqDamKey", "ExternalDamKey", "DamName", "DamWaters", "CapacityDate", "Capacity", "CapacityType" })
public class DamLevelModel {

	@JsonProperty("SeqDamKey")
	private String seqDamKey;
	@JsonProperty("ExternalDamKey")
	private String externalDamKey;
	@JsonProperty("DamName")
	private String damName;
	@JsonProperty("DamWaters")
	private String damWaters;
	// This is kept as the raw JSON string; no date parsing happens here.
	@JsonProperty("CapacityDate")
	private String capacityDate;
	// Capacity is a boxed Double, so a missing value stays null rather than 0.0, and NON_NULL then
	// omits it on output.
	@JsonProperty("Capacity")
	private Double capacity;
	@JsonProperty("CapacityType")
	private String capacityType;
	@JsonProperty("CapacitySize")
	private String capacitySize;
	// @JsonIgnore stops this map from being written as a property named additionalProperties. Its
	// entries are written flat through the any-getter instead. The map is created at construction,
	// so the any-setter never meets null.
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * 
	 * @return The seqDamKey
	 */
	@JsonProperty("SeqDamKey")
	public String getSeqDamKey() {
		return seqDamKey;
	}

	/**
	 * 
	 * @param seqDamKey
	 *            The SeqDamKey
	 */
	@JsonProperty("SeqDamKey")
	public void setSeqDamKey(String seqDamKey) {
		this.seqDamKey = seqDamKey;
	}

	/**
	 * 
	 * @return The externalDamKey
	 */
	@JsonProperty("ExternalDamKey")
	public String getExternalDamKey() {
		return externalDamKey;
	}

	/**
	 * 
	 * @param externalDamKey
	 *            The ExternalDamKey
	 */
	@JsonProperty("ExternalDamKey")
	public void setExternalDamKey(String externalDamKey) {
		this.externalDamKey = externalDamKey;
	}

	/**
	 * 
	 * @return The damName
	 */
	@JsonProperty("DamName")
	public String getDamName() {
		return damName;
	}

	/**
	 * 
	 * @param damName
	 *            The DamName
	 */
	@JsonProperty("DamName")
	public void setDamName(String damName) {
		this.damName = damName;
	}

	/**
	 * 
	 * @return The damWaters
	 */
	@JsonProperty("DamWaters")
	public String getDamWaters() {
		return damWaters;
	}

	/**
	 * 
	 * @param damWaters
	 *            The DamWaters
	 */
	@JsonProperty("DamWaters")
	public void setDamWaters(String damWaters) {
		this.damWaters = damWaters;
	}

	/**
	 * 
	 * @return The capacityDate
	 */
	@JsonProperty("CapacityDate")
	public String getCapacityDate() {
		return capacityDate;
	}

	/**
	 * 
	 * @param capacityDate
	 *            The CapacityDate
	 */
	@JsonProperty("CapacityDate")
	public void setCapacityDate(String capacityDate) {
		this.capacityDate = capacityDate;
	}

	/**
	 * 
	 * @return The capacity
	 */
	@JsonProperty("Capacity")
	public Double getCapacity() {
		return capacity;
	}

	/**
	 * 
	 * @param capacity
	 *            The Capacity
	 */
	@JsonProperty("Capacity")
	public void setCapacity(Double capacity) {
		this.capacity = capacity;
	}

	/**
	 * 
	 * @return The capacityType
	 */
	@JsonProperty("CapacityType")
	public String getCapacityType() {
		return capacityType;
	}

	/**
	 * 
	 * @param capacityType
	 *            The CapacityType
	 */
	@JsonProperty("CapacityType")
	public void setCapacityType(String capacityType) {
		this.capacityType = capacityType;
	}

	@JsonProperty("CapacitySize")
	public String getCapacitySize() {
		return capacitySize;
	}

	// The setter name uses a lower-case c, so it is not a standard bean setter. The @JsonProperty
	// annotation is what lets Jackson bind CapacitySize through it.
	@JsonProperty("CapacitySize")
	public void setcapacitySize(String capacitySize) {
		this.capacitySize = capacitySize;
	}

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		// This returns the live map, not a copy, so changes made by callers show up in the next
		// serialisation.
		return this.additionalProperties;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		// HashMap.put overwrites existing entries, so an unknown key that appears twice keeps only
		// its last value.
		this.additionalProperties.put(name, value);
	}

}

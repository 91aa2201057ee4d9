package com.au.solvevex.helpers.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson model of one entry of the assets damalerts.json / damnotices.json: an alert group the
 * user can switch on or off (keys "id", "name", "enabled"). Other keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlertsModel {

	@JsonProperty("id")
	private String id;
	@JsonProperty("name")
	private String name;
	@JsonProperty("enabled")
	private boolean enabled;

	@JsonProperty("id")
	public String getId() {
		return id;
	}

	@JsonProperty("name")
	public String getName() {
		return name;
	}

	@JsonProperty("enabled")
	public boolean getEnabled() {
		return enabled;
	}

	@JsonProperty("enabled")
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}

package com.zenteno.pengyouwan.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A game platform (client) of a commodity: name is the channel id, alias its display name, icon the
 * installer url. tags lists the market prices; extras maps each to its price, params to its
 * discount.
 */
public class Channel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	private String alias;
	private String icon;
	private ArrayList<String> tags;
	private HashMap<String, String> extras;
	private HashMap<String, String> params;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public ArrayList<String> getTags() {
		return tags;
	}

	public void setTags(ArrayList<String> tags) {
		this.tags = tags;
	}

	public HashMap<String, String> getExtras() {
		return extras;
	}

	public void setExtras(HashMap<String, String> extras) {
		this.extras = extras;
	}

	public HashMap<String, String> getParams() {
		return params;
	}

	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}
}

package com.zenteno.pengyouwan.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A game platform (client) of a commodity: its channel id, display name (alias) and installer url.
 * amounts lists the market prices; prices maps each to its price, discounts to its discount.
 */
public class Channel implements Serializable {

	/**
	 * Channel is written with writeSerializable inside Commodity's parcel, so every field must
	 * stay Serializable.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String description;
	private String alias;
	private String installerUrl;
	/**
	 * Each amount is a key of prices and discounts; a key missing from a map reads as null.
	 */
	private ArrayList<String> amounts;
	/**
	 * Declared HashMap rather than Map, so the field's type is always Serializable.
	 */
	private HashMap<String, String> prices;
	private HashMap<String, String> discounts;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getInstallerUrl() {
		return installerUrl;
	}

	public void setInstallerUrl(String installerUrl) {
		this.installerUrl = installerUrl;
	}

	public ArrayList<String> getAmounts() {
		return amounts;
	}

	public void setAmounts(ArrayList<String> amounts) {
		this.amounts = amounts;
	}

	public HashMap<String, String> getPrices() {
		return prices;
	}

	public void setPrices(HashMap<String, String> prices) {
		this.prices = prices;
	}

	public HashMap<String, String> getDiscounts() {
		return discounts;
	}

	public void setDiscounts(HashMap<String, String> discounts) {
		this.discounts = discounts;
	}
}

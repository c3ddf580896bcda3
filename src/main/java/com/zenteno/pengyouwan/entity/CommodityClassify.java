/*
 * Holds one entry's id, names, counts, intro, icon and discount as plain fields with setters and
 * getters; no method checks or converts a value, so a field stays null or 0 until it is set.
 */
package com.zenteno.pengyouwan.entity;

/**
 * A game: its id, name, intro, icon url, lowest discount and badge mask.
 */
public class CommodityClassify {

	private String name;
	private int productCount;
	private String gameId;
	private int badges;
	private int type;
	private String intro;
	/**
	 * The discount is kept as text, not a number, so it is shown as given and any arithmetic on it
	 * needs parsing first.
	 */
	private String discount;
	private String gameName;
	private String icon;

	public void setName(String name) {
		this.name = name;
	}

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public int getBadges() {
		return badges;
	}

	public void setBadges(int badges) {
		this.badges = badges;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}

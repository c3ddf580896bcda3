/*
 * Holds a promotion notice's title, link and expiry time as plain fields with no checks;
 * expireTime stays 0 until set, and its unit is whatever the caller stores.
 */
package com.zenteno.pengyouwan.entity;

/**
 * The promotion notice of the home page (reply 026).
 */
public class PromoNews {

	private String title;
	private long expireTime;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

package com.zenteno.pengyouwan.entity;

/**
 * A banner item of the home page: its picture url.
 */
public class BaseEntity {

	/**
	 * Used both as the download url and in the image's view tag.
	 */
	private String pic;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}

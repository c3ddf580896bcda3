package com.zenteno.pengyouwan.entity;

/**
 * A banner item of the home page.
 */
public class BaseEntity {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

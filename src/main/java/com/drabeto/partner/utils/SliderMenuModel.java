/*
 * Holds an icon as a nullable Integer and a name for one slider menu entry, set and read through
 * plain getters and setters.
 */
package com.drabeto.partner.utils;

public class SliderMenuModel {
	private Integer SliderMenuIcon;
	private String SliderMenuName;

	public void setSliderMenuIcon(Integer SliderMenuIcon) {
		this.SliderMenuIcon = SliderMenuIcon;
	}

	public Integer getSliderMenuIcon() {
		return SliderMenuIcon;
	}

	public void setSliderMenuName(String SliderMenuName) {
		this.SliderMenuName = SliderMenuName;
	}

	public String getSliderMenuName() {
		return SliderMenuName;
	}

}

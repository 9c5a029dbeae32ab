/*
 * Describes one grape variety entirely as strings: name and name_cn, alias and alias_cn, image,
 * content, origplace and plant_area, each with a getter and setter.
 */
package com.altanex.altanex.api.responseapi;

public class Grapes {
	public String name = "";
	public String image = "";
	public String name_cn = "";
	public String content = "";
	public String alias = "";
	public String plant_area = "";
	public String alias_cn = "";
	public String origplace = "";
	/**
	 * The accessors only read and write the public fields, which start empty, so a field that is
	 * never set reads as an empty string rather than null.
	 */
	public String getAlias() {
		return alias;
	}
	public String getAlias_cn() {
		return alias_cn;
	}
	public String getContent() {
		return content;
	}
	public String getImage() {
		return image;
	}
	public String getName() {
		return name;
	}
	public String getName_cn() {
		return name_cn;
	}
	public String getOrigplace() {
		return origplace;
	}
	public String getPlant_area() {
		return plant_area;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public void setAlias_cn(String alias_cn) {
		this.alias_cn = alias_cn;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setImage(String image) {
		this.image = image;
	}
	/**
	 * Each setter stores whatever it is given, so passing null replaces the empty default and
	 * later getters return null.
	 */
	public void setName(String name) {
		this.name = name;
	}
	public void setName_cn(String name_cn) {
		this.name_cn = name_cn;
	}
	public void setOrigplace(String origplace) {
		this.origplace = origplace;
	}
	public void setPlant_area(String plant_area) {
		this.plant_area = plant_area;
	}
}

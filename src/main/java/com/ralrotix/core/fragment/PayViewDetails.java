/*
 * Immutable payment-list row: image resource id, platform name and plugin class name, fixed in the
 * constructor; PayActivity filters rows by name and loads plugins by class name.
 */
package com.ralrotix.core.fragment;

public class PayViewDetails{
	private int platfromImageResId;
	private String platfromName;
	private String pluginClassName;

	public PayViewDetails(int resId,String name,String className) {
		super();
		this.platfromImageResId = resId;
		this.platfromName = name;
		this.pluginClassName = className;
	}

	public String getPluginClassName() {
		return pluginClassName;
	}

	public int getPlatfromImageResId() {
		return platfromImageResId;
	}

	public String getPlatfromName() {
		return platfromName;
	}
	
}

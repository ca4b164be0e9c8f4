/*
 * Row model for the account-switch list: label, icon, background, tag and text colour strings are
 * fixed by the constructor, and the tag is what SwitchActivity dispatches on. Binding state and
 * the unbound icon and background can be changed through setters.
 */
package com.ralrotix.core.fragment;

/**
 * Inherits Object.equals and hashCode, so list lookups compare instances, not field values.
 */
public class SwitchViewDetails {
	private String switchContent;
	private String switchIconView;
	private String switchBackgroundView;
	private String switchTAG;
	private String switchContentColor;
	/**
	 * Defaults to 0, and the two unbind strings to null, until their setters are called.
	 */
	private int bindStatus;
	private String unBindBackgroundView;
	private String unBindIconView;
	
	public SwitchViewDetails(String switchContent,String switchIconView,
			String switchBackgroundView,String switchTAG,String switchContentColor) {
		super();
		this.switchContent = switchContent;
		this.switchIconView = switchIconView;
		this.switchBackgroundView = switchBackgroundView;
		this.switchTAG = switchTAG;
		this.switchContentColor = switchContentColor;
	}
	

	public String getSwitchContent() {
		return switchContent;
	}
	
	public String getSwitchIconView() {
		return switchIconView;
	}
	
	public String getSwitchBackgroundView() {
		return switchBackgroundView;
	}

	public String getSwitchTAG() {
		return switchTAG;
	}

	public String getSwitchContentColor() {
		return switchContentColor;
	}


	public int getBindStatus() {
		return bindStatus;
	}


	public void setBindStatus(int bindStatus) {
		this.bindStatus = bindStatus;
	}


	public String getUnBindBackgroundView() {
		return unBindBackgroundView;
	}


	public void setUnBindBackgroundView(String unBindBackgroundView) {
		this.unBindBackgroundView = unBindBackgroundView;
	}


	public String getUnBindIconView() {
		return unBindIconView;
	}


	public void setUnBindIconView(String unBindIconView) {
		this.unBindIconView = unBindIconView;
	}
	
}

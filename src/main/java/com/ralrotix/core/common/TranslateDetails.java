/*
 * Plain data holder for one translation: the source text, its translated result and a country
 * value, each a string set and read through matching accessors without checks.
 */
package com.ralrotix.core.common;

public class TranslateDetails {

	private String fromContent;
	private String resultContent;
	private String country;

	public String getFromContent() {
		return fromContent;
	}

	public void setFromContent(String fromContent) {
		this.fromContent = fromContent;
	}

	public String getResultContent() {
		return resultContent;
	}

	public void setResultContent(String resultContent) {
		this.resultContent = resultContent;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

}

/*
 * Data holder that extends DefaultDetails with one int per payment channel, each exposed through a
 * plain getter and setter with no checks or conversion.
 */
package com.ralrotix.core.fragment;

import com.ralrotix.core.entity.DefaultDetails;

public class PayTypeDetails extends DefaultDetails {
	/**
	 * Each channel value is 0 until its setter is called, as Java zero-initialises int fields.
	 */
	private int hw_game; // 华为
	private int wx_game; // 微信
	private int zfb_game; // 支付宝
	private int jby_game;
	private int jft_game;
	private int gp_game; // google play
	private int am_game; // amazon
	
	public int getHw_game() {
		return hw_game;
	}
	public void setHw_game(int hw_game) {
		this.hw_game = hw_game;
	}
	public int getWx_game() {
		return wx_game;
	}
	public void setWx_game(int wx_game) {
		this.wx_game = wx_game;
	}
	public int getZfb_game() {
		return zfb_game;
	}
	public void setZfb_game(int zfb_game) {
		this.zfb_game = zfb_game;
	}
	public int getJby_game() {
		return jby_game;
	}
	public void setJby_game(int jby_game) {
		this.jby_game = jby_game;
	}
	public int getJft_game() {
		return jft_game;
	}
	public void setJft_game(int jft_game) {
		this.jft_game = jft_game;
	}
	public int getGp_game() {
		return gp_game;
	}
	public void setGp_game(int gp_game) {
		this.gp_game = gp_game;
	}
	public int getAm_game() {
		return am_game;
	}
	public void setAm_game(int am_game) {
		this.am_game = am_game;
	}
	
}

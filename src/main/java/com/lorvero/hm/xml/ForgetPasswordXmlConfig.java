/*
 * Holds the fields of one password-recovery record as plain strings (step, key code, confirmation
 * way, password, check code, and mobile or email), each bound to its upper-case item name.
 */
package com.lorvero.hm.xml;

import yjc.toolkit.xml.binding.XmlCollection;

public class ForgetPasswordXmlConfig {

	
	/**
	 * step is a String rather than a number, so any ordering of steps is left to the code that
	 * reads it.
	 */
	@XmlCollection(getItemName = "STEP")
	private String step;

	@XmlCollection(getItemName = "KEY_CODE")
	private String keyCode;
	
	@XmlCollection(getItemName = "CONFIRM_WAY")
	private String confirmWay;

	/**
	 * The password is kept as a plain String in memory and returned unchanged by getPassword.
	 */
	@XmlCollection(getItemName = "PASSWORD")
	private String password;
	
	@XmlCollection(getItemName = "CHECK_CODE")
	private String checkCode;
	
	@XmlCollection(getItemName = "MOBILE_EMAIL")
	private String mobileEmail;
	

	public ForgetPasswordXmlConfig() {
		super();
	}
	public String getKeyCode() {
		return keyCode;
	}
	public void setKeyCode(String keyCode) {
		this.keyCode = keyCode;
	}

	public String getStep() {
		return step;
	}
	public void setStep(String step) {
		this.step = step;
	}
	
	public String getConfirmWay() {
		return confirmWay;
	}
	public void setConfirmWay(String confirmWay) {
		this.confirmWay = confirmWay;
	}
	
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getCheckCode() {
		return checkCode;
	}
	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}
	public String getMobileEmail() {
		return mobileEmail;
	}
	public void setMobileEmail(String mobileEmail) {
		this.mobileEmail = mobileEmail;
	}

	
}

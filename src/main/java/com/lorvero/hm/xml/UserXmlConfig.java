/*
 * Holds one user's profile, login data and device details as a single serializable record. Each
 * field except expire names its item through XmlCollection, and ColumnInfo ties the class to the
 * USERS table, so the same object serves both the binding and the local row. imFileField and
 * expire can only be set; every other field has a getter and a setter.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;
import java.util.Date;

import yjc.toolkit.data.annotation.ColumnInfo;
import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

/**
 * One user of the USERS list; also the row type of the local USERS table (US_ID is its key).
 */
@ColumnInfo(type = "USERS")
public class UserXmlConfig implements Serializable {

	/**
	 * Fixed so that a user serialized before a field change can still be read back; changing it
	 * makes such copies fail to deserialize.
	 */
	private static final long serialVersionUID = 2713562283106829104L;

	/**
	 * Carries the FieldFlags ignored mark like the id fields of the other records, while still
	 * naming US_ID.
	 */
	@FieldFlags(ignored = true)
	@XmlCollection(getItemName = "US_ID")
	private int id;
	@XmlCollection(getItemName = "US_LOGIN_NAME")
	private String loginName;
	@XmlCollection(getItemName = "US_PASSWORD")
	private String password;
	@XmlCollection(getItemName = "US_NICK_NAME")
	private String nickName;
	/**
	 * "01" or "02".
	 */
	@XmlCollection(getItemName = "US_SEX")
	private String sex;
	/**
	 * birthDay and regDate are held as Date objects, so turning the item text into a date and back
	 * is left to whatever binds the record.
	 */
	@XmlCollection(getItemName = "US_BIRTHDAY")
	private Date birthDay;
	@XmlCollection(getItemName = "US_MOBILE")
	private String mobile;
	@XmlCollection(getItemName = "US_ADDR")
	private String addr;
	/**
	 * Key that signs and encrypts this user's requests once logged in.
	 */
	@XmlCollection(getItemName = "US_GUID")
	private String guid;
	@XmlCollection(getItemName = "US_REG_DATE")
	private Date regDate;
	/**
	 * integral and degree are ints, so an instance whose items were never bound reads 0 for both.
	 */
	@XmlCollection(getItemName = "US_INTEGRAL")
	private int integral;
	@XmlCollection(getItemName = "US_DEGREE")
	private int degree;
	/**
	 * Third-party platform code sent with a third-party login.
	 */
	@XmlCollection(getItemName = "US_STATUS")
	private int status;
	/**
	 * Above 0 for an account of a third-party platform.
	 */
	@XmlCollection(getItemName = "US_THIRD_PLATFORM")
	private int thirdPlatForm;
	/**
	 * Avatar URL.
	 */
	@XmlCollection(getItemName = "IM_FILE_PATH")
	private String filePath;
	/**
	 * New avatar as Base64 JPEG, sent only.
	 */
	@XmlCollection(getItemName = "IM_FILE_FIELD")
	private String imFileField;
	@XmlCollection(getItemName = "US_DEVICE_ID")
	private String deviceId;
	@XmlCollection(getItemName = "US_DEVICE_NAME")
	private String deviceName;
	@XmlCollection(getItemName = "US_OS")
	private String os;
	@XmlCollection(getItemName = "US_OS_VER")
	private String osVer;
	/**
	 * Local time of the last login reply.
	 */
	private long expire;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Date getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(Date birthDay) {
		this.birthDay = birthDay;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getGuid() {
		return guid;
	}

	/**
	 * Swapping guid replaces the key this record carries for later requests.
	 */
	public void setGuid(String guid) {
		this.guid = guid;
	}

	public Date getRegDate() {
		return regDate;
	}

	public void setRegDate(Date regDate) {
		this.regDate = regDate;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public int getDegree() {
		return degree;
	}

	public void setDegree(int degree) {
		this.degree = degree;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getThirdPlatForm() {
		return thirdPlatForm;
	}

	public void setThirdPlatForm(int thirdPlatForm) {
		this.thirdPlatForm = thirdPlatForm;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * There is no getter, so within this class the avatar data is written and never read back.
	 */
	public void setImFileField(String imFileField) {
		this.imFileField = imFileField;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getOsVer() {
		return osVer;
	}

	public void setOsVer(String osVer) {
		this.osVer = osVer;
	}

	/**
	 * expire is the one field without an XmlCollection item; this setter is its only writer in the
	 * class, and nothing here reads it.
	 */
	public void setExpire(long expire) {
		this.expire = expire;
	}
}

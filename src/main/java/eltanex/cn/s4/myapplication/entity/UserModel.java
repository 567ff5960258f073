/*
 * Holds a user's profile, contact and login fields, emergency contact, blood type, identity
 * number, last s4 id and remaining driver points. Nearly every member is a plain getter or setter,
 * with no validation. The class is Serializable with a fixed serialVersionUID, so adding or
 * removing fields changes the serialized form without changing that id.
 */
package eltanex.cn.s4.myapplication.entity;

import java.io.Serializable;

public class UserModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Every String field stays null until its setter runs. Callers that display or compare these
	 * values need to handle null.
	 */
	private String userName;
	private String userContactName;
	private String userGender;
	private String userPhoneNumber;
	private String userRealName;
	private String userNickName;
	private String userAvatar;
	private String userToken;
	private String userLastLogin;
	private String userRegisterTime;
	/**
	 * The birthday is a primitive long, so an unset value reads as 0 rather than null.
	 */
	private long userBirthday;
	private String userEmergencyPhone;
	private String userEmergencyName;
	private String userBloodType;
	private String identityNumber;
	
	/**
	 * The last s4 id is kept as a bare string, with no link to an S4Model object.
	 */
	private String lastS4Id;
	
	/**
	 * A new instance starts with 12 points. The setter takes any int, including negative values or
	 * numbers above 12.
	 */
	private int userDriverPointsLeft=12;
	public String getLastS4Id() {
		return lastS4Id;
	}

	public void setLastS4Id(String lastS4Id) {
		this.lastS4Id = lastS4Id;
	}

	public int getUserDriverPointsLeft() {
		return userDriverPointsLeft;
	}

	public void setUserDriverPointsLeft(int userDriverPointsLeft) {
		this.userDriverPointsLeft = userDriverPointsLeft;
	}

	public String getIdentityNumber() {
		return identityNumber;
	}

	public void setIdentityNumber(String identityNumber) {
		this.identityNumber = identityNumber;
	}

	public String getUserBloodType() {
		return userBloodType;
	}

	public void setUserBloodType(String userBloodType) {
		this.userBloodType = userBloodType;
	}

	public String getUserEmergencyName() {
		return userEmergencyName;
	}

	public void setUserEmergencyName(String userEmergencyName) {
		this.userEmergencyName = userEmergencyName;
	}

	public String getUserEmergencyPhone() {
		return userEmergencyPhone;
	}

	public void setUserEmergencyPhone(String userEmergencyPhone) {
		this.userEmergencyPhone = userEmergencyPhone;
	}

	public long getUserBirthday() {
		return userBirthday;
	}

	public void setUserBirthday(long userBirthday) {
		this.userBirthday = userBirthday;
	}

	public String getUserRegisterTime() {
		return userRegisterTime;
	}

	public void setUserRegisterTime(String userRegisterTime) {
		this.userRegisterTime = userRegisterTime;
	}

	public String getUserLastLogin() {
		return userLastLogin;
	}

	public void setUserLastLogin(String userLastLogin) {
		this.userLastLogin = userLastLogin;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public String getUserRealName() {
		return userRealName;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

	public String getUserPhoneNumber() {
		return userPhoneNumber;
	}

	public void setUserPhoneNumber(String userPhoneNumber) {
		this.userPhoneNumber = userPhoneNumber;
	}

	public String getUserGender() {
		return userGender;
	}

	public void setUserGender(String userGender) {
		this.userGender = userGender;
	}

	public String getUserContactName() {
		return userContactName;
	}

	public void setUserContactName(String userContactName) {
		this.userContactName = userContactName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}

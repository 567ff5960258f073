/*
 * Describes one reservation: an id, an integer status, the contact's name and phone, and two time
 * strings. Each value is read and written only through plain getters and setters.
 */
package eltanex.cn.s4.myapplication.entity;

public class ReservationModel {
	private String reserveId;
	/**
	 * If the setter never runs, the status is 0. No meaning for any status value is defined here.
	 */
	private int reserveStatus;
	private String userContactName;
	private String userPhoneNumber;
	/**
	 * Both time fields are kept as strings, and no format is checked here.
	 */
	private String reserveTime;
	private String reserveCreateTime;

	public String getReserveId() {
		return reserveId;
	}

	public void setReserveId(String reserveId) {
		this.reserveId = reserveId;
	}

	public int getReserveStatus() {
		return reserveStatus;
	}

	public void setReserveStatus(int reserveStatus) {
		this.reserveStatus = reserveStatus;
	}

	public String getUserContactName() {
		return userContactName;
	}

	public void setUserContactName(String userContactName) {
		this.userContactName = userContactName;
	}

	public String getReserveCreateTime() {
		return reserveCreateTime;
	}

	public void setReserveCreateTime(String reserveCreateTime) {
		this.reserveCreateTime = reserveCreateTime;
	}

	public String getReserveTime() {
		return reserveTime;
	}

	public void setReserveTime(String reserveTime) {
		this.reserveTime = reserveTime;
	}

	public String getUserPhoneNumber() {
		return userPhoneNumber;
	}

	public void setUserPhoneNumber(String userPhoneNumber) {
		this.userPhoneNumber = userPhoneNumber;
	}

}

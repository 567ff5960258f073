/*
 * Pairs one reservableDate string with one reservableTime string. ReservableTimeModel keeps a list
 * of these beside its regular settings.
 */
package eltanex.cn.s4.myapplication.entity;

public class SpecialReservableTimeModel {
	private String reservableDate;
	private String reservableTime;

	public String getReservableDate() {
		return reservableDate;
	}

	public void setReservableDate(String reservableDate) {
		this.reservableDate = reservableDate;
	}

	public String getReservableTime() {
		return reservableTime;
	}

	public void setReservableTime(String reservableTime) {
		this.reservableTime = reservableTime;
	}

}

/*
 * Holds reservation-time settings as plain strings, plus a list of SpecialReservableTimeModel
 * entries for specific dates. Values are stored and returned exactly as given, with no parsing or
 * checks.
 */
package eltanex.cn.s4.myapplication.entity;

import java.util.ArrayList;

public class ReservableTimeModel {
	private String reserveConfirmHour;
	private String reserveAcceptWeekDay;
	private String reserveAcceptTime;
	/**
	 * This field stays null until the setter runs. The getter returns this same list object, so a
	 * caller that adds to it changes this model.
	 */
	private ArrayList<SpecialReservableTimeModel> specialReservableTimes;
	
	public String getReserveConfirmHour() {
		return reserveConfirmHour;
	}
	public void setReserveConfirmHour(String reserveConfirmHour) {
		this.reserveConfirmHour = reserveConfirmHour;
	}
	public String getReserveAcceptWeekDay() {
		return reserveAcceptWeekDay;
	}
	public void setReserveAcceptWeekDay(String reserveAcceptWeekDay) {
		this.reserveAcceptWeekDay = reserveAcceptWeekDay;
	}
	public String getReserveAcceptTime() {
		return reserveAcceptTime;
	}
	public void setReserveAcceptTime(String reserveAcceptTime) {
		this.reserveAcceptTime = reserveAcceptTime;
	}
	public ArrayList<SpecialReservableTimeModel> getSpecialReservableTimes() {
		return specialReservableTimes;
	}
	public void setSpecialReservableTimes(ArrayList<SpecialReservableTimeModel> specialReservableTimes) {
		this.specialReservableTimes = specialReservableTimes;
	}
	
	
}

/*
 * Carries the same scratch data as ScratchInfoModel, but holds the other side's car number and
 * contacts as single strings instead of lists. Every member is a plain getter or setter over a
 * String, so nothing here converts between the two shapes. The class is Serializable with a fixed
 * serialVersionUID of its own.
 */
package eltanex.cn.s4.myapplication.entity;

import java.io.Serializable;

public class ScratchInfoModel_String implements Serializable {
	private static final long serialVersionUID = 1L;
	private String scratchId;
	private String scratchTime;
	private String scratchAddress;
	/**
	 * Here these two fields are single strings rather than the lists ScratchInfoModel keeps.
	 * Nothing in this class turns a string into list entries or back.
	 */
	private String otherSideCarNumber;
	private String otherSideContacts;

	/**
	 * The picture fields match ScratchInfoModel one for one by name. Code that copies between the
	 * two classes has to move each field by hand, and a field added to one class has to be added
	 * to the other as well.
	 */
	private String surroundPic1;
	private String surroundPic2;
	private String corePic1;
	private String corePic2;
	private String detailPic1;
	private String otherPic1;
	private String otherPic2;
	private String otherPic3;
	private String otherPic4;
	private String otherPic5;

	public String getScratchId() {
		return scratchId;
	}

	public void setScratchId(String scratchId) {
		this.scratchId = scratchId;
	}

	public String getScratchTime() {
		return scratchTime;
	}

	public void setScratchTime(String scratchTime) {
		this.scratchTime = scratchTime;
	}

	public String getScratchAddress() {
		return scratchAddress;
	}

	public void setScratchAddress(String scratchAddress) {
		this.scratchAddress = scratchAddress;
	}

	public String getOtherSideCarNumber() {
		return otherSideCarNumber;
	}

	public void setOtherSideCarNumber(String otherSideCarNumber) {
		this.otherSideCarNumber = otherSideCarNumber;
	}

	public String getOtherSideContacts() {
		return otherSideContacts;
	}

	public void setOtherSideContacts(String otherSideContacts) {
		this.otherSideContacts = otherSideContacts;
	}

	public String getSurroundPic1() {
		return surroundPic1;
	}

	public void setSurroundPic1(String surroundPic1) {
		this.surroundPic1 = surroundPic1;
	}

	public String getSurroundPic2() {
		return surroundPic2;
	}

	public void setSurroundPic2(String surroundPic2) {
		this.surroundPic2 = surroundPic2;
	}

	public String getCorePic1() {
		return corePic1;
	}

	public void setCorePic1(String corePic1) {
		this.corePic1 = corePic1;
	}

	public String getCorePic2() {
		return corePic2;
	}

	public void setCorePic2(String corePic2) {
		this.corePic2 = corePic2;
	}

	public String getDetailPic1() {
		return detailPic1;
	}

	public void setDetailPic1(String detailPic1) {
		this.detailPic1 = detailPic1;
	}

	public String getOtherPic1() {
		return otherPic1;
	}

	public void setOtherPic1(String otherPic1) {
		this.otherPic1 = otherPic1;
	}

	public String getOtherPic2() {
		return otherPic2;
	}

	public void setOtherPic2(String otherPic2) {
		this.otherPic2 = otherPic2;
	}

	public String getOtherPic3() {
		return otherPic3;
	}

	public void setOtherPic3(String otherPic3) {
		this.otherPic3 = otherPic3;
	}

	public String getOtherPic4() {
		return otherPic4;
	}

	public void setOtherPic4(String otherPic4) {
		this.otherPic4 = otherPic4;
	}

	public String getOtherPic5() {
		return otherPic5;
	}

	public void setOtherPic5(String otherPic5) {
		this.otherPic5 = otherPic5;
	}

}

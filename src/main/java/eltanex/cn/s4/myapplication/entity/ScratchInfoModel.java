/*
 * Holds one scratch record: an id, a time and an address, lists of the other side's contacts and
 * car numbers, and ten picture slots stored as separate strings. Each value is read and written
 * only through plain getters and setters. The class is Serializable with a fixed serialVersionUID.
 * Java serialization of a filled instance succeeds only if the OtherSideContact and BaseCarnum
 * elements in its lists are Serializable too.
 */
package eltanex.cn.s4.myapplication.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ScratchInfoModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String scratchId;
	private String scratchTime;
	private String scratchAddress;
	/**
	 * Both lists are null until set. The getters return the stored list objects themselves, so a
	 * caller's changes to a returned list show up in this model.
	 */
	private ArrayList<OtherSideContact> otherSideContacts;
	private ArrayList<BaseCarnum> otherSideCarNumber;

	/**
	 * The ten pictures are kept in fixed named fields rather than a collection. Each field is
	 * independent and may be null, so code that walks all pictures has to call each of the ten
	 * getters by name.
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
	/**
	 * Changing, adding or removing any of these fields changes the serialized form while
	 * serialVersionUID stays 1L. That can make data written before the change fail to load or load
	 * with fields missing.
	 */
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

	public ArrayList<OtherSideContact> getOtherSideContacts() {
		return otherSideContacts;
	}

	public void setOtherSideContacts(ArrayList<OtherSideContact> otherSideContacts) {
		this.otherSideContacts = otherSideContacts;
	}

	public ArrayList<BaseCarnum> getOtherSideCarNumber() {
		return otherSideCarNumber;
	}

	public void setOtherSideCarNumber(ArrayList<BaseCarnum> otherSideCarNumber) {
		this.otherSideCarNumber = otherSideCarNumber;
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

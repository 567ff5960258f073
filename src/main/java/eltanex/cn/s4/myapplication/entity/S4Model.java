/*
 * Holds one S4Model record: names, logo, address, coordinates, up to four phone numbers, tags and
 * a colour string. Most members simply store and return values. getS4RGB is the exception: it
 * parses s4AppBackColor into an int array each time it is called and caches the result in s4RGB.
 * The class is Serializable with a fixed serialVersionUID, so changing its fields affects whether
 * instances saved earlier can still be read.
 */
package eltanex.cn.s4.myapplication.entity;

import eltanex.cn.s4.myapplication.util.StringUtil;

import java.io.Serializable;

public class S4Model implements Serializable {
	private static final long serialVersionUID = 1L;

	private String s4Id;
	private String s4Name;
	private String s4BrandName;
	private String s4Logo;
	private String s4Address;
	/**
	 * The coordinates are boxed Double, so they may be null. Unboxing a null one into a double
	 * throws NullPointerException.
	 */
	private Double s4Longitude;
	private Double s4Latitude;
	private String s4PhoneNumber1;
	private String s4PhoneNumber2;
	private String s4PhoneNumber3;
	private String s4PhoneNumber4;
	private String s4ReserveTimeTag;
	private String s4ReservePriceTag;
	private String s4Description;
	private String addressImage;
	private String brandId;
	private String brandPinyin;

	private String s4AppBackColor;
	/**
	 * This field only mirrors the last result of getS4RGB, which rebuilds it from s4AppBackColor
	 * on every call.
	 */
	private int[] s4RGB;

	public String getS4BrandName() {
		return s4BrandName;
	}

	public void setS4BrandName(String s4BrandName) {
		this.s4BrandName = s4BrandName;
	}

	public String getS4Id() {
		return s4Id;
	}

	public void setS4Id(String s4Id) {
		this.s4Id = s4Id;
	}

	public String getS4Name() {
		return s4Name;
	}

	public void setS4Name(String s4Name) {
		this.s4Name = s4Name;
	}

	public String getS4Logo() {
		return s4Logo;
	}

	public void setS4Logo(String s4Logo) {
		this.s4Logo = s4Logo;
	}

	public String getS4Address() {
		return s4Address;
	}

	public void setS4Address(String s4Address) {
		this.s4Address = s4Address;
	}

	public Double getS4Longitude() {
		return s4Longitude;
	}

	public Double getS4Latitude() {
		return s4Latitude;
	}

	public void setS4Latitude(Double s4Latitude) {
		this.s4Latitude = s4Latitude;
	}

	public void setS4Longitude(Double s4Longitude) {
		this.s4Longitude = s4Longitude;
	}

	public String getS4PhoneNumber1() {
		return s4PhoneNumber1;
	}

	public void setS4PhoneNumber1(String s4PhoneNumber1) {
		this.s4PhoneNumber1 = s4PhoneNumber1;
	}

	public String getS4PhoneNumber2() {
		return s4PhoneNumber2;
	}

	public void setS4PhoneNumber2(String s4PhoneNumber2) {
		this.s4PhoneNumber2 = s4PhoneNumber2;
	}

	public String getS4PhoneNumber3() {
		return s4PhoneNumber3;
	}

	public void setS4PhoneNumber3(String s4PhoneNumber3) {
		this.s4PhoneNumber3 = s4PhoneNumber3;
	}

	public String getS4PhoneNumber4() {
		return s4PhoneNumber4;
	}

	public void setS4PhoneNumber4(String s4PhoneNumber4) {
		this.s4PhoneNumber4 = s4PhoneNumber4;
	}

	public String getS4ReserveTimeTag() {
		return s4ReserveTimeTag;
	}

	public void setS4ReserveTimeTag(String s4ReserveTimeTag) {
		this.s4ReserveTimeTag = s4ReserveTimeTag;
	}

	public String getBrandPinyin() {
		return brandPinyin;
	}

	public void setBrandPinyin(String brandPinyin) {
		this.brandPinyin = brandPinyin;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getS4ReservePriceTag() {
		return s4ReservePriceTag;
	}

	public void setS4ReservePriceTag(String s4ReservePriceTag) {
		this.s4ReservePriceTag = s4ReservePriceTag;
	}

	public String getS4Description() {
		return s4Description;
	}

	public void setS4Description(String s4Description) {
		this.s4Description = s4Description;
	}

	public String getAddressImage() {
		return addressImage;
	}

	public void setAddressImage(String addressImage) {
		this.addressImage = addressImage;
	}

	public String getS4AppBackColor() {
		return s4AppBackColor;
	}

	public void setS4AppBackColor(String s4AppBackColor) {
		this.s4AppBackColor = s4AppBackColor;
	}

	// Drops the first and last character of the color string and parses three comma-separated components.
	public int[] getS4RGB() {
		// The result starts as {0, 0, 0}, and any component that is not parsed stays 0.
		int[] rgb = new int[3];
		// A null or empty colour string skips all parsing and returns {0, 0, 0}.
		if (StringUtil.isEmpty(s4AppBackColor))
			;
		else {
			// The first and last characters are treated as a pair of enclosing brackets. For
			// example, "(12,34,56)" becomes "12,34,56".
			String inner = s4AppBackColor.substring(1, s4AppBackColor.length() - 1);
			if (!StringUtil.isEmpty(inner)) {
				String[] parts = inner.split(",");
				// Only exactly three parts are parsed. "1,2" or "1,2,3,4" gives {0, 0, 0}.
				if (parts.length == 3) {
					try {
						// Integer.valueOf does not trim spaces, and parsing stops at the first bad
						// part. For example, "(12, 34,56)" sets rgb[0] to 12, then fails on " 34"
						// and returns {12, 0, 0}.
						rgb[0] = Integer.valueOf(parts[0]);
						rgb[1] = Integer.valueOf(parts[1]);
						rgb[2] = Integer.valueOf(parts[2]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// This replaces any array stored earlier through setS4RGB.
		s4RGB = rgb;
		return s4RGB;
	}

	/**
	 * A value set here lasts only until the next call to getS4RGB, which overwrites it.
	 */
	public void setS4RGB(int[] s4rgb) {
		s4RGB = s4rgb;
	}

}

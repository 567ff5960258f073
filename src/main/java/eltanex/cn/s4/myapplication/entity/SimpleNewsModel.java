/*
 * Holds a news item summary: id, title, text summary, image, creation time, browse count, and the
 * s4Logo and s4Name of its source. The class is Serializable with a fixed serialVersionUID.
 */
package eltanex.cn.s4.myapplication.entity;

import java.io.Serializable;

public class SimpleNewsModel implements Serializable{
	private static final long serialVersionUID = 1L;

	private String newsId;
	private String newsTitle;
	private String newsSummary;
	private String newsImage;
	/**
	 * This is a primitive long, so an unset time reads as 0 rather than null.
	 */
	private long newsCreateTime;
	/**
	 * This is a primitive int that defaults to 0. Nothing here stops it going negative.
	 */
	private int newsBrowseNumber;
	/**
	 * These repeat the fields of the same names on S4Model. They are set on their own, and nothing
	 * here keeps the two in step.
	 */
	private String s4Logo;
	private String s4Name;

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public long getNewsCreateTime() {
		return newsCreateTime;
	}

	public void setNewsCreateTime(long newsCreateTime) {
		this.newsCreateTime = newsCreateTime;
	}

	public String getNewsSummary() {
		return newsSummary;
	}

	public void setNewsSummary(String newsSummary) {
		this.newsSummary = newsSummary;
	}

	public String getNewsImage() {
		return newsImage;
	}

	public void setNewsImage(String newsImage) {
		this.newsImage = newsImage;
	}

	public int getNewsBrowseNumber() {
		return newsBrowseNumber;
	}

	public void setNewsBrowseNumber(int newsBrowseNumber) {
		this.newsBrowseNumber = newsBrowseNumber;
	}

	public String getS4Logo() {
		return s4Logo;
	}

	public void setS4Logo(String s4Logo) {
		this.s4Logo = s4Logo;
	}

	public String getS4Name() {
		return s4Name;
	}

	public void setS4Name(String s4Name) {
		this.s4Name = s4Name;
	}

}

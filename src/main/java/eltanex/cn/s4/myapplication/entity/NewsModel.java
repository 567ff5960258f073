/*
 * Bean for one news item: id, title, creation time, source name and logo, view count, link and
 * body text, with plain getters and setters.
 */
package eltanex.cn.s4.myapplication.entity;

public class NewsModel {
    /**
     * newsId is a String with no uniqueness check, so two beans can hold the same id.
     */
    private String newsId;
    private String newsTitle;
    /**
     * Stored as a long; the unit and epoch are not fixed here.
     */
    private long newsCreateTime;
    private String s4Name;
    /**
     * An int view count, 0 until set; values above 2,147,483,647 cannot be stored.
     */
    private int newsBrowseNumber;
    private String s4Logo;
    private String newsUrl;
    /**
     * newsContent and newsUrl are independent; nothing here fills one from the other.
     */
    private String newsContent;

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

    public String getS4Name() {
        return s4Name;
    }

    public void setS4Name(String s4Name) {
        this.s4Name = s4Name;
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

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }
}

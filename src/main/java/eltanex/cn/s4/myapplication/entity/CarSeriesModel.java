/*
 * Serializable bean for one car series: its id, the id of the brand it belongs to, and its name,
 * all strings.
 */
package eltanex.cn.s4.myapplication.entity;

import java.io.Serializable;

public class CarSeriesModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String seriesId;
    /**
     * Links to a brand only by an id string; matching it to a CarBrandModel is up to the caller.
     */
    private String brandId;
    private String seriesName;

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }
}

/*
 * Serializable bean describing a car brand: id, parent id, name, letter and logo, all kept as
 * strings with no validation.
 */
package eltanex.cn.s4.myapplication.entity;

import java.io.Serializable;

public class CarBrandModel implements Serializable {
    /**
     * The version is fixed at 1, so the stream version does not change when members change. A
     * renamed or removed field still loses its value on read.
     */
    private static final long serialVersionUID = 1L;
    private String brandId;
    /**
     * brandParentId is not checked against any brandId here.
     */
    private String brandParentId;
    private String brandName;
    private String brandLetter;
    private String brandLogo;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandParentId() {
        return brandParentId;
    }

    public void setBrandParentId(String brandParentId) {
        this.brandParentId = brandParentId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLetter() {
        return brandLetter;
    }

    public void setBrandLetter(String brandLetter) {
        this.brandLetter = brandLetter;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }
}

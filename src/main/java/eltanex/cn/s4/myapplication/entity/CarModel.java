/*
 * Serializable bean for one car, combining brand, series and model identifiers with the car's own
 * registration data and violation totals. Every field is a String, including mileage, price and
 * the totals, so callers parse and format them themselves, and an absent value is null rather than
 * 0. No field is derived from another: brand and series names are stored next to their ids, and
 * nothing keeps them in step.
 */
package eltanex.cn.s4.myapplication.entity;

import java.io.Serializable;

public class CarModel implements Serializable {
    /**
     * The version number is fixed, so adding a field stays compatible with saved instances, which
     * read the new field back as null.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Other code checks carId for emptiness before offering delete, and passes it when binding a
     * car to an S4 selection.
     */
    private String carId;
    private String brandId;
    /**
     * brandParentId sits alongside brandId, mirroring the same pair in CarBrandModel.
     */
    private String brandParentId;
    private String brandName;
    private String brandLogo;
    /**
     * seriesId and seriesName match the fields of CarSeriesModel but are stored here as separate
     * strings, not as a CarSeriesModel reference.
     */
    private String seriesId;
    private String seriesName;
    private String modelId;
    private String modelYear;
    private String modelEngine;
    private String carNumber;
    private String carVehicleNumber;
    /**
     * carRegisterDate is free text; no date format is enforced.
     */
    private String carRegisterDate;
    private String carMileage;
    private String carPrice;
    /**
     * Totals such as "3" stay strings, so summing them needs a parse, which throws on null or
     * non-numeric text.
     */
    private String totalViolations;
    private String totalFines;
    private String totalFinePoints;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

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

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getModelYear() {
        return modelYear;
    }

    public void setModelYear(String modelYear) {
        this.modelYear = modelYear;
    }

    public String getModelEngine() {
        return modelEngine;
    }

    public void setModelEngine(String modelEngine) {
        this.modelEngine = modelEngine;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarVehicleNumber() {
        return carVehicleNumber;
    }

    public void setCarVehicleNumber(String carVehicleNumber) {
        this.carVehicleNumber = carVehicleNumber;
    }

    public String getCarRegisterDate() {
        return carRegisterDate;
    }

    public void setCarRegisterDate(String carRegisterDate) {
        this.carRegisterDate = carRegisterDate;
    }

    public String getCarMileage() {
        return carMileage;
    }

    public void setCarMileage(String carMileage) {
        this.carMileage = carMileage;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public String getTotalViolations() {
        return totalViolations;
    }

    public void setTotalViolations(String totalViolations) {
        this.totalViolations = totalViolations;
    }

    public String getTotalFines() {
        return totalFines;
    }

    public void setTotalFines(String totalFines) {
        this.totalFines = totalFines;
    }

    public String getTotalFinePoints() {
        return totalFinePoints;
    }

    public void setTotalFinePoints(String totalFinePoints) {
        this.totalFinePoints = totalFinePoints;
    }
}

/*
 * Plain bean for an insurance contact entry: logo, name and phone number, all strings stored as
 * given with no formatting or validation.
 */
package eltanex.cn.s4.myapplication.entity;

public class InsurancePhoneModel {
    private String insuranceLogo;
    private String insuranceName;
    /**
     * Kept as a String, so leading zeros and symbols such as + survive.
     */
    private String insurancePhone;

    public String getInsuranceLogo() {
        return insuranceLogo;
    }

    public void setInsuranceLogo(String insuranceLogo) {
        this.insuranceLogo = insuranceLogo;
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public String getInsurancePhone() {
        return insurancePhone;
    }

    public void setInsurancePhone(String insurancePhone) {
        this.insurancePhone = insurancePhone;
    }
}

/*
 * Bean for one customer-service contact: type, name, service hours, phone number and logo, each a
 * String stored exactly as set.
 */
package eltanex.cn.s4.myapplication.entity;

public class S4PhoneModel {
    /**
     * customerType is a free string; no fixed set of values is enforced here.
     */
    private String customerType;
    private String customerName;
    /**
     * The service time is text, not a parsed time range, so this class cannot check whether a call
     * falls within it.
     */
    private String customerServiceTime;
    private String customerPhoneNumber;
    private String logo;

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerServiceTime() {
        return customerServiceTime;
    }

    public void setCustomerServiceTime(String customerServiceTime) {
        this.customerServiceTime = customerServiceTime;
    }

    public String getCustomerPhoneNumber() {
        return customerPhoneNumber;
    }

    public void setCustomerPhoneNumber(String customerPhoneNumber) {
        this.customerPhoneNumber = customerPhoneNumber;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}

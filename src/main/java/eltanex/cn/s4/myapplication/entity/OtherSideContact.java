/*
 * Serializable pair of a name and a phone number as strings, with no checks on either.
 */
package eltanex.cn.s4.myapplication.entity;

import java.io.Serializable;

public class OtherSideContact implements Serializable {
    /**
     * Fixed at 1, so the serialized form keeps the same version.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

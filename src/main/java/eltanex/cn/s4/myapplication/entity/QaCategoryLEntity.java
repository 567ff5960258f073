/*
 * Serializable category record with an int id and a name.
 */
package eltanex.cn.s4.myapplication.entity;

import java.io.Serializable;

public class QaCategoryLEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * QaEntity stores the same int categoryId, which is how a question can be matched to this
     * category.
     */
    private int categoryId;
    private String name;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

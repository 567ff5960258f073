/*
 * Defines one violation record both as a Serializable object and, through OrmLite annotations, as
 * a row of the CarViolation table that CarViolationDbHelper creates. violationId is the primary
 * key. The other six fields map to columns of the same name, and OrmLite reads and writes them
 * through their getters and setters because useGetSet is true.
 */
package eltanex.cn.s4.myapplication.entity;

import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 车辆违章列表
 */
@DatabaseTable(tableName = "CarViolation")
public class CarViolationModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id = true makes this string the primary key, so two records with the same id cannot both be
     * inserted. uniqueIndex = false adds no separate index beyond that key.
     */
    @DatabaseField(id = true, uniqueIndex = false)
    private String violationId;
    @DatabaseField(columnName = "violationContent", useGetSet = true)
    private String violationContent;//违章信息
    @DatabaseField(columnName = "violationLocation", useGetSet = true)
    private String violationLocation;//违法地址
    @DatabaseField(columnName = "violationTime", useGetSet = true)
    private String violationTime;//违法时间
    /**
     * The amount is stored as a float column, so fractional values are kept with float precision.
     */
    @DatabaseField(columnName = "fines", useGetSet = true)
    private float fines;//罚款金额
    @DatabaseField(columnName = "finePoints", useGetSet = true)
    private int finePoints;//扣分分数
    /**
     * This is a plain int code, and no values for it are checked or defined in this class.
     */
    @DatabaseField(columnName = "violationStatus", useGetSet = true)
    private int violationStatus;//处理状态
    public String getViolationId() {
        return violationId;
    }

    public void setViolationId(String violationId) {
        this.violationId = violationId;
    }

    public String getViolationContent() {
        return violationContent;
    }

    public void setViolationContent(String violationContent) {
        this.violationContent = violationContent;
    }

    public String getViolationLocation() {
        return violationLocation;
    }

    public void setViolationLocation(String violationLocation) {
        this.violationLocation = violationLocation;
    }

    public String getViolationTime() {
        return violationTime;
    }

    public void setViolationTime(String violationTime) {
        this.violationTime = violationTime;
    }

    public float getFines() {
        return fines;
    }

    public void setFines(float fines) {
        this.fines = fines;
    }

    public int getFinePoints() {
        return finePoints;
    }

    public void setFinePoints(int finePoints) {
        this.finePoints = finePoints;
    }

    public int getViolationStatus() {
        return violationStatus;
    }

    public void setViolationStatus(int violationStatus) {
        this.violationStatus = violationStatus;
    }
}

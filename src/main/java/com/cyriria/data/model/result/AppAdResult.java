/*
 * Collects an app's ad configuration as read by Gson: an overall enable flag, four lists of ad
 * entries, and integer rates and timings. The @SerializedName values are the JSON keys, so a Java
 * field can be renamed without effect, but changing an annotation changes which key is read.
 */
package com.cyriria.data.model.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppAdResult {
    // 该应用启用广告
    public boolean enable;
    // 推荐列表
    @SerializedName("ads")
    public List<AppAdItemResult> ads;
    /**
     * Filled from JSON key cells; a response without that key leaves the list null, so callers
     * must check before iterating, and the same holds for the other lists.
     */
    @SerializedName("cells")
    public List<AdNineCellsResult> nineCells;
    @SerializedName("sides")
    public List<AdSideCellsResult> sideCells;
    @SerializedName("labs")
    public List<AdLabMapsResult> labCells;

    @SerializedName("adRate")
    public int adRate;

    @SerializedName("adRate2")
    public int adRate2;               //二阶段广告比例

    @SerializedName("showtime64")
    public int showtime64;        //二阶段弹窗时机

    /**
     * Read from JSON key backupWindow, not from a key named after the field; a missing key leaves
     * it 0.
     */
    @SerializedName("backupWindow")
    public int backupDialogTime;

    @SerializedName("rate0")
    public int rate0;                   //备份用户广告比例

    @Override
    public String toString() {
        return "AppAdResult{" +
                "enable=" + enable +
                ", ads=" + ads +
                ", nineCells=" + nineCells +
                ", sideCells=" + sideCells +
                ", labCells=" + labCells +
                ", adRate=" + adRate +
                ", adRate2=" + adRate2 +
                ", showtime64=" + showtime64 +
                ", backupDialogTime=" + backupDialogTime +
                ", rate0=" + rate0 +
                '}';
    }
}

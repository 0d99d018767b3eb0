/*
 * Carries study-progress figures that Gson fills from snake_case JSON keys: homework counts,
 * finished and unfinished counts, a summed time and one string field. Besides the plain accessors,
 * two methods derive float ratios from the stored counts. One divides studied homework by the
 * homework total, and the other divides finished by finished plus unfinished. The setters do no
 * checks, so both ratios reflect whatever values were last parsed or set.
 */
package com.nj.baijiayun.module_course.bean.wx;

import com.google.gson.annotations.SerializedName;

public class StudyInfoBean {
    @SerializedName("hw_is_all")
    private int hwIsAll;
    @SerializedName("hw_is_not_study")
    private int hwIsNotStudy;
    @SerializedName("hw_is_study")
    private int hwIsStudy;
    @SerializedName("hw_reosr_per")
    private int hwReosrPer;
    @SerializedName("is_all")
    private String isAll;
    @SerializedName("is_finish")
    private int isFinish;
    @SerializedName("is_not_finish")
    private int isNotFinish;
    @SerializedName("time_sum_all")
    private int timeSumAll;

    public int getHwIsAll() {
        return hwIsAll;
    }

    public int getHwIsNotStudy() {
        return hwIsNotStudy;
    }

    public int getHwIsStudy() {
        return hwIsStudy;
    }

    public int getHwReosrPer() {
        return hwReosrPer;
    }

    public String getIsAll() {
        return isAll;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public int getIsNotFinish() {
        return isNotFinish;
    }
    /**
     * Casting to float before dividing keeps the fraction, so 3 studied of 4 gives 0.75 rather
     * than integer 0. The guard returns 0 when both counts are zero.
     */
    public float getWorkPercent(){
        if (hwIsStudy == 0 &&hwIsAll == 0){
            return 0;
        }
        return (float)hwIsStudy/hwIsAll;
    }


    public int getTimeSumAll() {
        return timeSumAll;
    }

    public void setHwIsAll(int hwIsAll) {
        this.hwIsAll = hwIsAll;
    }

    public void setHwIsNotStudy(int hwIsNotStudy) {
        this.hwIsNotStudy = hwIsNotStudy;
    }

    public void setHwIsStudy(int hwIsStudy) {
        this.hwIsStudy = hwIsStudy;
    }

    public void setHwReosrPer(int hwReosrPer) {
        this.hwReosrPer = hwReosrPer;
    }

    public void setIsAll(String isAll) {
        this.isAll = isAll;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public void setIsNotFinish(int isNotFinish) {
        this.isNotFinish = isNotFinish;
    }
    /**
     * Unlike getWorkPercent, the denominator is the sum of the two counts rather than a stored
     * total, and there is no zero guard.
     */
    public float getLearnPercent(){
        // Ratio of studied lessons to all lessons: 12 studied and 8 not give 0.6.
        return (float)isFinish/(isFinish + isNotFinish);
    }
    public void setTimeSumAll(int timeSumAll) {
        this.timeSumAll = timeSumAll;
    }
}

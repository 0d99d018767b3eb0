/*
 * Parses the course detail envelope; the bean adds the detail screen's fields to the course fields
 * it inherits from PublicCourseBean. Integer flags from the server are read through boolean
 * getters, and only collectId can be changed after parsing.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.google.gson.annotations.SerializedName;
import com.nj.baijiayun.module_common.base.ApiResponse;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;

public class CourseDetailResponse extends ApiResponse<CourseDetailResponse.CourseDetailBean> {

    /**
     * The course with what its detail screen shows: collect state, group buy (spell_id 0: none) and
     * the clue that lets a user enter it.
     */
    public static class CourseDetailBean extends PublicCourseBean {
        @SerializedName("subtitle")
        private String subtitle;
        @SerializedName("price")
        private String price;
        @SerializedName("is_collect")
        private int isCollect;
        @SerializedName("collect_id")
        private int collectId;
        /**
         * A value of 0 means the course has no group buy, and getSpellId returns that 0 unchanged.
         */
        @SerializedName("spell_id")
        private int spellId;
        @SerializedName("clue_id")
        private int clueId;
        @SerializedName("stu_special_id")
        private int stuSpecialId;

        public String getSubtitle() {
            return subtitle;
        }

        public String getPrice() {
            return price;
        }

        public boolean isCollect() {
            // Only 1 counts as collected; 0, or a missing field, reads as not collected.
            return isCollect == 1;
        }

        public int getCollectId() {
            return collectId;
        }

        /**
         * The only setter, so the collect id can change after loading while every other field
         * keeps its parsed value.
         */
        public void setCollectId(int collectId) {
            this.collectId = collectId;
        }

        public int getSpellId() {
            return spellId;
        }

        public int getClueId() {
            // The raw clue_id as sent; this bean does not check it for 0.
            return clueId;
        }

        public int getStuSpecialId() {
            return stuSpecialId;
        }
    }
}

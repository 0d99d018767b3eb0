/*
 * Parses a course outline whose items stay untyped, so that chapters and sections can carry
 * different fields.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.google.gson.annotations.SerializedName;
import com.nj.baijiayun.module_common.base.ApiResponse;

import java.util.List;

public class OutLineResponse extends ApiResponse<OutLineResponse.Data> {

    public static class Data {
        /**
         * Outline items of mixed kinds (chapters and their sections), kept as Gson parsed them.
         */
        @SerializedName("result")
        private List<Object> result;

        /**
         * Gson turns each JSON object here into a Map keyed by its field names, with numbers
         * stored as Double.
         */
        public List<Object> getResult() {
            return result;
        }
    }
}

package com.nj.baijiayun.module_public.api;

import com.google.gson.JsonElement;
import com.nj.baijiayun.module_common.base.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The backend's shared endpoints (Retrofit).
 */
public interface PublicApi {

    /**
     * 收藏课程; data is the new collect id
     */
    @FormUrlEncoded
    @POST("api/app/collect")
    Observable<ApiResponse<JsonElement>> collect(@Field("course_id") int courseId);

    /**
     * 取消收藏, by the collect id that collect gave
     */
    @DELETE("api/app/collect/{collect_id}")
    Observable<ApiResponse<JsonElement>> unCollect(@Path("collect_id") int collectId);

    /**
     * 参团
     */
    @FormUrlEncoded
    @POST("api/app/spellGroup/join")
    Observable<ApiResponse> joinGroup(@Field("spell_id") int spellId, @Field("group_id") int groupId);
}

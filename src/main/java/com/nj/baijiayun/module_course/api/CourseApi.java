package com.nj.baijiayun.module_course.api;

import com.nj.baijiayun.module_common.base.ApiResponse;
import com.nj.baijiayun.module_course.bean.CourseLimitBean;
import com.nj.baijiayun.module_course.bean.response.AssembleCourseInfoResponse;
import com.nj.baijiayun.module_course.bean.response.AssembleJoinInfoResponse;
import com.nj.baijiayun.module_course.bean.response.CalendarCourseResponse;
import com.nj.baijiayun.module_course.bean.response.CalendarResponse;
import com.nj.baijiayun.module_course.bean.response.CourseDetailResponse;
import com.nj.baijiayun.module_course.bean.response.DatumRealFileResponse;
import com.nj.baijiayun.module_course.bean.response.EnterCourseResponse;
import com.nj.baijiayun.module_course.bean.response.MyCourseResponse;
import com.nj.baijiayun.module_course.bean.response.MyLearnedDetailResponse;
import com.nj.baijiayun.module_course.bean.response.OutLineResponse;
import com.nj.baijiayun.module_course.bean.response.ShareResponse;
import com.nj.baijiayun.module_course.bean.response.StudyInfoResponse;
import com.nj.baijiayun.module_course.bean.response.SystemCourseListResponse;
import com.nj.baijiayun.module_course.bean.wx.CourseQrBean;
import com.nj.baijiayun.module_public.helper.videoplay.bean.PlayInfoResponse;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each {name} in a path must match the name in its parameter annotation, and the wire name is what
 * counts, not the Java name. In getCourseInfo, commodityId fills {basis_id}. In
 * getChapterDatumFile, courseId fills {num}. In getClueCourse and addClue, courseBasisId and
 * baseCourseId are sent as type. getMyCourseHidden and getMyCourseOpen fill {type} with the int
 * and also carry a fixed type=hidden or type=open query in the path, so the same name is sent
 * twice.
 */
public interface CourseApi {

    /**
     * 按类型获取我的课程（type=hidden）
     */
    @GET("api/app/myStudy/{type}?type=hidden")
    Observable<MyCourseResponse> getMyCourseHidden(@Path("type") int type);

    /**
     * 按类型获取我的课程（type=open）
     */
    @GET("api/app/myStudy/{type}?type=open")
    Observable<MyCourseResponse> getMyCourseOpen(@Path("type") int type);

    /**
     * 我的专属课程列表
     */
    @GET("api/app/special/courseList/{type}")
    Observable<MyCourseResponse> getSpecialCourseList(@Path("type") int type);

    /**
     * 获取开课提醒信息
     */
    @GET("api/app/special/studyInfo")
    Observable<StudyInfoResponse> getStudyInfo();

    /**
     * 系统课程列表
     *
     * @param courseId 课程id
     */
    @FormUrlEncoded
    @POST("api/app/sysCourseList")
    Observable<SystemCourseListResponse> getSystemCourseList(@Field("id") int courseId);

    /**
     * 评论课程
     *
     * @param grade    评分
     * @param content  评价内容
     * @param courseId 课程id
     * @param type     类型
     */
    @FormUrlEncoded
    @POST("api/app/myStudy/comment")
    Observable<ApiResponse> commentCourse(
            @Field("grade") int grade,
            @Field("content") String content,
            @Field("course_id") int courseId,
            @Field("type") int type
    );

    /**
     * 获取分享课程信息
     *
     * @param commodityId 课程id
     * @param type        分享来源
     */
    @GET("api/app/share/{course_basis_id}")
    Observable<ShareResponse> getShareInfo(@Path("course_basis_id") int commodityId, @Query("source") int type);

    /**
     * 按时间获取直播课程列表
     *
     * @param time 时间戳
     */
    @GET("api/app/study/live/{time}")
    Observable<CalendarCourseResponse> getLiveCalendarCourse(@Path("time") long time);

    /**
     * 获取学习日程
     *
     * @param time 日期
     */
    @GET("api/app/study/schedule")
    Observable<CalendarResponse> getStudySchedule(@Query("date") String time);

    /**
     * 根据课程id查询大纲内容
     *
     * @param courseId 课程id
     */
    @FormUrlEncoded
    @POST("api/app/courseChapterApp")
    Observable<OutLineResponse> getCourseOutline(@Field("id") int courseId);

    /**
     * 查询课程访问限制
     */
    @GET("api/app/course/limit/visit/{id}")
    Observable<ApiResponse<CourseLimitBean>> getCourseLimitVisit(@Path("id") int id);

    /**
     * 根据课程id获取课程详情
     *
     * @param commodityId 课程id
     */
    @GET("api/app/courseInfo/basis_id={basis_id}")
    Observable<CourseDetailResponse> getCourseInfo(@Path("basis_id") int commodityId);


    /**
     * courseId fills {course_basis_id}. The body comes back as an ApiResponse wrapping
     * CourseQrBean rather than a dedicated response class.
     */
    @GET("api/app/myStudy/courseQrcode/{course_basis_id}")
    Observable<ApiResponse<CourseQrBean>> getCourseQrcode(@Path("course_basis_id") int courseId);

    /**
     * 获取模版列表
     */
    @GET("api/app/template")
    Observable<EnterCourseResponse> getTemplate();

    /**
     * 线索获取用户课程
     *
     * @param clueId        线索id
     * @param stuId         学生专业id
     * @param courseBasisId 类型
     */
    @GET("api/app/clue/getClue")
    Observable<EnterCourseResponse> getClueCourse(@Query("clue_id") int clueId, @Query("stu_special_id") int stuId, @Query("type") int courseBasisId);

    /**
     * 添加线索
     *
     * @param clueName      线索名称
     * @param clueId        线索id
     * @param stuName       学生姓名
     * @param stuPhone      手机号
     * @param stuSpecial    学生专业
     * @param stuSpecialId  学生专业id
     * @param clueSpecialId 线索专业id
     * @param stuId         学生id
     * @param num           次数
     * @param baseCourseId  类型
     */
    @FormUrlEncoded
    @POST("api/app/clue/addClue")
    Observable<ApiResponse> addClue(@Field("clue_name") String clueName, @Field("clue_id") int clueId, @Field("stu_name") String stuName, @Field("stu_phone") String stuPhone, @Field("stu_special") String stuSpecial, @Field("stu_special_id") int stuSpecialId, @Field("clue_special_id") int clueSpecialId, @Field("stu_id") int stuId, @Field("num") int num, @Field("type") int baseCourseId);



    /**
     * 获取直播教室参数
     *
     * @param periodId 章节id
     */
    @FormUrlEncoded
    @POST("api/app/appStudentRoomCode")
    Observable<PlayInfoResponse> getStudentRoomCode(@Field("chapter_id") String periodId);


    /**
     * 获取系统课程教室参数
     *
     * @param periodId 章节id
     * @param roomId   系统课程id
     */
    @FormUrlEncoded
    @POST("api/app/appStudentRoomCode")
    Observable<PlayInfoResponse> getStudentRoomCodeBySystemCourse(@Field("chapter_id") String periodId, @Field("system_course_id") String roomId);

    /**
     * 拼团获取信息
     *
     * @param spellId 拼团id
     */
    @GET("api/app/spellGroup/{spell_id}")
    Observable<AssembleJoinInfoResponse> getAssembleJoinInfo(@Path("spell_id") int spellId);

    /**
     * 拼团详情课程
     *
     * @param commodityId 商品id
     */
    @GET("api/app/spellGroupInfo/{commodity_id}/course")
    Observable<AssembleCourseInfoResponse> getAssembleCourseInfo(@Path("commodity_id") int commodityId);


    /**
     * 检查拼团
     */
    @GET("api/app/checkSpell/{spell_id}/{group_id}")
    Observable<ApiResponse> checkSpell(@Path("spell_id") int spellId, @Path("group_id") int groupId);

    /**
     * 获取资料文件
     */
    @GET("api/app/chapterDatum/{datum_id}/{num}")
    Observable<DatumRealFileResponse> getChapterDatumFile(@Path("datum_id") int datumId, @Path("num") int courseId, @Query("system_course_id") int systemCourseId);

    /**
     * Uses the same path as getMyLearnedDetail, but with DELETE in place of GET. The course id is
     * only sent in the path.
     */
    @DELETE("api/app/myStudy/course/{course_id}")
    Observable<ApiResponse> removeMyCourse(@Path("course_id") int courseId);

    /**
     * Has the same annotation, path and parameter as removeMyCourse, so both methods build
     * identical requests.
     */
    @DELETE("api/app/myStudy/course/{course_id}")
    Observable<ApiResponse> removeMyCourseById(@Path("course_id") int courseId);

    /**
     * 我的课程详情
     */
    @GET("api/app/myStudy/course/{course_id}")
    Observable<MyLearnedDetailResponse> getMyLearnedDetail(@Path("course_id") int courseId);

}

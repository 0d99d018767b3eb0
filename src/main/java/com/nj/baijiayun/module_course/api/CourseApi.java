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

import h.a.r;

import n.c.b_2;
import n.c.d_2;
import n.c.e_2;
import n.c.m_2;
import n.c.q;

/**
 * Each {name} in a path must match the name in its parameter annotation, and the wire name is what
 * counts, not the Java name. In getCourseInfo, commodityId fills {basis_id}. In
 * getLiveCalendarCourse, subjectId fills {time}. In getChapterDatumFile, courseId fills {num} and
 * courseIds is sent as system_course_id. In getClueCourse and addClue, courseBasisId and
 * baseCourseId are sent as type. getMyCourseByType and getMyCourseOpen fill {type} with the int
 * and also carry a fixed type=hidden or type=open query in the path, so the same name is sent
 * twice.
 */
public interface CourseApi {

    /**
     * 按类型获取我的课程（type=hidden）
     */
    @e_2("api/app/myStudy/{type}?type=hidden")
    r<MyCourseResponse> getMyCourseByType(@q("type") int type);

    /**
     * 按类型获取我的课程（type=open）
     */
    @e_2("api/app/myStudy/{type}?type=open")
    r<MyCourseResponse> getMyCourseOpen(@q("type") int type);

    /**
     * 我的专属课程列表
     */
    @e_2("api/app/special/courseList/{type}")
    r<MyCourseResponse> getSpecialCourseList(@q("type") int type);

    /**
     * 获取开课提醒信息
     */
    @e_2("api/app/special/studyInfo")
    r<StudyInfoResponse> getStudyInfo();

    /**
     * 系统课程列表
     *
     * @param courseId 课程id
     */
    @d_2
    @m_2("api/app/sysCourseList")
    r<SystemCourseListResponse> getSystemCourseList(@b_2("id") int courseId);

    /**
     * 评论课程
     *
     * @param grade    评分
     * @param content  评价内容
     * @param courseId 课程id
     * @param type     类型
     */
    @d_2
    @m_2("api/app/myStudy/comment")
    r<ApiResponse> commentCourse(
            @b_2("grade") int grade,
            @b_2("content") String content,
            @b_2("course_id") int courseId,
            @b_2("type") int type
    );

    /**
     * 获取分享课程信息
     *
     * @param commodityId 课程id
     * @param type        分享来源
     */
    @e_2("api/app/share/{course_basis_id}")
    r<ShareResponse> getShareInfo(@q("course_basis_id") int commodityId, @n.c.r("source") int type);

    /**
     * 按时间获取直播课程列表
     *
     * @param subjectId 时间戳
     */
    @e_2("api/app/study/live/{time}")
    r<CalendarCourseResponse> getLiveCalendarCourse(@q("time") long subjectId);

    /**
     * 获取学习日程
     *
     * @param time 日期
     */
    @e_2("api/app/study/schedule")
    r<CalendarResponse> getStudySchedule(@n.c.r("date") String time);

    /**
     * 根据课程id查询大纲内容
     *
     * @param courseId 课程id
     */
    @d_2
    @m_2("api/app/courseChapterApp")
    r<OutLineResponse> getCourseOutline(@b_2("id") int courseId);

    /**
     * 查询课程访问限制
     */
    @e_2("api/app/course/limit/visit/{id}")
    r<ApiResponse<CourseLimitBean>> getCourseLimitVisit(@q("id") int id);

    /**
     * 根据课程id获取课程详情
     *
     * @param commodityId 课程id
     */
    @e_2("api/app/courseInfo/basis_id={basis_id}")
    r<CourseDetailResponse> getCourseInfo(@q("basis_id") int commodityId);


    /**
     * courseId fills {course_basis_id}. The body comes back as an ApiResponse wrapping
     * CourseQrBean rather than a dedicated response class.
     */
    @e_2("api/app/myStudy/courseQrcode/{course_basis_id}")
    r<ApiResponse<CourseQrBean>> getCourseQrcode(@q("course_basis_id") int courseId);

    /**
     * 获取模版列表
     */
    @e_2("api/app/template")
    r<EnterCourseResponse> getTemplate();

    /**
     * 线索获取用户课程
     *
     * @param clueId        线索id
     * @param stuId         学生专业id
     * @param courseBasisId 类型
     */
    @e_2("api/app/clue/getClue")
    r<EnterCourseResponse> getClueCourse(@n.c.r("clue_id") int clueId, @n.c.r("stu_special_id") int stuId, @n.c.r("type") int courseBasisId);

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
    @d_2
    @m_2("api/app/clue/addClue")
    r<ApiResponse> addClue(@b_2("clue_name") String clueName, @b_2("clue_id") int clueId, @b_2("stu_name") String stuName, @b_2("stu_phone") String stuPhone, @b_2("stu_special") String stuSpecial, @b_2("stu_special_id") int stuSpecialId, @b_2("clue_special_id") int clueSpecialId, @b_2("stu_id") int stuId, @b_2("num") int num, @b_2("type") int baseCourseId);



    /**
     * 获取直播教室参数
     *
     * @param periodId 章节id
     */
    @d_2
    @m_2("api/app/appStudentRoomCode")
    r<PlayInfoResponse> getStudentRoomCode(@b_2("chapter_id") String periodId);


    /**
     * 获取系统课程教室参数
     *
     * @param periodId 章节id
     * @param roomId   系统课程id
     */
    @d_2
    @m_2("api/app/appStudentRoomCode")
    r<PlayInfoResponse> getStudentRoomCodeBySystemCourse(@b_2("chapter_id") String periodId, @b_2("system_course_id") String roomId);

    /**
     * 拼团获取信息
     *
     * @param spellId 拼团id
     */
    @e_2("api/app/spellGroup/{spell_id}")
    r<AssembleJoinInfoResponse> getAssembleJoinInfo(@q("spell_id") int spellId);

    /**
     * 拼团详情课程
     *
     * @param commodityId 商品id
     */
    @e_2("api/app/spellGroupInfo/{commodity_id}/course")
    r<AssembleCourseInfoResponse> getAssembleCourseInfo(@q("commodity_id") int commodityId);


    /**
     * 检查拼团
     */
    @e_2("api/app/checkSpell/{spell_id}/{group_id}")
    r<ApiResponse> checkSpell(@q("spell_id") int spellId, @q("group_id") int groupId);

    /**
     * 获取资料文件
     */
    @e_2("api/app/chapterDatum/{datum_id}/{num}")
    r<DatumRealFileResponse> getChapterDatumFile(@q("datum_id") int datumId, @q("num") int courseId, @n.c.r("system_course_id") int courseIds);

    /**
     * Uses the same path as getMyLearnedDetail, but with a_2 in place of e_2. The course id is
     * only sent in the path.
     */
    @n.c.a_2("api/app/myStudy/course/{course_id}")
    r<ApiResponse> removeMyCourse(@q("course_id") int courseId);

    /**
     * Has the same annotation, path and parameter as removeMyCourse, so both methods build
     * identical requests.
     */
    @n.c.a_2("api/app/myStudy/course/{course_id}")
    r<ApiResponse> removeMyCourseById(@q("course_id") int courseId);

    /**
     * 我的课程详情
     */
    @e_2("api/app/myStudy/course/{course_id}")
    r<MyLearnedDetailResponse> getMyLearnedDetail(@q("course_id") int courseId);

}

/*
 * Runs each CourseApi endpoint against a local CourseBackend and checks both sides of every
 * exchange: the request text the backend recorded and a value parsed from the typed response.
 * Before each test the backend is started and its base URL is saved in the default shared
 * preferences under "api_base_url". Only then is the service created through NetMgr, and the
 * backend is stopped after each test. Every call passes through the call helper, which blocks on
 * the Observable, compares the recorded request and asserts that the response reports success.
 */
package com.nj.baijiayun.module_course.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.nj.baijiayun.backend.CourseBackend;
import com.nj.baijiayun.lib_http.manager.NetMgr;
import com.nj.baijiayun.module_common.base.ApiResponse;

import io.reactivex.Observable;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseApiTest {
    /**
     * JUnit 4 creates a new test instance for each test method, so each test gets its own backend
     * and its own data.
     */
    private final CourseBackend backend = new CourseBackend();
    private String base;
    private CourseApi api;

    @Before
    public void startBackend() throws IOException {
        // start(0) returns the base URL that requests must reach. It is kept because some expected
        // response values, such as the share URL, embed it.
        base = backend.start(0);
        // commit() writes synchronously, so the stored base URL is already present when the
        // service is created on the next line.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("api_base_url", base).commit();
        api = NetMgr.getInstance().getHttpClient().createService(CourseApi.class);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The response of the call, after checking it succeeded and the server got "METHOD path query={..} form={..}" (empty ones left out). */
    private <T extends ApiResponse> T call(Observable<T> request, String received) {
        // blockingFirst waits on this thread for the first response, so lastRequest below is the
        // request this call made. An error from the call is rethrown here and fails the test.
        T response = request.blockingFirst();
        // The request is checked before success, so a wrong path or parameter fails here with the
        // mismatch shown, not with the server's message.
        assertEquals(received, backend.lastRequest().toString().replace(" query={}", "").replace(" form={}", ""));
        // The server's message becomes the assertion message, so a failed call reports why it
        // failed.
        assertTrue(response.getMessage(), response.isSuccess());
        return response;
    }

    @Test
    public void readsFillPathsAndQueriesAndParseTheirResponses() {
        // Each line pairs an endpoint with the exact request the backend must see. Where a value
        // is read, it proves the nested JSON reached the bean; for example, the first hidden
        // course of type 2 has id 106.
        assertEquals(106, call(api.getMyCourseHidden(2), "GET api/app/myStudy/2 query={type=hidden}").getData().getCourseList().get(0).getCourseId());
        assertEquals(3, call(api.getMyCourseOpen(1), "GET api/app/myStudy/1 query={type=open}").getData().getTypeNum().size());
        assertEquals(105, call(api.getSpecialCourseList(3), "GET api/app/special/courseList/3").getData().getCourseList().get(0).getCourseId());
        assertEquals("20", call(api.getStudyInfo(), "GET api/app/special/studyInfo").getData().getIsAll());
        // The expected share URL starts with base, so it follows whatever address the backend was
        // given.
        assertEquals(base + "h5/course/101?source=2", call(api.getShareInfo(101, 2), "GET api/app/share/101 query={source=2}").getData().getShareUrl());
        // The same timestamp goes into the call and into the expected path, so the path check
        // stays exact.
        long now = System.currentTimeMillis();
        assertEquals(1102, call(api.getLiveCalendarCourse(now), "GET api/app/study/live/" + now + "").getData().get(0).getPeriodsId());
        call(api.getStudySchedule("2024-01"), "GET api/app/study/schedule query={date=2024-01}");
        call(api.getCourseLimitVisit(104), "GET api/app/course/limit/visit/104");
        // "basis_id=101" is part of the path, not a query, so the expected text has no query part.
        assertEquals("Android 开发入门", call(api.getCourseInfo(101), "GET api/app/courseInfo/basis_id=101").getData().getTitle());
        call(api.getCourseQrcode(101), "GET api/app/myStudy/courseQrcode/101");
        assertEquals("购买后即可进入学习", call(api.getTemplate(), "GET api/app/template").getData().getBuyCourse());
        // The arguments 9, 3 and 101 must arrive as the query fields clue_id, stu_special_id and
        // type.
        call(api.getClueCourse(9, 3, 101), "GET api/app/clue/getClue query={clue_id=9, stu_special_id=3, type=101}");
        assertEquals("小林", call(api.getAssembleJoinInfo(7), "GET api/app/spellGroup/7").getData().get(0).getGroupLeaderNickname());
        call(api.getAssembleCourseInfo(101), "GET api/app/spellGroupInfo/101/course");
        call(api.checkSpell(7, 71), "GET api/app/checkSpell/7/71");
        call(api.getChapterDatumFile(31, 101, 110), "GET api/app/chapterDatum/31/101 query={system_course_id=110}");
        call(api.getMyLearnedDetail(101), "GET api/app/myStudy/course/101");
    }

    @Test
    public void writesSendTheirFormsAndDeletes() {
        // POST bodies are form fields, shown as form={...}. getSystemCourseList(110) must send
        // id=110.
        assertEquals(3, call(api.getSystemCourseList(110), "POST api/app/sysCourseList form={id=110}").getData().size());
        assertEquals(5, call(api.getCourseOutline(101), "POST api/app/courseChapterApp form={id=101}").getData().getResult().size());
        // The content has a space and an "&", and it must reach the server unchanged after form
        // encoding.
        call(api.commentCourse(5, "好课 & 推荐", 101, 1), "POST api/app/myStudy/comment form={grade=5, content=好课 & 推荐, course_id=101, type=1}");
        call(api.addClue("体验课", 9, "张三", "13800000000", "软件", 3, 4, 5, 1, 101), "POST api/app/clue/addClue form={clue_name=体验课, clue_id=9, "
                + "stu_name=张三, stu_phone=13800000000, stu_special=软件, stu_special_id=3, clue_special_id=4, stu_id=5, num=1, type=101}");
        // Chapter ids are passed as strings here. The parsed play info shows the response reached
        // its nested bean.
        assertEquals("第1节 安装与配置", call(api.getStudentRoomCode("1002"), "POST api/app/appStudentRoomCode form={chapter_id=1002}").getData().getPlayInfo().getTitle());
        call(api.getStudentRoomCodeBySystemCourse("1102", "110"), "POST api/app/appStudentRoomCode form={chapter_id=1102, system_course_id=110}");
        // Both removal calls send a DELETE with the id as the last path segment.
        call(api.removeMyCourse(102), "DELETE api/app/myStudy/course/102");
        call(api.removeMyCourseById(104), "DELETE api/app/myStudy/course/104");
    }
}

/*
 * A bean with no fields, so Gson fills nothing into it.
 */
package com.nj.baijiayun.module_course.bean;

public class CourseLimitBean {
}

/*
 * String role codes for single sign-on users; 2 is not used.
 */
package com.jalnorio.core.commons.util;

public class SsoConstant {
	/**
	 * 【0：学生 1：教师 3：行政】
	 */
	public static final String SSO_STUDENT = "0";
	public static final String SSO_TEACHER = "1";
	public static final String SSO_MANAGER = "3";
}

/*
 * Course import path roots and the context path, plus origin codes: 0 local, 1 cloud, 2 idocv.
 */
package com.jalnorio.core.commons.util;

import java.io.Serializable;

public class PlatformConstant implements Serializable {
	public static final String COURSEWARE_ROOT = "/CourseImports";
	public static final String COURSE_COURSEWARE_FOLDER = "main";
	public static final String COURSESERVER_ROOT = "/page/courseserver";
	
	public static final String ORIGIN_LOCAL = "0";
	public static final String ORIGIN_CLOUD = "1";
	public static final String ORIGIN_IDOCV = "2";
	
	public static final String DOC_CONTEXT_PATH = "/learning";
	
}

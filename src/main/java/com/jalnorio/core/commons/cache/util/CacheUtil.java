/*
 * Holds cache-name constants and key templates, plus static helpers that build cache keys from
 * them. getCacheKey prefixes a key with byAttr and a hyphen. Template constants containing %s are
 * filled through getCacheKeyWithParams.
 */
package com.jalnorio.core.commons.cache.util;

import java.io.Serializable;

public class CacheUtil implements Serializable {

	public static final String COURSEWARE_ITEM_CACHE = "coursewareitem_cache";
	public static final String WEIXIN_COURSEWARE_ITEM_CACHE = "weixin_coursewareitem_cache";
	public static final String WEBSITECONFIGCACHE = "webSiteConfig_cache";
	public static final String COURSESCOREGROUPCACHE = "courseScoreGroup_cache";
	public static final String USERDOINGCACHE = "userDoing_cache";
	public static final String CLOUD_TOKEN_CACHE = "cloud_token_cache";
	public static final String CLOUD_USER_ID_CACHE = "cloud_user_userid_cache";
	public static final String CLOUD_SWF_FILE_URL_CACHE = "cloud_swf_file_url_cache";
	public static final String ASSESS_UPDATE_STATE_CACHE = "assess_update_state_cache";
	public static final String COURSE_SCORE_GROUP_CACHE = "course_score_group_cache";
	// 学生选课缓存
	public static final String STU_ELECTIVE_COURSE_CACHE = "stu_elective_course_cache";
	// 教师排课缓存
	public static final String TCH_ELECTIVE_COURSE_CACHE = "tch_elective_course_cache";
	public static final String STATS_NOTE_CACHE = "stats_note_cache";

	/**
	 * Two-placeholder template: getCacheKeyWithParams(USER_CACHE_KEY, "a", "b") yields "a_b".
	 */
	public static final String USER_CACHE_KEY = "%s_%s";

	public static final String GRID_CACHE_KEY = "GRID_CACHE_%s_%s";
	public static final String SITE_DETAIL_CACHE_KEY = "SITE_DETAIL_%s";

	public static String getCacheKey(String byAttr, String cacheKey) {
		return byAttr + "-" + cacheKey;
	}

	/**
	 * With byAttr "s1" and assessId "42" the result is "s1-assess_update_state_cache_42".
	 */
	public static String getAssessUpdateStateCachekey(String byAttr, String assessId) {
		return getCacheKey(byAttr, ASSESS_UPDATE_STATE_CACHE + "_" + assessId);
	}
	
	/**
	 * Delegates to String.format, so passing fewer params than the template has %s placeholders
	 * throws an exception, while extra params are ignored; GRID_CACHE_KEY with "u" and "p" gives
	 * "GRID_CACHE_u_p".
	 */
	public static String getCacheKeyWithParams(final String cacheKeyWithParams, String... params) {
		return String.format(cacheKeyWithParams, params);
	}
}

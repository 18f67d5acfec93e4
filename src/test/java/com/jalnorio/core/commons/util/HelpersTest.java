/*
 * Pins down small helper outputs: the status and error keys the result builders put into their
 * maps, how the request-parameter converter treats arrays, and the formats of the cache keys.
 */
package com.jalnorio.core.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.jalnorio.core.commons.cache.util.CacheUtil;

public class HelpersTest {

	@Test
	public void resultMapsCarryStatusDataAndErrors() {
		assertEquals("0", ResultConvertUtil.resultToSuccess().get(ModelConstants.STATUS_KEY));
		Map<String, Object> failure = ResultConvertUtil.resultToFailture("失败");
		assertEquals("-1", failure.get(ModelConstants.STATUS_KEY));
		assertEquals("失败", failure.get(ModelConstants.ERROR_MSG_KEY));
		Map<String, Object> errorInfo = new HashMap<String, Object>();
		errorInfo.put(ModelConstants.ERROR_CODE_KEY, ModelConstants.ERROR_CODE_OK);
		Map<String, Object> standard = ResultConvertUtil.resultToStandardPage("page", errorInfo);
		assertEquals("page", standard.get(ModelConstants.PAGE_KEY));
		// The error info is carried into the page map, and the ok code comes out as the string 1.
		assertEquals("1", standard.get(ModelConstants.ERROR_CODE_KEY));
	}

	@Test
	public void requestMapUnwrapsOneElementArraysOnly() {
		String[] both = { "1", "2" };
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("one", new String[] { "x" });
		params.put("both", both);
		params.put("plain", 5);
		Map<String, Object> result = ParamsConvertUtil.changeToStringMap(params);
		assertEquals("x", result.get("one"));
		// A two-element array stays the same instance, neither copied nor joined. Only one-element
		// arrays are unwrapped, and values that are not arrays pass through.
		assertSame(both, result.get("both"));
		assertEquals(5, result.get("plain"));
	}

	@Test
	public void cacheKeys() {
		// The key is the site id, a hyphen, the fixed key text, an underscore and the id.
		assertEquals("s1-assess_update_state_cache_42", CacheUtil.getAssessUpdateStateCachekey("s1", "42"));
		assertEquals("GRID_CACHE_a_b", CacheUtil.getCacheKeyWithParams(CacheUtil.GRID_CACHE_KEY, "a", "b"));
	}
}

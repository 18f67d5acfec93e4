/*
 * Integration tests for CacheServiceImpl against two live memcached servers. One is wired as the
 * default client and one under the name "block". They check that the two caches stay independent,
 * that maps are stored and changed as single values, that absent keys give null or false, and that
 * an unreachable server gives false or null instead of an exception.
 */
package com.jalnorio.core.commons.cache.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.rubyeye.xmemcached.MemcachedClient;
import net.rubyeye.xmemcached.XMemcachedClientBuilder;
import net.rubyeye.xmemcached.utils.AddrUtil;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The default cache is the memcached at memcached.address (127.0.0.1:11211), the named cache
 * "block" the one at memcached.block.address (127.0.0.1:11212).
 */
public class CacheServiceImplTest {

	private static final CacheServiceImpl cache = new CacheServiceImpl();
	/**
	 * nanoTime makes the key unique for each run, so values left by earlier runs do not affect the
	 * assertions.
	 */
	private static final String KEY = "test-" + System.nanoTime();

	private static MemcachedClient client(String property, String address) throws Exception {
		// A system property of the given name overrides the default address.
		return new XMemcachedClientBuilder(AddrUtil.getAddresses(System.getProperty(property, address))).build();
	}

	@BeforeClass
	public static void wire() throws Exception {
		cache.setMemcachedClient(client("memcached.address", "127.0.0.1:11211"));
		cache.setMemcachedClients(Collections.singletonMap("block", client("memcached.block.address", "127.0.0.1:11212")));
	}

	@Test
	public void plainAndNamedCaches() throws Exception {
		assertTrue(cache.put(KEY, "default"));
		assertTrue(cache.put("block", KEY, "block", 0));
		assertEquals("default", cache.getFromCache(KEY));
		assertEquals("block", cache.get("block", KEY));
		assertTrue(cache.remove(KEY));
		assertFalse(cache.exists(KEY));
		// Removing KEY from the default cache left the copy in the "block" cache in place.
		assertTrue(cache.exists("block", KEY));
		assertTrue(cache.remove("block", KEY));

		cache.putToCache(KEY, "short", 1);
		assertTrue(cache.exists(KEY));
		// The timeout is in seconds; sleeping 2.5 s after a 1 s timeout leaves room for
		// memcached's whole-second expiry.
		Thread.sleep(2500);
		assertNull(cache.get(KEY));
	}

	@Test
	public void mapsStoredUnderOneKey() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("a", 1);
		map.put("b", 2);
		map.put("c", 3);
		assertTrue(cache.putMap(KEY + "map", map));
		assertEquals(2, cache.getFromMap(KEY + "map", "b"));
		assertTrue(cache.putIntoMap(KEY + "map", "d", 4));
		assertTrue(cache.removeDefaultFromMap(KEY + "map", "a", "b"));
		// The expected text assumes HashMap's iteration order for these single-letter keys.
		assertEquals("{c=3, d=4}", cache.getMap(KEY + "map").toString());

		assertTrue(cache.putMap("block", KEY + "map", map, 0));
		assertTrue(cache.removeBlockFromMap("block", KEY + "map", "c"));
		assertEquals("{a=1, b=2}", cache.getMap("block", KEY + "map").toString());
		// The default cache's map still has c, because only the block copy was changed.
		assertEquals(3, cache.getFromMap(KEY + "map", "c"));
	}

	@Test
	public void absentKey() {
		assertNull(cache.get(KEY + "absent"));
		assertNull(cache.getMap(KEY + "absent"));
		assertNull(cache.getFromMap(KEY + "absent", "a"));
		assertFalse(cache.exists(KEY + "absent"));
		// False because removing fields never creates an absent map.
		assertFalse(cache.removeDefaultFromMap(KEY + "absent", "a"));
	}

	@Test
	public void failingClientAnswersFalseAndNull() throws Exception {
		CacheServiceImpl down = new CacheServiceImpl();
		// nothing listens on this port
		down.setMemcachedClient(new XMemcachedClientBuilder(AddrUtil.getAddresses("127.0.0.1:11219")).build());
		assertFalse(down.put(KEY, "v"));
		assertNull(down.get(KEY));
		// The failed read is taken as an absent map, a new one is built, and then the write fails,
		// so the result is false.
		assertFalse(down.putIntoMap(KEY, "a", 1));
	}
}

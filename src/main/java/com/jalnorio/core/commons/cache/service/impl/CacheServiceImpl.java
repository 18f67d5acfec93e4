/*
 * Memcached-backed cache. Every public method comes down to one of three static helpers (set,
 * read, delete), each wrapping a single xmemcached call and turning its checked exceptions into a
 * logged false or null. Plain methods use the client from setMemcachedClient, and the overloads
 * with a name look their client up in the injected map. Field-level Map changes go through
 * changeMap, which reads the whole map, changes the copy it got back and writes the whole map
 * again.
 */
package com.jalnorio.core.commons.cache.service.impl;

import com.jalnorio.core.commons.cache.service.CacheService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

import net.rubyeye.xmemcached.MemcachedClient;
import net.rubyeye.xmemcached.exception.MemcachedException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 基于 xmemcached 的 CacheService：不带 memcachedName 的方法使用默认客户端，带 memcachedName 的使用该名称的客户端。
 * timeout 为秒，不带 timeout 的方法永不过期；Map 整体作为一个值存放在其 key 下。
 * 客户端出错时，返回 boolean 的方法返回 false，读取的方法返回 null。
 */
@SuppressWarnings("unchecked")
public class CacheServiceImpl implements CacheService {

	private static final Log logger = LogFactory.getLog(CacheServiceImpl.class);

	private MemcachedClient memcachedClient;

	/**
	 * Starts empty and is replaced as a whole by setMemcachedClients, so a name works only if it
	 * is in the map that was injected.
	 */
	private Map<String, MemcachedClient> memcachedClients = new HashMap<String, MemcachedClient>();

	public void setMemcachedClient(MemcachedClient memcachedClient) {
		this.memcachedClient = memcachedClient;
	}

	public void setMemcachedClients(Map<String, MemcachedClient> memcachedClients) {
		this.memcachedClients = memcachedClients;
	}

	private static boolean set(MemcachedClient client, String key, Object value, int timeout) {
		try {
			return client.set(key, timeout, value);
		} catch (TimeoutException | InterruptedException | MemcachedException e) {
			logger.error("memcached set " + key, e);
			return false;
		}
	}

	private static Object read(MemcachedClient client, String key) {
		try {
			return client.get(key);
		} catch (TimeoutException | InterruptedException | MemcachedException e) {
			logger.error("memcached get " + key, e);
			return null;
		}
	}

	private static boolean delete(MemcachedClient client, String key) {
		try {
			return client.delete(key);
		} catch (TimeoutException | InterruptedException | MemcachedException e) {
			logger.error("memcached delete " + key, e);
			return false;
		}
	}

	/**
	 * 读出 key 下的 Map，修改后整体存回；Map 不存在且不创建时返回 false
	 */
	private static boolean changeMap(MemcachedClient client, String key, boolean create, Consumer<Map<String, Object>> change) {
		// A read that failed and logged also returns null, so it is treated the same as a key that
		// is not there.
		Map<String, Object> map = (Map<String, Object>) read(client, key);
		if (map == null) {
			if (!create) {
				return false;
			}
			// Only the putIntoMap methods pass create=true; the remove methods leave an absent key
			// absent and answer false.
			map = new HashMap<String, Object>();
		}
		change.accept(map);
		// The map is written back with timeout 0, so after any field change it never expires, even
		// if it was first stored with a timeout.
		return set(client, key, map, 0);
	}

	@Override
	public Object memCacheService() {
		return memcachedClient;
	}

	@Override
	public void putToCache(String key, Object v) {
		put(key, v);
	}

	@Override
	public void putToCache(String key, Object v, int timeout) {
		put(key, v, timeout);
	}

	@Override
	public Object getFromCache(String key) {
		return get(key);
	}

	@Override
	public boolean put(String key, Object value) {
		return put(key, value, 0);
	}

	@Override
	public boolean put(String key, Object value, int timeout) {
		return set(memcachedClient, key, value, timeout);
	}

	@Override
	public boolean put(String memcachedName, String key, Object value, int timeout) {
		return set(memcachedClients.get(memcachedName), key, value, timeout);
	}

	@Override
	public Object get(String key) {
		return read(memcachedClient, key);
	}

	@Override
	public Object get(String memcachedName, String key) {
		return read(memcachedClients.get(memcachedName), key);
	}

	@Override
	public boolean remove(String key) {
		return delete(memcachedClient, key);
	}

	@Override
	public boolean remove(String memcachedName, String key) {
		return delete(memcachedClients.get(memcachedName), key);
	}

	@Override
	public Map<String, Object> getMap(String key) {
		return (Map<String, Object>) get(key);
	}

	@Override
	public Map<String, Object> getMap(String memcachedName, String key) {
		return (Map<String, Object>) get(memcachedName, key);
	}

	@Override
	public Object getFromMap(String key, String field) {
		Map<String, Object> map = getMap(key);
		// Null comes back when the key is missing, when the read failed, or when the field itself
		// maps to null.
		return map == null ? null : map.get(field);
	}

	@Override
	public Object getFromMap(String memcachedName, String key, String field) {
		Map<String, Object> map = getMap(memcachedName, key);
		return map == null ? null : map.get(field);
	}

	@Override
	public boolean putMap(String key, Map<String, Object> map) {
		return put(key, map);
	}

	@Override
	public boolean putMap(String key, Map<String, Object> map, int timeout) {
		return put(key, map, timeout);
	}

	@Override
	public boolean putMap(String memcachedName, String key, Map<String, Object> map, int timeout) {
		return put(memcachedName, key, map, timeout);
	}

	@Override
	public boolean putIntoMap(String key, String field, Object value) {
		return changeMap(memcachedClient, key, true, map -> map.put(field, value));
	}

	@Override
	public boolean putIntoMap(String memcachedName, String key, String field, Object value) {
		return changeMap(memcachedClients.get(memcachedName), key, true, map -> map.put(field, value));
	}

	@Override
	public boolean removeDefaultFromMap(String key, String... fields) {
		// Field names that are not in the map are ignored; the result is whether the write-back
		// succeeded, not whether anything was removed.
		return changeMap(memcachedClient, key, false, map -> map.keySet().removeAll(Arrays.asList(fields)));
	}

	@Override
	public boolean removeBlockFromMap(String memcachedName, String key, String... fields) {
		return changeMap(memcachedClients.get(memcachedName), key, false, map -> map.keySet().removeAll(Arrays.asList(fields)));
	}

	@Override
	public boolean exists(String key) {
		// A failed read also yields false, so "false" does not prove the key is missing.
		return get(key) != null;
	}

	@Override
	public boolean exists(String memcachedName, String key) {
		return get(memcachedName, key) != null;
	}
}

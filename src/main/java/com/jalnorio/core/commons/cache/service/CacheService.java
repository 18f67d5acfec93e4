/*
 * Declares a key-value cache contract with two families of calls: plain entries through put, get,
 * remove and exists, and map-valued entries whose single fields can be read or written by key and
 * field. Most operations have an overload taking an extra memcachedName argument, and some take an
 * int timeout. The put-style methods report success as a boolean, while putToCache returns
 * nothing.
 */
package com.jalnorio.core.commons.cache.service;

import java.util.Map;

public interface CacheService {
	public Object memCacheService();

	public void putToCache(String key, Object v);

	public void putToCache(String key, Object v, int timeout);

	public Object getFromCache(String key);
	
	public boolean put(String key, Object value);
	
	public boolean put(String key, Object value, int timeout);
	
	public boolean put(String memcachedName, String key, Object value, int timeout);
	
	public Object get(String key);
	
	public Object get(String memcachedName, String key);
	
	public boolean remove(String key);
	
	public boolean remove(String memcachedName, String key);
	
	public Map<String, Object> getMap(String key);
	
	public Map<String, Object> getMap(String memcachedName, String key);
	
	public Object getFromMap(String key, String field);
	
	public Object getFromMap(String memcachedName, String key, String field);
	
	public boolean putMap(String key, Map<String, Object> map);
	
	public boolean putMap(String key, Map<String, Object> map, int timeout);
	
	public boolean putMap(String memcachedName, String key, Map<String, Object> map, int timeout);
	
	public boolean putIntoMap(String key, String field, Object value);
	
	public boolean putIntoMap(String memcachedName, String key, String field, Object value);
	
	/**
	 * The default and named variants differ in method name as well as parameters, and fields is
	 * varargs, so any number of field names can be passed in one call.
	 */
	public boolean removeDefaultFromMap(String key, String... fields);
	
	public boolean removeBlockFromMap(String memcachedName, String key, String... fields);
	
	public boolean exists(String key);
	
	public boolean exists(String memcachedName, String key);
	
}

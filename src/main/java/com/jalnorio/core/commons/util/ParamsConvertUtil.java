/*
 * Flattens request-style parameter maps whose values are arrays, unwrapping single-element arrays
 * into their only element.
 */
package com.jalnorio.core.commons.util;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

public class ParamsConvertUtil implements Serializable {
	//将Map<String,Object[]>转换成Map<String,Object>，长度为1的数组取其中的值
	public static Map<String,Object> changeToStringMap(Map<String,Object> objectMap){
		// The input map is changed in place and returned.
		if(MapUtils.isNotEmpty(objectMap)){
			Iterator<String> iterator=objectMap.keySet().iterator();
			String key;
			Object[] value;
			while(iterator.hasNext()) {
				key=iterator.next();
				try{
					value=(Object[]) objectMap.get(key);
					// A one-element array becomes its element. Null values and arrays of any other
					// length stay as they are. Values that are not arrays fail the cast and are
					// put back unchanged.
					if(null!=value && (value.length==1)){
						objectMap.put(key,value[0]);
					}else{
						objectMap.put(key,value);
					}
				}catch(Exception e){
					objectMap.put(key,objectMap.get(key));
				}
			}
		}
		return objectMap;
	}
}

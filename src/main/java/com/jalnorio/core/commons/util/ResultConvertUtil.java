/*
 * Builds a fresh HashMap for each response, using ModelConstants keys. Success carries status 0
 * and failure carries status -1, both with an empty-string data entry. The failure overload with a
 * message also adds errorMsg.
 */
package com.jalnorio.core.commons.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ResultConvertUtil implements Serializable {
	public static Map<String,Object> resultToSuccess() {
		return ResultConvertUtil.resultToDataMap("0","");
	}
	public static Map<String,Object> resultToFailture() {
		return ResultConvertUtil.resultToDataMap("-1","");
	}
	public static Map<String,Object> resultToFailture(String errorMsg) {
		Map<String,Object> resultMap = ResultConvertUtil.resultToDataMap("-1","");
		resultMap.put(ModelConstants.ERROR_MSG_KEY,errorMsg);
		return resultMap;
	}	
	
	public static Map<String,Object> resultToDataMap(String resultStatus, Object resultData) {
		Map<String,Object> resultMap = new HashMap<String,Object>();
		resultMap.put(ModelConstants.STATUS_KEY,resultStatus);
		resultMap.put(ModelConstants.DATA_KEY,resultData);
		return resultMap;
	}
	
	public static Map<String,Object> resultToDataMap( Object resultData) {
		Map<String,Object> resultMap = new HashMap<String,Object>();
		resultMap.put(ModelConstants.DATA_KEY,resultData);
		return resultMap;
	}
	
	/**
	 * Holds only the page entry, with no status.
	 */
	public static Map<String, Object> resultToPageMap(Object resultPage) {			
		Map<String,Object> resultMap = new HashMap<String,Object>();
		resultMap.put(ModelConstants.PAGE_KEY,resultPage);
		return resultMap;
	}
	
	public static Map<String, Object> resultToStandardData(Object resultData,Map<String,Object> errorInfoMap) {			
		Map<String,Object> resultMap = new HashMap<String,Object>();
		resultMap.put(ModelConstants.DATA_KEY,resultData);
		// errorInfoMap must be non-null. It is merged after data, so an entry keyed data in it
		// replaces resultData.
		resultMap.putAll(errorInfoMap);
		return resultMap;
	}
	public static Map<String, Object> resultToStandardPage(Object resultPage,Map<String,Object> errorInfoMap) {			
		Map<String,Object> resultMap = new HashMap<String,Object>();
		resultMap.put(ModelConstants.PAGE_KEY,resultPage);
		// Same merge order as above: an entry keyed page in errorInfoMap replaces resultPage.
		resultMap.putAll(errorInfoMap);
		return resultMap;
	}
}

/*
 * Shared key names and fixed values for model and response maps. STATUS_KEY, DATA_KEY, PAGE_KEY
 * and ERROR_MSG_KEY are the keys ResultConvertUtil writes.
 */
package com.jalnorio.core.commons.util;

public interface ModelConstants {	
	public static final String STATUS_KEY = "status";
	public static final String DATA_KEY = "data";
	public static final String PAGE_KEY = "page";
	public static final String OPT_KEY = "opt";
	public static final String ENTITY_KEY = "entity";	
	public static final String FILE_KEY = "file";
	public static final String CUR_PAGE_KEY = "curPage";
	public static final String PAGE_SIZE_KEY = "pageSize";
	public static final String ORDER_BY_KEY = "orderBy";
	public static final String SEARCH_ITEM_KEY = "searchItem";
	public static final String ITEMS_KEY = "items";
	public static final String TOTAL_COUNT_KEY = "totalCount";
	public static final String ARRAY_START_KEY = "[";
	public static final String ARRAY_END_KEY = "]";
	public static final String WHATYESSH_PAGE_DEFAULT_ORDER_BY = "createDate";

	public static final String RES_BASE = "/resource/template";
	public static final String TPL_BASE = "/page/template";	

	public static final String ERROR_CODE_KEY = "errorCode";
	public static final String ERROR_MSG_KEY = "errorMsg";	
	/**
	 * These error codes use 1 and 0. They differ from the status values 0 and -1 that
	 * ResultConvertUtil writes under STATUS_KEY.
	 */
	public static final String ERROR_CODE_OK = "1";
	public static final String ERROR_CODE_FAIL = "0";	
}

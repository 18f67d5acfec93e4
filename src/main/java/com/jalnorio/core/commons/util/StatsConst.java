/*
 * Lists the twelve learning-resource type names in fixed order, for callers to iterate or index.
 */
package com.jalnorio.core.commons.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StatsConst {
	private static final Log logger = LogFactory.getLog(StatsConst.class);
	//学习资源类型
	public static final String[] RESOUCE_TYPE = new String[]{"video","text","doc","resource","courseware","live","homework","test","topic","exam","experiment","link"};
}

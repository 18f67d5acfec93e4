/*
 * Lazily created singleton over the platform resource bundle. getValue throws
 * MissingResourceException for an absent key.
 */
package com.jalnorio.core.commons.util;

import java.util.ResourceBundle;

public class Platform {
	private static Object lock = new Object();
	private static Platform config = null;
	private static ResourceBundle rb = null;
	private final static String CONFIG_FILE = "platform";	
	private Platform(){		
		rb = ResourceBundle.getBundle(CONFIG_FILE);
	}
	public static Platform getInstance()
	{
		synchronized (lock){
			if (null == config){
				config = new Platform();
			}
		}
		return config;
	}
	
	public String getValue(String key){
		return rb.getString(key);
	}
}

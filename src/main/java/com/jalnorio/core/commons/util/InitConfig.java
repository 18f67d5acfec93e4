/*
 * Lazily created singleton that reads the jdbc resource bundle and builds DataSource objects from
 * it. Each data source is keyed by a code prefix, so code mysql needs mysql.datasource.type,
 * driverClassName, url, username and password. getDataSource() finds the codes through
 * getDataSourceCode, then fills one DataSource per code.
 */
package com.jalnorio.core.commons.util;

import com.jalnorio.core.commons.datasource.DataSource;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

public class InitConfig {
	private static Object lock = new Object();
	private static InitConfig config = null;
	private static ResourceBundle rb = null;
	private final static String CONFIG_FILE="jdbc";	
	private InitConfig(){		
		rb = ResourceBundle.getBundle(CONFIG_FILE);
	}
	public static InitConfig getInstance()
	{
		// The check and the creation sit inside one lock, so concurrent first calls load the
		// bundle only once.
		synchronized (lock){
			if (null == config){
				config = new InitConfig();
			}
		}
		return config;
	}
	
	public String getValue(String key){
		return rb.getString(key);
	}
	
	public List<DataSource> getDataSource(){
		List<DataSource> dsList = new ArrayList<DataSource>();
		List<String> codeList = getDataSourceCode();
		for (String code : codeList) {
			DataSource ds = getDataSource(code);
			dsList.add(ds);
		}
		return dsList;
	}
	
	/**
	 * getString throws MissingResourceException if any of the five keys for this code is absent.
	 */
	public DataSource getDataSource(String dataSourceCode){
		DataSource ds = new DataSource();
		ds.setCode(dataSourceCode);
		ds.setType(rb.getString(dataSourceCode + ".datasource.type"));
		ds.setDriverClassName(rb.getString(dataSourceCode + ".datasource.driverClassName"));
		ds.setUrl(rb.getString(dataSourceCode + ".datasource.url"));
		ds.setUsername(rb.getString(dataSourceCode + ".datasource.username"));
		ds.setPassword(rb.getString(dataSourceCode + ".datasource.password"));
		return ds;
	}
	
	public List<String> getDataSourceCode(){
		List<String> codeList = new ArrayList<String>();
		Enumeration<String> keys = rb.getKeys();
		while(keys.hasMoreElements()){
			String key = keys.nextElement();
			// A code is the text before .datasource.url. For example, mysql.datasource.url gives
			// mysql, while a.b.datasource.url gives a.b, which is skipped because it contains a
			// dot.
			if(key.endsWith(".datasource.url")){
				String code = key.substring(0, key.indexOf(".datasource.url"));
				if(!code.contains(".")){
					codeList.add(code);
				}
			}
		}
		return codeList;
	}
	
}

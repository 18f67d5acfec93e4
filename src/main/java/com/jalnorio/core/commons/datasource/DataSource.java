/*
 * Serializable description of one database connection. MasterSlaveRoutingDataSource turns each
 * instance into a driver-managed data source, registers it under code and uses type to choose the
 * default.
 */
package com.jalnorio.core.commons.datasource;

import java.io.Serializable;

/**
 * jdbc.properties 中的一个数据源：编码、类型（master/slave）、驱动、url、用户名、密码
 */
public class DataSource implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Routing key: MasterSlaveRoutingDataSource.setDbType must be given this exact string to reach
	 * this database.
	 */
	private String code;
	/**
	 * Only the value "master" is checked; it makes this entry the default target, and any other
	 * value leaves it reachable by code only.
	 */
	private String type;
	private String driverClassName;
	private String url;
	private String username;
	private String password;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDriverClassName() {
		return driverClassName;
	}

	public void setDriverClassName(String driverClassName) {
		this.driverClassName = driverClassName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}

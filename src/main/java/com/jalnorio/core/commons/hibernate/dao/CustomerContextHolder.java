/*
 * Static per-thread store for a customer type string; each thread sees only its own value, and it
 * stays until set again.
 */
package com.jalnorio.core.commons.hibernate.dao;

/**
 * 保存当前线程的客户类型，DynamicSessionFactoryImpl 据此选择 SessionFactory
 */
public class CustomerContextHolder {

	private static final ThreadLocal<String> contextHolder = new ThreadLocal<String>();

	public static void setCustomerType(String customerType) {
		contextHolder.set(customerType);
	}

	public static String getCustomerType() {
		return contextHolder.get();
	}
}

/*
 * SessionFactory that also exposes an underlying Hibernate SessionFactory through
 * getHibernateSessionFactory.
 */
package com.jalnorio.core.commons.hibernate.dao;

import org.hibernate.SessionFactory;

/**
 * 动态数据源SessionFactory接口
 */
public interface DynamicSessionFactory extends SessionFactory {
	public SessionFactory getHibernateSessionFactory();
}

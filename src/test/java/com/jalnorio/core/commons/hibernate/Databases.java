/*
 * Builds the persistence chain the tests use without a Spring container. A Hibernate session
 * factory sits over a given data source and may be wrapped in a DynamicSessionFactoryImpl; a
 * GeneralDaoImpl bound to Course is built over it, inside a GeneralServiceImp. Each sessionFactory
 * call recreates the tables, so every factory starts empty.
 */
package com.jalnorio.core.commons.hibernate;

import java.util.Collections;
import java.util.Properties;

import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.springframework.orm.hibernate3.annotation.AnnotationSessionFactoryBean;

import com.jalnorio.core.bean.AbstractBean;
import com.jalnorio.core.bean.EnumConst;
import com.jalnorio.core.commons.datasource.MasterSlaveRoutingDataSource;
import com.jalnorio.core.commons.hibernate.dao.impl.DynamicSessionFactoryImpl;
import com.jalnorio.core.commons.hibernate.dao.impl.GeneralDaoImpl;
import com.jalnorio.core.commons.hibernate.dialect.MyDialect;
import com.jalnorio.core.commons.hibernate.service.impl.GeneralServiceImp;

/**
 * Wires the library as a caller does: a hibernate3 session factory over a data source, wrapped in
 * a DynamicSessionFactoryImpl, given to a GeneralDaoImpl, given to a GeneralServiceImp.
 */
public class Databases {

	/** A session factory with fresh Course and EnumConst tables. */
	public static SessionFactory sessionFactory(DataSource dataSource) throws Exception {
		AnnotationSessionFactoryBean bean = new AnnotationSessionFactoryBean();
		bean.setDataSource(dataSource);
		bean.setAnnotatedClasses(Course.class, EnumConst.class);
		Properties properties = new Properties();
		properties.setProperty("hibernate.dialect", MyDialect.class.getName());
		// With create, the Course and EnumConst tables are dropped and rebuilt when the factory is
		// built, which discards rows from earlier runs.
		properties.setProperty("hibernate.hbm2ddl.auto", "create");
		bean.setHibernateProperties(properties);
		// No container calls this lifecycle hook here, so it has to run by hand before getObject
		// hands out the factory.
		bean.afterPropertiesSet();
		return bean.getObject();
	}

	public static DynamicSessionFactoryImpl dynamic(SessionFactory defaultFactory) {
		DynamicSessionFactoryImpl dynamic = new DynamicSessionFactoryImpl();
		// There are no named targets, so every lookup falls back to the default factory set on the
		// next line.
		dynamic.setTargetSessionFactorys(Collections.emptyMap());
		dynamic.setDefaultTargetSessionFactory(defaultFactory);
		return dynamic;
	}

	public static GeneralServiceImp<AbstractBean> service(SessionFactory sessionFactory) {
		GeneralDaoImpl<AbstractBean> dao = new GeneralDaoImpl<AbstractBean>();
		dao.setSessionFactory(sessionFactory);
		// Calls that take no entity class, such as getById(id), use this one and so look up
		// Course.
		dao.setEntityClass(Course.class);
		GeneralServiceImp<AbstractBean> service = new GeneralServiceImp<AbstractBean>();
		service.setGeneralDao(dao);
		return service;
	}

	/** The whole chain over MasterSlaveRoutingDataSource. */
	public static GeneralServiceImp<AbstractBean> service() throws Exception {
		return service(dynamic(sessionFactory(new MasterSlaveRoutingDataSource())));
	}
}

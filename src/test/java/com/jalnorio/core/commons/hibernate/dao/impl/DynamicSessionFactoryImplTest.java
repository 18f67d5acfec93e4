/*
 * Checks that the service's initSql choice sends both saves and queries to one of two named
 * session factories. Each factory sits over its own configured database with freshly created
 * tables. An unknown name falls back to the default factory. The choice lasts across calls, so it
 * is reset after the test.
 */
package com.jalnorio.core.commons.hibernate.dao.impl;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Test;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

import com.jalnorio.core.bean.AbstractBean;
import com.jalnorio.core.commons.datasource.DataSource;
import com.jalnorio.core.commons.hibernate.Course;
import com.jalnorio.core.commons.hibernate.Databases;
import com.jalnorio.core.commons.hibernate.service.impl.GeneralServiceImp;
import com.jalnorio.core.commons.util.InitConfig;

public class DynamicSessionFactoryImplTest {

	/**
	 * Each call builds a new factory, so the Course table on that database is recreated empty.
	 */
	private static SessionFactory on(String code) throws Exception {
		DataSource ds = InitConfig.getInstance().getDataSource(code);
		return Databases.sessionFactory(new DriverManagerDataSource(ds.getUrl(), ds.getUsername(), ds.getPassword()));
	}

	@After
	public void clear() {
		// The choice is reset through a new instance, so it is not held only by the service that
		// set it. Left at slave, later tests would run against that database.
		new GeneralServiceImp<AbstractBean>().initSql(null);
	}

	@Test
	public void initSqlPicksTheFactoryASaveLandsIn() throws Exception {
		Map<Object, SessionFactory> factories = new HashMap<Object, SessionFactory>();
		factories.put("master", on("master"));
		factories.put("slave", on("slave"));
		DynamicSessionFactoryImpl dynamic = new DynamicSessionFactoryImpl();
		dynamic.setTargetSessionFactorys(factories);
		dynamic.setDefaultTargetSessionFactory(factories.get("master"));
		GeneralServiceImp<AbstractBean> service = Databases.service(dynamic);

		service.initSql("slave");
		service.save(new Course("on slave", "S"));
		service.initSql("unknown");
		service.save(new Course("on master", "M"));

		// Each table holds only the row saved while it was chosen, which shows the unknown name
		// went to master.
		assertEquals("[on master]", service.getByHQL("select name from Course").toString());
		service.initSql("slave");
		assertEquals("[on slave]", service.getByHQL("select name from Course").toString());
	}
}

/*
 * Exercises the DAO's own calls and HibernateUtil's one-off sessions against a single factory
 * built once for the class. Nothing clears rows between tests. The second test also checks that
 * sessions opened for failing statements are still closed.
 */
package com.jalnorio.core.commons.hibernate.dao.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.hibernate.stat.Statistics;
import org.junit.BeforeClass;
import org.junit.Test;

import com.jalnorio.core.bean.AbstractBean;
import com.jalnorio.core.commons.datasource.MasterSlaveRoutingDataSource;
import com.jalnorio.core.commons.exception.EntityException;
import com.jalnorio.core.commons.hibernate.Course;
import com.jalnorio.core.commons.hibernate.Databases;
import com.jalnorio.core.commons.hibernate.dao.GeneralDao;
import com.jalnorio.core.commons.hibernate.dao.util.HibernateUtil;

public class GeneralDaoImplTest {

	/**
	 * This holds the dynamic wrapper, not the raw factory, and HibernateUtil is handed this same
	 * object.
	 */
	private static SessionFactory sessionFactory;
	private static GeneralDao<AbstractBean> dao;

	@BeforeClass
	public static void wire() throws Exception {
		sessionFactory = Databases.dynamic(Databases.sessionFactory(new MasterSlaveRoutingDataSource()));
		dao = Databases.service(sessionFactory).getGeneralDao();
	}

	@Test
	public void daoOwnCalls() throws Exception {
		Course math = new Course("math", "M");
		Course art = new Course("art", "A");
		// saveAll returns how many entities it saved. Saving also fills each entity's generated
		// id, which art's lookup below depends on.
		assertEquals(3, dao.saveAll(Arrays.asList(math, art, new Course("law", "A"))));
		// The statement runs once per parameter array, binding b1 and then b2, for 2 in all.
		assertEquals(2, dao.batchExecute("insert into Course (id, name, code) values (?, ?, 'B')",
				Arrays.asList(new Object[] { "b1", "bio" }, new Object[] { "b2", "bio" })));

		Map<String, Object> row = dao.getForMap("select code from Course where name=:name", Collections.singletonMap("name", "math"));
		assertEquals("M", row.get("code"));
		// A query with no matching row gives null, not an empty map, and a null parameter map is
		// accepted.
		assertNull(dao.getForMap("select code from Course where name='none'", null));

		// The values bind to the listed columns in order, and the space after the comma is
		// tolerated.
		assertEquals(art.getId(), dao.getById(Course.class, Arrays.asList("art", "A"), "name, code").getId());
		assertNull(dao.getById(Course.class, Arrays.asList("art", "M"), "name,code"));
		try {
			// Both bio rows match, and the test expects EntityException instead of either row.
			dao.getById(Course.class, Arrays.asList("bio"), "name");
			fail();
		} catch (EntityException expected) {
		}
	}

	@Test
	public void newSessionAndDialectTypes() {
		HibernateUtil.executeWithNewSession(sessionFactory, "drop table if exists typed", null);
		HibernateUtil.executeWithNewSession(sessionFactory, "create table typed (amount decimal(10,2), note text, raw binary(2))", null);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("amount", new BigDecimal("1.50"));
		params.put("note", "备注");
		assertEquals(1, HibernateUtil.executeWithNewSession(sessionFactory, "insert into typed values (:amount, :note, 'ab')", params));
		Object[] row = (Object[]) HibernateUtil.getWithNewSession(sessionFactory, "select amount, note, raw from typed", null).get(0);
		// The test expects the decimal back as a BigDecimal that keeps its scale, and both the
		// text column and the binary column as Strings.
		assertArrayEquals(new Object[] { new BigDecimal("1.50"), "备注", "ab" }, row);

		// a failing statement still closes the session it opened
		Statistics statistics = sessionFactory.getStatistics();
		// Counting starts here, so the successful calls above are left out and the expected close
		// count of 2 covers only the two failing calls.
		statistics.setStatisticsEnabled(true);
		try {
			HibernateUtil.getWithNewSession(sessionFactory, "select nothing from typed", null);
			fail();
		} catch (RuntimeException expected) {
		}
		try {
			HibernateUtil.executeWithNewSession(sessionFactory, "insert into typed values (1)", null);
			fail();
		} catch (RuntimeException expected) {
		}
		assertEquals(2, statistics.getSessionCloseCount());
	}
}

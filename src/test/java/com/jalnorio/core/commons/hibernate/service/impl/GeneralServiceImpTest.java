/*
 * Exercises GeneralServiceImp end to end over one chain built for the class. Both tables are
 * emptied before every test, so row counts start from zero. The tests cover entity saving, lookup,
 * update and delete, the paging calls with and without a separate count query, native SQL and HQL,
 * and getIdByName.
 */
package com.jalnorio.core.commons.hibernate.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.jalnorio.core.bean.AbstractBean;
import com.jalnorio.core.bean.EnumConst;
import com.jalnorio.core.commons.exception.EntityException;
import com.jalnorio.core.commons.hibernate.Course;
import com.jalnorio.core.commons.hibernate.Databases;
import com.jalnorio.core.commons.util.Page;

public class GeneralServiceImpTest {

	private static GeneralServiceImp<AbstractBean> service;

	@BeforeClass
	public static void wire() throws Exception {
		service = Databases.service();
	}

	@Before
	public void clear() throws Exception {
		service.executeBySQLList(Arrays.asList("delete from Course", "delete from EnumConst"));
	}

	private static Map<String, Object> param(String name, Object value) {
		return Collections.singletonMap(name, value);
	}

	/**
	 * Page items come back as row maps, Course entities or plain Strings from a one-column query,
	 * depending on the call. This helper reduces each item to its name.
	 */
	private static String[] names(Page page) {
		List<String> names = new ArrayList<String>();
		for (Object item : page.getItems()) {
			names.add(item instanceof Map ? (String) ((Map<?, ?>) item).get("name")
					: item instanceof Course ? ((Course) item).getName() : (String) item);
		}
		return names.toArray(new String[0]);
	}

	@Test
	public void entityCrud() throws Exception {
		Course math = (Course) service.save(new Course("math", "M1"));
		// The saved entities come back in input order, so index 0 is art and index 1 is law.
		List saved = service.saveList(new ArrayList<Object>(Arrays.asList(new Course("art", "A1"), new Course("law", "A1"))));
		assertEquals("math", ((Course) service.getById(math.getId())).getName());
		assertEquals(1, service.getByColumnName(Course.class, "name", "art").size());
		try {
			// An unknown property name raises EntityException instead of returning an empty list.
			service.getByColumnName(Course.class, "teacher", "x");
			fail();
		} catch (EntityException expected) {
		}
		// The null name is left out of the example, so only code A1 counts and both art and law
		// match.
		assertEquals(2, service.getByExample(new Course(null, "A1")).size());

		assertEquals(1, service.updateColumnByIds(Course.class, Arrays.asList(math.getId()), "code", "M2"));
		assertEquals("M2", ((Course) service.getById(Course.class, math.getId())).getCode());
		assertEquals(1, service.deleteByIds(Arrays.asList(math.getId())));
		service.delete((Course) saved.get(0));
		assertEquals(Arrays.asList("law"), service.getByHQL("select name from Course"));

		List lawId = Arrays.asList(((Course) saved.get(1)).getId());
		service.updateColumnByIds(Course.class, lawId, "siteId", "s2");
		// The first list limits the delete to those site ids. Law is on s2, so s1 alone deletes 0
		// rows and adding s2 deletes 1.
		assertEquals(0, service.deleteByIds(Course.class, Arrays.asList("s1"), lawId));
		assertEquals(1, service.deleteByIds(Course.class, Arrays.asList("s1", "s2"), lawId));
	}

	@Test
	public void paging() throws Exception {
		for (String name : new String[] { "a", "b", "c", "d", "e" }) {
			service.save(new Course(name, "P"));
		}
		// The last two arguments are page size and start offset. With rows sorted a to e, offset 1
		// and size 2 give b and c.
		Page page = service.getByPage(DetachedCriteria.forClass(Course.class).addOrder(Order.asc("name")), 2, 1);
		assertEquals(Arrays.asList("b", "c"), Arrays.asList(names(page)));
		assertEquals(5, page.getTotalCount());
		assertEquals(1, page.getStartIndex());

		String sql = "select name from Course where code=:code order by name";
		page = service.getByPageSQL(sql, param("code", "P"), 2, 3);
		assertEquals(Arrays.asList("d", "e"), Arrays.asList(names(page)));
		assertEquals(5, page.getTotalCount());
		// With a separate count query, the total comes only from that query. It counts a, b and c
		// as 3, while the list query still sees all five rows, here at offset 0 with size 2.
		page = service.getByPageSQL("select count(*) from Course where code=:code and name<'d'", sql, param("code", "P"), 2, 0);
		assertEquals(Arrays.asList("a", "b"), Arrays.asList(names(page)));
		assertEquals(3, page.getTotalCount());

		page = service.getMapPageBySQL(sql, param("code", "P"), 10, 4);
		assertEquals(Arrays.asList("e"), Arrays.asList(names(page)));
		assertEquals(5, page.getTotalCount());
		// The count and the list are again independent. The count sees d and e as 2, while offset
		// 2 with size 1 of the list gives c.
		page = service.getMapPageBySQL("select count(*) from Course where code=:code and name>'c'", sql, param("code", "P"), 1, 2);
		assertEquals(Arrays.asList("c"), Arrays.asList(names(page)));
		assertEquals(2, page.getTotalCount());
	}

	@Test
	public void nativeSqlAndHql() throws Exception {
		assertEquals(1, service.executeBySQL("insert into Course (id, name, code) values ('1', 'math', 'M')"));
		assertEquals(1, service.executeBySQL("insert into Course (id, name, code) values (:id, 'art', 'A')", param("id", "2")));
		// The result is 2 even though the second update matches no row, so it counts the
		// statements run, not the rows changed.
		assertEquals(2, service.executeBySQLList(Arrays.asList("update Course set code='X' where id='1'", "update Course set code='Y' where id='9'")));

		assertEquals(Arrays.asList("math"), service.getBySQL("select name from Course where code=:code", param("code", "X")));
		// Rows become maps keyed by column name. Ordered by the string ids '1' and '2', art comes
		// second.
		List<Map<String, Object>> maps = service.getMapListBySQL("select id, name from Course order by id", null);
		assertEquals("art", maps.get(1).get("name"));
		assertEquals(Arrays.asList("art"), service.getByHQL("select name from Course where code=?", new String[] { "A" }));
		assertEquals(Arrays.asList("math"), service.getByHQL("select name from Course where id=:id", param("id", "1")));
		assertEquals(2, service.executeByHQL("update Course set code='Z'"));
		assertEquals(Arrays.asList("Z", "Z"), service.getByHQL("select code from Course"));
	}

	private static EnumConst enumConst(String name, String team, String isDefault) {
		EnumConst enumConst = new EnumConst();
		enumConst.setNamespace("Status");
		enumConst.setName(name);
		enumConst.setTeam(team);
		enumConst.setIsDefault(isDefault);
		return enumConst;
	}

	@Test
	public void idByName() throws Exception {
		// The team holds site ids wrapped in commas. The lookups below find open for s2 but not
		// for s3.
		String open = service.save(enumConst("open", ",s1,s2,", "0")).getId();
		String closed = service.save(enumConst("closed", null, "1")).getId();
		String math = service.save(new Course("math", "M")).getId();

		assertEquals(open, service.getIdByName("EnumConstByStatus", "open", "s2"));
		assertNull(service.getIdByName("EnumConstByStatus", "open", "s3"));
		// An empty name returns the row marked isDefault 1, even though its team is null.
		assertEquals(closed, service.getIdByName("EnumConstByStatus", "", "s1"));
		assertEquals(math, service.getIdByName("Course", "math", null));
		// A type name that carries extra HQL has to give null, not the math id.
		assertNull(service.getIdByName("Course where 1=1 or name", "math", null));
	}
}

/*
 * Generic Hibernate DAO on Spring's HibernateTemplate. Saves, deletes and loads by id call
 * template methods directly, while every string query goes through createQuery, which chooses HQL
 * or native SQL and binds a named-parameter map through HibernateUtil. Bulk updates go through
 * execute and return the affected row count. Paging methods run a count and a limited row query
 * inside one session callback and wrap both in a Page. Overloads without a Class argument use
 * entityClass, so setEntityClass must run before them.
 */
package com.jalnorio.core.commons.hibernate.dao.impl;

import com.jalnorio.core.bean.AbstractBean;
import com.jalnorio.core.commons.exception.EntityException;
import com.jalnorio.core.commons.hibernate.dao.GeneralDao;
import com.jalnorio.core.commons.hibernate.dao.util.HibernateUtil;
import com.jalnorio.core.commons.util.Page;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.transform.Transformers;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * GeneralDao 的 Hibernate 实现。调用方注入 SessionFactory（DynamicSessionFactoryImpl 或普通的）；
 * 所有值都作为参数绑定，拼入查询的只有调用方给出的实体名和属性名。
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class GeneralDaoImpl<T extends AbstractBean> extends HibernateDaoSupport implements GeneralDao<T> {

	/**
	 * getById(String)、deleteByIds(List) 和 updateColumnByIds(List, ...) 操作的实体类
	 */
	private Class entityClass;

	@Override
	public void setEntityClass(Class entityClass) {
		this.entityClass = entityClass;
	}

	@Override
	public HibernateTemplate getMyHibernateTemplate() {
		return getHibernateTemplate();
	}

	/**
	 * 建立 HQL 或原生 SQL 查询并绑定命名参数
	 */
	private static Query createQuery(Session session, boolean nativeSql, String queryString, Map<String, Object> params) {
		// nativeSql picks between SQL passed unchanged to the database and HQL, which names
		// entities and their properties.
		Query query = nativeSql ? session.createSQLQuery(queryString) : session.createQuery(queryString);
		HibernateUtil.setQueryParameters(query, params);
		return query;
	}

	private int execute(boolean nativeSql, String queryString, Map<String, Object> params) {
		// Returns executeUpdate's affected-row count. Bulk statements like these go straight to
		// the database, so entities already loaded in the session are not changed by them.
		return getHibernateTemplate().execute(session -> createQuery(session, nativeSql, queryString, params).executeUpdate());
	}

	@Override
	public T save(T entity) {
		// saveOrUpdate inserts when the id is unsaved, for EnumConst a null id that the uuid
		// generator then fills, and otherwise updates. The same instance is returned.
		getHibernateTemplate().saveOrUpdate(entity);
		return entity;
	}

	@Override
	public int saveAll(Collection<? extends AbstractBean> entities) {
		for (AbstractBean entity : entities) {
			getHibernateTemplate().saveOrUpdate(entity);
		}
		// Returns how many entities were passed in, not a count reported by the database.
		return entities.size();
	}

	@Override
	public void delete(T entity) {
		getHibernateTemplate().delete(entity);
	}

	@Override
	public int deleteByIds(List ids) {
		return deleteByIds(entityClass, ids);
	}

	@Override
	public int deleteByIds(Class entityClass, List ids) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ids", ids);
		// The entity is named by its fully qualified class name, and the id list is bound under
		// "ids".
		return execute(false, "delete from " + entityClass.getName() + " where id in (:ids)", params);
	}

	@Override
	public int deleteByIds(Class entityClass, List ids, List siteIds) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ids", ids);
		params.put("siteIds", siteIds);
		return execute(false, "delete from " + entityClass.getName() + " where id in (:ids) and siteId in (:siteIds)", params);
	}

	@Override
	public int updateColumnByIds(List ids, String column, String value) {
		return updateColumnByIds(entityClass, ids, column, value);
	}

	@Override
	public int updateColumnByIds(Class entityClass, List ids, String column, String value) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("value", value);
		params.put("ids", ids);
		// column is appended as an HQL property name, while value and ids are bound as parameters.
		return execute(false, "update " + entityClass.getName() + " set " + column + "=:value where id in (:ids)", params);
	}

	@Override
	public T getById(String id) {
		return getById(entityClass, id);
	}

	@Override
	public T getById(Class entityClass, String id) {
		return (T) getHibernateTemplate().get(entityClass, id);
	}

	/**
	 * idsColumns 为逗号分隔的属性名，ids 按同样的顺序给出其值；没有匹配时返回 null，匹配多条时抛出 EntityException
	 */
	@Override
	public T getById(Class entityClass, List ids, String idsColumns) throws EntityException {
		// split drops empty tokens and each name is trimmed. For example, idsColumns "name,
		// namespace" with ids ["a","b"] gives "from X t where t.name=:p0 and t.namespace=:p1" with
		// p0=a and p1=b. ids needs at least as many elements as there are columns.
		String[] columns = StringUtils.split(idsColumns, ',');
		StringBuilder hql = new StringBuilder("from " + entityClass.getName() + " t");
		Map<String, Object> params = new HashMap<String, Object>();
		for (int i = 0; i < columns.length; i++) {
			hql.append(i == 0 ? " where t." : " and t.").append(columns[i].trim()).append("=:p").append(i);
			params.put("p" + i, ids.get(i));
		}
		List list = getByHQL(hql.toString(), params);
		if (list.size() > 1) {
			throw new EntityException(entityClass.getName() + "匹配多条记录");
		}
		return list.isEmpty() ? null : (T) list.get(0);
	}

	@Override
	public List getByExample(T entity) {
		return getHibernateTemplate().findByExample(entity);
	}

	@Override
	public List getList(DetachedCriteria criteria) {
		return getHibernateTemplate().findByCriteria(criteria);
	}

	@Override
	public Page getByPage(DetachedCriteria criteria, int pageSize, int startIndex) {
		return getHibernateTemplate().execute(session -> {
			Criteria executable = criteria.getExecutableCriteria(session);
			// Setting the rowCount projection also switches the criteria's result transformer, so
			// the next line clears the projection and restores ROOT_ENTITY; without that, list
			// would return counts instead of entities.
			Number total = (Number) executable.setProjection(Projections.rowCount()).uniqueResult();
			executable.setProjection(null).setResultTransformer(Criteria.ROOT_ENTITY);
			// startIndex is a zero-based row offset. For example, startIndex 20 with pageSize 10
			// returns rows 21 to 30.
			List items = executable.setFirstResult(startIndex).setMaxResults(pageSize).list();
			return new Page(items, total.intValue(), pageSize, startIndex);
		});
	}

	@Override
	public List getBySQL(String sql) {
		return getBySQL(sql, null);
	}

	@Override
	public <E> List<E> getBySQL(String sql, Map<String, Object> params) {
		return getHibernateTemplate().execute(session -> createQuery(session, true, sql, params).list());
	}

	@Override
	public <E> Map<String, E> getForMap(String sql, Map<String, Object> params) {
		List<Map<String, E>> list = getMapListBySQL(sql, params);
		// Only the first row is used; further rows are ignored, and an empty result gives null,
		// not an empty map.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public <E> List<Map<String, E>> getMapListBySQL(String sql, Map<String, Object> params) {
		// ALIAS_TO_ENTITY_MAP turns each row into a Map keyed by the column aliases of the select
		// list.
		return getHibernateTemplate().execute(session -> createQuery(session, true, sql, params)
				.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list());
	}

	/**
	 * 原生 SQL 分页：countSql 为 null 时统计 sql 本身的行数；asMap 为 true 时每行是列名到值的 Map
	 */
	private Page getPageBySQL(String countSql, String sql, Map<String, Object> params, int pageSize, int startIndex, boolean asMap) {
		return getHibernateTemplate().execute(session -> {
			// With no countSql the row query is wrapped as a derived table. For example, "select
			// id, name from EnumConst where namespace=:namespace order by name" becomes "select
			// count(*) from (select id, name ... order by name) t", and the same params are bound
			// to both queries. The alias t names the derived table, which some databases require.
			String count = countSql != null ? countSql : "select count(*) from (" + sql + ") t";
			// Cast to Number because the Java type of a native count depends on the JDBC driver;
			// intValue then narrows it to int.
			Number total = (Number) createQuery(session, true, count, params).uniqueResult();
			Query query = createQuery(session, true, sql, params).setFirstResult(startIndex).setMaxResults(pageSize);
			if (asMap) {
				query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
			}
			return new Page(query.list(), total.intValue(), pageSize, startIndex);
		});
	}

	@Override
	public Page getByPageSQL(String sql, int pageSize, int startIndex) {
		return getPageBySQL(null, sql, null, pageSize, startIndex, false);
	}

	@Override
	public Page getByPageSQL(String countSql, String sql, int pageSize, int startIndex) {
		return getPageBySQL(countSql, sql, null, pageSize, startIndex, false);
	}

	@Override
	public Page getByPageSQL(String sql, Map<String, Object> params, int pageSize, int startIndex) {
		return getPageBySQL(null, sql, params, pageSize, startIndex, false);
	}

	@Override
	public Page getByPageSQL(String countSql, String sql, Map<String, Object> params, int pageSize, int startIndex) {
		return getPageBySQL(countSql, sql, params, pageSize, startIndex, false);
	}

	@Override
	public Page getMapPageBySQL(String sql, Map<String, Object> params, int pageSize, int startIndex) {
		return getPageBySQL(null, sql, params, pageSize, startIndex, true);
	}

	@Override
	public Page getMapPageBySQL(String countSql, String sql, Map<String, Object> params, int pageSize, int startIndex) {
		return getPageBySQL(countSql, sql, params, pageSize, startIndex, true);
	}

	@Override
	public <E> List<E> getByHQL(String hql) {
		// The cast picks the Map overload; a bare null would be ambiguous between the String[] and
		// Map versions.
		return getByHQL(hql, (Map<String, Object>) null);
	}

	@Override
	public List getByHQL(String hql, String[] params) {
		return getHibernateTemplate().execute(session -> {
			Query query = session.createQuery(hql);
			// Binding goes through HibernateUtil's String[] overload rather than the map-based
			// createQuery path.
			HibernateUtil.setQueryParameters(query, params);
			return query.list();
		});
	}

	@Override
	public List getByHQL(String hql, Map<String, Object> params) {
		return getHibernateTemplate().execute(session -> createQuery(session, false, hql, params).list());
	}

	@Override
	public int executeByHQL(String hql) {
		return execute(false, hql, null);
	}

	@Override
	public int executeBySQL(String sql) {
		return execute(true, sql, null);
	}

	@Override
	public int executeBySQL(String sql, Map<String, Object> params) {
		return execute(true, sql, params);
	}

	/**
	 * 每组参数按位置绑定执行一次 sql，返回影响的总行数
	 */
	@Override
	public int batchExecute(String sql, List<Object[]> argsList) {
		return getHibernateTemplate().execute(session -> {
			int count = 0;
			for (Object[] args : argsList) {
				// A fresh query is created for every args row and all run in the same session.
				// Positions are zero-based, so args[0] binds the first "?". An empty argsList
				// executes nothing and returns 0.
				Query query = session.createSQLQuery(sql);
				for (int i = 0; i < args.length; i++) {
					query.setParameter(i, args[i]);
				}
				count += query.executeUpdate();
			}
			return count;
		});
	}
}

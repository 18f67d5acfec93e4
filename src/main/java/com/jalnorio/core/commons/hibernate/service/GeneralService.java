/*
 * Declares the service-level data access contract for entities of type T, which is bounded by
 * AbstractBean. It covers saving single beans or lists, loading by id, column, example or
 * DetachedCriteria, and deleting or updating by id lists. It also covers reading and executing
 * with HQL or native SQL, with paged variants that return Page. Every method except getGeneralDao
 * and getIdByName declares EntityException. The paged SQL methods come in pairs: one overload
 * takes only sql, and the other also takes a countSql. The older forms without a class or
 * parameter map are marked @Deprecated.
 */
package com.jalnorio.core.commons.hibernate.service;

import com.jalnorio.core.bean.AbstractBean;
import com.jalnorio.core.commons.exception.EntityException;
import com.jalnorio.core.commons.hibernate.dao.GeneralDao;
import com.jalnorio.core.commons.util.Page;

import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;

/**
 * GeneralService
 */
public interface GeneralService<T extends AbstractBean> {
	public T save(T transientInstance) throws EntityException;
	
	public T getById(String id) throws EntityException;
	
	public List saveList(List list) throws EntityException;
	
	public void delete(T persistentInstance) throws EntityException;
	
	@Deprecated
	public int deleteByIds(List ids) throws EntityException;
	
	public int deleteByIds(Class clazz, List ids) throws EntityException;
	
	@Deprecated
	public int updateColumnByIds(List ids, String column, String value) throws EntityException;
	
	public T getById(Class clazz, String id) throws EntityException;
	
	public List<T> getByColumnName(Class clazz, String columnName, String columnValue) throws EntityException;
	
	public List getByExample(T instance) throws EntityException;
	
	public List getList(DetachedCriteria detachedCriteria) throws EntityException;
	
	public Page getByPage(DetachedCriteria detachedCriteria, int pageSize, int startIndex) throws EntityException;
	
	@Deprecated
	public List getBySQL(String sql) throws EntityException;
	
	public List getBySQL(String sql, Map<String, Object> parametersMap) throws EntityException;
	
	public <E> List<Map<String, E>> getMapListBySQL(String sql, Map<String, Object> parametersMap) throws EntityException;
	
	@Deprecated
	public Page getByPageSQL(String sql, int pageSize, int startIndex) throws EntityException;
	
	@Deprecated
	public Page getByPageSQL(String countSql, String sql, int pageSize, int startIndex) throws EntityException;
	
	public Page getByPageSQL(String sql, Map<String, Object> parametersMap, int pageSize, int startIndex) throws EntityException;
	
	public Page getByPageSQL(String countSql, String sql, Map<String, Object> parametersMap, int pageSize, int startIndex) throws EntityException;
	
	public Page getMapPageBySQL(String sql, Map<String, Object> parametersMap, int pageSize, int startIndex) throws EntityException;
	
	public Page getMapPageBySQL(String countSql, String sql, Map<String, Object> parametersMap, int pageSize, int startIndex) throws EntityException;
	
	public List getByHQL(String hql) throws EntityException;
	
	public List getByHQL(String hql, String[] strArr) throws EntityException;
	
	public List getByHQL(String hql, Map<String, Object> parametersMap) throws EntityException;
	
	public int executeByHQL(String hql) throws EntityException;
	
	public int executeBySQL(String sql) throws EntityException;
	
	public int executeBySQL(String sql, Map<String, Object> parametersMap) throws EntityException;
	
	public void saveError() throws EntityException;
	
	/**
	 * GeneralServiceImp hands these lists to the DAO with ids ahead of siteIds.
	 */
	public int deleteByIds(Class clazz, List siteIds, List ids) throws EntityException;
	
	public int updateColumnByIds(Class entityClass, List ids, String column, String value) throws EntityException;
	
	/**
	 * Exposes the DAO itself; in GeneralServiceImp, calls made straight on it skip the
	 * EntityException rewrapping.
	 */
	public GeneralDao<T> getGeneralDao();
	
	public int executeBySQLList(List<String> list) throws EntityException;
	
	/**
	 * GeneralServiceImp returns null, rather than throwing, when the key is rejected or when the
	 * match is not unique.
	 */
	public String getIdByName(String bean, String name, String siteCode);
}

/*
 * Implements GeneralService by delegating each data operation to the injected GeneralDao. Most
 * methods call one DAO method inside a try block and rewrap any RuntimeException as
 * EntityException, so callers see the checked type. saveList, executeBySQLList and getIdByName
 * call the DAO without that wrapping. getByColumnName checks for a getter before it builds HQL
 * from the column name. getIdByName builds an id lookup from a bean key whose entity part must
 * pass isEntityName. initSql sets the CustomerContextHolder key that DynamicSessionFactoryImpl
 * reads when it picks a session factory.
 */
package com.jalnorio.core.commons.hibernate.service.impl;

import com.jalnorio.core.bean.AbstractBean;
import com.jalnorio.core.commons.exception.EntityException;
import com.jalnorio.core.commons.hibernate.dao.CustomerContextHolder;
import com.jalnorio.core.commons.hibernate.dao.GeneralDao;
import com.jalnorio.core.commons.hibernate.service.GeneralService;
import com.jalnorio.core.commons.util.Page;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;

/**
 * GeneralService
 */
@SuppressWarnings("unchecked")
public class GeneralServiceImp<T extends AbstractBean> implements GeneralService<T> {
	
	/**
	 * Set through setGeneralDao; every method that calls the DAO throws NullPointerException if it
	 * runs before injection.
	 */
	private GeneralDao<T> generalDao;
	
	@Override
	public GeneralDao<T> getGeneralDao() {
		return generalDao;
	}

	public void setGeneralDao(GeneralDao<T> generalDao) {
		this.generalDao = generalDao;
	}
	
	/**
	 * Changes the CustomerContextHolder key, so later DAO calls that go through
	 * DynamicSessionFactoryImpl reach the factory mapped to type, or its default.
	 */
	public void initSql(String type){
		CustomerContextHolder.setCustomerType(type);
	}
	
	/**
	 * delete
	 */
	public void delete(T persistentInstance) throws EntityException{
		try {
			generalDao.delete(persistentInstance);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
	}
	
	/**
	 * getById
	 */
	public T getById(String id) throws EntityException{
		T instance = null;
		try {
			instance = generalDao.getById(id);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return instance;
	}
	
	/**
	 * deleteByIds
	 */
	public int deleteByIds(List ids) throws EntityException{
		int i = 0;
		try {
			i = generalDao.deleteByIds(ids);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return i;
	}
	
	/**
	 * deleteByIds
	 */
	@Override
	public int deleteByIds(Class clazz, List ids) throws EntityException{
		int i = 0;
		try {
			i = generalDao.deleteByIds(clazz, ids);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return i;
	}
	
	/**
	 * executeByHQL
	 */
	public int executeByHQL(String hql) throws EntityException{
		int i = 0;
		try {
			i = generalDao.executeByHQL(hql);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return i;
	}
	
	/**
	 * executeBySQL
	 */
	@Override
	public int executeBySQL(String sql) throws EntityException{
		int i = 0;
		try {
			i = generalDao.executeBySQL(sql);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return i;
	}
	
	@Override
	public int executeBySQL(String sql, Map<String, Object> parametersMap) throws EntityException{
		int i = 0;
		try {
			i = generalDao.executeBySQL(sql, parametersMap);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return i;
	}

	/**
	 * getByExample
	 */
	public List getByExample(T instance) throws EntityException{
		List list = null; 
		try {
			list = generalDao.getByExample(instance);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return list;
	}
	
	/**
	 * getByHQL
	 */
	public List getByHQL(String hql) throws EntityException{
		List list = null; 
		try {
			list = generalDao.getByHQL(hql);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return list;
	}
	
	/**
	 * getByHQL
	 */
	@Override
	public List getByHQL(String hql, String[] params) throws EntityException{
		List list = null; 
		try {
			list = generalDao.getByHQL(hql, params);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return list;
	}
	
	/**
	 * getByHQL
	 */
	@Override
	public List getByHQL(String hql,  Map<String, Object> parametersMap) throws EntityException{
		List list = null; 
		try {
			list = generalDao.getByHQL(hql, parametersMap);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return list;
	}
	
	/**
	 * getById
	 */
	public T getById(Class clazz, String id) throws EntityException{
		T instance = null;
		try {
			instance = generalDao.getById(clazz, id);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return instance;
	}
	
	/**
	 * getByColumnName
	 */
	@Override
	public List<T> getByColumnName(@SuppressWarnings("rawtypes") Class clazz, String columnName, String columnValue) throws EntityException {
		try {
			// Builds the getter name by upper-casing the first letter: columnName "siteCode" gives
			// getSiteCode. Class.getMethod throws NoSuchMethodException when no public getter
			// exists, and an empty columnName throws from substring; the catch below wraps both.
			Method method = clazz.getMethod("get" + columnName.substring(0, 1).toUpperCase() + columnName.substring(1));
			if (method == null) {
				throw new EntityException(clazz.getName() + "不存在" + "get" + columnName + "方法");
			}
			// Example: clazz com.x.User and columnName siteCode give "from com.x.User t where
			// t.siteCode=:siteCode", with columnValue bound under the name siteCode. Only a name
			// for which a getter was found reaches the query text.
			String hql = "from " + clazz.getName() + " t where t." + columnName + "=:" + columnName;
			Map<String, Object> mapValue = new HashMap<String, Object>();
			mapValue.put(columnName, columnValue);
			return generalDao.getByHQL(hql, mapValue);
		} catch (Exception re) {
			throw new EntityException(re);
		}
	}

	/**
	 * getByPage
	 */
	public Page getByPage(DetachedCriteria detachedCriteria, int pageSize, int startIndex) throws EntityException{
		Page page = null;
		try {
			page = generalDao.getByPage(detachedCriteria, pageSize, startIndex);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return page;
	}
	
	/**
	 * getByPageSQL
	 */
	public Page getByPageSQL(String sql, int pageSize, int startIndex) throws EntityException{
		return this.getByPageSQL(null, sql, pageSize, startIndex);
	}
	
	/**
	 * getByPageSQL
	 */
	@Override
	public Page getByPageSQL(String countSql, String sql, int pageSize, int startIndex) throws EntityException{
		Page page = null;
		try {
			page = generalDao.getByPageSQL(countSql, sql, pageSize, startIndex);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return page;
	}
	
	/**
	 * getByPageSQL
	 */
	public Page getByPageSQL(String sql, Map<String, Object> parametersMap, int pageSize, int startIndex) throws EntityException{
		return this.getByPageSQL(null, sql, parametersMap, pageSize, startIndex);
	}
	
	/**
	 * getByPageSQL
	 */
	@Override
	public Page getByPageSQL(String countSql, String sql, Map<String, Object> parametersMap, int pageSize, int startIndex) throws EntityException{
		Page page = null;
		try {
			page = generalDao.getByPageSQL(countSql, sql, parametersMap, pageSize, startIndex);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return page;
	}

	public Page getMapPageBySQL(String sql, Map<String, Object> parametersMap,
			int pageSize, int startIndex) throws EntityException {
		return this.getMapPageBySQL(null, sql, parametersMap, pageSize, startIndex);
	}

	@Override
	public Page getMapPageBySQL(String countSql, String sql,
			Map<String, Object> parametersMap, int pageSize, int startIndex)
			throws EntityException {
		Page page = null;
		try {
			page = generalDao.getMapPageBySQL(countSql, sql, parametersMap, pageSize, startIndex);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return page;
	}
	/**
	 * getBySQL
	 */
	public List getBySQL(String sql) throws EntityException{
		List list = null;
		try {
			list = generalDao.getBySQL(sql);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return list;
	}
	
	/**
	 * getBySQL
	 */
	@Override
	public List getBySQL(String sql, Map<String, Object> parametersMap) throws EntityException{
		List list = null;
		try {
			list = generalDao.getBySQL(sql, parametersMap);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return list;
	}

	@Override
	public <E> List<Map<String, E>> getMapListBySQL(String sql, Map<String, Object> parametersMap) throws EntityException {
		try {
			return generalDao.getMapListBySQL(sql, parametersMap);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
	}
	
	/**
	 * getList
	 */
	public List getList(DetachedCriteria detachedCriteria) throws EntityException{
		List list = null;
		try {
			list = generalDao.getList(detachedCriteria);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return list;
	}
	
	/**
	 * save
	 */
	public T save(T transientInstance) throws EntityException{
		T instance = null;
		try {
			instance = generalDao.save(transientInstance);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return instance;
	}
	
	/**
	 * saveList
	 */
	@Override
	public List saveList(List list) throws EntityException{
		// Saves one element at a time and replaces each entry in place with what the DAO returns,
		// so the list must support set, and the caller's own list is returned. A RuntimeException
		// propagates unwrapped, and the elements before it stay saved.
		for (int i=0; i<list.size(); i++) {
			list.set(i, generalDao.save((T)list.get(i)));
		}
		return list;
	}
	
	/**
	 * updateColumnByIds
	 */
	@Deprecated
	public int updateColumnByIds(List ids, String column, String value) throws EntityException {
		int i = 0;
		try {
			i = generalDao.updateColumnByIds(ids, column, value);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return i;
	}
	
	
	/**
	 * Always throws an EntityException with no message or cause.
	 */
	public void saveError() throws EntityException {
		throw new EntityException();
	}
	
	/**
	 * Returns its argument unchanged.
	 */
	public DetachedCriteria setDetachedCriteriaPriority(DetachedCriteria detachedCriteria) {
		return detachedCriteria;
	}

	@Override
	public int deleteByIds(Class clazz, List siteIds, List ids) throws EntityException {
		int i = 0;
		try {
			// The DAO takes ids before siteIds, so the two lists go in the reverse of this
			// method's parameter order.
			i = generalDao.deleteByIds(clazz, ids, siteIds);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return i;
	}

	@Override
	public int updateColumnByIds(Class entityClass, List ids, String column,
			String value) throws EntityException {
		int i = 0;
		try {
			i = generalDao.updateColumnByIds(entityClass, ids, column, value);
		} catch (RuntimeException re) {
			throw new EntityException(re);
		}
		return i;
	}

	@Override
	public int executeBySQLList(List<String> sqlList) throws EntityException {
		int count = 0;
		// Counts statements run, not rows affected: three statements give 3 whatever their update
		// counts. Statements run in list order, and the first RuntimeException stops the loop
		// unwrapped, with the earlier statements already executed.
		for(int i=0;i<sqlList.size();i++){
			generalDao.executeBySQL(sqlList.get(i));
			count++;
		}
		return count;
	}

	/**
	 * Returns the id of the single record matched by the bean key, or null if none or several match.
	 */
	@Override
	public String getIdByName(String bean, String name, String siteCode) {
		String id = null;
		String hql="";
		Map<String, Object> params = new HashMap<String, Object>();
		if(bean.startsWith("EnumConstBy")){
			// The prefix "EnumConstBy" is 11 characters long, so substring(11) leaves the
			// namespace: "EnumConstByColor" gives "Color".
			String namespace = bean.substring(11);
			params.put("namespace", namespace);
			// With a name, matches that name in the namespace where team is null or contains the
			// site code between commas: siteCode "A1" gives the pattern "%,A1,%". Without a name,
			// the row flagged isDefault='1' is used instead.
			if(StringUtils.isNotBlank(name)){
				hql = "select id from EnumConst where name=:name and namespace=:namespace "+
						"and ( team is null or team like :team )";
				params.put("name", name);
				params.put("team", "%," + siteCode + ",%");
			}else{
				hql = "select id from EnumConst where isDefault='1' and namespace=:namespace";
			}
		}else if(bean.indexOf("By")>=0){
			String entity = bean.substring(0, bean.indexOf("By"));
			if(!isEntityName(entity)){
				return null;
			}
			hql ="select id from "+entity;
		}else{
			// Keys without "By" name the entity itself, which is then matched by name.
			if(!isEntityName(bean)){
				return null;
			}
			hql ="select id from "+bean+" where name=:name";
			params.put("name", name);
		}
		
		// Not wrapped: a RuntimeException from the DAO reaches the caller as is, because this
		// method declares no EntityException.
		List list = generalDao.getByHQL(hql, params);
		// Stays null unless exactly one row matched; two or more matches yield null, just as no
		// match does.
		if(CollectionUtils.isNotEmpty(list)&&list.size()==1){
			id = list.get(0).toString();
		}
		return id;
	}

	/**
	 * Accepts only dot-separated Java identifiers, so the text placed into HQL is a bare entity
	 * name. "com.x.User" passes; "", "a..b", "User;" and "1User" fail.
	 */
	private static boolean isEntityName(String entity) {
		if (StringUtils.isEmpty(entity)) {
			return false;
		}
		for (String part : StringUtils.splitPreserveAllTokens(entity, '.')) {
			if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))) {
				return false;
			}
			for (int i = 1; i < part.length(); i++) {
				if (!Character.isJavaIdentifierPart(part.charAt(i))) {
					return false;
				}
			}
		}
		return true;
	}
	
}

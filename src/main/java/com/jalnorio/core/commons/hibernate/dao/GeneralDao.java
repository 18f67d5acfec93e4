package com.jalnorio.core.commons.hibernate.dao;

import com.jalnorio.core.bean.AbstractBean;
import com.jalnorio.core.commons.exception.EntityException;
import com.jalnorio.core.commons.util.Page;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * T is bound to AbstractBean, so every entity exposes a String id.
 */
public interface GeneralDao<T extends AbstractBean> {
	
	public abstract T save(T entity);
	
	/**
	 * 批量保存
	 * 
	 * @param entities
	 * @return 保存成功的数量
	 */
	public abstract int saveAll(Collection<? extends AbstractBean> entities);
	
	public abstract int deleteByIds(List ids);
	
	/**
	 * Takes the entity class explicitly, so it can delete beans other than T.
	 */
	public abstract int deleteByIds(Class entityClass, List ids);
	
	public abstract void delete(T entity);
	
	public abstract T getById(String id);
    
    public abstract T getById(Class entityClass, String id);

    public abstract List getByExample(T entity);

    public abstract List getList(DetachedCriteria criteria);

    /**
     * Paging methods take pageSize, the number of rows to return, then startIndex, the offset of
     * the first row; a null countSql counts the rows of sql itself.
     */
    public abstract Page getByPage(DetachedCriteria criteria, int pageSize,
                                   int startIndex);

    /**
     * The value is passed as a String whatever the column's type.
     */
    public abstract int updateColumnByIds(List ids, String column, String value);

    /**
     * Deprecated because the SQL goes in as one string. Prefer the overload taking a parameter
     * map.
     */
    @Deprecated
    public abstract List getBySQL(String sql);
    /**
     * 带参数的SQL查询
     * @param sql
     * @param params sql的自定义参数
     */
    public abstract <E> List<E> getBySQL(String sql, Map<String, Object> params);
    
    /**
     * @param sql 
     * @param params sql的自定义参数
     */
    public abstract <E> Map<String, E> getForMap(String sql, Map<String, Object> params);
    
    /**
     * @param sql
     * @param params sql的自定义参数
     */
    public abstract <E> List<Map<String, E>> getMapListBySQL(String sql, Map<String, Object> params);

    /**
     * Deprecated like getBySQL(String). Use the overloads with a parameter map.
     */
    @Deprecated
    public abstract Page getByPageSQL(String sql, int pageSize, int startIndex);

    @Deprecated
    public abstract Page getByPageSQL(String countSql, String sql, int pageSize, int startIndex);
    /**
     * 带参数的分页SQL查询
     * @param sql
     * @param params sql的自定义参数
     * @param pageSize 返回的行数
     * @param startIndex 首行的偏移量
     */
    public abstract Page getByPageSQL(String sql, Map<String, Object> params, int pageSize, int startIndex);
    /**
     * 带参数的分页SQL查询
     * @param countSql 为 null 时统计 sql 本身的行数
     * @param sql
     * @param params sql的自定义参数
     * @param pageSize 返回的行数
     * @param startIndex 首行的偏移量
     */
    public abstract Page getByPageSQL(String countSql, String sql, Map<String, Object> params, int pageSize, int startIndex);

    /**
     * 分页
     * @param sql
     * @param params sql的自定义参数
     * @param pageSize 返回的行数
     * @param startIndex 首行的偏移量
     */
    public abstract Page getMapPageBySQL(String sql, Map<String, Object> params, int pageSize, int startIndex);

    /**
     * 分页
     * @param countSql 为 null 时统计 sql 本身的行数
     * @param sql
     * @param params sql的自定义参数
     * @param pageSize 返回的行数
     * @param startIndex 首行的偏移量
     */
    public abstract Page getMapPageBySQL(String countSql, String sql, Map<String, Object> params, int pageSize, int startIndex);
    
    public abstract <E> List<E> getByHQL(String hql);

    public abstract List getByHQL(String hql, String[] params);

    public abstract List getByHQL(String hql, Map<String, Object> params);

    public abstract int executeByHQL(String hql);

    public abstract int executeBySQL(String sql);

    /**
     * 带参数执行SQL
     * @param sql
     * @param params sql的自定义参数
     */
    public abstract int executeBySQL(String sql, Map<String, Object> params);
    
    public abstract void setEntityClass(Class entityClass);

    /**
     * Exposes the Spring hibernate3 HibernateTemplate directly.
     */
    public abstract HibernateTemplate getMyHibernateTemplate();
    
    /**
     * Like deleteByIds(Class, List), restricted to the rows whose siteId is in siteIds.
     */
    public abstract int deleteByIds(Class entityClass, List ids, List siteIds);
    
	/**
	 * Unlike the other lookups, this declares the checked EntityException.
	 */
	public abstract T getById(Class entityClass, List ids, String idsColumns) throws EntityException;

	/**
	 * Explicit-class variant of updateColumnByIds. The value is still passed as a String.
	 */
	public abstract int updateColumnByIds(Class entityClass, List ids, String column, String value);
	
	/**
	 * 批量执行sql
	 * @param sql
	 * @param argsList
	 */
	public abstract int batchExecute(String sql, List<Object[]> argsList);
}

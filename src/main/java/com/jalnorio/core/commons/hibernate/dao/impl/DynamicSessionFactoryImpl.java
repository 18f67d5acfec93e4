/*
 * Implements SessionFactory by routing each call to one of several Hibernate session factories,
 * chosen again at the moment of the call. getHibernateSessionFactory looks up
 * targetSessionFactorys with the key returned by CustomerContextHolder.getCustomerType() and falls
 * back to defaultTargetSessionFactory. Every other public method except the two setters forwards
 * its arguments to the factory that lookup yields and returns that factory's result unchanged.
 * Both setters must be called before any other call, because the lookup dereferences the map. Two
 * calls made while different keys are set in CustomerContextHolder can therefore reach different
 * factories.
 */
package com.jalnorio.core.commons.hibernate.dao.impl;

import com.jalnorio.core.commons.hibernate.dao.CustomerContextHolder;
import com.jalnorio.core.commons.hibernate.dao.DynamicSessionFactory;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Map;
import java.util.Set;

import javax.naming.NamingException;
import javax.naming.Reference;

import org.hibernate.Cache;
import org.hibernate.HibernateException;
import org.hibernate.Interceptor;
import org.hibernate.SessionFactory;
import org.hibernate.StatelessSession;
import org.hibernate.TypeHelper;
import org.hibernate.classic.Session;
import org.hibernate.engine.FilterDefinition;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.metadata.CollectionMetadata;
import org.hibernate.stat.Statistics;

public class DynamicSessionFactoryImpl implements DynamicSessionFactory {

	private static final long serialVersionUID = 5384069312247414885L;

	/**
	 * Factories keyed by the customer type value; this class only reads the map after the setter
	 * stores it. It is required: while it is null, every lookup throws NullPointerException.
	 */
	private Map<Object, SessionFactory> targetSessionFactorys;

	/**
	 * Fallback used when the current key has no entry in targetSessionFactorys; it may be left
	 * null.
	 */
	private SessionFactory defaultTargetSessionFactory; //默认SessionFactory

	/**
	 * Resolves the factory in two steps: the key-specific entry wins, then the default. Example:
	 * with the map {"a"→F1} and default F0, key "a" yields F1, and key "b" yields F0. With no
	 * match and no default it returns null, and each forwarding method below then throws
	 * NullPointerException when it dereferences the result.
	 */
	@Override
	public SessionFactory getHibernateSessionFactory() {
		SessionFactory targetSessionFactory = targetSessionFactorys.get(CustomerContextHolder.getCustomerType());
		if (null != targetSessionFactory) {
			return targetSessionFactory;
		}
		if (null != defaultTargetSessionFactory) {
			return defaultTargetSessionFactory;
		}
		return null;
	}

	/**
	 * Like each method below, this resolves the factory again on every call, so the result belongs
	 * to whichever factory the key selects at that moment.
	 */
	@Override
	public TypeHelper getTypeHelper() {
		return this.getHibernateSessionFactory().getTypeHelper();
	}

	/**
	 * Closes only the factory selected now; the other mapped factories and the default, if not
	 * selected, stay open.
	 */
	@Override
	public void close() throws HibernateException {
		this.getHibernateSessionFactory().close();
	}

	/**
	 * Evictions here and below affect only the caches of the factory selected at this call.
	 */
	@Override
	public void evict(@SuppressWarnings("rawtypes") Class clazz) throws HibernateException {
		this.getHibernateSessionFactory().evict(clazz);
	}

	@Override
	public void evict(@SuppressWarnings("rawtypes") Class clazz, Serializable serializable)
			throws HibernateException {
		this.getHibernateSessionFactory().evict(clazz, serializable);
	}

	@Override
	public void evictCollection(String role) throws HibernateException {
		this.getHibernateSessionFactory().evictCollection(role);
	}

	@Override
	public void evictCollection(String role, Serializable serializable)
			throws HibernateException {
		this.getHibernateSessionFactory().evictCollection(role, serializable);
	}

	@Override
	public void evictEntity(String entity) throws HibernateException {
		this.getHibernateSessionFactory().evictEntity(entity);
	}

	@Override
	public void evictEntity(String entity, Serializable serializable)
			throws HibernateException {
		this.getHibernateSessionFactory().evictEntity(entity, serializable);
	}

	@Override
	public void evictQueries() throws HibernateException {
		this.getHibernateSessionFactory().evictQueries();
	}

	@Override
	public void evictQueries(String queries) throws HibernateException {
		this.getHibernateSessionFactory().evictQueries(queries);

	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, ClassMetadata> getAllClassMetadata() {
		return this.getHibernateSessionFactory().getAllClassMetadata();
	}

	@SuppressWarnings({ "rawtypes", "deprecation" })
	public Map getAllCollectionMetadata() {
		return this.getHibernateSessionFactory().getAllCollectionMetadata();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public ClassMetadata getClassMetadata(Class clazz) {
		return this.getHibernateSessionFactory().getClassMetadata(clazz);
	}

	@Override
	public ClassMetadata getClassMetadata(String classMetadata) {
		return this.getHibernateSessionFactory().getClassMetadata(classMetadata);
	}

	@Override
	public CollectionMetadata getCollectionMetadata(String collectionMetadata) {
		return this.getHibernateSessionFactory().getCollectionMetadata(collectionMetadata);
	}

	/**
	 * Returns the current session of the selected factory, so a key change between calls yields a
	 * different factory's current session.
	 */
	@Override
	public Session getCurrentSession() throws HibernateException {
		return this.getHibernateSessionFactory().getCurrentSession();
	}

	@Override
	public Set getDefinedFilterNames() {
		return this.getHibernateSessionFactory().getDefinedFilterNames();
	}

	@Override
	public FilterDefinition getFilterDefinition(String definition)
			throws HibernateException {
		return this.getHibernateSessionFactory().getFilterDefinition(definition);
	}

	/**
	 * Statistics are kept per factory, so these figures cover only the one selected at this call.
	 */
	@Override
	public Statistics getStatistics() {
		return this.getHibernateSessionFactory().getStatistics();
	}

	/**
	 * Reports only the selected factory's state, not whether every mapped factory is closed.
	 */
	@Override
	public boolean isClosed() {
		return this.getHibernateSessionFactory().isClosed();
	}

	@Override
	public Session openSession() throws HibernateException {
		return this.getHibernateSessionFactory().openSession();
	}

	@Override
	public Session openSession(Interceptor interceptor)
			throws HibernateException {
		return this.getHibernateSessionFactory().openSession(interceptor);
	}

	@Override
	public Session openSession(Connection connection) {
		return this.getHibernateSessionFactory().openSession(connection);
	}

	@Override
	public Session openSession(Connection connection, Interceptor interceptor) {
		return this.getHibernateSessionFactory().openSession(connection,interceptor);
	}

	@Override
	public StatelessSession openStatelessSession() {
		return this.getHibernateSessionFactory().openStatelessSession();
	}

	@Override
	public StatelessSession openStatelessSession(Connection connection) {
		return this.getHibernateSessionFactory().openStatelessSession(connection);
	}

	@Override
	public Reference getReference() throws NamingException {
		return this.getHibernateSessionFactory().getReference();
	}

	/**
	 * Stores the caller's map reference as given, so later changes the caller makes to that map
	 * are seen by later lookups.
	 */
	public void setTargetSessionFactorys(
			Map<Object, SessionFactory> targetSessionFactorys) {
		this.targetSessionFactorys = targetSessionFactorys;
	}

	public void setDefaultTargetSessionFactory(
			SessionFactory defaultTargetSessionFactory) {
		this.defaultTargetSessionFactory = defaultTargetSessionFactory;
	}

	@Override
	public boolean containsFetchProfileDefinition(String name) {
		return this.getHibernateSessionFactory().containsFetchProfileDefinition(name);
	}

	@Override
	public Cache getCache() {
		return this.getHibernateSessionFactory().getCache();
	}

}

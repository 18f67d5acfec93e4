package com.jalnorio.core.commons.hibernate.dao.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class HibernateUtil {
	@SuppressWarnings("unchecked")
	public static void setQueryParameters(Query query, Map<String, Object> parametersMap) {
		if (MapUtils.isNotEmpty(parametersMap)) {
			Iterator<Entry<String, Object>> paramIt = parametersMap.entrySet().iterator();
			while (paramIt.hasNext()) {
				Entry<String, Object> entry = paramIt.next();
				String key = entry.getKey();
				Object value = entry.getValue();
				if (value instanceof Object[]) {
					query.setParameterList(key, (Object[]) value);
				} else if (value instanceof Collection<?>) {
					query.setParameterList(key, (Collection<Object>) value);
				} else {
					query.setParameter(key, value);
				}
			}
		}
	}
	
	/**
	 * Binds the strings to positional parameters in array order, starting at position 0.
	 */
	public static void setQueryParameters(Query query, String[] strArr) {
		if (ArrayUtils.isNotEmpty(strArr)) {
			for (int i=0; i<strArr.length; i++) {
				query.setString(i, strArr[i]);	
			}
		}
	}
	
	/**
	 * Runs native SQL in a session opened for this call and closed when it returns or throws, so
	 * nothing is read through or cached in the caller's session. list() has already loaded the
	 * rows, so the result stays usable after the close.
	 */
	public static List getWithNewSession(SessionFactory sessionFactory, String sql, Map<String, Object> params) {
		Session session = sessionFactory.openSession();
		try {
			Query query = session.createSQLQuery(sql);
			setQueryParameters(query, params);
			return query.list();
		} finally {
			session.clear();
			session.close();
		}
	}
	
	/**
	 * Same pattern for a native update. Returns the row count from executeUpdate.
	 */
	public static int executeWithNewSession(SessionFactory sessionFactory, String sql, Map<String, Object> params) {
		Session session = sessionFactory.openSession();
		try {
			Query query = session.createSQLQuery(sql);
			setQueryParameters(query, params);
			return query.executeUpdate();
		} finally {
			session.clear();
			session.close();
		}
	}

}

/*
 * Spring routing data source. The constructor builds its targets once from InitConfig, and each
 * connection request then asks determineCurrentLookupKey for the calling thread's code.
 */
package com.jalnorio.core.commons.datasource;

import com.jalnorio.core.commons.util.InitConfig;

import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * 主从路由数据源：目标数据源取自 InitConfig 读取的 jdbc.properties，每个编码一个；
 * 每次取连接时按当前线程的数据源编码路由，未设置编码时使用类型为 master 的数据源
 */
public class MasterSlaveRoutingDataSource extends AbstractRoutingDataSource {

	public static final String MASTER = "master";

	/**
	 * Per-thread value: threads the caller starts do not inherit it, and it stays until setDbType
	 * is called again.
	 */
	private static final ThreadLocal<String> dbType = new ThreadLocal<String>();

	public MasterSlaveRoutingDataSource() {
		Map<Object, Object> targetDataSources = new HashMap<Object, Object>();
		for (DataSource ds : InitConfig.getInstance().getDataSource()) {
			DriverManagerDataSource target = new DriverManagerDataSource(ds.getUrl(), ds.getUsername(), ds.getPassword());
			target.setDriverClassName(ds.getDriverClassName());
			targetDataSources.put(ds.getCode(), target);
			if (MASTER.equals(ds.getType())) {
				// If several entries have type master, each later one replaces the default set by
				// the earlier ones.
				setDefaultTargetDataSource(target);
			}
		}
		setTargetDataSources(targetDataSources);
		// Called here so that an instance created with new, as the test does, has its targets
		// resolved and can give connections at once.
		afterPropertiesSet();
	}

	public static String getDbType() {
		return dbType.get();
	}

	public static void setDbType(String code) {
		dbType.set(code);
	}

	@Override
	protected Object determineCurrentLookupKey() {
		// Spring falls back to the default target when this returns null or an unregistered code;
		// the test expects "unknown" to reach the master.
		return getDbType();
	}
}

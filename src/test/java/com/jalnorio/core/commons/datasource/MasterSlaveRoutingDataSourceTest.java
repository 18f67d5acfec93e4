/*
 * Integration tests for MasterSlaveRoutingDataSource against databases reporting core_master and
 * core_slave. They check that each connection is routed by the calling thread's code, and the
 * expected value shows that a thread started through MultiDataSourceThread keeps the code set
 * before it started.
 */
package com.jalnorio.core.commons.datasource;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import com.jalnorio.core.commons.datasource.thread.MultiDataSourceThread;

public class MasterSlaveRoutingDataSourceTest {

	private final MasterSlaveRoutingDataSource dataSource = new MasterSlaveRoutingDataSource();

	private String database() throws Exception {
		// "select database()" reports which schema the routed connection reached.
		try (Connection connection = dataSource.getConnection();
				ResultSet rs = connection.createStatement().executeQuery("select database()")) {
			rs.next();
			return rs.getString(1);
		}
	}

	@After
	public void clear() {
		// Clears this thread's code so that a later test on the same thread starts at the master
		// default.
		MasterSlaveRoutingDataSource.setDbType(null);
	}

	@Test
	public void routesByTheThreadsCode() throws Exception {
		assertEquals("core_master", database());
		MasterSlaveRoutingDataSource.setDbType("slave");
		assertEquals("core_slave", database());
		MasterSlaveRoutingDataSource.setDbType("unknown");
		assertEquals("core_master", database());
	}

	@Test
	public void threadCarriesItsStartersCode() throws Exception {
		// A one-slot queue carries the result between threads; the exception text goes into it
		// too, so a failure shows up in the assertion message.
		final BlockingQueue<String> reached = new ArrayBlockingQueue<String>(1);
		MasterSlaveRoutingDataSource.setDbType("slave");
		new MultiDataSourceThread(() -> {
			try {
				reached.add(database());
			} catch (Exception e) {
				reached.add(e.toString());
			}
		}).threadHandle();
		// Changed only after the thread has started; the expected "core_slave" means the thread
		// must still use the earlier code.
		MasterSlaveRoutingDataSource.setDbType("master");
		// poll waits up to 30 seconds and returns null if no result arrives in that time.
		assertEquals("core_slave", reached.poll(30, TimeUnit.SECONDS));
	}
}

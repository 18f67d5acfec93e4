/*
 * Thread that carries over the data source type of the thread that created it: the constructor
 * stores MasterSlaveRoutingDataSource.getDbType(), and run passes that value to setDbType before
 * running the target.
 */
package com.jalnorio.core.commons.datasource.thread;

import com.jalnorio.core.commons.datasource.MasterSlaveRoutingDataSource;

/**
 * 继承 Thread，保存创建该Thread时的数据源类型
 */
public class DataSourceThread extends Thread {
	private String dataSourceCode;
	public DataSourceThread(Runnable target) {
		super(target);
		this.dataSourceCode = MasterSlaveRoutingDataSource.getDbType();
	}
	@Override
	public void run() {
		MasterSlaveRoutingDataSource.setDbType(dataSourceCode);
		super.run();
	}
	public String getDataSourceCode() {
		return dataSourceCode;
	}
	public void setDataSourceCode(String dataSourceCode) {
		this.dataSourceCode = dataSourceCode;
	}
}

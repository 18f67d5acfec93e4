/*
 * Wraps a Runnable; each threadHandle call starts a fresh DataSourceThread, so the target runs
 * asynchronously with the caller's data source type.
 */
package com.jalnorio.core.commons.datasource.thread;

/**
 * 多数据源的线程
 */
public class MultiDataSourceThread {
	
	private Runnable target;
	
	public MultiDataSourceThread(Runnable target) {
		this.target = target;
	}
	
	public void threadHandle() {
		DataSourceThread td = new DataSourceThread(target);
		td.start();
	}

	public Runnable getTarget() {
		return target;
	}

	public void setTarget(Runnable target) {
		this.target = target;
	}

}

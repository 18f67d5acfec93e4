/*
 * One sort instruction, pairing a field name with a direction string. The asc and desc factories
 * set the direction to ASC or DESC, while the constructor and setter accept any string.
 */
package com.jalnorio.core.commons.util;

import java.io.Serializable;

public class OrderItem implements Serializable {
	
	public static final String ASC = "asc";
	public static final String DESC = "desc";
	private String dataIndex;
	private String sort;
	
	public OrderItem() {}
	
	public OrderItem(String dataIndex, String sort) {
		this.dataIndex = dataIndex;
		this.sort = sort;
	}
	
	public static OrderItem asc(String dataIndex) {
		return new OrderItem(dataIndex, ASC);
	}
	
	public static OrderItem desc(String dataIndex) {
		return new OrderItem(dataIndex, DESC);
	}

	public String getDataIndex() {
		return dataIndex;
	}

	public void setDataIndex(String dataIndex) {
		this.dataIndex = dataIndex;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

}
